/*
 * Opens MainActivity on the trending tab, and setUp waits until row 0 of recyclerview_trending is
 * bound, so each test starts with server data in the list. The list holds eleven videos plus ad
 * rows at positions 4 and 10, which have view type 1. The tests check the order, the delayed start
 * of the player, the spinner after a failed request, and the like toggle. That toggle writes the
 * local database and raises the server's like count.
 */
package com.gardemex.lovevideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardemex.lovevideostatus.database_helper.database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TrendingFragmentTest {

    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Host.start();
        activity = Host.openTab(R.id.tab_trending);
        list = activity.findViewById(R.id.recyclerview_trending);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
    }

    private String title(int position) throws Exception {
        return ((TextView) Host.row(list, position).findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void listsTrendingMostViewedFirstWithAdRows() throws Exception {
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar_trending).getVisibility());
        // All eleven videos, with ad rows at 4 and 10 between them.
        assertEquals(13, list.getAdapter().getItemCount());
        // Row 0 is video 4 and row 1 is video 1, which the like and open tests below rely on;
        // Tamil Kadhal is the last of the 13 rows.
        assertEquals("Forever Yours", title(0));
        assertEquals("Tujhe Dekha To", title(1));
        assertEquals("Pehla Pyaar", title(5));
        assertEquals("Tamil Kadhal", title(12));
        for (int position = 0; position < 13; position++) {
            // View type 1 marks an ad row and 0 a video row, so positions 4 and 10 are the only ad
            // positions.
            assertEquals(position == 4 || position == 10 ? 1 : 0, list.getAdapter().getItemViewType(position));
        }
    }

    @Test
    public void leavingWithinTheDelayOpensNothing() throws Exception {
        // Row 1 is tapped; the checks are inside Host.tapThenLeave.
        Host.tapThenLeave(activity, Host.row(list, 1));
    }

    @Test
    public void aFailedRequestStopsTheSpinner() throws Exception {
        Host.offline(() -> {
            // A second MainActivity opened inside Host.offline; its trending request fails, and
            // the spinner must still end up GONE.
            MainActivity offline = Host.openTab(R.id.tab_trending);
            Host.waitFor(() -> offline.findViewById(R.id.progressbar_trending).getVisibility() == View.GONE);
        });
    }

    @Test
    public void openingAVideoWaitsThenStartsThePlayerWithItsExtras() throws Exception {
        Host.row(list, 1).performClick();
        // Nothing has started at 1000 ms, and by 1500 ms the player has, so the delay lies between
        // 1 and 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("VideoID"));
        assertEquals("Tujhe Dekha To", intent.getStringExtra("VideoTitle"));
        assertTrue(intent.getStringExtra("VideoURl").endsWith("/media/video/1.mp4"));
        assertTrue(intent.getStringExtra("ImageURL").endsWith("/media/thumb/1.png"));
        // The download count is compared with the server's current value for video 1, fetched
        // through Host.call, not with a fixed number. Views and likes are checked only for
        // presence.
        assertEquals(Host.call(() -> Host.trending(1).getDownload()), intent.getStringExtra("VideoDownload"));
        assertTrue(intent.hasExtra("VideoView") && intent.hasExtra("VideoLiked"));
    }

    @Test
    public void likeToggleAddsAndRemovesTheLikedRow() throws Exception {
        database database = new database(RuntimeEnvironment.getApplication());
        // The server's like count for video 4 before the tap, so the rise can be checked as likes
        // + 1.
        int likes = Integer.parseInt(Host.trending(4).getLiked());
        ImageView heart = Host.row(list, 0).findViewById(R.id.img_liked);

        // The first tap on row 0's heart area adds video 4 to the database and switches the heart
        // to ic_icon_favourite. The server count is then polled until it is one higher.
        Host.row(list, 0).findViewById(R.id.lout_favourite).performClick();
        assertTrue(database.CheckLikedVideo("4"));
        assertEquals(R.drawable.ic_icon_favourite, shadowOf(heart.getDrawable()).getCreatedFromResId());
        Host.waitFor(() -> Integer.parseInt(Host.call(() -> Host.trending(4).getLiked())) == likes + 1);

        // The second tap reverses the local state: the row is deleted and the heart goes back to
        // ic_icon_unfavourite. The server count is not checked after it.
        Host.row(list, 0).findViewById(R.id.lout_favourite).performClick();
        assertFalse(database.CheckLikedVideo("4"));
        assertEquals(R.drawable.ic_icon_unfavourite, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }
}
