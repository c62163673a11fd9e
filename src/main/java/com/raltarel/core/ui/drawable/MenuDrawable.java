/*
 * Draws a 44dp icon of three horizontal strokes that change shape as a progress value, rotation,
 * moves between 0 and 1. setRotation records the target and, when animating, sets the timing
 * state. draw then moves rotation along a decelerating 300ms curve using wall-clock time and calls
 * invalidateSelf each frame until it reaches the target. The strokes are laid out from the centre
 * and the canvas turns by up to half a turn.
 */
package com.raltarel.core.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

import com.raltarel.core.android.BLDensity;

public class MenuDrawable extends Drawable {

    private Paint paint = new Paint(1);

    private float rotation;
    private float targetRotation;

    private long lastFrameTime;

    private boolean flipped = false;

    private DecelerateInterpolator interpolator = new DecelerateInterpolator();

    private int color = 0xFFFFFFFF;

    private int elapsedTime;

    public MenuDrawable() {
        paint.setColor(color);
        paint.setStrokeWidth(BLDensity.dp2px(2.0f));
    }

    @Override
    public void draw(Canvas canvas) {
        // Keeps scheduling frames while rotation differs from the target. A zero lastFrameTime
        // means the next frame only starts the clock.
        if (rotation != targetRotation) {
            if (lastFrameTime != 0) {
                long newTime = System.currentTimeMillis();
                elapsedTime += newTime - lastFrameTime;
                if (elapsedTime >= 300) {
                    rotation = targetRotation;
                } else {
                    if (rotation < targetRotation) {
                        rotation = interpolator.getInterpolation(elapsedTime / 300.0f) * targetRotation;
                    } else {
                        // The decreasing branch is measured from 1 down, not from the previous
                        // target.
                        rotation = 1.0f - interpolator.getInterpolation(elapsedTime / 300.0f);
                    }
                }
            }
            lastFrameTime = System.currentTimeMillis();
            invalidateSelf();
        }

        canvas.save();
        canvas.translate(getIntrinsicWidth() / 2, getIntrinsicHeight() / 2);
        // flipped sets which way the half turn runs when leaving rotation 1, so reversing takes
        // the opposite direction from the way in.
        canvas.rotate(rotation * (flipped ? -180 : 180));
        canvas.drawLine(-BLDensity.dp2px(9), 0, BLDensity.dp2px(9) - BLDensity.dp2px(3) * rotation, 0, paint);
        // height shrinks from 5dp at rotation 0 to −0.5dp at 1. At 0 the strokes are three
        // parallel lines at y=−5, 0 and 5dp spanning ±9dp. At 1 the outer strokes run from (−1.5,
        // ∓7)dp to (6.5, ±0.5)dp, meeting near the shortened middle line's end at 6dp.
        float height = BLDensity.dp2px(5) * (1.0f - Math.abs(rotation)) - BLDensity.dp2px(0.5f) * Math.abs(rotation);
        canvas.drawLine(-BLDensity.dp2px(9) + BLDensity.dp2px(7.5f) * Math.abs(rotation), -BLDensity.dp2px(5) - BLDensity.dp2px(2) * Math.abs(rotation), BLDensity.dp2px(9) - BLDensity.dp2px(2.5f) * Math.abs(rotation), -height, paint);
        canvas.drawLine(-BLDensity.dp2px(9) + BLDensity.dp2px(7.5f) * Math.abs(rotation), BLDensity.dp2px(5) + BLDensity.dp2px(2) * Math.abs(rotation), BLDensity.dp2px(9) - BLDensity.dp2px(2.5f) * Math.abs(rotation), height, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the colour filter is passed to the paint; alpha has no effect here.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return BLDensity.dp2px(44);
    }

    @Override
    public int getIntrinsicHeight() {
        return BLDensity.dp2px(44);
    }

    public void setColor(int value) {
        color = value;
        paint.setColor(color);
        invalidateSelf();
    }

    public void setRotation(float value, boolean animated) {
        if (rotation == 1.0f) {
            flipped = true;
        } else if (rotation == 0.0f) {
            flipped = false;
        }
        lastFrameTime = 0;
        if (animated) {
            // elapsedTime is primed from the current value so the curve picks up mid-way. For
            // example, 0.25 going up starts at 75ms, and going down starts at 225ms.
            if (rotation < value) {
                elapsedTime = (int) (rotation * 300);
            } else {
                elapsedTime = (int) ((1.0f - rotation) * 300);
            }
            lastFrameTime = System.currentTimeMillis();
        } else {
            rotation = value;
        }
        targetRotation = value;
        invalidateSelf();
    }

}
