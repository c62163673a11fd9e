/*
 * Draws a small AQI bar chart for a share page, one coloured bar per item. setAqiItemList resizes
 * the chart to the item count, finds the lowest and highest AQI, and precomputes one rectangle per
 * item; onDraw only paints those stored rectangles. Bar heights scale linearly so the lowest value
 * is one third of the chart tall and the highest fills it. The view always measures itself to the
 * computed chart size.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bellevio.weather.mvp.model.ShareAqiChatItemModel;
import com.bellevio.weather.mvp.model.ShareAqiPhotoModel;

import app.weather.text.WeatherTextHelper;
import util.DensityUtils;
import app.util.ListUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享页的aqi柱状图标
 */
public class ShareAqiColumnarView extends View {

    /**
     * 图表宽度
     */
    private int chartWidth;

    /**
     * Filled by computeAqiRange and used by buildBarRects to scale bar heights.
     */
    private int maxAqi = 0;

    private int minAqi = 0;

    /**
     * 绘制数据
     */
    private List<ShareAqiChatItemModel> chartItems = new ArrayList<>();

    /**
     * 柱子数量
     */
    private int barCount = 7;

    /**
     * 柱子最低高度
     */
    private float topPadding;

    /**
     * 画笔
     */
    private Paint barPaint;

    /**
     * 单个柱宽度
     */
    private int barWidth;

    /**
     * 柱子之间的间隔
     */
    private int barGap;

    /**
     * 宽度步长
     */
    private int barStep;

    /**
     * 图表高度
     */
    private int chartHeight;

    public ShareAqiColumnarView(Context context) {
        this(context, null);
    }

    public ShareAqiColumnarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareAqiColumnarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    /**
     * 计算AQI最大、最小值
     */
    private void computeAqiRange(List<ShareAqiPhotoModel.AqiItem> itemList) {
        // The first item seeds both bounds, so values from an earlier list never carry over;
        // values are parsed with 0 as the fallback argument.
        int i;
        for (i = 0; i < itemList.size(); i++) {
            int aqiValue = StringUtils.parseInt(itemList.get(i).getAqiValue(), 0);
            if (i == 0) {
                maxAqi = aqiValue;
                minAqi = aqiValue;
            }

            if (aqiValue > maxAqi) {
                maxAqi = aqiValue;
            }

            if (aqiValue < minAqi) {
                minAqi = aqiValue;
            }
        }

    }


    /**
     * 构建绘制柱子的RectF
     */
    private void buildBarRects(List<ShareAqiPhotoModel.AqiItem> itemList) {
        // An empty or null list leaves the previously built bars in place.
        if (ListUtils.isEmpty(itemList)) {
            return;
        }
        chartItems.clear();

        for (int i = 0; i < itemList.size(); i++) {
            ShareAqiPhotoModel.AqiItem aqiItem = itemList.get(i);
            ShareAqiChatItemModel chatItemModel = new ShareAqiChatItemModel();
            int aqiValue = StringUtils.parseInt(aqiItem.getAqiValue(), 0);
            // Example at 18 px height with 6 px padding, min 20 and max 80: the scale is 12/60 =
            // 0.2, so AQI 50 gives 30*0.2+6 = 12 px tall (top 6); when all values are equal the
            // scale is 0 and every bar is 6 px.
            float top = chartHeight - ((aqiValue - minAqi) * (maxAqi == minAqi ? 0 : (chartHeight - topPadding) / (maxAqi - minAqi)) + topPadding);
            // Bars sit side by side at barStep intervals, so bar i starts at i*(barWidth+barGap)
            // and all bars share the bottom edge chartHeight.
            float left = barStep * i;
            float right = barStep * i + barWidth;
            RectF rectF = new RectF(left, top, right, chartHeight);
            chatItemModel.setAqiValue(aqiValue);
            chatItemModel.setRectF(rectF);
            chartItems.add(chatItemModel);
        }

    }

    /**
     * 初始化尺寸
     */
    private void initDimensions() {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barWidth = DensityUtils.dpToPx(getContext(), 4.0F);
        barGap = DensityUtils.dpToPx(getContext(), 4.0F);
        barStep = barWidth + barGap;
        // The last bar has no trailing gap, so 7 bars of 4 dp with 4 dp gaps give 7*8-4 = 52 dp.
        chartWidth = barStep * barCount - barGap;
        chartHeight = DensityUtils.dpToPx(getContext(), 18.0F);
        topPadding = chartHeight / 3.0f;
    }

    /**
     * 绘制柱子
     */
    private void drawBars(Canvas canvas) {
        for (int i = 0; i < chartItems.size(); i++) {
            ShareAqiChatItemModel itemModel = chartItems.get(i);
            setAqiPaint(itemModel.getAqiValue());
            RectF rectF = itemModel.getRectF();
            canvas.drawRect(rectF.left,
                    rectF.top, rectF.right, rectF.bottom, barPaint);
        }
    }

    /**
     * 根据aqi确定颜色
     */
    private void setAqiPaint(final int aqi) {
        // The colour name from the helper is turned into a resource named "air_" plus that name,
        // looked up in the given package, so each possible name needs a matching colour resource.
        String airColor = WeatherTextHelper.aqiColor(aqi);

        int airColorId = getResources().getIdentifier("air_" + airColor, "color",
                "com.bellevio.weather");
        barPaint.setColor(getResources().getColor(airColorId));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBars(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size from the parent's measure specs with the chart's own width and height.
        setMeasuredDimension(chartWidth, chartHeight);
    }

    public void setAqiItemList(List<ShareAqiPhotoModel.AqiItem> itemList) {
        if (ListUtils.isEmpty(itemList)) {
            return;
        }
        // Width must follow the item count, and the AQI range must be found before the rectangles,
        // since buildBarRects scales by minAqi and maxAqi.
        barCount = itemList.size();
        chartWidth = barStep * barCount - barGap;

        computeAqiRange(itemList);

        buildBarRects(itemList);
    }

}
