package com.kq.atad.common.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    /**
     * Loads the url into the view; a size of -1 keeps the view's own, a placeholder or error id
     * of -1 means none.
     */
    public static void load(ImageView view, String url, int width, int height, int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        // An override applies only when both sides are positive.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        // Only -1 turns off a placeholder or error image. Any other id, 0 included, is passed to
        // Glide.
        if (placeholder != -1) {
            options = options.placeholder(placeholder);
        }
        if (error != -1) {
            options = options.error(error);
        }
        // Glide.with(view) ties the request to the view's lifecycle.
        RequestBuilder<?> request = Glide.with(view).load(url).apply(options);
        request.into(view);
    }
}
