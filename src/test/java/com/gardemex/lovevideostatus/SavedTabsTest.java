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

    private database database;

    @Before
    public void setUp() throws Exception {
        Host.start();
        database = new database(RuntimeEnvironment.getApplication());
    }

    private static RecyclerView laidOut(MainActivity activity, int listId) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    @Test
    public void favouritesListLikedVideosAndUnlikingRemovesTheRow() throws Exception {
        database.InserLikedVideo("1", "http://v/1.mp4", "http://t/1.png", "950", "40", "120", "Tujhe Dekha To");
        database.InserLikedVideo("4", "http://v/4.mp4", "http://t/4.png", "1200", "95", "300", "Forever Yours");
        RecyclerView list = laidOut(Host.openTab(R.id.tab_favourite), R.id.recyclerview_favourite);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Tujhe Dekha To", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_title)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lout_favourite).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(database.CheckLikedVideo("1"));
        assertTrue(database.CheckLikedVideo("4"));
    }

    @Test
    public void downloadsListStoredVideosAndOpenTheLocalFile() throws Exception {
        database.InsertDownloadVideo("8", "/files/Love Status/8.mp4", "http://t/8.png", "520", "18", "66", "Majhi Preet");
        MainActivity activity = Host.openTab(R.id.tab_download);
        RecyclerView list = laidOut(activity, R.id.recyclerview_download);
        assertEquals(1, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/files/Love Status/8.mp4", intent.getStringExtra("VideoURl"));
        assertEquals("8", intent.getStringExtra("VideoID"));
        assertEquals("Majhi Preet", intent.getStringExtra("VideoTitle"));
    }
}
