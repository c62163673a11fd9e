/*
 * TextView that centers its text and left drawable together, then draws one of two overlays
 * started by startAnimation: a growing, fading circle in mode 0, or a bitmap sliding left to right
 * in any other mode except -1. The animator moves progress from 0 to 0.9 and recomputes alpha on
 * each frame. onDraw paints the overlay only while the animator runs and only after onLayout has
 * recorded a nonzero size.
 */
package com.kq.atad.common.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.kq.atad.R;

/**
 * 具有动画效果的TextView
 */
public class MkAdAnimationButton extends AppCompatTextView {
    /**
     * Made on the first ripple start, and its color is set only then: initPaint skips later calls
     * once paint exists, so later colors are ignored.
     */
    private Paint paint;
    private int viewHeight;
    private int viewWidth;
    /**
     * Animated value from 0 to 0.9; it drives the ripple radius and the slide offset.
     */
    private float progress;
    /**
     * Ripple opacity, from 88 down toward 0; the slide mode does not use it.
     */
    private int alpha;
    private ValueAnimator animator;

    private Bitmap slideBitmap;
    private Rect bitmapRect;
    /**
     * -1 means no animation, 0 is ripple, and any other value is slide.
     */
    private int mode = -1;

    public MkAdAnimationButton(Context context) {
        super(context);
    }

    public MkAdAnimationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MkAdAnimationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The array holds left, top, right and bottom drawables; only the left one changes the
        // centering.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Shifts the text and left drawable so the block sits centered. Example: width
                // 300, text 100, drawable 40, padding 10 gives a body of 150, so the shift is 75.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }

        super.onDraw(canvas);
        // Restored before the overlay, so the ripple and slide use the view's own coordinates,
        // without the centering shift.
        canvas.restore();

        if (animator != null && viewWidth > 0 && viewHeight > 0 && animator.isRunning()) {
            if (this.mode == 0) {
                drawRipple(canvas);
            } else if (this.mode == 1) {
                drawSlide(canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stored for the overlay math; until the first layout both stay 0 and onDraw skips the
        // overlay.
        viewHeight = bottom - top;
        viewWidth = right - left;
    }

    private void initPaint(int color) {
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
        }
    }

    private void loadSlideBitmap() {
        // Decodes the bitmap again if it was recycled; bitmapRect is created here, so it exists
        // whenever slideBitmap does.
        if (slideBitmap == null || slideBitmap.isRecycled()) {
            bitmapRect = new Rect();
            slideBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mk_ad_slide_big);
        }
    }

    private void drawRipple(Canvas canvas) {
        if (paint == null) {
            return;
        }
        canvas.save();
        paint.setAlpha(alpha);
        int cx = viewWidth / 2;
        int cy = viewHeight / 2;
        // Radius grows to 0.9 of half the width. Example: width 200 at progress 0.9 gives a radius
        // of 90.
        float radius = progress * viewWidth / 2f;
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.restore();
    }

    private void drawSlide(Canvas canvas) {
        if (slideBitmap == null) {
            return;
        }
        canvas.save();
        // Scales the bitmap to the view height and keeps its aspect ratio; multiplying first
        // limits integer truncation. Example: bitmap 60x120, height 40 gives width 20.
        int width = slideBitmap.getWidth() * viewHeight / slideBitmap.getHeight();
        bitmapRect.set(0, 0, width, viewHeight);
        // The left edge travels from 0 to 0.9 of the view width.
        int offsetX = (int) (progress * viewWidth);
        bitmapRect.offset(offsetX, 0);
        canvas.drawBitmap(slideBitmap, null, bitmapRect, null);
        canvas.restore();
    }

    /**
     * 开始动画
     *
     * @param mode  0为涟漪模式，-1不执行动画，其他为滑动图片模式
     * @param color 涟漪模式下使用的颜色
     */
    public void startAnimation(int mode, int color) {
        this.mode = mode;
        // Stops a running animation first, so a new call replaces it rather than running two
        // animators.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // -1 表示不播放动画
        if (this.mode == -1) {
            return;
        }
        int duration;
        if (this.mode == 0) {
            initPaint(color);
            duration = 1200;
        } else {
            loadSlideBitmap();
            duration = 1000;
        }
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 0.9f);
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                if (progress > 0.3f) {
                    // After progress 0.3, alpha falls in a straight line. Example: progress 0.6
                    // gives 88 * (1 - 0.48) = 45.76, cast to 45.
                    alpha = (int) (88 * (1 - (progress - 0.3f) * 1.6f));
                    if (alpha <= 0) {
                        alpha = 0;
                    }
                } else {
                    alpha = 88;
                }
                // Each frame asks for a redraw, and onDraw then paints the overlay with the new
                // progress and alpha.
                invalidate();
            }
        });
        animator.setDuration(duration);
        // Waits 1 s, and a repeat count of 1 plays the animation twice in all.
        animator.setStartDelay(1000);
        animator.setRepeatCount(1);
        animator.start();
    }
}
