/*
 * load replaces the URL list and refreshes the adapter. The adapter creates an ImageView for each
 * page the pager asks for and removes it when the pager destroys that page. Picture clicks go
 * through the stored clickListener, because setOnClickListener is overridden to store it rather
 * than register it on the frame. onDragScroll lets a drag handler fade the background while it
 * moves the view returned by getDragContentView.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.image.BLImageLoader;

import java.util.ArrayList;

/**
 * Pages through full-screen pictures; a tap on a picture goes to the view's click listener, and a
 * vertical drag fades the black background.
 */
public class PictureListView extends FrameLayout {
    private ViewPager viewPager;
    private ArrayList<String> urls = new ArrayList<String>();
    private OnClickListener clickListener;

    public PictureListView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public View getDragContentView() {
        return viewPager;
    }

    public void load(ArrayList<String> list) {
        // Null becomes an empty list so getCount never fails. A list that is passed in is kept as
        // the same instance.
        urls = list != null ? list : new ArrayList<String>();
        adapter.notifyDataSetChanged();
    }

    public void select(int pos) {
        // Passing false jumps straight to the page without the scroll animation.
        viewPager.setCurrentItem(pos, false);
    }

    public void onDragScroll(float scroll) {
        // The background becomes fully transparent after a drag of a third of the screen height,
        // in either direction. For example, a 320 px drag on a 1920 px screen gives ratio 0.5 and
        // alpha 127.
        float ratio = Math.min(1f, Math.abs(3f * scroll / BLDensity.getScreenHeight()));
        setBackgroundColor(Color.argb((int) (255 * (1f - ratio)), 0, 0, 0));
    }

    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            BLImageLoader.getInstance().loadImage(urls.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };
}
