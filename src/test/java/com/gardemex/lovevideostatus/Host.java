package com.gardemex.lovevideostatus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardemex.lovevideostatus.api.ApiClient;
import com.gardemex.lovevideostatus.api.ApiInterface;
import com.gardemex.lovevideostatus.api.Confige;
import com.gardemex.lovevideostatus.model.getHindiVideo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import videoapi.VideoApiServer;

/**
 * The app's host in the tests: starts the stand-in web API from stubs/ once, points ApiClient at
 * it, opens the launcher's tabs and lets the main looper run until the app's replies have arrived.
 */
final class Host {

    private static VideoApiServer server;

    private Host() {
    }

    /**
     * Synchronized with a null check, so only one server starts per test run, however many test
     * classes call this.
     */
    static synchronized void start() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port; baseUrl then reports the real one.
            server = VideoApiServer.start(Paths.get("stubs", "data"), 0);
            // The property has to be set before ApiClient is first used.
            System.setProperty("lovevideostatus.api", server.baseUrl());
        }
    }

    static ApiInterface api() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** Starts the launcher and moves to one of its tabs. */
    static MainActivity openTab(int tabId) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(tabId).performClick();
        // Idling runs the fragment transaction the tap posted, so the tab is in place on return.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A wall-clock limit, because replies come from the server's own threads and the looper
        // only runs what has already been posted.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The pause gives the network threads time to post their callbacks.
            Thread.sleep(20);
        }
    }

    interface Step {
        void run() throws Exception;
    }

    /** Runs a step while the stand-in API is down, as with no network, then starts it again. */
    static void offline(Step step) throws Exception {
        // The port is kept so the restarted server matches the base URL already set as the
        // property.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            step.run();
        } finally {
            // Restarted in finally, so a failing step still leaves the server up for later tests.
            server = VideoApiServer.start(Paths.get("stubs", "data"), port);
        }
    }

    /** Scrolls a list to a row, waits until it is laid out and returns its view. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // The holder only exists after the scroll's layout, which runs on the looper.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a video row and removes its tab's fragment within the 1.5 s delay. */
    static void tapThenLeave(MainActivity activity, View row) {
        tapThenLeave(activity, row, () -> activity.getSupportFragmentManager().beginTransaction()
                .remove(FragmentManager.findFragment(row)).commitNow());
    }

    /**
     * Taps a video row and takes its screen away within the 1.5 s delay: once the delay is over,
     * nothing has started and the dialog is gone.
     */
    static void tapThenLeave(Activity activity, View row, Runnable leave) {
        row.performClick();
        // 500 ms into the 1.5 second wait, so the timer has not finished yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        leave.run();
        // 2000 ms in all, past the original 1500 ms, so a timer that was not cancelled would have
        // fired by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The latest dialog is taken to be the one the tap showed; if no dialog was shown, this
        // throws.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    interface IoCall<T> {
        T get() throws IOException;
    }

    /** Runs a synchronous call inside a condition. */
    static <T> T call(IoCall<T> call) {
        try {
            return call.get();
        } catch (IOException e) {
            // BooleanSupplier cannot throw IOException, so it is rethrown unchecked and fails the
            // test.
            throw new AssertionError(e);
        }
    }

    /** The server's trending entry for a video of the app, with its current counts. */
    static getHindiVideo.VideoData trending(int videoId) throws IOException {
        // Read fresh on every call, so the counts are the server's current ones.
        for (getHindiVideo.VideoData video : api().GetTrendingVideo(Confige.ApiKey, Confige.App_ID).execute().body().getVideoData()) {
            if (video.getVideoID() == videoId) {
                return video;
            }
        }
        throw new AssertionError("no video " + videoId);
    }
}
