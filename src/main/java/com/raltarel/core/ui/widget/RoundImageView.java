/*
 * Clips the normal ImageView drawing to a centred circle whose radius is half the shorter side,
 * with the image scaled by centre-crop to fill it.
 */
package com.raltarel.core.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits it (avatars).
 */
public class RoundImageView extends ImageView {

    private final Path mClip = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        // A 200x120 view gets a circle of radius 60 centred at (100, 60), and the corners outside
        // it stay undrawn.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn after this view.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
