/*
 * Drives the main screen under Robolectric. Each test calls Host.start and then builds a fresh
 * MainActivity through its full setup. The tests check the pager, the language rows, the banner
 * slider and the intents that taps fire. Server data reaches the views later, so tests pass a
 * condition to Host.waitFor before asserting on adapters. A video tap starts the player only after
 * a pause, which tests cover by idling the main looper for 1.5 s or by leaving early through
 * Host.tapThenLeave.
 */
package com.gardemex.lovevideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Host.start runs first, so the activity is created after it.
        Host.start();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Every language row has a child with the same id, recyclerview_row, so the lookup starts from
     * the given row's view; a lookup on the activity would return only the first match.
     */
    private RecyclerView rowList(int rowId) {
        return activity.findViewById(rowId).findViewById(R.id.recyclerview_row);
    }

    @Test
    public void opensOnHomeWithFivePages() {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Five pages, opening on index 2, the middle one; the download tab moves the pager to the
        // last page, index 4.
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.tab_download).performClick();
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void homeRowsFillFromTheServer() throws Exception {
        // Waits until the Telugu and Hindi rows both have an adapter; Kannada can't be waited on
        // this way, since it is expected never to get one.
        Host.waitFor(() -> rowList(R.id.row_telugu).getAdapter() != null && rowList(R.id.row_hindi).getAdapter() != null);
        // Hindi is category 1: three videos of the app.
        assertEquals(3, rowList(R.id.row_hindi).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.row_hindi).getVisibility());
        // The app has no Kannada video, so that row stays empty and hidden.
        assertNull(rowList(R.id.row_kannada).getAdapter());
        assertEquals(View.GONE, activity.findViewById(R.id.row_kannada).getVisibility());
        // The title view sits inside the row, so it too is looked up from the row's view.
        assertEquals("Hindi", ((TextView) activity.findViewById(R.id.row_hindi).findViewById(R.id.txt_row_title)).getText().toString());
    }

    @Test
    public void sliderShowsFourBannersAndATapOpensItsLink() throws Exception {
        ViewPager slider = activity.findViewById(R.id.slider);
        // At least one page must be laid out, or getChildAt(0) below would return null.
        Host.waitFor(() -> slider.getChildCount() > 0);
        // The server has five banners for the app; the slider shows four.
        assertEquals(4, slider.getAdapter().getCount());
        // Tapping the first banner's image should start an ACTION_VIEW intent whose data is that
        // banner's link.
        slider.getChildAt(0).findViewById(R.id.iv_auto_image_slider).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://banners.example/valentine", intent.getDataString());
    }

    @Test
    public void tapOnAVideoStartsThePlayer() throws Exception {
        // Row 1 of the English list holds video 5, "Perfect Together".
        Host.row(rowList(R.id.row_english), 1).performClick();
        // Idling the looper for 1500 ms lets the delayed start run; before that no intent has been
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        // Every extra travels as a string, counts included: 44 likes and 9 downloads for video 5.
        // The two URLs are checked by their ending only, leaving the address part unchecked.
        assertEquals("5", intent.getStringExtra("VideoID"));
        assertEquals("Perfect Together", intent.getStringExtra("VideoTitle"));
        assertTrue(intent.getStringExtra("VideoURl").endsWith("/media/video/5.mp4"));
        assertTrue(intent.getStringExtra("ImageURL").endsWith("/media/thumb/5.png"));
        assertEquals("44", intent.getStringExtra("VideoLiked"));
        assertEquals("9", intent.getStringExtra("VideoDownload"));
        // The view count is checked only for presence, not value.
        assertNotNull(intent.getStringExtra("VideoView"));
    }

    @Test
    public void leavingWithinTheDelayOpensNothing() throws Exception {
        // No assertions here: Host.tapThenLeave holds every check of this test.
        Host.tapThenLeave(activity, Host.row(rowList(R.id.row_english), 0));
    }

    @Test
    public void moreStartsTheRowsCategory() {
        // The Gujarati row's More link must start MoreVideoActivity with Flag 4 and CatName
        // "Gujarati".
        activity.findViewById(R.id.row_gujarati).findViewById(R.id.txt_more).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("Flag", -1));
        assertEquals("Gujarati", intent.getStringExtra("CatName"));
    }
}
