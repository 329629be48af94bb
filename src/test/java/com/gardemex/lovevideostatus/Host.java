package com.gardemex.lovevideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gardemex.lovevideostatus.api.ApiClient;
import com.gardemex.lovevideostatus.api.ApiInterface;
import com.gardemex.lovevideostatus.api.Confige;
import com.gardemex.lovevideostatus.model.getHindiVideo;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Paths;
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

    static synchronized void start() throws IOException {
        if (server == null) {
            server = VideoApiServer.start(Paths.get("stubs", "data"), 0);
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
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    interface IoCall<T> {
        T get() throws IOException;
    }

    /** Runs a synchronous call inside a condition. */
    static <T> T call(IoCall<T> call) {
        try {
            return call.get();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's trending entry for a video of the app, with its current counts. */
    static getHindiVideo.VideoData trending(int videoId) throws IOException {
        for (getHindiVideo.VideoData video : api().GetTrendingVideo(Confige.ApiKey, Confige.App_ID).execute().body().getVideoData()) {
            if (video.getVideoID() == videoId) {
                return video;
            }
        }
        throw new AssertionError("no video " + videoId);
    }
}
