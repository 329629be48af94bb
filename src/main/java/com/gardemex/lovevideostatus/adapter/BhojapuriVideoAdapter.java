/*
 * Binds a list of videos to RecyclerView rows, each showing a thumbnail, a title, like, view and
 * download counts, and a heart toggle. The heart shows whether the local database already holds
 * the video's ID as liked. Tapping it either deletes that entry or stores a new one, and storing
 * also sends a like request to the server through the Retrofit client. Taps on the rest of the row
 * go to the caller's OnItemClickListener with the row position, so positions index the same list
 * passed to the constructor.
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
import com.gardemex.lovevideostatus.R;
import com.gardemex.lovevideostatus.api.ApiClient;
import com.gardemex.lovevideostatus.api.ApiInterface;
import com.gardemex.lovevideostatus.api.Confige;
import com.gardemex.lovevideostatus.database_helper.database;
import com.gardemex.lovevideostatus.model.Count;
import com.gardemex.lovevideostatus.model.getGujaratiVideo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BhojapuriVideoAdapter extends RecyclerView.Adapter<BhojapuriVideoAdapter.ViewHolder> {
    private Context mcontext;
    private List<getGujaratiVideo.VideoData> videoData;
    private OnItemClickListener onItemClickListener;
    /**
     * Built once from the constructor's context; every bind and every heart tap reads or writes
     * liked videos through this helper.
     */
    private database database;

    /**
     * The list is kept by reference, so a caller that changes it must notify the adapter before
     * RecyclerView binds again.
     */
    public BhojapuriVideoAdapter(Context mcontext,  List<getGujaratiVideo.VideoData> videoData, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.videoData = videoData;
        this.onItemClickListener = onItemClickListener;
        database = new database(mcontext);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_category; there is only one view type, so viewType is not used.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.progress.setVisibility(View.VISIBLE);
        // Glide reuses the holder's ImageView across rows; the spinner shows again on each bind and
        // the listener hides it once the thumbnail arrives or fails.
        Glide.with(mcontext).load(videoData.get(position).getThumbUrl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);

                // Returning false lets Glide go on with its default failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);

                return false;
            }
        }).into(holder.img);

        // The title font is loaded from the app's assets on each bind and applied before the title
        // text is set.
        final Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");
        holder.txt_title.setTypeface(typeface);



        holder.txt_title.setText(videoData.get(position).getVideo_Title());
        holder.txt_like.setText(videoData.get(position).getLiked());
        holder.txt_view.setText(videoData.get(position).getView());
        holder.txt_download.setText(videoData.get(position).getDownload());

        // Row taps report the adapter position to the caller; the heart gets its own listener
        // below, which takes taps on that area instead of the row listener.
        holder.bind(position,onItemClickListener);


        // The heart is set on every bind because a recycled holder may still show the previous
        // row's icon.
        if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
            holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
        } else {
            holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
        }

        // The tap checks the database again rather than the icon, so the toggle follows what is
        // stored at tap time.
        holder.lout_like_video.setOnClickListener(view -> {

            if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {

                holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
                database.onRemoveFavourite(String.valueOf(videoData.get(position).getVideoID()));

            } else {

                // Only liking contacts the server; the call is enqueued asynchronously, and
                // nothing below waits for its result.
                Call<Count> call = ApiClient.getClient().create(ApiInterface.class).watchLikeCount(Confige.ApiKey, String.valueOf(videoData.get(position).getVideoID()));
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


                // The icon and the local record change at once, before the server replies; the
                // record keeps URL, thumbnail, counts and title so the stored entry has everything
                // a row displays.
                holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
                database.InsertLikedVideo(String.valueOf(videoData.get(position).getVideoID()), videoData.get(position).getVideoUrl(), videoData.get(position).getThumbUrl(), videoData.get(position).getView(), videoData.get(position).getDownload(), videoData.get(position).getLiked(), videoData.get(position).getVideo_Title());
            }
        });
    }


    @Override
    public int getItemCount() {

        // A null list shows as an empty list instead of throwing.
        return videoData != null ? videoData.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Finds the row's child views once per inflated item, so each bind only fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView txt_title, txt_like, txt_view, txt_download;
        ProgressBar progress;
        RelativeLayout lout_like_video;
        ImageView img_likes;

        public ViewHolder(View itemView) {
            super(itemView);


            img = itemView.findViewById(R.id.img);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_like = itemView.findViewById(R.id.txt_like);
            txt_view = itemView.findViewById(R.id.txt_view);
            txt_download = itemView.findViewById(R.id.txt_download);
            progress = itemView.findViewById(R.id.progrss);
            lout_like_video = itemView.findViewById(R.id.lout_like_video);
            img_likes = itemView.findViewById(R.id.img_likes);

        }

        /**
         * Each bind replaces the earlier listener, so a recycled row reports the position from its
         * latest bind.
         */
        public void bind(final int position, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }
}
