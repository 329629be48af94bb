/*
 * Feeds an auto image slider with banner entries taken from the list passed to the constructor.
 * Each page loads the entry's image with Glide, and a tap on it opens the entry's ad URL through
 * an ACTION_VIEW intent started from the stored context. getCount limits how many pages the slider
 * asks for, so binding only ever sees positions inside that limit.
 */
package com.gardemex.lovevideostatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.gardemex.lovevideostatus.R;
import com.gardemex.lovevideostatus.model.BannerAdModel;

import java.util.List;

public class BannerSliderAdapter extends
        SliderViewAdapter<BannerSliderAdapter.SliderAdapterVH> {

    private Context context;
    private List<BannerAdModel.CategoryData> categorydata;

    public BannerSliderAdapter(Context context, List<BannerAdModel.CategoryData> mCategoryData) {
        this.context = context;
        this.categorydata = mCategoryData;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
        // The position comes from the slider and is always below getCount, so it is at most 3 and
        // never past the end of the list.
        Glide.with(context).load(categorydata.get(position).getImage()).into(viewHolder.imageViewBackground);

        viewHolder.imageViewBackground.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The URL is read when the tap happens, not when the page is bound, and is parsed
            // as-is into the intent's data.
            intent.setData(Uri.parse(categorydata.get(position).getAddUrl()));
            context.startActivity(intent);
        });
    }

    @Override
    public int getCount() {
        // at most four banners are shown
        if (categorydata == null) {
            return 0;
        }
        // For example, 7 banners give 4 pages, 2 banners give 2 pages, and an empty list gives 0.
        return Math.min(4, categorydata.size());
    }

    /**
     * Looks up the image and text views once per inflated page, so binding does not search the
     * layout again.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        TextView textViewDescription;

        SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
