/*
 * Binds a list of video entries to item_category rows. Each bind sets the heart from the local
 * database, loads the thumbnail with Glide while a spinner shows, sets the title in an asset font
 * and writes the like, view and download counts. Tapping the heart toggles by what the database
 * says: a stored ID is deleted; otherwise a like-count request is queued to the API and the entry
 * is saved locally. Row taps pass the position to OnItemClickListener, and the adapter never edits
 * the list.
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

public class HindiVideoAdapter extends RecyclerView.Adapter<HindiVideoAdapter.ViewHolder> {

    private List<getHindiVideo.VideoData> videoData;
    private Context mcontext;
    private OnItemClickListener onItemClickListener;
    private database database;

    /**
     * The list is held by reference, and one database helper serves all of the adapter's rows.
     */
    public HindiVideoAdapter(Context mcontext, List<getHindiVideo.VideoData> videoData, OnItemClickListener onItemClickListener) {
        this.videoData = videoData;
        this.mcontext = mcontext;
        this.onItemClickListener = onItemClickListener;
        database = new database(mcontext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row, whatever the view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Set before the image starts loading, from what the database holds for this ID when the
        // row is bound.
        if(database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))){
            holder.img_likes.setImageResource(R.drawable.ic_icon_favourite);
        }else {
            holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
        }

        holder.progress.setVisibility(View.VISIBLE);
        // The spinner shows until a resource arrives or the load fails; Glide handles the error.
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

        // A new Typeface is built from the asset on each bind.
        Typeface typeface = Typeface.createFromAsset(mcontext.getAssets(), "Metropolis-SemiBold.otf");
        holder.txt_title.setTypeface(typeface);
        holder.txt_title.setText(videoData.get(position).getVideo_Title());

        holder.txt_like.setText(videoData.get(position).getLiked());
        holder.txt_view.setText(videoData.get(position).getView());
        holder.txt_download.setText(videoData.get(position).getDownload());

        // Position and list index are the same here because no other rows are mixed in.
        holder.bind(position, onItemClickListener);

        // A fresh listener is set on each bind, so a reused holder always refers to the entry it
        // now shows; each tap asks the database again.
        holder.lout_like_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(database.CheckLikedVideo(String.valueOf(videoData.get(position).getVideoID()))){
                    holder.img_likes.setImageResource(R.drawable.ic_icon_unfavourite);
                    // Only the local record is deleted; nothing is sent to the server when
                    // unliking.
                    database.onRemoveFavourite(String.valueOf(videoData.get(position).getVideoID()));
                }else {
                    // Runs in the background with Confige.ApiKey and the ID as text. The code
                    // below doesn't wait for it, so the heart turns on and the entry is stored
                    // whatever the call's outcome.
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
                    // title.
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

        // With no list, the view is empty instead of crashing.
        if (videoData != null) {
            return videoData.size();
        } else
            return 0;
    }

    /**
     * Gets the adapter position of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Inner holder: views are found once per inflated row and reused on each bind.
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
            // Captured at bind time; a later bind of the same view replaces it.
            itemView.setOnClickListener(v -> listener.onItemClick(position));
        }
    }
}
