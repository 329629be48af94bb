/*
 * Exercises the local database helper on its own, with a new helper built from the Robolectric
 * application context. Liked and downloaded videos are kept apart: a download row is not seen by
 * the liked check. Inserts accept repeated IDs, and lists return rows in insertion order with all
 * seven string fields intact. Both removal methods on the liked table take out at most one
 * matching row each call.
 */
package com.gardemex.lovevideostatus.database_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardemex.lovevideostatus.model.DownloadedVideo;
import com.gardemex.lovevideostatus.model.LikedVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * The tests assume the tables start empty for each test method.
     */
    private final database database = new database(RuntimeEnvironment.getApplication());

    @Test
    public void likedTableInsertListCheckAndRemoveFirstMatch() {
        // Two rows share ID 7 with different counts and titles, showing that inserts don't reject
        // duplicates and that removals take one row at a time.
        database.InsertLikedVideo("7", "http://v/7.mp4", "http://t/7.png", "100", "5", "9", "First");
        database.InsertLikedVideo("7", "http://v/7.mp4", "http://t/7.png", "101", "6", "10", "Second");
        database.InsertLikedVideo("8", "http://v/8.mp4", "http://t/8.png", "1", "2", "3", "Other");

        List<LikedVideo> liked = database.onGetLikeVideoData();
        // Three rows including both copies of 7; the first listed is the first inserted.
        assertEquals(3, liked.size());
        LikedVideo first = liked.get(0);
        assertEquals("7", first.getVideoID());
        assertEquals("http://v/7.mp4", first.getVideoURL());
        assertEquals("http://t/7.png", first.getImageURL());
        assertEquals("100", first.getVideoView());
        assertEquals("5", first.getVideoDownload());
        assertEquals("9", first.getVideoLiked());
        assertEquals("First", first.getVideoTitle());
        assertTrue(database.CheckLikedVideo("7"));

        // Each remove takes the first matching row only.
        database.DeleteLikedVideo("7");
        liked = database.onGetLikeVideoData();
        assertEquals(2, liked.size());
        assertEquals("Second", liked.get(0).getVideoTitle());
        // The second removal method deletes the remaining row 7, so its check turns false while 8
        // stays liked.
        database.onRemoveFavourite("7");
        assertFalse(database.CheckLikedVideo("7"));
        assertTrue(database.CheckLikedVideo("8"));
    }

    @Test
    public void removeWithNoMatchRemovesNothing() {
        database.InsertLikedVideo("8", "u", "i", "1", "2", "3", "Kept");
        // Removing an unknown ID through either method fails on nothing and leaves the existing
        // row alone.
        database.DeleteLikedVideo("99");
        database.onRemoveFavourite("99");
        assertEquals(1, database.onGetLikeVideoData().size());
    }

    @Test
    public void downloadedTableInsertListAndCheck() {
        // The check is false on an empty table before any insert.
        assertFalse(database.Checkdownload("4"));
        database.InsertDownloadVideo("4", "/files/4.mp4", "http://t/4.png", "12", "3", "8", "Saved");
        List<DownloadedVideo> downloads = database.onGetDownloadVideoData();
        assertEquals(1, downloads.size());
        DownloadedVideo saved = downloads.get(0);
        assertEquals("4", saved.getVideoID());
        // For downloads, the second argument comes back as the video path and the third as the
        // image path.
        assertEquals("/files/4.mp4", saved.getVideoPath());
        assertEquals("http://t/4.png", saved.getImagePath());
        assertEquals("12", saved.getVideoView());
        assertEquals("3", saved.getVideoDownload());
        assertEquals("8", saved.getVideoLiked());
        assertEquals("Saved", saved.getVideoTitle());
        assertTrue(database.Checkdownload("4"));
        // A download row does not count as liked.
        assertFalse(database.CheckLikedVideo("4"));
    }
}
