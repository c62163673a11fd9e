/*
 * Draws a list of FallingItem objects and keeps redrawing about every 5 ms while the list is
 * non-empty: each draw posts redrawTask, whose invalidate leads to the next draw. The list starts
 * empty, and a draw with an empty list posts nothing, so the loop stops. onMeasure prefers 600 by
 * 1000 px.
 */
package com.bellevio.weather.mvp.ui.view.custom.fallingview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import falling.FallingItem;

public class FallingView extends View {
    private List<FallingItem> particles;
    private AttributeSet attrs;
    private Context context;
    private int viewWidth;
    private int viewHeight;

    public FallingView(Context context) {
        super(context);
        this.context = context;
        initParticles();
    }

    private void initParticles() {
        particles = new ArrayList<>();
    }

    public FallingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initParticles();
    }

    private Runnable redrawTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    /**
     * Resolves one dimension against its spec: AT_MOST caps the preferred size, so wrap_content in
     * a 480 px parent gives min(600, 480) = 480; EXACTLY takes the given size; UNSPECIFIED keeps
     * the preferred size.
     */
    private int measureDimension(int size, int measureSpec) {
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.AT_MOST:
                return Math.min(size, MeasureSpec.getSize(measureSpec));
            case MeasureSpec.EXACTLY:
                return MeasureSpec.getSize(measureSpec);
            case MeasureSpec.UNSPECIFIED:
                return size;
            default:
                return size;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (particles.size() > 0) {
            for (int i = 0; i < particles.size(); i++) {
                particles.get(i).draw(canvas);
            }
            getHandler().postDelayed(redrawTask, 5);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = measureDimension(600, widthMeasureSpec);
        int h = measureDimension(1000, heightMeasureSpec);
        setMeasuredDimension(w, h);
        // These hold the final measured size, set after super so they match what
        // setMeasuredDimension applied.
        viewWidth = w;
        viewHeight = h;
    }
}
