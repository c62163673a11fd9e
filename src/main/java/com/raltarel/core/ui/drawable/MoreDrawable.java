/*
 * Renders a 44dp stroke icon from a 0-to-1 progress value named rotation. setRotation stores the
 * target and, for animated changes, sets elapsedTime and lastFrameTime. Each draw advances the
 * value over a fixed 300ms DecelerateInterpolator curve and invalidates itself until the target is
 * hit. The value sets the canvas turn, up to 180° in the direction given by flipped, and the ends
 * of three strokes.
 */
package com.raltarel.core.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

import com.raltarel.core.android.BLDensity;

public class MoreDrawable extends Drawable {

    private Paint paint = new Paint(1);

    private float rotation;
    private float targetRotation;

    private long lastFrameTime;

    private boolean flipped = false;

    private DecelerateInterpolator interpolator = new DecelerateInterpolator();

    private int color = 0xFFFFFFFF;

    private int elapsedTime;

    public MoreDrawable() {
        paint.setColor(color);
        paint.setStrokeWidth(BLDensity.dp2px(2.0f));
    }

    @Override
    public void draw(Canvas canvas) {
        // Animation runs only inside draw: time between frames accumulates in elapsedTime, and
        // 300ms or more snaps rotation to its target.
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
                        // Going down, the value is 1 minus the curve, so it heads from 1 to 0
                        // whatever the target is.
                        rotation = 1.0f - interpolator.getInterpolation(elapsedTime / 300.0f);
                    }
                }
            }
            lastFrameTime = System.currentTimeMillis();
            invalidateSelf();
        }

        canvas.save();
        canvas.translate(getIntrinsicWidth() / 2, getIntrinsicHeight() / 2);
        // Drawing is centred on the intrinsic 44dp size rather than on the bounds; flipped
        // reverses the turn when starting from 1.
        canvas.rotate(rotation * (flipped ? -180 : 180));
        canvas.drawLine(-BLDensity.dp2px(9), 0, BLDensity.dp2px(9) - BLDensity.dp2px(3) * rotation, 0, paint);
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
        // Paint applies the filter; setAlpha is left without effect.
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
        // flipped changes only when the current value sits exactly at 1 or 0.
        if (rotation == 1.0f) {
            flipped = true;
        } else if (rotation == 0.0f) {
            flipped = false;
        }
        lastFrameTime = 0;
        if (animated) {
            // Starting elapsedTime at the current value's share of 300ms keeps a reversed
            // animation from jumping. For example, 0.5 gives 150ms either way.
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
