/*
 * Shows a list of video entries as item_category rows. Each row has a thumbnail loaded by Glide
 * behind a spinner, the title in a font from the assets, the like, view and download counts as
 * text, and a heart that shows whether the local database holds the video's ID. Tapping the heart
 * deletes a liked entry from the database. For an entry that isn't liked, it sends a background
 * like-count request to the API and stores the entry locally. A tap elsewhere on the row reports
 * its position through OnItemClickListener, and the adapter never changes the list.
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

public class GujaratiVideoAdapter extends RecyclerView.Adapter<GujaratiVideoAdapter.ViewHolder> {

    private List<getGujaratiVideo.VideoData> videoData;
    private Context mcontext;
    private OnItemClickListener onItemClickListener;
    private database database;

    /**
     * Keeps the caller's list by reference and opens one database helper for all rows.
     */
    public GujaratiVideoAdapter(Context mcontext, List<getGujaratiVideo.VideoData> videoData, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.videoData = videoData;
        this.onItemClickListener = onItemClickListener;
        database = new database(mcontext);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Set from the database at bind time, not from any field of the entry.
        if(database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))){
            holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
        }else {
            holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
        }

        holder.progress.setVisibility(View.VISIBLE);
        // Returns false in both callbacks so Glide still puts the result or error into the target;
        // the spinner shows until either one.
        Glide.with(mcontext).load(videoData.get(position).getThumbUrl()).listener(new RequestListener<Drawable>() {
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
        }).into(holder.img);

        if(database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))){
            holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
        }else {
            holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
        }

        // A new Typeface is read from the assets on every bind.
        Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");
        holder.txt_title.setTypeface(typeface);
        holder.txt_title.setText(videoData.get(position).getVideo_Title());

        holder.txt_like.setText(videoData.get(position).getLiked());
        holder.txt_view.setText(videoData.get(position).getView());
        holder.txt_download.setText(videoData.get(position).getDownload());

        // Reports the adapter position, which equals the list index because this adapter adds no
        // extra rows.
        holder.bind(position, onItemClickListener);

        // A new listener is set on each bind, so a recycled holder acts on the entry it now shows;
        // the check reads the database at click time rather than the icon.
        holder.lout_like_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))){
                    holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
                    // Unliking only deletes the local record; no server call is made, and the
                    // count text stays as bound.
                    database.onRemoveFavourite(String.valueOf(videoData.get(position).getVideoID()));
                }else {
                    // Queued in the background with the configured API key and the video ID as
                    // text. The icon and local record below change at once, without waiting for
                    // the result.
                    ApiClient.getClient().create(ApiInterface.class).watchLikeCount(Confige.ApiKey,String.valueOf(videoData.get(position).getVideoID())).enqueue(new Callback<Count>() {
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
                    holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
                    // Arguments in order: ID, video URL, thumbnail URL, views, downloads, likes,
                    // title. This is the same order FavouriteVideoAdapter uses when it stores an
                    // entry again.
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

        // A null list gives zero rows instead of an exception.
        if (videoData != null)
        {
            return videoData.size();
        }else
            return 0;

    }

    /**
     * Receives the tapped row's adapter position, which is also its index in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Inner holder that looks up each row view once, when the layout is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView txt_title, txt_like, txt_view, txt_download;

        ProgressBar progress;
        RelativeLayout lout_like_video;
        ImageView img_likes;

        public ViewHolder(@NonNull View itemView) {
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

        public void bind(int position, OnItemClickListener listener) {
            // Replaces any earlier row listener, so a recycled view reports its newest position.
            itemView.setOnClickListener(v -> listener.onItemClick(position));
        }
    }
}
