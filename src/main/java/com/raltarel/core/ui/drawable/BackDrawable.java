/*
 * Draws a 44dp stroked icon whose shape is set by a progress value, rotation, that can be animated
 * between 0 and 1. setRotation sets the target and primes the elapsed-time state. Each draw then
 * advances rotation by wall-clock time through a decelerating curve and calls invalidateSelf until
 * the target is reached. rotation drives the canvas rotation, the stroke geometry and, when
 * rotated is set, a colour blend from color to rotatedColor.
 */
package com.raltarel.core.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

import com.raltarel.core.android.BLDensity;

public class BackDrawable extends Drawable {

    private Paint paint = new Paint(1);

    /**
     * rotation is the current progress and targetRotation is the goal; the draw loop keeps running
     * while they differ.
     */
    private float rotation;
    private float targetRotation;

    private long lastFrameTime;

    private boolean flipped = false;

    private DecelerateInterpolator interpolator = new DecelerateInterpolator();

    private int color = 0xFFFFFFFF;
    private int rotatedColor = 0xFF757575;

    private int elapsedTime;

    private boolean rotated = true;
    private float animationTime = 300f;

    private boolean alternate = false;

    public BackDrawable(boolean alternate) {
        paint.setStrokeWidth(BLDensity.dp2px(2f));
        this.alternate = alternate;
    }

    @Override
    public void draw(Canvas canvas) {
        if (rotation != targetRotation) {
            // lastFrameTime 0 means no frame has been timed yet, so the first pass only stamps the
            // clock. Later passes add the real gap between frames to elapsedTime.
            if (lastFrameTime != 0) {
                long newTime = System.currentTimeMillis();
                elapsedTime += newTime - lastFrameTime;
                if (elapsedTime >= animationTime) {
                    rotation = targetRotation;
                } else {
                    if (rotation < targetRotation) {
                        rotation = interpolator.getInterpolation(elapsedTime / animationTime) * targetRotation;
                    } else {
                        // The decreasing branch always runs from 1 toward 0, whatever
                        // targetRotation is.
                        rotation = 1.0f - interpolator.getInterpolation(elapsedTime / animationTime);
                    }
                }
            }
            lastFrameTime = System.currentTimeMillis();
            invalidateSelf();
        }

        // Each channel moves from color toward rotatedColor in proportion to rotation. For
        // example, red 255 against 0x75 (117) at rotation 0.5 gives 255 + (117−255)·0.5 = 186.
        // Color.rgb makes the result opaque.
        int deltaR = rotated ? (int) ((Color.red(rotatedColor) - Color.red(color)) * rotation) : 0;
        int deltaG = rotated ? (int) ((Color.green(rotatedColor) - Color.green(color)) * rotation) : 0;
        int deltaB = rotated ? (int) ((Color.blue(rotatedColor) - Color.blue(color)) * rotation) : 0;
        int c = Color.rgb(Color.red(color) + deltaR, Color.green(color) + deltaG, Color.blue(color) + deltaB);
        paint.setColor(c);

        canvas.save();
        canvas.translate(getIntrinsicWidth() / 2, getIntrinsicHeight() / 2);
        float diff = rotation;
        if (!alternate) {
            // At rotation 1 both 135° and −225° give the same orientation; flipped picks the path,
            // so a drawable leaving 1 turns back through −225° instead of retracing.
            canvas.rotate(diff * (flipped ? -225 : 135));
        } else {
            // In alternate mode the strokes stay at their diff=1 shape and only spin, 135° plus up
            // to a half turn.
            canvas.rotate(135 + diff * (flipped ? -180 : 180));
            diff = 1.0f;
        }
        // At diff 0 the two short strokes meet near the shaft's left end at x=−7dp. At diff 1
        // startX and toX are both 0, so they form one vertical segment from −8dp to 8dp that
        // crosses the shaft.
        canvas.drawLine(-BLDensity.dp2px(7) - BLDensity.dp2px(1) * diff, 0, BLDensity.dp2px(8), 0, paint);

        float p = -BLDensity.dp2px(0.5f);
        float m = BLDensity.dp2px(7) + BLDensity.dp2px(1) * diff;
        float startX = -BLDensity.dp2px(7) + BLDensity.dp2px(7) * diff;
        float toX = BLDensity.dp2px(0.5f) - BLDensity.dp2px(0.5f) * diff;
        canvas.drawLine(startX, -p, toX, -m, paint);
        canvas.drawLine(startX, p, toX, m, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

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

    public void setAnimationTime(float time) {
        animationTime = time;
    }

    public void setColor(int value) {
        color = value;
        paint.setColor(color);
        invalidateSelf();
    }

    public void setRotatedColor(int value) {
        rotatedColor = value;
        invalidateSelf();
    }

    public void setRotated(boolean value) {
        rotated = value;
    }

    public void setRotation(float value, boolean animated) {
        // flipped is only updated when the current value is exactly 0 or 1, so it reflects the end
        // the animation starts from.
        if (rotation == 1.0f) {
            flipped = true;
        } else if (rotation == 0.0f) {
            flipped = false;
        }
        lastFrameTime = 0;
        if (animated) {
            if (rotation < value) {
                // Pre-loads elapsedTime so an interrupted animation continues from where it was.
                // For example, rising from 0.4 starts at 120ms of 300, and falling from 0.4 starts
                // at 180ms.
                elapsedTime = (int) (rotation * animationTime);
            } else {
                elapsedTime = (int) ((1.0f - rotation) * animationTime);
            }
            lastFrameTime = System.currentTimeMillis();
        } else {
            rotation = value;
        }
        targetRotation = value;
        invalidateSelf();
    }

}
