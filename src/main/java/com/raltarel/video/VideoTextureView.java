/*
 * TextureView that shrinks or grows its measured size to match a target aspect ratio according to
 * a resize mode. setAspectRatio and setResizeMode trigger a relayout, and onMeasure then stores
 * the final size in currentVideoWidth and currentVideoHeight. isLandscapeVideo and isNeedBlackBg
 * read those stored values, so they only reflect the last completed measure.
 */
package com.raltarel.video;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class VideoTextureView extends TextureView {

    /**
     * These match VideoConstants' values, so modes set from either place agree.
     */
    private static final int RESIZE_MODE_FIT = 0;
    private static final int RESIZE_MODE_FIXED_WIDTH = 1;
    private static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    private static final int RESIZE_MODE_FILL = 3;
    private static final int RESIZE_MODE_ZOOM = 4;

    private int resizeMode;
    private float aspectRatio;
    /**
     * Holds the size chosen by onMeasure, not the decoded frame size, and stays 0 until a measure
     * changes the size.
     */
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;

    public VideoTextureView(Context context) {
        super(context);
        currentVideoWidth = 0;
        currentVideoHeight = 0;
    }

    public VideoTextureView(Context context, int resizeMode) {
        super(context);
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        this.resizeMode = resizeMode;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public boolean isLandscapeVideo() {
        return this.currentVideoWidth > this.currentVideoHeight;
    }

    /**
     * Returns true when the view's and the parent's width-to-height ratios differ by more than 1%.
     * The parent must be a View that has already been measured. If both stored sizes are 0, ratio2
     * is NaN, the comparison fails and the method returns true.
     */
    public boolean isNeedBlackBg() {
        int videoViewHeight = ((View)getParent()).getMeasuredHeight();
        int videoViewWidth = ((View)getParent()).getMeasuredWidth();
        float ratio1 = (float)videoViewWidth / videoViewHeight;
        float ratio2 = (float)this.currentVideoWidth / this.currentVideoHeight;

        return !(Math.abs((ratio2 / ratio1) - 1) <= 0.01f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // FILL, or an aspect ratio that is unset or not positive, keeps the default measurement
        // untouched.
        if (resizeMode == RESIZE_MODE_FILL || aspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // Positive means the video is wider than the view. For example, 16:9 (1.778) in a
        // 1000x1000 view gives 0.778.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        // A mismatch within 1% is treated as equal to avoid jitter.
        if (Math.abs(aspectDeformation) <= 0.01f) {
            return;
        }
        switch (resizeMode) {
            case RESIZE_MODE_FIXED_WIDTH:
                height = (int) (width / aspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (height * aspectRatio);
                break;
            // ZOOM grows the other side so the video covers the view. For example, 1.778 in
            // 1000x1000 gives a width of 1777 and a height of 1000.
            case RESIZE_MODE_ZOOM:
                if (aspectDeformation > 0) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
                break;
            case VideoConstants.RESIZE_MODE_FIXED_HEIGHT_OR_RESIZE_MODE_FIXED_WIDTH:
                // 横向视频固定宽度，纵向视频固定高度
                if (aspectRatio >= 1) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
            case RESIZE_MODE_FIT:
            default:
                // FIT shrinks a side so the video lies inside the view. For example, 1.778 in
                // 1000x1000 gives a height of 1000 / 1.778, which is 562.
                if (aspectDeformation > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                break;
        }
        // Stores the final size before re-measuring, so the two getters see it.
        setVideoSize(width, height);
        // Measures again with EXACTLY specs so the computed size overrides the parent's
        // constraints.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float aspectRatio) {
        // Relayout only on change, which re-runs onMeasure with the new ratio.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    public void setVideoSize(int width, int height) {
        this.currentVideoWidth = width;
        this.currentVideoHeight = height;
    }

}
