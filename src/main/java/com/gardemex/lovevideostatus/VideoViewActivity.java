/*
 * Receives a video's seven string extras, shows its counts and plays it, then reports the view to
 * the server at once. The like icon and the download button both check the local database first,
 * keyed by the video id, so their state lasts across launches. Each action that adds a local
 * record also sends the matching counter call. Downloads run on OkHttp's worker thread, and every
 * view change is posted back through mainHandler. A download ends in downloaded or downloadFailed,
 * the only places that hide the progress bar again.
 */
package com.gardemex.lovevideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.gardemex.lovevideostatus.api.ApiClient;
import com.gardemex.lovevideostatus.api.ApiInterface;
import com.gardemex.lovevideostatus.api.Confige;
import com.gardemex.lovevideostatus.database_helper.database;
import com.gardemex.lovevideostatus.model.Count;
import com.gardemex.lovevideostatus.utils.Constants;
import com.gardemex.lovevideostatus.utils.ProgressUtil;
import com.gardemex.lovevideostatus.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays one video from the seven extras every list sends, counts the view, toggles the like and
 * downloads the video into the downloads table.
 */
public class VideoViewActivity extends AppCompatActivity {

    private database database;
    private ApiInterface apiInterface;
    private ImageView img_like;
    private ProgressBar progress_download;
    private TextView txt_progress;
    /**
     * Filled from the intent extras in onCreate and reused as the row values for the liked and
     * downloads tables; each one is null when the sender left that extra out.
     */
    private String VideoURl, VideoID, ImageURL, VideoView, VideoDownload, VideoLiked, VideoTitle;
    /**
     * Carries work from the download thread onto the main thread, the only thread allowed to touch
     * the views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The counter replies carry nothing the screen shows.
     */
    private final Callback<Count> countCallback = new Callback<Count>() {
        @Override
        public void onResponse(Call<Count> call, Response<Count> response) {
        }

        @Override
        public void onFailure(Call<Count> call, Throwable t) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        database = new database(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Intent intent = getIntent();
        VideoURl = intent.getStringExtra("VideoURl");
        VideoID = intent.getStringExtra("VideoID");
        ImageURL = intent.getStringExtra("ImageURL");
        VideoView = intent.getStringExtra("VideoView");
        VideoDownload = intent.getStringExtra("VideoDownload");
        VideoLiked = intent.getStringExtra("VideoLiked");
        VideoTitle = intent.getStringExtra("VideoTitle");

        findViewById(R.id.txt_back).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.txt_title)).setText(VideoTitle);
        ((TextView) findViewById(R.id.txt_view)).setText(VideoView);
        ((TextView) findViewById(R.id.txt_like)).setText(VideoLiked);
        ((TextView) findViewById(R.id.txt_download)).setText(VideoDownload);
        progress_download = findViewById(R.id.progress_download);
        txt_progress = findViewById(R.id.txt_progress);

        // A web address from the online lists, or a local file path from the Downloads tab.
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(VideoURl);
        videoView.start();
        // Counted on every opening of the screen, before any like or download, and the reply is
        // ignored.
        apiInterface.watchHistoryCount(Confige.ApiKey, VideoID).enqueue(countCallback);

        img_like = findViewById(R.id.img_like);
        // The icon's starting state comes from the local liked table, not from the server's like
        // count shown beside it.
        img_like.setImageResource(database.CheckLikedVideo(VideoID) ? R.drawable.ic_icon_favourite : R.drawable.ic_icon_unfavourite);
        img_like.setOnClickListener(view -> toggleLike());
        findViewById(R.id.btn_download).setOnClickListener(view -> download());
    }

    /**
     * Unliking only removes the local row, while each new like calls the server's like counter, so
     * like, unlike and like again counts twice on the server.
     */
    private void toggleLike() {
        if (database.CheckLikedVideo(VideoID)) {
            database.DeleteLikedVideo(VideoID);
            img_like.setImageResource(R.drawable.ic_icon_unfavourite);
        } else {
            apiInterface.watchLikeCount(Confige.ApiKey, VideoID).enqueue(countCallback);
            database.InsertLikedVideo(VideoID, VideoURl, ImageURL, VideoView, VideoDownload, VideoLiked, VideoTitle);
            img_like.setImageResource(R.drawable.ic_icon_favourite);
        }
    }

    /**
     * Fetches the video off the main thread into Constants.FolderName under the app's external
     * files folder; only a whole file is added to the downloads table.
     */
    private void download() {
        // Only the id is checked, so a video already in the downloads table is never fetched
        // twice.
        if (database.Checkdownload(VideoID)) {
            Toast.makeText(this, "Video already downloaded", Toast.LENGTH_SHORT).show();
            return;
        }
        File folder = new File(getExternalFilesDir(null), Constants.FolderName);
        folder.mkdirs();
        // The file is named after the video id, so id 8 is saved as 8.mp4.
        File file = new File(folder, VideoID + ".mp4");
        progress_download.setVisibility(View.VISIBLE);

        new OkHttpClient().newCall(new Request.Builder().url(VideoURl).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                mainHandler.post(() -> downloadFailed(file));
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                // The output file is opened before the status check, so an error reply still
                // creates it, and the catch path deletes it through downloadFailed. Opening errors
                // in this header, such as a folder mkdirs could not create, land in the same
                // catch.
                try (ResponseBody body = response.body(); InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // OkHttp reports -1 here when the server sends no length.
                    long total = body.contentLength();
                    mainHandler.post(() -> ProgressUtil.calcProgressToViewAndMark(progress_download, 0, total));
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        done += read;
                        // A final copy of done for the posted lambda, because done keeps growing
                        // while queued updates wait. Each chunk of up to 8192 bytes posts one
                        // update.
                        long current = done;
                        mainHandler.post(() -> {
                            ProgressUtil.updateProgressToViewWithMark(progress_download, current);
                            txt_progress.setText(Utils.getProgressDisplayLine(current, total));
                        });
                    }
                } catch (IOException e) {
                    mainHandler.post(() -> downloadFailed(file));
                    return;
                }
                // Reached only after try-with-resources has closed the body and the file, so the
                // file is complete when it is recorded.
                mainHandler.post(() -> downloaded(file));
            }
        });
    }

    private void downloaded(File file) {
        progress_download.setVisibility(View.GONE);
        // The local absolute path is stored where the web address would go, so a later opening
        // from the downloads list plays the file.
        database.InsertDownloadVideo(VideoID, file.getAbsolutePath(), ImageURL, VideoView, VideoDownload, VideoLiked, VideoTitle);
        apiInterface.downloadVideoCount(Confige.ApiKey, VideoID).enqueue(countCallback);
        Toast.makeText(this, "Video downloaded", Toast.LENGTH_SHORT).show();
    }

    private void downloadFailed(File file) {
        // Drops the partial or empty file so a retry starts from nothing; no table row exists yet,
        // so the already-downloaded check lets the retry through.
        file.delete();
        progress_download.setVisibility(View.GONE);
        Toast.makeText(this, "Download failed", Toast.LENGTH_SHORT).show();
    }
}
