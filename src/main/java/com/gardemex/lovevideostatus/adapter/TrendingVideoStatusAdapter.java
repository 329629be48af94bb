/*
 * Shows trending videos in a RecyclerView with a banner ad row after every five videos, so the
 * code works with two kinds of index: adapter positions and list indexes. getItemCount adds the ad
 * rows, and getItemViewType picks which positions are ads. onBindViewHolder maps each remaining
 * position back to a list index before it binds a video row. Video rows read their favourite state
 * from the local database and toggle it on tap; liking a video also sends a like count request.
 * Taps report the list index, not the adapter position.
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

import androidx.annotation.NonNull;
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
import com.gardemex.lovevideostatus.model.getHindiVideo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RecyclerView adapter that mixes video rows with banner ad rows. Ad rows are added between the
 * videos, so each video after one is shown a row further down.
 */
public class TrendingVideoStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mcontext;
    private OnItemClickListener onItemClickListener;
    private database database;
    /**
     * View type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder check.
     */
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * Length of one cycle: five videos, then one ad, so six adapter positions. getItemCount
     * divides by AD_DISPLAY_FREQUENCY - 1 because that is the number of videos in each cycle.
     */
    private static final int AD_DISPLAY_FREQUENCY = 6;
    /**
     * May be null, which getItemCount treats as empty.
     */
    private List<getHindiVideo.VideoData> videoData;

    /**
     * The listener is not checked for null; a tap on a video row calls it directly.
     */
    public TrendingVideoStatusAdapter(Context mcontext, List<getHindiVideo.VideoData> videoData, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.onItemClickListener = onItemClickListener;
        database = new database(mcontext);
        this.videoData = videoData;
    }

    @NonNull
    @Override
    public AdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            // Ad rows use the native ad layout, whose adView_list view gets the ad request on
            // bind.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_native_ad, parent, false);
            return new AdHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search, parent, false);
            return new PostHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int adapterPosition) {
        // The holder's type was fixed at creation from getItemViewType, so the cast matches the
        // holder built for this row.
        if (holder.getItemViewType() == AD_TYPE) {
            AdHolder adHolder = (AdHolder) holder;
            AdView adView = new AdView(mcontext);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(mcontext.getString(R.string.GBanner_ADS));
            AdRequest adRequest = new AdRequest.Builder().build();
            // Every bind of an ad row sends a new ad request into the holder's banner view.
            adHolder.mAdView.loadAd(adRequest);

        } else {
            // With ads at positions 4 and 10, position 3 gives 3 - 4/6 = 3, position 5 gives 5 -
            // 6/6 = 4, and position 11 gives 11 - 12/6 = 9. No video index is skipped or repeated.
            PostHolder postHolder = (PostHolder) holder;
            // The video index skips the ad rows above this row.
            final int position = adapterPosition - (adapterPosition + 1) / AD_DISPLAY_FREQUENCY;
            postHolder.progress.setVisibility(View.VISIBLE);
            // The progress bar shows until the image arrives or the load fails. onLoadFailed
            // returns false so that Glide carries on with its normal failure handling.
            Glide.with(mcontext).load(videoData.get(position).getThumbUrl()).listener(new RequestListener<Drawable>() {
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

            // The font is read from the assets on each bind; createFromAsset throws if no asset
            // has this name.
            Typeface tf = Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");
            postHolder.txt_title.setTypeface(tf);
            postHolder.txt_title.setText(videoData.get(position).getVideo_Title());
            postHolder.txt_like.setText(videoData.get(position).getLiked());
            postHolder.txt_view.setText(videoData.get(position).getView());
            postHolder.txt_download.setText(videoData.get(position).getDownload());
            // The icon is set on both branches because a recycled holder would otherwise keep
            // another video's icon.
            if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
                postHolder.img_liked.setImageResource(R.drawable.ic_icon_favourite);
            } else {
                postHolder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);
            }
            // The tap checks the database again, so the toggle follows the stored state for this
            // video, not the icon on screen.
            postHolder.lout_favourite.setOnClickListener(view -> {
                if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
                    postHolder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);
                    database.onRemoveFavourite(String.valueOf(videoData.get(position).getVideoID()));
                } else {
                    // The like request runs asynchronously with the API key and video id; the
                    // local insert below does not wait for it and happens even if the call fails.
                    Call<Count> call = ApiClient.getClient().create(ApiInterface.class).watchLikeCount(Confige.ApiKey, String.valueOf(videoData.get(position).getVideoID()));
                    call.enqueue(new Callback<Count>() {
                        @Override
                        public void onResponse(Call<Count> call, Response<Count> response) {
                            Count count = response.body();
                            if (count != null) {
                                count.getSuccess();
                            }
                        }

                        @Override
                        public void onFailure(Call<Count> call, Throwable t) {

                        }
                    });
                    // Stores the video locally under its id, the key used by CheckLikedVideo and
                    // onRemoveFavourite.
                    database.InsertLikedVideo(String.valueOf(videoData.get(position).getVideoID()),
                            videoData.get(position).getVideoUrl(), videoData.get(position).getThumbUrl(),
                            videoData.get(position).getView(), videoData.get(position).getDownload(), videoData.get(position).getLiked(), videoData.get(position).getVideo_Title());
                    postHolder.img_liked.setImageResource(R.drawable.ic_icon_favourite);

                }}

            );
            // Passes the list index, so the listener gets the video's index and not the adapter
            // position, which counts the ad rows.
            postHolder.bind(position, onItemClickListener);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives. An ad
        // row comes before the 5th, 10th, 15th... video.
        if (videoData != null) {
            // For 12 videos this gives 12 + 12/5 = 14 rows, with ads at 4 and 10. The last
            // position, 13, maps to 13 - 14/6 = 11, the last video index. Fewer than 5 videos
            // gives no ad row.
            return videoData.size() + videoData.size() / (AD_DISPLAY_FREQUENCY - 1);
        } else {
            return 0;
        }
    }

    // In every block of six positions, the fifth one shows an ad
    @Override
    public int getItemViewType(int position) {
        // Positions 4, 10, 16 and so on (position % 6 == 4) become ad rows.
        return (position % AD_DISPLAY_FREQUENCY == 4 ? AD_TYPE : POST_TYPE);
    }

    /**
     * Holds the banner view found in the row layout; because the class is static, it keeps no
     * reference to the adapter.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {
        private AdView mAdView;

        AdHolder(View view) {
            super(view);
            mAdView = view.findViewById(R.id.adView_list);

        }

        /**
         * PostHolder inherits this method, and video rows use it to report taps; the ad branch of
         * onBindViewHolder never calls it.
         */
        public void bind(final int pos, final OnItemClickListener listener) {
            itemView.setOnClickListener(v -> listener.onItemClick(pos));
        }
    }

    /**
     * Because it extends AdHolder, its constructor first runs the adView_list lookup on the video
     * row layout, then finds the video views.
     */
    public class PostHolder extends AdHolder {
        ImageView img;
        TextView txt_title, txt_like, txt_view, txt_download;
        RelativeLayout lout_favourite;
        ImageView img_liked;
        ProgressBar progress;

        PostHolder(View view) {
            super(view);
            img = itemView.findViewById(R.id.img);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_like = itemView.findViewById(R.id.txt_like);
            txt_view = itemView.findViewById(R.id.txt_view);
            txt_download = itemView.findViewById(R.id.txt_download);
            // The progress bar is found by the layout id progrss, spelled as it is there.
            progress = itemView.findViewById(R.id.progrss);
            img_liked = itemView.findViewById(R.id.img_liked);
            lout_favourite = itemView.findViewById(R.id.lout_favourite);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
