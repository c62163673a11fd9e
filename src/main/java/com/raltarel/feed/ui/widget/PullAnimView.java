/*
 * Draws the block at the right end of a horizontal pull and the bulge to its left. A rounded
 * rectangle `pullWidth` wide is drawn flush right. When the view is wider than that, a quadratic
 * curve from the block's left edge bulges towards the left of the view. `bow` scales the bulge:
 * `releaseDrag` animates it from 1 to 0 to flatten the curve, then sets it back to 1 for the next
 * pull.
 */
package com.raltarel.feed.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * The stretched area at the right end of a horizontal pull: a rounded block whose left edge bows
 * out while it is wider than the pull width; the bow springs back when the drag is released.
 */
public class PullAnimView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float bgRadius;
    private long bezierBackDur = 400;
    private int pullWidth;
    private float animViewTop;
    /**
     * 1 puts the curve's control point at the view's left edge and 0 puts it on the block edge,
     * which leaves no bulge.
     */
    private float bow = 1f;

    public PullAnimView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setBgColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setBgRadius(float radius) {
        bgRadius = radius;
    }

    public void setBezierBackDur(long duration) {
        bezierBackDur = duration;
    }

    public void setPullWidth(int width) {
        pullWidth = width;
    }

    public float getAnimViewTop() {
        return animViewTop;
    }

    public void setAnimViewTop(float top) {
        animViewTop = top;
        invalidate();
    }

    public void releaseDrag() {
        // Each call starts its own animator. Overlapping releases therefore both write `bow` until
        // they end.
        ValueAnimator back = ValueAnimator.ofFloat(1f, 0f);
        back.setDuration(bezierBackDur);
        back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bow = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        back.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the full bulge once the flattening finishes, so the next redraw during
                // a pull starts bowed again.
                bow = 1f;
            }
        });
        back.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before layout gives the view a width.
        if (w <= 0) {
            return;
        }
        // For example, width 300 and `pullWidth` 100 give a block from x=200 to 300. A `pullWidth`
        // at or above the width clamps this to 0, which fills the whole view and skips the curve.
        float blockLeft = Math.max(0, w - pullWidth);
        rect.set(blockLeft, 0, w, h);
        canvas.drawRoundRect(rect, bgRadius, bgRadius, paint);
        if (blockLeft > 0) {
            // the stretch beyond the pull width bows out towards the drag
            path.reset();
            path.moveTo(blockLeft, animViewTop);
            // The control x is `blockLeft * (1 - bow)`. With `blockLeft` 200, `bow` 1 gives x=0
            // and `bow` 0.5 gives x=100, both at mid-height. The curve ends at `h - animViewTop`,
            // so `animViewTop` insets it equally at the top and bottom. `close` joins the ends
            // along the block edge.
            path.quadTo(blockLeft * (1 - bow), h / 2f, blockLeft, h - animViewTop);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
