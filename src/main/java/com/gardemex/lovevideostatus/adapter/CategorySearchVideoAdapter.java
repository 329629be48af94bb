/*
 * Shows search-result videos as RecyclerView rows, each with a thumbnail, a title, counts and a
 * favourite heart. The liked state lives in the local database helper, keyed by the video ID as a
 * string. Binding reads that state to pick the heart icon. Tapping the heart toggles the state: an
 * existing like is removed, and a new like sends a like-count request to the API and stores the
 * video's fields locally. Taps on a row go to the OnItemClickListener given at construction, with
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
import com.gardemex.lovevideostatus.model.SearchVideo;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategorySearchVideoAdapter extends RecyclerView.Adapter<CategorySearchVideoAdapter.ViewHolder> {
    private Context mcontext;
    private List<SearchVideo.VideoData> videoData;
    /**
     * Created once in the constructor and shared by every row for the like check, insert and
     * remove.
     */
    private database database;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    /**
     * Keeps the caller's list reference; getItemCount treats a null list as empty.
     */
    public CategorySearchVideoAdapter(Context context, List<SearchVideo.VideoData> videoData, OnItemClickListener onItemClickListener) {
        this.mcontext = context;
        this.videoData = videoData;
        this.database = new database(mcontext);
        this.onItemClickListener=onItemClickListener;
    }

    @NonNull
    @Override
    public CategorySearchVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategorySearchVideoAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Holders are recycled, so the spinner is made visible again on every bind; a row reused
        // from a loaded item then shows progress until the new thumbnail arrives.
        holder.progress.setVisibility(View.VISIBLE);
        // The progress bar shows until the thumbnail arrives or the load fails. Returning false
        // lets Glide still set the image or error drawable itself.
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

        holder.txt_title.setText(videoData.get(position).getVideo_Title());
        holder.txt_like.setText(videoData.get(position).getLiked());
        holder.txt_view.setText(videoData.get(position).getView());
        holder.txt_download.setText(videoData.get(position).getDownload());

        // The icon is set on every bind in both branches, because a recycled holder may still show
        // the previous video's heart. The ID goes through String.valueOf so it matches the key
        // used by insert and remove.
        if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
            holder.img_liked.setImageResource(R.drawable.ic_icon_favourite);
        } else {
            holder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);
        }

        Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");
        holder.txt_title.setTypeface(typeface);

        // The click handler checks the database again at tap time instead of reusing the bind-time
        // result. Liking and unliking therefore alternate correctly even without a rebind.
        holder.lout_favourite.setOnClickListener(view -> {
            if (database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))) {
                // Unliking only flips the icon and deletes the local row; no server call is made.
                holder.img_liked.setImageResource(R.drawable.ic_icon_unfavourite);
                database.onRemoveFavourite(String.valueOf(videoData.get(position).getVideoID()));

            } else {

                // The request is enqueued asynchronously. The local insert below does not wait for
                // it and runs whatever the response or failure turns out to be.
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

                // The arguments go in the order ID, video URL, thumbnail URL, views, downloads,
                // likes, title, and must stay in the order InsertLikedVideo expects.
                database.InsertLikedVideo(String.valueOf(videoData.get(position).getVideoID()),
                        videoData.get(position).getVideoUrl(),
                        videoData.get(position).getThumbUrl(),
                        videoData.get(position).getView(),
                        videoData.get(position).getDownload(),
                        videoData.get(position).getLiked(),
                        videoData.get(position).getVideo_Title());
                holder.img_liked.setImageResource(R.drawable.ic_icon_favourite);

            }
        });

        // Called on every bind, so a recycled row's click listener is replaced and reports this
        // row's position.
        holder.bind(position,onItemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so onBindViewHolder is never called on it.
        if (videoData != null) {
            return videoData.size();
        }
        return 0;
    }

    /**
     * Holds the row's views, found once per inflation; the spinner is looked up under the id
     * progrss.
     */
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
            progress = itemView.findViewById(R.id.progrss);
            img_liked = itemView.findViewById(R.id.img_liked);
        }

        /**
         * The listener is set on the whole row view, so a tap anywhere outside the heart reports
         * the position captured at bind time.
         */
        public void bind(final int position, final OnItemClickListener listener) {
            itemView.setOnClickListener((v) -> {
                listener.onItemClick(position);
            });

        }
    }
}
