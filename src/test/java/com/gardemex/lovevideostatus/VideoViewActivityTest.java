/*
 * Tests the player screen for trending video 8, Majhi Preet, whose server data is loaded in setUp.
 * Each test builds the activity from an intent with the same extras the lists send. The video
 * address is passed in separately, so a test can point it at a missing file. The tests check that
 * the VideoView gets the address and the server's view count rises, and that the like button
 * writes and removes a database row. They also check that a download saves the file once, raises
 * the server count and appears in the Downloads tab, while a failed fetch stores nothing.
 */
package com.gardemex.lovevideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;


import com.gardemex.lovevideostatus.database_helper.database;
import com.gardemex.lovevideostatus.model.DownloadedVideo;
import com.gardemex.lovevideostatus.model.getHindiVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    /**
     * Server data for video 8, read once per test. Later checks read Host.trending(8) again to see
     * the server-side counts change.
     */
    private getHindiVideo.VideoData video;
    private database database;

    @Before
    public void setUp() throws Exception {
        Host.start();
        video = Host.trending(8);
        database = new database(RuntimeEnvironment.getApplication());
    }

    /**
     * Every extra is a string, with the ID converted through String.valueOf; only the address is a
     * parameter.
     */
    private VideoViewActivity open(String videoUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("VideoURl", videoUrl)
                .putExtra("VideoID", String.valueOf(video.getVideoID()))
                .putExtra("ImageURL", video.getThumbUrl())
                .putExtra("VideoView", video.getView())
                .putExtra("VideoDownload", video.getDownload())
                .putExtra("VideoLiked", video.getLiked())
                .putExtra("VideoTitle", video.getVideo_Title());
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheAddressAndCountsTheView() throws Exception {
        int views = Integer.parseInt(video.getView());
        VideoViewActivity activity = open(video.getVideoUrl());
        VideoView videoView = activity.findViewById(R.id.video_view);
        // The shadow records the path handed to the VideoView, which must be the intent's address
        // unchanged.
        assertEquals(video.getVideoUrl(), shadowOf(videoView).getVideoPath());
        // The server's view count is polled until it is one above the value read before opening.
        Host.waitFor(() -> Integer.parseInt(Host.call(() -> Host.trending(8).getView())) == views + 1);
    }

    @Test
    public void likeThenUnlike() {
        VideoViewActivity activity = open(video.getVideoUrl());
        ImageView like = activity.findViewById(R.id.img_like);
        like.performClick();
        assertTrue(database.CheckLikedVideo("8"));
        assertEquals(R.drawable.ic_icon_favourite, shadowOf(like.getDrawable()).getCreatedFromResId());
        // The liked row stores the title from the intent's VideoTitle extra.
        assertEquals("Majhi Preet", database.onGetLikeVideoData().get(0).getVideoTitle());
        like.performClick();
        assertFalse(database.CheckLikedVideo("8"));
        assertEquals(R.drawable.ic_icon_unfavourite, shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadStoresTheFileOnceAndTheDownloadsTabListsIt() throws Exception {
        int downloads = Integer.parseInt(video.getDownload());
        VideoViewActivity activity = open(video.getVideoUrl());
        activity.findViewById(R.id.btn_download).performClick();
        // Waits until the database holds a download row for video 8.
        Host.waitFor(() -> database.Checkdownload("8"));

        List<DownloadedVideo> rows = database.onGetDownloadVideoData();
        assertEquals(1, rows.size());
        // The saved file must match, byte for byte, the file at stubs/data/media/video.mp4, read
        // relative to the test's working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs", "data", "media", "video.mp4")),
                Files.readAllBytes(Paths.get(rows.get(0).getVideoPath())));
        // The stored path must lie inside a "Love Status" folder.
        assertTrue(rows.get(0).getVideoPath().contains("/Love Status/"));
        Host.waitFor(() -> Integer.parseInt(Host.call(() -> Host.trending(8).getDownload())) == downloads + 1);

        // A second download of the same video fetches nothing.
        activity.findViewById(R.id.btn_download).performClick();
        // Checked right after the tap, with no wait in between.
        assertEquals("Video already downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, database.onGetDownloadVideoData().size());

        // A new MainActivity on the download tab must list the one stored row; it is checked
        // without waiting.
        RecyclerView downloadsTab = Host.openTab(R.id.tab_download).findViewById(R.id.recyclerview_download);
        assertEquals(1, downloadsTab.getAdapter().getItemCount());
    }

    @Test
    public void aFailedFetchStoresNothing() throws Exception {
        // Swapping /media/video/ for /media/missing/ points the download at an address the test
        // expects to fail.
        VideoViewActivity activity = open(video.getVideoUrl().replace("/media/video/", "/media/missing/"));
        activity.findViewById(R.id.btn_download).performClick();
        Host.waitFor(() -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(database.Checkdownload("8"));
    }
}
