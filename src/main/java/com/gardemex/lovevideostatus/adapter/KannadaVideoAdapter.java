/*
 * Fills each row of a RecyclerView list of videos with a thumbnail, title and like, view and
 * download counts, and lets the user like or unlike a video from its row. The adapter keeps the
 * caller's list and one local database helper built from the context. onCreateViewHolder inflates
 * a row, ViewHolder looks up its views, and onBindViewHolder fills them for one position. The like
 * state is stored in that database by video ID as a string, so every bind and every tap reads it
 * again. Row taps go to the OnItemClickListener.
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
import com.gardemex.lovevideostatus.model.getGujaratiVideo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KannadaVideoAdapter extends RecyclerView.Adapter<KannadaVideoAdapter.ViewHolder> {
    private Context mcontext;
    /**
     * Kept by reference, not copied, so rows show later changes to this list once the RecyclerView
     * is notified of them.
     */
    private List<getGujaratiVideo.VideoData> videoData;
    private database database;
    private OnItemClickListener onItemClickListener;

    public KannadaVideoAdapter(Context mcontext, List<getGujaratiVideo.VideoData> videoData, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.videoData = videoData;
        this.onItemClickListener = onItemClickListener;
        // One helper per adapter serves the icon check on every bind and the insert or delete on
        // each like tap.
        database = new database(mcontext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Shown again on every bind, since a recycled holder may still have it hidden from an
        // earlier thumbnail load.
        holder.progress.setVisibility(View.VISIBLE);
        // The progress bar shows until the thumbnail arrives or the load fails. Returning false
        // from both callbacks lets Glide still set the image or error drawable on the target.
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


        Typeface typeface=Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");
        holder.txt_title.setTypeface(typeface);

        holder.txt_title.setText(videoData.get(position).getVideo_Title());
        holder.txt_like.setText(videoData.get(position).getLiked());
        holder.txt_view.setText(videoData.get(position).getView());
        holder.txt_download.setText(videoData.get(position).getDownload());
        // The row tap reports the position captured at this bind.
        holder.bind(position,onItemClickListener);
        // Set on every bind from the stored state, because a recycled holder may still show the
        // icon of the video it held before.
        if(database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID())))
        {
            holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
        }
        else
        {
            holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
        }

        holder.lout_like_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored state is read again at tap time rather than taken from the icon, so
                // for video ID 42 a first tap likes it and a second tap unlikes it.
                if(database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID())))
                {
                    // Unliking changes only the icon and the local row; this branch makes no
                    // server call.
                    holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
                    database.onRemoveFavourite(String.valueOf(videoData.get(position).getVideoID()));
                }
                else
                {
                    // Liking reports the video ID to the server: Retrofit builds the client, and
                    // enqueue runs the request in the background and calls back when it completes.
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<Count> call = apiInterface.watchLikeCount(Confige.ApiKey, String.valueOf(videoData.get(position).getVideoID()));

                    call.enqueue(new Callback<Count>() {
                        @Override
                        public void onResponse(Call<Count> call, Response<Count> response) {

                            // Retrofit gives a null body for a non-2xx reply, and that case is
                            // skipped.
                            if (response.body() != null) {
                                response.body().getSuccess();
                            }

                        }

                        // A network failure is dropped, so the local like below stays either way.
                        @Override
                        public void onFailure(Call<Count> call, Throwable t) {

                        }
                    });

                    // Set right after enqueueing, without waiting for the server reply.
                    holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
                    // The whole item is stored, not just its ID, and all seven values come from
                    // the same list entry.
                    database.InsertLikedVideo(String.valueOf(videoData.get(position).getVideoID()),videoData.get(position).getVideoUrl(),videoData.get(position).getThumbUrl(),videoData.get(position).getView(),videoData.get(position).getDownload(),videoData.get(position).getLiked(),videoData.get(position).getVideo_Title());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (videoData != null) {
            return videoData.size();
        } else {
            return 0;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView txt_title,txt_like,txt_view,txt_download;
        ProgressBar progress;
        RelativeLayout lout_like_video;
        ImageView img_likes;

        /**
         * Views are looked up once per inflated row, so each bind only sets values.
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
         * Each bind replaces the row's previous listener, so a recycled holder reports its new
         * position.
         */
        public void bind(final int position, final OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener((view)->{
                onItemClickListener.onItemClick(position);
            } );
        }
    }
}
