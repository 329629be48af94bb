/*
 * Seeds the local database directly, then opens MainActivity on the Favourites or Downloads tab
 * through Host.openTab. Rows are inserted before the tab opens, so the tab must pick them up when
 * it loads. Both lists put an ad row before the fifth item: five saved videos give six rows, with
 * the ad at position 4. Unliking from the tab also deletes the database row, and a download row
 * opens the player with the stored file path.
 */
package com.gardemex.lovevideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardemex.lovevideostatus.database_helper.database;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The Favourites and Downloads tabs, filled from the local database.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedTabsTest {

    /**
     * A second handle on the app's database, used to seed rows and to check them after taps in the
     * UI.
     */
    private database database;

    @Before
    public void setUp() throws Exception {
        Host.start();
        database = new database(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits until row 0 has a view holder, so the rows are laid out before any position is read.
     */
    private static RecyclerView laidOut(MainActivity activity, int listId) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    @Test
    public void favouritesListLikedVideosAndUnlikingRemovesTheRow() throws Exception {
        // Video 1 gets its own counts and title; videos 2 to 5 get counts of "1" and titles "Video
        // 2" to "Video 5".
        database.InsertLikedVideo("1", "http://v/1.mp4", "http://t/1.png", "950", "40", "120", "Tujhe Dekha To");
        for (int id = 2; id <= 5; id++) {
            database.InsertLikedVideo(String.valueOf(id), "http://v/" + id + ".mp4", "http://t/" + id + ".png", "1", "1", "1", "Video " + id);
        }
        RecyclerView list = laidOut(Host.openTab(R.id.tab_favourite), R.id.recyclerview_favourite);
        // Five videos and an ad row before the fifth.
        assertEquals(6, list.getAdapter().getItemCount());
        // Row 5 holds the fifth video because position 4 is the ad row. Row 0 holds the first
        // video inserted, so the tab keeps insertion order.
        assertEquals("Video 5", ((TextView) Host.row(list, 5).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Tujhe Dekha To", ((TextView) Host.row(list, 0).findViewById(R.id.txt_title)).getText().toString());

        // The heart area in row 0 unlikes video 1. The count drops from 6 to 4: the list loses
        // that row, and with only four videos left the ad row before the fifth goes too.
        Host.row(list, 0).findViewById(R.id.lout_favourite).performClick();
        assertEquals(4, list.getAdapter().getItemCount());
        // Only video 1 is removed; the other rows stay liked.
        assertFalse(database.CheckLikedVideo("1"));
        assertTrue(database.CheckLikedVideo("5"));
    }

    @Test
    public void leavingEitherTabWithinTheDelayOpensNothing() throws Exception {
        // Each tab gets its own MainActivity, seeded just before it opens and left early through
        // Host.tapThenLeave.
        database.InsertLikedVideo("1", "http://v/1.mp4", "http://t/1.png", "950", "40", "120", "Tujhe Dekha To");
        MainActivity favourites = Host.openTab(R.id.tab_favourite);
        Host.tapThenLeave(favourites, Host.row(favourites.findViewById(R.id.recyclerview_favourite), 0));

        // The stored path is a local file path, not a URL.
        database.InsertDownloadVideo("8", "/files/Love Status/8.mp4", "http://t/8.png", "520", "18", "66", "Majhi Preet");
        MainActivity downloads = Host.openTab(R.id.tab_download);
        Host.tapThenLeave(downloads, Host.row(downloads.findViewById(R.id.recyclerview_download), 0));
    }

    @Test
    public void downloadsListStoredVideosAndOpenTheLocalFile() throws Exception {
        // Videos 1 to 4 are inserted first, so that Majhi Preet, the fifth, lands after the ad
        // row, at position 5.
        for (int id = 1; id <= 4; id++) {
            database.InsertDownloadVideo(String.valueOf(id), "/files/Love Status/" + id + ".mp4", "http://t/" + id + ".png", "1", "1", "1", "Video " + id);
        }
        database.InsertDownloadVideo("8", "/files/Love Status/8.mp4", "http://t/8.png", "520", "18", "66", "Majhi Preet");
        MainActivity activity = Host.openTab(R.id.tab_download);
        RecyclerView list = laidOut(activity, R.id.recyclerview_download);
        // Five videos and an ad row before the fifth, which opens from the last row.
        assertEquals(6, list.getAdapter().getItemCount());

        Host.row(list, 5).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        // VideoURl carries the stored file path unchanged, so the player is given the local copy.
        assertEquals("/files/Love Status/8.mp4", intent.getStringExtra("VideoURl"));
        assertEquals("8", intent.getStringExtra("VideoID"));
        assertEquals("Majhi Preet", intent.getStringExtra("VideoTitle"));
    }
}
