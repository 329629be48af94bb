/*
 * Fills a RecyclerView with rows from a list of getGujaratiVideo.VideoData, each showing a
 * thumbnail, a title, counts and a heart. The heart's state comes from the local database, keyed
 * by the video ID as a string. Tapping it deletes a liked entry; for a video not yet liked, it
 * sends a like request through the Retrofit client and stores a local record of the video's
 * details. Taps elsewhere on the row go to the caller's OnItemClickListener with the row position.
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

public class EnglishVideoAdapter extends RecyclerView.Adapter<EnglishVideoAdapter.ViewHolder> {
    private Context mcontext;
    private List<getGujaratiVideo.VideoData> videoData;
    private OnItemClickListener onItemClickListener;
    /**
     * Created from the constructor's context; every bind and every heart tap goes through this
     * helper.
     */
    private database database;

    public EnglishVideoAdapter(Context mcontext, List<getGujaratiVideo.VideoData> videoData, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.videoData = videoData;
        this.onItemClickListener = onItemClickListener;
        database = new database(mcontext);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout, item_category, serves every row, matching the single ViewHolder type.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(convertView);
    }

    /**
     * Lint's RecyclerView check, which flags listeners that keep the bind-time position, is
     * switched off here; the listeners below use that position.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The heart is set from the stored state on every bind, so a recycled holder shows this
        // row's state rather than the last one's.
        if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
            holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
        } else {
            holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
        }

        holder.progress.setVisibility(View.VISIBLE);
        // The spinner shows until this bind's load succeeds or fails; returning false keeps
        // Glide's default handling.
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

        // The title font is loaded from assets on each bind and applied before the title text is
        // set.
        final Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");
        holder.txt_title.setTypeface(typeface);



        holder.txt_title.setText(videoData.get(position).getVideo_Title());
        holder.txt_like.setText(videoData.get(position).getLiked());
        holder.txt_view.setText(videoData.get(position).getView());
        holder.txt_download.setText(videoData.get(position).getDownload());


        // Gives the row's tap handler this bind's position; the heart listener below handles taps
        // on its own area.
        holder.bind(position,onItemClickListener);


        holder.lout_like_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the database again at tap time, so the toggle follows what is stored
                // rather than what was drawn at bind.
                if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {

                    holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
                    database.onRemoveFavourite(String.valueOf(videoData.get(position).getVideoID()));

                } else {
                    // Only liking contacts the server; the call is enqueued asynchronously, and
                    // nothing after it waits for the reply.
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

                    // The icon and local record change at once; here the record's URL and
                    // thumbnail come from the server data, whereas the downloads list stores file
                    // paths.
                    holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
                    database.InsertLikedVideo(String.valueOf(videoData.get(position).getVideoID()), videoData.get(position).getVideoUrl(), videoData.get(position).getThumbUrl(), videoData.get(position).getView(), videoData.get(position).getDownload(), videoData.get(position).getLiked(), videoData.get(position).getVideo_Title());
                }


            }
        });


    }


    @Override
    public int getItemCount() {

        // A null list gives zero rows instead of throwing.
        return videoData != null ? videoData.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the row's views once when the row is created; binds then only fill them.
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

        public void bind(final int position, final OnItemClickListener listener) {
            // Each bind sets a new listener, so a recycled row reports its latest position.
            itemView.setOnClickListener(view -> listener.onItemClick(position));
        }
    }
}
