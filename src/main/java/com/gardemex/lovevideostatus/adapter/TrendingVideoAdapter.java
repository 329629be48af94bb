/*
 * Binds a list of video records to trending rows in a RecyclerView. Each row shows a thumbnail, a
 * title, and the like, view and download counts as the model returns them. A local database sets
 * each row's heart icon on bind and is updated when the favourite area is tapped. Liking also
 * sends a like count request to the server through Retrofit, while unliking only changes the local
 * table. Row taps go to the caller's OnItemClickListener with the list index.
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
import com.gardemex.lovevideostatus.model.getHindiVideo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the list passed to the constructor as it is, so a change to that list shows only after the
 * caller notifies the adapter.
 */
public class TrendingVideoAdapter extends RecyclerView.Adapter<TrendingVideoAdapter.ViewHolder> {

    private Context mcontext;
    /**
     * A single database helper, built from the adapter's context, serves every favourite check,
     * insert and removal in this adapter.
     */
    private database database;
    /**
     * May be null, in which case getItemCount reports zero and no row is bound.
     */
    private List<getHindiVideo.VideoData> videoData;
    private TrendingVideoAdapter.OnItemClickListener onItemClickListener;

    /**
     * The listener is not checked; every row tap calls it directly, so callers must pass a
     * non-null one.
     */
    public TrendingVideoAdapter(Context mcontext, List<getHindiVideo.VideoData> videoData, TrendingVideoAdapter.OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.videoData = videoData;
        database = new database(mcontext);
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public TrendingVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row gets layout params from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trending, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrendingVideoAdapter.ViewHolder holder, int position) {
        holder.progress.setVisibility(View.VISIBLE);
        // The progress bar shows until the thumbnail is ready or the load fails. Returning false
        // keeps Glide's usual handling of the error.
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

        // The font is read from the app's assets on every bind; createFromAsset throws if no asset
        // has this exact name.
        Typeface tf = Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");

        holder.txt_title.setTypeface(tf);
        holder.txt_title.setText(videoData.get(position).getVideo_Title());
        holder.txt_like.setText(videoData.get(position).getLiked());
        holder.txt_view.setText(videoData.get(position).getView());
        holder.txt_download.setText(videoData.get(position).getDownload());
        // The icon is set on both branches because holders are recycled and would otherwise keep
        // the previous row's icon.
        if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
            holder.img_liked.setImageResource(R.drawable.ic_icon_favourite);
        } else {
            holder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);
        }
        // The lambda keeps the bound position and asks the database again on each tap, so the
        // toggle follows the stored state rather than the icon shown.
        holder.lout_favourite.setOnClickListener(view -> {
            if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
                holder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);
                database.onRemoveFavourite(String.valueOf(videoData.get(position).getVideoID()));
            } else {
                // The video id and API key go to the like-count endpoint asynchronously; the local
                // insert below does not wait for the reply and runs even if the request fails.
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
                // Saves the row's id, URLs, counts and title locally under the id, which is the
                // key that CheckLikedVideo and onRemoveFavourite look up.
                database.InsertLikedVideo(String.valueOf(videoData.get(position).getVideoID()),
                        videoData.get(position).getVideoUrl(), videoData.get(position).getThumbUrl(),
                        videoData.get(position).getView(), videoData.get(position).getDownload(), videoData.get(position).getLiked(), videoData.get(position).getVideo_Title());
                holder.img_liked.setImageResource(R.drawable.ic_icon_favourite);

            }});
        // The click handler is reset on each bind, so a recycled holder reports its new index
        // instead of the old one.
        holder.bind(position, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        if (videoData != null) {
            return videoData.size();
        } else {
            return 0;
        }
    }

    /**
     * Finds the row's views once, when the holder is created, so each bind only sets values on
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView txt_title, txt_like, txt_view, txt_download;
        RelativeLayout lout_favourite;
        ImageView img_liked;
        ProgressBar progress;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_like = itemView.findViewById(R.id.txt_like);
            txt_view = itemView.findViewById(R.id.txt_view);
            txt_download = itemView.findViewById(R.id.txt_download);
            lout_favourite = itemView.findViewById(R.id.lout_favourite);
            // The progress bar is looked up by the layout id progrss, spelled as it is there.
            progress = itemView.findViewById(R.id.progrss);
            img_liked = itemView.findViewById(R.id.img_liked);
        }

        /**
         * pos is the list index at bind time, and a tap reports that value.
         */
        public void bind(final int pos, final TrendingVideoAdapter.OnItemClickListener listener) {
            itemView.setOnClickListener(v -> listener.onItemClick(pos));
        }
    }

    /**
     * Receives the list index of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
