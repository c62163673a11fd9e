package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.widget.ImageView;

import com.raltarel.core.image.BLImageLoader;

/**
 * One photo of a gallery, fitted to the page; a tap on it goes to the image click listener.
 */
public class PhotoDetailPage extends PhotoAbsPage {
    private ImageView imageView;
    private int position;

    public PhotoDetailPage(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(String url, int position) {
        this.position = position;
        // Cleared first so a reused page does not show its old photo while the new one loads.
        imageView.setImageDrawable(null);
        BLImageLoader.getInstance().loadImage(url, imageView);
    }

    public void setOnImageClickListener(OnClickListener listener) {
        // Only taps on the image reach the listener.
        imageView.setOnClickListener(listener);
    }
}
