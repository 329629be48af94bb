/*
 * Shows downloaded videos in a RecyclerView, with banner ad rows placed among the video rows at
 * fixed spacing. getItemViewType, getItemCount and the index step in onBindViewHolder all depend
 * on AD_DISPLAY_FREQUENCY and must stay in step. The first decides which adapter positions are
 * ads, the second adds one row per ad, and the third maps a video row back to its list index by
 * subtracting the ads above it. Video rows show the stored thumbnail, the title, the counts and a
 * heart. Tapping the heart toggles the video's liked entry in the local database, and liking also
 * sends a request to the server. Row taps report the list index, not the adapter position.
 */
package com.gardemex.lovevideostatus.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gardemex.lovevideostatus.R;
import com.gardemex.lovevideostatus.api.ApiClient;
import com.gardemex.lovevideostatus.api.ApiInterface;
import com.gardemex.lovevideostatus.api.Confige;
import com.gardemex.lovevideostatus.database_helper.database;
import com.gardemex.lovevideostatus.model.Count;
import com.gardemex.lovevideostatus.model.DownloadedVideo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * Each block of six adapter positions holds five videos and one ad; changing this value moves
     * the ads, the row count and the index formula together.
     */
    private static final int AD_DISPLAY_FREQUENCY = 6;
    private Context mcontext;

    private ArrayList<DownloadedVideo> downloadedVideos;
    private OnItemClickListener onItemClickListener;
    private database database;

    /**
     * The list is kept as given; the indices reported to the listener refer to it.
     */
    public DownloadVideoAdapter(Context mcontext, ArrayList<DownloadedVideo> downloadedVideos, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;

        this.onItemClickListener = onItemClickListener;
        database = new database(mcontext);
        this.downloadedVideos = downloadedVideos;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad rows inflate item_native_ad into an AdHolder; every other row inflates item_search
        // into a PostHolder.
        if (viewType == AD_TYPE) {

            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad, parent, false);
            return new AdHolder(convertView);
        } else {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
            return new PostHolder(convertView);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int adapterPosition) {


        // An ad row reads no video; a post row's video index skips the ad rows above it.
        if (holder.getItemViewType() == AD_TYPE) {

            AdHolder adHolder = (AdHolder) holder;
            AdView mAdView = new AdView(mcontext);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(mcontext.getString(R.string.GBanner_ADS));
            // Builds a default request and loads it into the AdView that AdHolder found in the row
            // layout, so each bind of an ad row starts a new load.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adHolder.mAdView.loadAd(adRequest);

        } else {
            PostHolder postHolder = (PostHolder) holder;
            // Subtracts the ad rows above this position: position 3 gives 3 - 4/6 = 3, position 5,
            // just after the ad at 4, gives 5 - 6/6 = 4, and position 11 gives 11 - 12/6 = 9.
            final int position = adapterPosition - (adapterPosition + 1) / AD_DISPLAY_FREQUENCY;


            postHolder.progress.setVisibility(View.VISIBLE);
            // Thumbnails are loaded from the stored image path; the spinner shows until loading
            // ends.
            Glide.with(mcontext).load(downloadedVideos.get(position).getImagePath()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    postHolder.progress.setVisibility(View.GONE);

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    postHolder.progress.setVisibility(View.GONE);

                    return false;
                }
            }).into(postHolder.img);

            final Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");
            postHolder.txt_title.setTypeface(typeface);



            postHolder.txt_title.setText(downloadedVideos.get(position).getVideoTitle());
            postHolder.txt_like.setText(downloadedVideos.get(position).getVideoLiked());
            postHolder.txt_view.setText(downloadedVideos.get(position).getVideoView());
            postHolder.txt_download.setText(downloadedVideos.get(position).getVideoDownload());


            // The heart is reset on every bind because holders are reused between rows.
            if (database.CheckLikedVideo(String.valueOf(downloadedVideos.get(position).getVideoID()))) {
                postHolder.img_liked.setImageResource(R.drawable.ic_icon_favourite);
            } else {
                postHolder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);
            }

            postHolder.lout_favourite.setOnClickListener(view -> {
                // Decides from the database, not the icon: a liked video is removed only locally,
                // and an unliked one is reported to the server and stored.
                if (database.CheckLikedVideo(String.valueOf(downloadedVideos.get(position).getVideoID()))) {

                    postHolder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);
                    database.onRemoveFavourite(String.valueOf(downloadedVideos.get(position).getVideoID()));
                } else {

                    // The local toggle below does not wait for this response and does not depend
                    // on it.
                    Call<Count> call = ApiClient.getClient().create(ApiInterface.class).watchLikeCount(Confige.ApiKey, String.valueOf(downloadedVideos.get(position).getVideoID()));
                    call.enqueue(new Callback<Count>() {
                        @Override
                        public void onResponse(Call<Count> call, Response<Count> response) {

                            if (response.body() != null) {
                                response.body().getSuccess();
                            }

                        }

                        @Override
                        public void onFailure(Call<Count> call, Throwable t) {

                        }
                    });

                    // The liked record stores the local video and image paths in the fields the
                    // other adapters fill with server URLs.
                    database.InsertLikedVideo(String.valueOf(downloadedVideos.get(position).getVideoID()), downloadedVideos.get(position).getVideoPath(), downloadedVideos.get(position).getImagePath(), downloadedVideos.get(position).getVideoView(), downloadedVideos.get(position).getVideoDownload(), downloadedVideos.get(position).getVideoLiked(), downloadedVideos.get(position).getVideoTitle());
                    postHolder.img_liked.setImageResource(R.drawable.ic_icon_favourite);

                }

            });
            // Passes the video index, not adapterPosition, so the listener can index
            // downloadedVideos directly.
            postHolder.bind(position, onItemClickListener);


        }

    }


    /**
     * Worked through: 4 videos give 4 rows, 5 give 6 rows with an ad at position 4, and 10 give 12
     * rows with ads at 4 and 10. A null list gives 0 rows.
     */
    @Override
    public int getItemCount() {
        // Every video gets a row, plus an ad row before the 5th, 10th, 15th... video.
        return downloadedVideos != null ? downloadedVideos.size() + downloadedVideos.size() / (AD_DISPLAY_FREQUENCY - 1) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // True at positions 4, 10, 16 and so on, the fifth slot of each six-row block.
        boolean showAd = position % AD_DISPLAY_FREQUENCY == AD_DISPLAY_FREQUENCY - 2;
        return showAd ? AD_TYPE : POST_TYPE;
    }


    /**
     * Holds the row's AdView; its bind is inherited by PostHolder, which is how video rows get
     * their tap handler.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {
        private AdView mAdView;

        AdHolder(View v) {
            super(v);
            mAdView = v.findViewById(R.id.adView_list);
        }

        public void bind(final int position, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }

    }

    /**
     * Extends AdHolder to reuse bind. Its view fields are initialised after super(v) returns, so
     * itemView is already set when each findViewById runs.
     */
    public class PostHolder extends AdHolder {
        ImageView img = itemView.findViewById(R.id.img);
        TextView txt_title = itemView.findViewById(R.id.txt_title);
        TextView txt_like = itemView.findViewById(R.id.txt_like);
        TextView txt_view = itemView.findViewById(R.id.txt_view);
        TextView txt_download = itemView.findViewById(R.id.txt_download);
        ProgressBar progress = itemView.findViewById(R.id.progrss);
        ImageView img_liked = itemView.findViewById(R.id.img_liked);
        RelativeLayout lout_favourite = itemView.findViewById(R.id.lout_favourite);

        PostHolder(View v) {
            super(v);


        }
    }


    /**
     * Receives the index into downloadedVideos; ad rows are not counted.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
