/*
 * Checks three small helpers with the Robolectric application context: the connection check,
 * ProgressUtil's progress bar scaling and the megabyte text from Utils. Network states are set
 * through the ConnectivityManager shadow. Progress is read back from a real horizontal
 * ProgressBar.
 */
package com.gardemex.lovevideostatus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a NetworkInfo of the given type, setting both the detailed state and the state to
     * CONNECTED or DISCONNECTED together so the two agree.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void connectedThroughWifiOrMobileOnly() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        // With Wi-Fi and mobile both down the check gives false; turning mobile on alone gives
        // true.
        assertFalse(ConnectionUtils.isConnected(context));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
        assertTrue(ConnectionUtils.isConnected(context));
    }

    @Test
    public void progressScalesTotalsOverIntegerMaxValue() {
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Until a total is known, updates are dropped.
        ProgressUtil.updateProgressToViewWithMark(bar, 5);
        // A value sent before any total is set leaves the progress at 0.
        assertEquals(0, bar.getProgress());

        ProgressUtil.calcProgressToViewAndMark(bar, 0, 3_000_000_000L);
        // 3,000,000,000 exceeds Integer.MAX_VALUE (2,147,483,647), so the max is scaled down by
        // ten to 300,000,000. The next update is divided the same way: 1,500,000,000 becomes
        // 150,000,000.
        assertEquals(300_000_000, bar.getMax());
        ProgressUtil.updateProgressToViewWithMark(bar, 1_500_000_000L);
        assertEquals(150_000_000, bar.getProgress());

        // A total of 100 fits in an int, so max and progress are set as given: 100 and 40.
        ProgressUtil.calcProgressToViewAndMark(bar, 40, 100);
        assertEquals(100, bar.getMax());
        assertEquals(40, bar.getProgress());
    }

    @Test
    public void progressLineInMegabytes() {
        // Sizes are divided by 1,048,576 and shown with two decimals: 1,572,864 becomes 1.50 and
        // 3,145,728 becomes 3.00, joined by a slash with an Mb suffix.
        assertEquals("1.50Mb/3.00Mb", Utils.getProgressDisplayLine(1_572_864, 3_145_728));
    }
}
