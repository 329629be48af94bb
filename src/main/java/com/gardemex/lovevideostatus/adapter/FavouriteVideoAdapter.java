/*
 * Lists liked videos with a banner-ad row mixed in at adapter positions 4, 10, 16 and so on.
 * getItemCount adds the ad rows, getItemViewType picks the row kind from the position, and
 * onBindViewHolder turns a post row's adapter position back into an index into likedVideos. Each
 * post's heart reads and writes the local database. Unliking also removes the entry from
 * likedVideos, which is the caller's own list object, and then redraws every row so indexes and ad
 * slots are worked out again. Row clicks report the list index, not the adapter position.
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
import com.gardemex.lovevideostatus.database_helper.database;
import com.gardemex.lovevideostatus.model.LikedVideo;

import java.util.ArrayList;

public class FavouriteVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mcontext;
    private OnItemClickListener onItemClickListener;
    /**
     * One helper per adapter, used both to set the heart at bind time and when a heart is tapped.
     */
    private database database;
    /**
     * Held by reference, so a removal made here shows in the list the caller passed in.
     */
    private ArrayList<LikedVideo> likedVideos;

    public FavouriteVideoAdapter(Context mcontext, ArrayList<LikedVideo> likedVideos, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.onItemClickListener = onItemClickListener;
        database = new database(mcontext);
        this.likedVideos = likedVideos;
    }

    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * Length of the ad cycle: after the first four videos, each block of six rows holds five
     * videos and one ad, which is why getItemCount divides by one less.
     */
    private static final int AD_DISPLAY_FREQUENCY = 6;

    // Every sixth row, starting at index 4, is shown as an ad.
    @Override
    public int getItemViewType(int position)
    {
        // Ad rows are added to getItemCount, so likedVideos.get(4) is shown at position 5.
        return (position % AD_DISPLAY_FREQUENCY == 4) ? AD_TYPE:POST_TYPE;
    }

    /**
     * PostHolder extends AdHolder, so both row kinds fit this return type; onBindViewHolder casts
     * back by view type.
     */
    @NonNull
    @Override
    public AdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

        View view;
        if (viewType == AD_TYPE)
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad, parent, false);
            return new AdHolder(view);
        }else
        {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
            return new PostHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int adapterPosition) {

        // Ad rows skip every likedVideos access; a post row's index skips the ad rows above it.
        if (holder.getItemViewType() == AD_TYPE)
        {
            final AdHolder adHolder = (AdHolder) holder;
            final AdView adView = new AdView(mcontext);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(mcontext.getString(R.string.GBanner_ADS));

            AdRequest adRequest = new AdRequest.Builder().build();
            // Each bind, including a rebind of a recycled holder, sends a fresh request to the
            // AdView looked up as adView_list.
            adHolder.mAdView.loadAd(adRequest);
        }else
        {
            final PostHolder postHolder = (PostHolder) holder;
            // Subtracts the ad rows above this one: position 3 gives 3 - 4/6 = 3, position 5 gives
            // 5 - 6/6 = 4, position 11 gives 11 - 12/6 = 9.
            final int position = adapterPosition - (adapterPosition + 1) / AD_DISPLAY_FREQUENCY;
            postHolder.progress.setVisibility(View.VISIBLE);
            Glide.with(mcontext).load(likedVideos.get(position).getImageURL()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    postHolder.progress.setVisibility(View.GONE);
                    // Returning false lets Glide handle the failure itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Hides the spinner once the image arrives; each bind shows it again.
                    postHolder.progress.setVisibility(View.GONE);
                    return false;
                }
            }).into(postHolder.img);

            // The font is read from the assets on every post bind, not once per adapter.
            Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");
            postHolder.txt_title.setTypeface(typeface);
            postHolder.txt_title.setText(likedVideos.get(position).getVideoTitle());

            postHolder.txt_like.setText(likedVideos.get(position).getVideoLiked());
            postHolder.txt_view.setText(likedVideos.get(position).getVideoView());
            postHolder.txt_download.setText(likedVideos.get(position).getVideoDownload());

            // The heart shows what the database holds for this ID when the row is bound, not any
            // field of LikedVideo.
            if(database.CheckLikedVideo(String.valueOf(likedVideos.get(position).getVideoID()))){
                postHolder.img_liked.setImageResource(R.drawable.ic_icon_favourite);
            }else {
                postHolder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);
            }
            // The click checks the database again instead of trusting the icon, and uses the index
            // captured at bind time. That index stays correct only because a removal calls
            // notifyDataSetChanged, which rebinds every row.
            postHolder.lout_favourite.setOnClickListener(view -> {
                if(database.CheckLikedVideo(String.valueOf(likedVideos.get(position).getVideoID()))){
                    postHolder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);
                    database.onRemoveFavourite(String.valueOf(likedVideos.get(position).getVideoID()));
                    // Later entries move down one place, and the row count can lose an ad row too:
                    // 5 videos (6 rows) become 4 videos (4 rows).
                    likedVideos.remove(position);
                    notifyDataSetChanged();
                }else {
                    // Runs when the database lacks this ID while the entry is still listed; it
                    // stores the entry again with its own fields and keeps it in the list.
                    database.InsertLikedVideo(String.valueOf(likedVideos.get(position).getVideoID()),
                            likedVideos.get(position).getVideoURL(),
                            likedVideos.get(position).getImageURL(),
                            likedVideos.get(position).getVideoView(),
                            likedVideos.get(position).getVideoDownload(),
                            likedVideos.get(position).getVideoLiked(),
                            likedVideos.get(position).getVideoTitle());
                    postHolder.img_liked.setImageResource(R.drawable.ic_icon_favourite);
                }
            });
            // Replaces any row listener a recycled holder had with one for this index.
            postHolder.bind(position, onItemClickListener);
        }

    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty instead of failing. An ad row comes before the 5th,
        // 10th, 15th... video.
        if (likedVideos != null) {
            // Example: 4 videos give 4 + 0 = 4 rows and no ad; 10 videos give 10 + 2 = 12 rows,
            // with ads at 4 and 10.
            return likedVideos.size() + likedVideos.size() / (AD_DISPLAY_FREQUENCY - 1);
        } else
            return 0;

    }

    /**
     * Inner holder for a video row. It extends AdHolder to reuse bind and to match
     * onCreateViewHolder's return type, so its super constructor also looks up adView_list in
     * item_search.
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
            progress = itemView.findViewById(R.id.progrss);

            lout_favourite = itemView.findViewById(R.id.lout_favourite);
            img_liked = itemView.findViewById(R.id.img_liked);
        }
    }

    /**
     * Base holder for both row kinds: it finds the ad view and provides bind, which only post rows
     * call.
     */
    public static class AdHolder extends RecyclerView.ViewHolder
    {

        private AdView mAdView;

        AdHolder(@NonNull View itemView)
        {
            super(itemView);
            mAdView = itemView.findViewById(R.id.adView_list);
        }

        public void bind(int position, OnItemClickListener listener) {
            // The position is captured at bind time; the row keeps reporting it until it is bound
            // again.
            itemView.setOnClickListener(v -> listener.onItemClick(position));
        }

    }

    /**
     * Receives the index into likedVideos of a clicked row; ad rows are not counted.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
