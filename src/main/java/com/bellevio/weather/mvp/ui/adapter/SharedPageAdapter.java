/*
 * ViewPager adapter that shows one page per Bitmap, loading it with a cross-fade into either a
 * card-framed image or a separate image view. The third page, index 2, always uses the separate
 * view and hides the card, and every other page does the reverse. Tapping either image opens an
 * ImagePreviewDialog with that page's bitmap. Each inflated page view is also the key object the
 * pager tracks, which isViewFromObject and destroyItem rely on.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.custom.ImagePreviewDialog;

import com.bellevio.weather.ImageLoader;

import java.util.List;

public class SharedPageAdapter extends PagerAdapter {

    private List<Bitmap> bitmaps;
    private Context context;

    public SharedPageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return bitmaps == null ? 0 : bitmaps.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.shared_page_item, null);

        ImageView photoView = view.findViewById(R.id.photo_view);
        CardView photoViewContainer = view.findViewById(R.id.photo_view_container);
        ImageView photoViewGif = view.findViewById(R.id.photo_view_gif);

        // The index is fixed at 2, so with fewer than three bitmaps this branch never runs.
        if (position == 2) {
            photoViewContainer.setVisibility(View.GONE);
            photoViewGif.setVisibility(View.VISIBLE);
            // A null entry leaves the visible view empty but still creates the page.
            if (bitmaps.get(position) != null) {
                // skipMemoryCache keeps these bitmaps out of the memory cache, and the 500 ms
                // cross-fade plays when each one loads.
                ImageLoader.with(context)
                        .load(bitmaps.get(position))
                        .skipMemoryCache(true)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .into(photoViewGif);
            }
        } else {
            photoViewContainer.setVisibility(View.VISIBLE);
            photoViewGif.setVisibility(View.GONE);
            if (bitmaps.get(position) != null) {
                ImageLoader.with(context)
                        .load(bitmaps.get(position))
                        .skipMemoryCache(true)
                        .transition(DrawableTransitionOptions.withCrossFade(500))
                        .into(photoView);
            }
        }

        // Both listeners are set on every page, but only the view left visible can receive taps.
        photoView.setOnClickListener((v)->{
            onPreviewClick(position, v);
        });

        photoViewGif.setOnClickListener((v)->{
            onGifPreviewClick(position, v);
        });


        // The pager expects the view to be added to the container here; destroyItem later removes
        // the same object.
        container.addView(view);
        return view;
    }

    private void onPreviewClick(int position, View v){
        new ImagePreviewDialog(context,
                1,
                0,
                -300,
                bitmaps.get(position)).show();
    }

    private void onGifPreviewClick(int position, View v){
        new ImagePreviewDialog(context,
                1,
                0,
                -300,
                bitmaps.get(position)).show();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Must be set before the pager attaches; notifyDataSetChanged is not called here.
     */
    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }
}
