/*
 * Binds video entries into a RecyclerView, mixing in banner-ad rows on a fixed cycle of positions
 * and letting the user mark videos as favourites in a local database. getItemCount and
 * getItemViewType set out which positions hold ads. onCreateViewHolder inflates the matching row.
 * onBindViewHolder turns each post position back into a videoData index before it fills the row.
 * The favourite toggle reads the database at click time, and liking also enqueues a like-count
 * request to the API.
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
 * Shows video rows from videoData and puts a banner-ad row wherever getItemViewType says so; ad
 * rows are added to getItemCount, so each entry after one is shown a row further down.
 */
public class MoreVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide requests, for the new AdView, for the ad unit string and for the font asset
     * lookup on every bind.
     */
    private Context mcontext;
    private OnItemClickListener onItemClickListener;
    /**
     * Local liked-video store, keyed by the video ID converted to a String; it is queried on every
     * post bind and again on every favourite click.
     */
    private database database;
    /**
     * Indexed by video index, not adapter position; getItemCount treats null as an empty list.
     */
    private List<getHindiVideo.VideoData> videoData;
    /**
     * Length of the repeating position cycle: every 6 adapter positions hold 5 videos and one ad,
     * at offset 4. getItemCount, getItemViewType and the index mapping in onBindViewHolder all
     * read this value, so they change together.
     */
    private static final int AD_DISPLAY_FREQUENCY = 6;
    /**
     * View type values that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder compare against.
     */
    private static final int AD_TYPE = 1;
    private static final int POST_TYPE = 0;

    public MoreVideoAdapter(Context context, List<getHindiVideo.VideoData> videoData,
                            OnItemClickListener onItemClickListener) {
        mcontext = context;
        this.onItemClickListener = onItemClickListener;
        database = new database(context);
        this.videoData = videoData;
    }

    /**
     * The AdHolder return type covers both row kinds because PostHolder extends AdHolder;
     * onBindViewHolder casts back according to the view type.
     */
    @Override
    public AdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == AD_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad, parent, false);
            return new AdHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
            return new PostHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int adapterPosition) {
        if(holder.getItemViewType()==AD_TYPE){
            AdHolder adHolder = (AdHolder) holder;
            AdView adView= new AdView(mcontext);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(mcontext.getString(R.string.GBanner_ADS));
            AdRequest adRequest=new  AdRequest.Builder().build();

            // The request goes to the AdView inflated from item_native_ad, so every bind of an ad
            // row, including a rebind after scrolling, starts a new ad load.
            adHolder.mAdView.loadAd(adRequest);
        }else{
            // Worked mapping: adapter positions 0 to 3 give videos 0 to 3, and 4 is an ad.
            // Position 5 gives 5 - 6/6 = 4, 9 gives 9 - 10/6 = 8, 10 is an ad, and 11 gives 11 -
            // 12/6 = 9.
            PostHolder postHolder = (PostHolder) holder;
            // The video index skips the ad rows above this row.
            final int position = adapterPosition - (adapterPosition + 1) / AD_DISPLAY_FREQUENCY;

            // Shown again on every bind because holders are reused and an earlier load on this
            // holder may have hidden it.
            postHolder.progress.setVisibility(View.VISIBLE);
            // The progress bar shows until the load succeeds or fails.
            Glide.with(mcontext).load(videoData.get(position).getThumbUrl())
                    .listener(new RequestListener<Drawable>() {
                        // Returning false leaves Glide to handle the failed load on postHolder.img
                        // as it normally would.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            postHolder.progress.setVisibility(View.GONE);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // Returning false lets Glide place the drawable into postHolder.img
                            // itself.
                            postHolder.progress.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(postHolder.img);

            // The font is read from assets on each bind of a post row, not cached in the adapter.
            Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");
            postHolder.txt_title.setTypeface(typeface);

            postHolder.txt_title.setText(videoData.get(position).getVideo_Title());
            postHolder.txt_like.setText(videoData.get(position).getLiked());
            postHolder.txt_view.setText(videoData.get(position).getView());
            postHolder.txt_download.setText(videoData.get(position).getDownload());

            // The icon reflects the stored state at bind time, using the same String key as the
            // insert and remove calls below.
            if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
                postHolder.img_liked.setImageResource(R.drawable.ic_icon_favourite);
            } else {
                postHolder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);
            }

            // The handler checks the database again instead of trusting the icon, and it uses the
            // captured video index, not the adapter position.
            postHolder.lout_favourite.setOnClickListener(v -> {

                // Unliking only removes the local record and sends nothing to the API.
                if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {

                    postHolder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);

                    database.onRemoveFavourite(String.valueOf(videoData.get(position).getVideoID()));
                } else {

                    // The like-count request runs asynchronously; the local insert and icon change
                    // below happen at once, without waiting for it.
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<Count> call = apiInterface.watchLikeCount(Confige.ApiKey, String.valueOf(videoData.get(position).getVideoID()));
                    call.enqueue(new Callback<Count>() {
                        @Override
                        public void onResponse(Call<Count> call, Response<Count> response) {
                            // A null body is skipped; neither outcome of the call changes the icon
                            // or the database.
                            if (response.body() != null) {

                                response.body().getSuccess();
                            }
                        }

                        @Override
                        public void onFailure(Call<Count> call, Throwable t) {

                        }
                    });

                    // Stores the entry's ID, video URL, thumbnail URL, view, download and like
                    // counts, and title in the liked record.
                    database.InsertLikedVideo(String.valueOf(videoData.get(position).getVideoID()), videoData.get(position).getVideoUrl(),
                            videoData.get(position).getThumbUrl(), videoData.get(position).getView(),
                            videoData.get(position).getDownload(), videoData.get(position).getLiked(),
                            videoData.get(position).getVideo_Title());

                    postHolder.img_liked.setImageResource(R.drawable.ic_icon_favourite);
                }
            });

            // Row clicks report the video's index in videoData, not the adapter position.
            postHolder.bind(position, onItemClickListener);
        }
    }

    /**
     * Example: 10 videos give 10 + 10/5 = 12 rows, with ads at 4 and 10 and video 9 at 11. 4
     * videos give 4 rows and no ad, and a null list gives 0.
     */
    @Override
    public int getItemCount() {
        // An ad row comes before the 5th, 10th, 15th... video.
        if (videoData != null) {
            return videoData.size() + videoData.size() / (AD_DISPLAY_FREQUENCY - 1);
        }
        return 0;
    }

    /**
     * Position % 6 == 4 marks an ad, so positions 4, 10, 16 and so on are ads and every other
     * position is a post.
     */
    @Override
    public int getItemViewType(int position) {
        return position % AD_DISPLAY_FREQUENCY == AD_DISPLAY_FREQUENCY - 2  ? AD_TYPE : POST_TYPE;
    }

    /**
     * Receives the index into videoData, because onBindViewHolder passes the mapped index to bind.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    /**
     * Extending AdHolder lets it be returned from onCreateViewHolder and inherit bind; its super
     * constructor also looks up adView_list in the item_search layout.
     */
    public class PostHolder extends AdHolder {

        ImageView img;
        TextView txt_title, txt_like, txt_view, txt_download;
        ProgressBar progress;
        RelativeLayout lout_favourite;
        ImageView img_liked;

        PostHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_like = itemView.findViewById(R.id.txt_like);
            txt_view = itemView.findViewById(R.id.txt_view);
            txt_download = itemView.findViewById(R.id.txt_download);
            // The ID is used as spelled in the layout resources.
            progress = itemView.findViewById(R.id.progrss);
            img_liked = itemView.findViewById(R.id.img_liked);
            lout_favourite = itemView.findViewById(R.id.lout_favourite);
        }
    }

    /**
     * Holds the banner view for ad rows; bind is defined here, but in this adapter only post rows
     * call it.
     */
    public static class AdHolder extends RecyclerView.ViewHolder {


        AdView mAdView;
        AdHolder(@NonNull View itemView) {
            super(itemView);

            mAdView = itemView.findViewById(R.id.adView_list);
        }

        /**
         * Each call replaces the item view's click listener, so a recycled holder reports the
         * index from its latest bind.
         */
        public void bind(int position, OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(position);
            });
        }
    }
}
