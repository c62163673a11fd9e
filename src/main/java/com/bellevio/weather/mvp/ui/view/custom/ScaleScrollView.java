/*
 * A ScrollView whose height is capped at a fraction of the screen height, 0.33 unless setMaxScale
 * changes it, so short content wraps and longer content scrolls inside the cap. setMaxScale only
 * stores the value, which takes effect on the next measure pass.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import util.DensityUtils;

public class ScaleScrollView extends ScrollView {

    private Context context;
    private float maxScale = 0.33f;

    public ScaleScrollView(Context context) {
        this(context, null);
    }

    public ScaleScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            int screenHeight = DensityUtils.getScreenHeight(context);
            int maxHeight = (int) (screenHeight * maxScale);
            // The parent's height spec is replaced outright, even an EXACTLY one; for a 1920 px
            // screen the cap is (int)(1920 * 0.33) = 633 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }
}
