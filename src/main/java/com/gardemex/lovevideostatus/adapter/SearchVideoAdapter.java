/*
 * Binds search results one-to-one into item_search rows, loading thumbnails with Glide and a
 * favourite icon from the local database. The favourite area toggles a stored record: unliking
 * deletes it locally, and liking enqueues a like-count request and inserts the entry. Row taps
 * hand the list index to the OnItemClickListener.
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
import com.gardemex.lovevideostatus.R;
import com.gardemex.lovevideostatus.api.ApiClient;
import com.gardemex.lovevideostatus.api.ApiInterface;
import com.gardemex.lovevideostatus.api.Confige;
import com.gardemex.lovevideostatus.database_helper.database;
import com.gardemex.lovevideostatus.model.Count;
import com.gardemex.lovevideostatus.model.getSearchVideo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows search results in item_search rows with a local favourite toggle; unlike MoreVideoAdapter,
 * it has no ad rows.
 */
public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.ViewHolder> {

    private Context mcontext;
    /**
     * Each adapter position is the same index into this list; a null list shows no rows.
     */
    private List<getSearchVideo.VideoData> videoData;
    /**
     * Local liked-video store, keyed by the video ID converted to a String; it is read on bind and
     * again on click.
     */
    private database database;
    private OnItemClickListener onItemClickListener;

    public SearchVideoAdapter(Context context, List<getSearchVideo.VideoData> videoData,
                              OnItemClickListener onItemClickListener) {
        mcontext = context;
        this.videoData = videoData;
        database = new database(context);
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * There is a single row kind, so viewType is ignored.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Reset to visible on every bind because a reused holder may have hidden it during an
        // earlier load.
        holder.progress.setVisibility(View.VISIBLE);
        // The spinner shows until the image arrives or the load fails.
        Glide.with(mcontext).load(videoData.get(position).getThumbUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
                        // Returning false leaves the failure to Glide's normal handling of
                        // holder.img.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Returning false lets Glide set the drawable on holder.img itself.
                        holder.progress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.img);

        holder.txt_title.setText(videoData.get(position).getVideo_Title());
        holder.txt_like.setText(videoData.get(position).getLiked());
        holder.txt_view.setText(videoData.get(position).getView());
        holder.txt_download.setText(videoData.get(position).getDownload());

        // Sets the icon from the stored state, so a recycled row does not keep the previous
        // result's icon.
        if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
            holder.img_liked.setImageResource(R.drawable.ic_icon_favourite);
        } else {
            holder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);
        }

        // The font asset is loaded again on every bind.
        Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");
        holder.txt_title.setTypeface(typeface);

        // Replaced on each bind; it uses the position captured here, which is the list index.
        holder.lout_favourite.setOnClickListener(v -> {

            // The handler checks the database at click time, so the toggle follows the stored
            // state, not the icon.
            if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {

                holder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);

                // Unliking only removes the local record and sends nothing to the API.
                database.onRemoveFavourite(String.valueOf(videoData.get(position).getVideoID()));
            } else {

                // The like-count call is enqueued asynchronously; the insert and icon change below
                // happen at once, whatever its outcome.
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<Count> call = apiInterface.watchLikeCount(Confige.ApiKey, String.valueOf(videoData.get(position).getVideoID()));
                call.enqueue(new Callback<Count>() {
                    @Override
                    public void onResponse(Call<Count> call, Response<Count> response) {
                        // A null body is skipped; the result changes neither the icon nor the
                        // database.
                        if (response.body() != null) {

                            response.body().getSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<Count> call, Throwable t) {

                    }
                });

                // Stores the ID, video URL, thumbnail URL, view, download and like counts, and
                // title with the favourite.
                database.InsertLikedVideo(String.valueOf(videoData.get(position).getVideoID()), videoData.get(position).getVideoUrl(),
                        videoData.get(position).getThumbUrl(), videoData.get(position).getView(),
                        videoData.get(position).getDownload(), videoData.get(position).getLiked(),
                        videoData.get(position).getVideo_Title());

                holder.img_liked.setImageResource(R.drawable.ic_icon_favourite);
            }
        });

        holder.bind(position, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows rather than failing.
        if (videoData != null) {
            return videoData.size();
        }
        return 0;
    }

    /**
     * Receives the index into videoData of the tapped row.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView txt_title, txt_like, txt_view, txt_download;
        RelativeLayout lout_favourite;
        ProgressBar progress;
        ImageView img_liked;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_like = itemView.findViewById(R.id.txt_like);
            txt_view = itemView.findViewById(R.id.txt_view);
            txt_download = itemView.findViewById(R.id.txt_download);

            lout_favourite = itemView.findViewById(R.id.lout_favourite);

            // The ID is used as spelled in the layout resources.
            progress = itemView.findViewById(R.id.progrss);
            img_liked = itemView.findViewById(R.id.img_liked);
        }

        /**
         * Each call replaces the click listener, so a recycled holder reports the index from its
         * latest bind.
         */
        public void bind(int position, OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(position);
            });
        }
    }
}
