/*
 * Binds video entries one-to-one into item_category rows, loading each thumbnail with Glide and
 * showing a favourite icon taken from the local database. Tapping the like area toggles the
 * favourite. Unliking deletes the local record, while liking enqueues a like-count request and
 * inserts the entry locally. Row taps report the list index to the OnItemClickListener.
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
import com.gardemex.lovevideostatus.model.getGujaratiVideo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PunjabiVideoAdapter extends RecyclerView.Adapter<PunjabiVideoAdapter.ViewHolder> {

    private Context mcontext;
    /**
     * The adapter position equals the list index here, because there are no extra rows.
     */
    private List<getGujaratiVideo.VideoData> videoData;
    private OnItemClickListener onItemClickListener;
    /**
     * Local liked-video store, keyed by the video ID as a String; it is read on every bind and
     * every like click.
     */
    private database database;

    public PunjabiVideoAdapter(Context context, List<getGujaratiVideo.VideoData> videoData,
                               OnItemClickListener onItemClickListener) {
        mcontext = context;
        this.videoData = videoData;
        this.onItemClickListener = onItemClickListener;
        database = new database(context);
    }

    /**
     * There is only one row kind, so viewType is ignored and every row uses item_category.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The icon is set from the stored state before the thumbnail loads, so a recycled row
        // never keeps the previous video's icon.
        if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
            holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
        } else {
            holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
        }

        // Made visible on every bind because a reused holder may have hidden it during an earlier
        // load.
        holder.progress.setVisibility(View.VISIBLE);
        Glide.with(mcontext).load(videoData.get(position).getThumbUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);

                        // false hands the failure back to Glide.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Returning false lets Glide set the drawable on holder.img itself.
                        holder.progress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.img);

        // The font asset is loaded again on each bind.
        Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");
        holder.txt_title.setTypeface(typeface);

        holder.txt_title.setText(videoData.get(position).getVideo_Title());
        holder.txt_like.setText(videoData.get(position).getLiked());
        holder.txt_view.setText(videoData.get(position).getView());
        holder.txt_download.setText(videoData.get(position).getDownload());

        // The click target gets this bind's position, which is the list index.
        holder.bind(position, onItemClickListener);

        // Replaced on every bind, so the handler always uses the position of the current entry.
        holder.lout_like_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The handler reads the database at click time rather than the icon, so the toggle
                // follows what is stored.
                if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {

                    holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);

                    // Unliking only removes the local record and makes no API call.
                    database.onRemoveFavourite(String.valueOf(videoData.get(position).getVideoID()));
                } else {

                    // The request is asynchronous; the icon change and insert below do not wait
                    // for it, and a failure changes neither.
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    Call<Count> call = apiInterface.watchLikeCount(Confige.ApiKey,String.valueOf(videoData.get(position).getVideoID()));
                    call.enqueue(new Callback<Count>() {
                        @Override
                        public void onResponse(Call<Count> call, Response<Count> response) {
                            // A null body is skipped; the outcome leaves the icon and the database
                            // as they are.
                            if (response.body() !=null) {

                                response.body().getSuccess();
                            }
                        }

                        @Override
                        public void onFailure(Call<Count> call, Throwable t) {

                        }
                    });

                    holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);

                    // Saves the ID, video URL, thumbnail URL, view, download and like counts, and
                    // title with the favourite.
                    database.InsertLikedVideo(String.valueOf(videoData.get(position).getVideoID()),videoData.get(position).getVideoUrl(),
                            videoData.get(position).getThumbUrl(),videoData.get(position).getView(),
                            videoData.get(position).getDownload(),videoData.get(position).getLiked(),
                            videoData.get(position).getVideo_Title());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so the adapter can be built before data arrives.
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
            // The ID is used as spelled in the layout resources.
            progress = itemView.findViewById(R.id.progrss);
            lout_like_video = itemView.findViewById(R.id.lout_like_video);
            img_likes = itemView.findViewById(R.id.img_likes);
        }

        /**
         * Sets a new click listener on each call, so a recycled holder reports the index from its
         * latest bind.
         */
        public void bind(int position, OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(v -> {
                onItemClickListener.onItemClick(position);
            });
        }
    }
}
