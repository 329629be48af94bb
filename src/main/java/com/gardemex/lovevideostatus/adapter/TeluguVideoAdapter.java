/*
 * Backs a grid of videos built from getGujaratiVideo.VideoData items inflated from item_category.
 * Each cell loads its thumbnail with a progress spinner, shows the title and counts, and marks the
 * heart from the local database helper. A tap on the lout_like_video area toggles the like.
 * Unliking deletes the local entry. A new like posts a like-count request with Confige.ApiKey and
 * stores the video's fields locally. Taps on the cell go to the OnItemClickListener passed in with
 * the bound position.
 */
package com.gardemex.lovevideostatus.adapter;

import android.annotation.SuppressLint;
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
import com.gardemex.lovevideostatus.R;
import com.gardemex.lovevideostatus.api.ApiClient;
import com.gardemex.lovevideostatus.api.ApiInterface;
import com.gardemex.lovevideostatus.api.Confige;
import com.gardemex.lovevideostatus.database_helper.database;
import com.gardemex.lovevideostatus.model.Count;
import com.gardemex.lovevideostatus.model.getGujaratiVideo;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for the video grid, built on getGujaratiVideo data and the item_category layout. Its
 * favourite toggle works the same way as in CategorySearchVideoAdapter.
 */
public class TeluguVideoAdapter extends RecyclerView.Adapter<TeluguVideoAdapter.ViewHolder> {

    /**
     * Used for Glide, asset loading and building the database helper.
     */
    private Context mcontext;
    private List<getGujaratiVideo.VideoData> videoData;
    private OnItemClickListener onItemClickListener;
    /**
     * A single helper is built in the constructor and shared by all cells; its key is the video ID
     * as a string.
     */
    private database database;


    public interface OnItemClickListener{
        void onItemClick(int position);

    }

    /**
     * The list is kept by reference. getItemCount returns 0 while it is null.
     */
    public TeluguVideoAdapter(Context context, List<getGujaratiVideo.VideoData> videoData, OnItemClickListener onItemClickListener) {
        this.mcontext = context;
        this.videoData = videoData;
        this.onItemClickListener=onItemClickListener;
        this.database=new database(mcontext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout params while attachToRoot stays false, leaving
        // attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeluguVideoAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Reset on each bind because a recycled cell may have hidden its spinner for an earlier
        // image.
        holder.progress.setVisibility(View.VISIBLE);
        // The spinner shows until the load succeeds or fails. Returning false keeps Glide's
        // normal handling.
        Glide.with(mcontext)
                .load(videoData.get(position).getThumbUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.img);

        // Both branches set the icon, so a recycled cell never keeps the previous item's heart
        // state.
        if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
            holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
        } else {
            holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
        }


        // The font is loaded from the asset Metropolis-SemiBold.otf during every bind and applied
        // before the title text is set.
        Typeface typeface=Typeface.createFromAsset(mcontext.getAssets(),"Metropolis-SemiBold.otf");
        holder.txt_title.setTypeface(typeface);
        holder.txt_title.setText(videoData.get(position).getVideo_Title());
        holder.txt_like.setText(videoData.get(position).getLiked());
        holder.txt_view.setText(videoData.get(position).getView());
        holder.txt_download.setText(videoData.get(position).getDownload());

        // The row click and the like click sit on different views, so the order in which they are
        // set here does not matter.
        holder.bind(position,onItemClickListener);

        holder.lout_like_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database is queried again when tapped, so repeated taps alternate between
                // like and unlike without needing a rebind.
                if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))){
                    holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
                    database.onRemoveFavourite(String.valueOf(videoData.get(position).getVideoID()));
                }else{

                    // The like-count call is enqueued and its callback does not affect the cell;
                    // the icon and local insert below proceed immediately.
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    apiInterface.watchLikeCount(Confige.ApiKey, String.valueOf(videoData.get(position).getVideoID()))
                            .enqueue(new Callback<Count>() {
                                @Override
                                public void onResponse(@NotNull Call<Count> call, @NotNull Response<Count> response) {
                                    if (response.body() != null) {
                                        response.body().getSuccess();
                                    }
                                }

                                @Override
                                public void onFailure(@NotNull Call<Count> call, @NotNull Throwable t) {  }
                            });

                    // The icon turns to favourite before the record is inserted; both steps run in
                    // the same click, so no bind can see one without the other.
                    holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
                    // The arguments go in the order ID, video URL, thumbnail URL, views,
                    // downloads, likes, title, matching the order used by
                    // CategorySearchVideoAdapter for the same table.
                    database.InsertLikedVideo(String.valueOf(videoData.get(position).getVideoID()),
                            videoData.get(position).getVideoUrl(),
                            videoData.get(position).getThumbUrl(),
                            videoData.get(position).getView(),
                            videoData.get(position).getDownload(),
                            videoData.get(position).getLiked(),
                            videoData.get(position).getVideo_Title());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, for example before data has arrived.
        if (videoData!=null){
            return videoData.size();
        }
        return 0;
    }

    /**
     * Caches the cell's views once per inflation; the heart image and its clickable container use
     * the ids img_likes and lout_like_video.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView txt_title,txt_like,txt_view,txt_download;
        ProgressBar progress;
        RelativeLayout lout_like_video;
        ImageView img_likes;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            img=itemView.findViewById(R.id.img);
            txt_title=itemView.findViewById(R.id.txt_title);
            txt_like=itemView.findViewById(R.id.txt_like);
            txt_view=itemView.findViewById(R.id.txt_view);
            txt_download=itemView.findViewById(R.id.txt_download);
            progress=itemView.findViewById(R.id.progrss);
            lout_like_video=itemView.findViewById(R.id.lout_like_video) ;
            img_likes=itemView.findViewById(R.id.img_likes);

        }

        /**
         * The listener replaces any earlier one on the cell, so after recycling it reports the
         * newly bound position, not the old one.
         */
        public void bind(final int position, final OnItemClickListener listener) {
            itemView.setOnClickListener((v) -> {
                listener.onItemClick(position);
            });

        }
    }
}
