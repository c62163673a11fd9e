/*
 * Scroll container for an AqiFiveDaysView chart. It forwards data and relayout requests to the
 * chart given through setAqiFiveDaysView. On every draw it pushes its current horizontal scroll
 * offset and a derived range, which the chart uses to place its marker and pick the selected bar.
 * Without a chart set, the forwarding methods do nothing.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.bellevio.weather.db.model.AqiInfo;

import util.DensityUtils;
import app.util.LogUtils2;

import java.util.List;

public class AqiFiveDaysHorizontalScrollView extends CommonHorizontalScrollView {
    private int scrollOffset;
    private int scrollRange;

    private AqiFiveDaysView chartView;

    public AqiFiveDaysHorizontalScrollView(Context context) {
        this(context, null);
    }

    public AqiFiveDaysHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AqiFiveDaysHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    public void refreshChart() {
        if (chartView != null) {
            chartView.requestLayout();
        }
    }

    public void setAqiData(List<AqiInfo.Hourly> data, int aqi) {
        if (chartView != null) {
            chartView.setData(data, aqi);
        }
    }

    public int getScrollBarX() {
        int x = 0;
        if (chartView != null) {
            // Converts the chart's marker x from chart coordinates to the visible viewport by
            // subtracting the scroll offset.
            x = chartView.getScrollBarX() - scrollOffset;
        }
        LogUtils2.logDebug("IndexHorizontal", "scrollBarX " + x);
        return x;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        scrollOffset = this.computeHorizontalScrollOffset();
        // 处理不一致的边距。实际这里还需要 减去两边的 margin 值
        int max = this.computeHorizontalScrollRange();
        // Example at 3 px per dp: a 1200 px scroll range on a 1080 px screen gives 1200 - (1080 -
        // 90) + 120 = 330.
        scrollRange = max - (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 30))
                + DensityUtils.dp2px(getContext(), 40);
        if (chartView != null) {
            chartView.setScrollOffset(scrollOffset, scrollRange);
        }
    }

    public void setAqiFiveDaysView(AqiFiveDaysView view) {
        chartView = view;
    }
}
