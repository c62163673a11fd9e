/*
 * Draws one bar per AqiInfo.Hourly entry in a chart wider than the screen, meant to scroll
 * horizontally. setData sizes the view to one step per entry plus right padding and precomputes
 * every bar's rectangle. setScrollOffset turns scroll progress into a marker x and a selected bar.
 * onDraw colours each bar by AQI level, draws a value tip above the selected bar at the marker and
 * labels every sixth bar with its time. onMeasure forces the computed size so the parent can
 * scroll across the whole chart.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.AqiInfo;
import com.bellevio.weather.mvp.model.FiveDaysAqiChatItemModel;

import app.util.DateUtils;
import util.DensityUtils;
import app.util.DeviceUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;
import app.weather.text.WeatherTextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AqiFiveDaysView extends View {
    private int maxScrollOffset = 0;
    private int scrollOffset = 0;

    private Paint barPaint;
    private TextPaint labelTextPaint;
    private TextPaint valueTextPaint;

    private int width;
    private int height;
    private int barWidth;
    private int barGap;
    private int rightPadding;
    private int chartTop;
    private int chartBottom;
    private int labelY;
    private int dateY;
    private int chartHeight;
    private int topPadding;
    private int textHeight;
    private int minAqi = 0;
    private int maxAqi = 0;
    private int cornerRadius;

    private List<FiveDaysAqiChatItemModel> models = new ArrayList<>();

    private int selectedIndex = 0;

    /**
     * Default entry count, used for the width until setData replaces it with the list size.
     */
    private int itemCount = 144;
    /**
     * Distance from one bar's left edge to the next: a 7 dp bar plus a 1 dp gap.
     */
    private int itemStep;

    public AqiFiveDaysView(Context context) {
        this(context, null);
    }

    public AqiFiveDaysView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AqiFiveDaysView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimens();
    }

    /**
     * Minimum and maximum start from the first item so earlier values don't leak in; an empty list
     * leaves both unchanged.
     */
    private void updateAqiRange(List<AqiInfo.Hourly> data) {
        for (int i = 0; i < data.size(); i++) {
            int value = data.get(i).getAqi();
            if (i == 0) {
                maxAqi = value;
                minAqi = value;
            }
            if (value > maxAqi) {
                maxAqi = value;
            }
            if (value < minAqi) {
                minAqi = value;
            }
        }
    }

    private void buildModels(List<AqiInfo.Hourly> data, int attributeValue) {
        models.clear();
        for (int i = 0; i < itemCount; i++) {
            AqiInfo.Hourly hourly = data.get(i);
            FiveDaysAqiChatItemModel model = new FiveDaysAqiChatItemModel();
            model.setAqiValue(String.valueOf(hourly.getAqi()));
            model.setAqiStatus(WeatherTextHelper.aqiLevelText(hourly.getAqi()));
            model.setDate(hourly.getTime());
            float x0 = itemStep * i;
            // Height scales AQI against attributeValue over the 78 dp plot height. With
            // attributeValue 300, an AQI of 150 reaches halfway, and values above attributeValue
            // rise past chartTop.
            float y0 = chartBottom - hourly.getAqi() * ((float) (chartHeight) / (attributeValue));
            float x1 = itemStep * i + barWidth;
            float y1 = chartBottom;
            RectF rectF = new RectF(x0, y0, x1, y1);
            model.setRectF(rectF);
            models.add(model);
        }
    }

    /**
     * Walks the right bar boundaries at multiples of itemStep and returns the first bar whose
     * boundary lies beyond the marker x. With an 8 px step, a marker at 20 falls in bar 2 (16 to
     * 24). A marker past every bar selects the last one.
     */
    private int findIndexAtScroll(int value) {
        int scrollBarX = getScrollBarX();
        int currentScroll = 0;
        for (int i = 0; i < itemCount; i++) {
            currentScroll += itemStep;
            if (scrollBarX < currentScroll) {
                return i;
            }
        }
        return itemCount - 1;
    }

    private void initDimens() {
        barPaint = new Paint();
        barPaint.setTextSize(3);
        barPaint.setAntiAlias(true);
        labelTextPaint = new TextPaint();
        labelTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 12));
        labelTextPaint.setColor(getContext().getResources().getColor(R.color.color_aqi_day_chart_label));
        labelTextPaint.setTextAlign(Paint.Align.LEFT);
        labelTextPaint.setAntiAlias(true);
        valueTextPaint = new TextPaint();
        valueTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 12));
        valueTextPaint.setColor(Color.WHITE);
        valueTextPaint.setAntiAlias(true);
        barWidth = DensityUtils.dp2px(getContext(), 7);
        barGap = DensityUtils.dp2px(getContext(), 1);
        itemStep = barWidth + barGap;
        topPadding = DensityUtils.dp2px(getContext(), 40);
        rightPadding = DensityUtils.dp2px(getContext(), 52);
        width = itemCount * (itemStep) + rightPadding;
        height = DensityUtils.dp2px(getContext(), 150);
        chartTop = DensityUtils.dp2px(getContext(), 43);
        chartBottom =
            chartTop + DensityUtils.dp2px(getContext(), 78);
        chartHeight = chartBottom - chartTop;
        labelY = chartBottom + DensityUtils.dp2px(getContext(), 10);
        Paint.FontMetricsInt metricsInt = labelTextPaint.getFontMetricsInt();
        // Text height from the label font's top to its leading, used to place labels below the
        // bars.
        textHeight = Math.abs(metricsInt.leading - metricsInt.top);
        dateY = labelY + textHeight;
        cornerRadius = DensityUtils.dp2px(getContext(), 2);
    }

    private void drawChart(Canvas canvas) {
        for (int pos = 0; pos < models.size(); pos++) {
            FiveDaysAqiChatItemModel model = models.get(pos);
            // A bar gets the dark shade when DateUtils.getSecondsSince is positive for its time,
            // and the bright shade otherwise.
            boolean isBefore = DateUtils.getSecondsSince(model.getDate()) > 0;
            setBarColor(model.getAqiValue(), isBefore);
            // 画图
            RectF rect = model.getRectF();
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, barPaint);
            // drawRoundRect rounds all four corners; two small squares refill the bottom ones so
            // only the top looks rounded. Bars no taller than the radius skip this, since the
            // squares would stick out above them.
            if (rect.bottom - cornerRadius > rect.top) {
                canvas.drawRect(rect.left, rect.bottom - cornerRadius, rect.left + cornerRadius, rect.bottom,
                    barPaint);
                canvas.drawRect(rect.right - cornerRadius, rect.bottom - cornerRadius, rect.right, rect.bottom,
                    barPaint);
            }
            if (pos == selectedIndex) {
                String text = model.getAqiValue() + model.getAqiStatus();
                int textWidth = (int) valueTextPaint.measureText(text);
                int textPadding = DensityUtils.dp2px(getContext(), 25);
                int width = DensityUtils.dp2px(getContext(), 52);
                int offsetY = DensityUtils.dp2px(getContext(), 15);

                // The tip is 52 dp wide and 25 dp tall and ends 15 dp above the bar top. It
                // follows the marker x rather than the bar, and the text is centred by half the
                // leftover width.
                int textOffsetX = (width - textWidth) / 2;
                int offsetX = getScrollBarX();
                int offsetY2 = (int) rect.top - offsetY;
                // The background drawable is resolved by name from the AQI colour key. Any failure
                // skips only the background; the text is still drawn.
                try {
                    // 根据AQI区间设置左边提示 背景图片
                    String aqiColor = WeatherTextHelper.aqiColor(StringUtils.parseInt(model.getAqiValue(), 0));
                    int resId = getContext().getResources().getIdentifier("ic_aqi_" + aqiColor + "_tips_bg", "drawable", "com.bellevio.weather");
                    Drawable d = ContextCompat.getDrawable(getContext(), resId);
                    d.setBounds(offsetX, offsetY2 - textPadding, width + offsetX, offsetY2);
                    d.draw(canvas);
                } catch (Throwable th) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("OsVersion", DeviceUtils.getOsVersion());
                    map.put("PhoneBrand", DeviceUtils.getBrand());
                    map.put("DeviceName", DeviceUtils.getManufacturerProduct());
                }
                Rect rect1 = new Rect(offsetX + textOffsetX, offsetY2 - textPadding, offsetX + textOffsetX, offsetY2);
                Paint.FontMetricsInt metricsInt = valueTextPaint.getFontMetricsInt();
                // 文字画到矩形中间位置
                int baseLine = (rect1.bottom + rect1.top - metricsInt.bottom - metricsInt.top) / 2;
                canvas.drawText(text, offsetX + textOffsetX, baseLine, valueTextPaint);
            }
            float textY = labelY + textHeight / 2;
            // Labels go on every sixth bar, and midnight shows a day label instead of 00:00. The
            // colour is reset each time so a highlighted label does not tint the next one.
            if (pos % 6 == 0) {
                labelTextPaint.setColor(getContext().getResources().getColor(R.color.color_aqi_day_chart_label));
                String date = DateUtils.formatDate(model.getDate(), "HH:mm");
                if ("00:00".equals(date)) {
                    date = DateUtils.getDayLabel(model.getDate());
                    if (pos == selectedIndex) {
                        labelTextPaint.setColor(getContext().getResources().getColor(R.color.color_aqi_day_chart_label_date));
                    }
                }
                canvas.drawText(date, rect.left, textY, labelTextPaint);
            }
        }
    }

    /**
     * Colours are looked up by name, aqi_level_<key>_dark or _bright, with the key from
     * WeatherTextHelper.aqiColor; an unparsable value counts as 0.
     */
    private void setBarColor(String aqiValue, boolean isPast) {
        String color = WeatherTextHelper.aqiColor(StringUtils.parseInt(aqiValue, 0));
        int colorId;
        if (isPast) {
            colorId = getResources().getIdentifier("aqi_level_" + color + "_dark", "color", "com.bellevio.weather");
        } else {
            colorId = getResources().getIdentifier("aqi_level_" + color + "_bright", "color", "com.bellevio.weather");
        }
        barPaint.setColor(getResources().getColor(colorId));
    }

    /**
     * An empty list, as judged by ListUtils.isEmpty, leaves the previous chart untouched. Nothing
     * here triggers a relayout, so the new width applies only on the next measure, for example via
     * refreshChart on the scroll container.
     */
    public void setData(List<AqiInfo.Hourly> data, int attributeValue) {
        if (!ListUtils.isEmpty(data)) {
            itemCount = data.size();
            width = itemCount * itemStep + rightPadding;
            updateAqiRange(data);
            buildModels(data, attributeValue);
        }
    }

    public int getScrollBarX() {
        if (maxScrollOffset == 0) {
            return 0;
        }
        // Maps scroll progress onto the span from the first to the last bar's left edge. For
        // example, 120 bars at 24 px give 2856 px, so offset 165 of 330 puts the marker at 1428.
        // Multiplying before dividing keeps integer precision, and a zero max returns 0 instead of
        // dividing by zero.
        return (itemCount - 1) * (itemStep) * scrollOffset / maxScrollOffset;
    }

    public void setScrollOffset(int offset, int maxScrollOffset) {
        this.maxScrollOffset = maxScrollOffset;
        this.scrollOffset = offset;
        // Both fields are stored first because findIndexAtScroll reads them through getScrollBarX.
        int index = findIndexAtScroll(offset);
        LogUtils2.logDebug("AqiFiveDaysView", "setScrollOffset offset : " + offset + ", maxScrollOffset : " + maxScrollOffset + ",mWidth: " + width + ",getScrollBarX : " + getScrollBarX());
        selectedIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawChart(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are replaced by the computed chart size.
        setMeasuredDimension(width, height);
    }
}
