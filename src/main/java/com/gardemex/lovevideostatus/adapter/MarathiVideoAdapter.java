/*
 * Shows a list of video entries as RecyclerView rows with a thumbnail, title and counts, and a
 * like toggle kept in a local database. onCreateViewHolder inflates each row and ViewHolder caches
 * its views, then onBindViewHolder loads the thumbnail, sets the like icon from the database,
 * styles and fills the text, and attaches the tap handlers. A tap on the row is passed to the
 * caller's OnItemClickListener, and a tap on the like area flips the stored state. Only liking
 * contacts the server, by enqueuing a Retrofit call.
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
import com.gardemex.lovevideostatus.model.getMarathiVideo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarathiVideoAdapter extends RecyclerView.Adapter<MarathiVideoAdapter.ViewHolder> {
    private Context mcontext;
    /**
     * Stored as passed; getItemCount accepts null here as an empty list.
     */
    private List<getMarathiVideo.VideoData> videoData;
    private database database;
    private OnItemClickListener onItemClickListener;

    public MarathiVideoAdapter(Context mcontext, List<getMarathiVideo.VideoData> videoData, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.videoData = videoData;
        // Made once per adapter and reused by every bind and like tap, each of which looks the
        // video up by its ID as a string.
        database = new database(mcontext);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout params, but attachToRoot false leaves
        // attaching to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Made visible on each bind, because a recycled holder may have it hidden from the
        // previous load.
        holder.progress.setVisibility(View.VISIBLE);
        // The progress bar shows until the load succeeds or fails. Returning false keeps Glide's
        // normal display of the result.
        Glide.with(mcontext).load(videoData.get(position).getThumbUrl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.img);

        // Refreshed from the database each bind so a reused row never shows another video's like
        // state.
        if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
            holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
        } else {
            holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
        }

        // The font is created from the assets folder by this file name every time a row is bound.
        Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");
        holder.txt_title.setTypeface(typeface);

        holder.txt_title.setText(videoData.get(position).getVideo_Title());
        holder.txt_like.setText(videoData.get(position).getLiked());
        holder.txt_view.setText(videoData.get(position).getView());
        holder.txt_download.setText(videoData.get(position).getDownload());
        // The row tap reports the position captured at this bind.
        holder.bind(position, onItemClickListener);


        holder.lout_like_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database is checked again on each tap, so the icon is only a display: for
                // video ID 7, a tap when it is stored removes it, and the next tap stores it
                // again.
                if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
                    // This branch stays local: it changes the icon and deletes the row without
                    // calling the server.
                    holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
                    database.onRemoveFavourite(String.valueOf(videoData.get(position).getVideoID()));
                } else {

                    // The server is told of the like first; enqueue runs the request in the
                    // background and returns at once.
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<Count> call = apiInterface.watchLikeCount(Confige.ApiKey, String.valueOf(videoData.get(position).getVideoID()));

                    call.enqueue(new Callback<Count>() {
                        @Override
                        public void onResponse(Call<Count> call, Response<Count> response) {

                            // Retrofit leaves the body null on a non-2xx reply, and that case is
                            // skipped.
                            if (response.body() != null) {
                                response.body().getSuccess();
                            }

                        }

                        // Nothing happens on failure, so the local like still goes ahead.
                        @Override
                        public void onFailure(Call<Count> call, Throwable t) {

                        }
                    });


                    // Applied at once, before any server reply arrives.
                    holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
                    // Saves every field of the entry, not only the ID, with all values read from
                    // the same list position.
                    database.InsertLikedVideo(String.valueOf(videoData.get(position).getVideoID()), videoData.get(position).getVideoUrl(), videoData.get(position).getThumbUrl(), videoData.get(position).getView(), videoData.get(position).getDownload(), videoData.get(position).getLiked(), videoData.get(position).getVideo_Title());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        if (videoData != null) {
            return videoData.size();
        } else {
            return 0;
        }
    }

    /**
     * Implemented by the caller to handle a tap on a whole row, given the index bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView txt_title, txt_like, txt_view, txt_download;
        ProgressBar progress;
        RelativeLayout lout_like_video;
        ImageView img_likes;

        /**
         * The lookups run once per inflated row, so later binds only fill in values.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            img =  itemView.findViewById(R.id.img);
            txt_title =  itemView.findViewById(R.id.txt_title);
            txt_like =  itemView.findViewById(R.id.txt_like);
            txt_view =  itemView.findViewById(R.id.txt_view);
            txt_download =  itemView.findViewById(R.id.txt_download);
            progress =  itemView.findViewById(R.id.progrss);
            lout_like_video =  itemView.findViewById(R.id.lout_like_video);
            img_likes =  itemView.findViewById(R.id.img_likes);

        }

        /**
         * Each bind overwrites the previous listener, so a recycled holder reports the position it
         * now shows.
         */
        public void bind(final int position, final OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener((view) -> {
                onItemClickListener.onItemClick(position);
            });
        }
    }
}
