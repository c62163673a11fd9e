/*
 * Draws a horizontally scrolling hourly weather chart: a smoothed temperature curve with a tip
 * that follows the scroll cursor, shaded condition bands with icons, AQI bars, merged wind
 * segments and hour labels. setHourlyWeather turns the hourly list once into item lists that carry
 * pixel geometry, with x values starting at 0 and stepping by hourWidth per hour.
 * setScrollPosition stores the scroll offset, range, visible right edge and selected column, then
 * invalidates. onDraw reads those shared lists and scroll fields on every frame, so data must be
 * set before scrolling has any visible effect.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.model.Today24HourModel;

import app.util.DateUtils;
import util.DensityUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;
import app.weather.text.WeatherIcons;
import app.weather.text.WeatherTextHelper;

import java.util.ArrayList;
import java.util.List;

public class Today24HourNewView extends View {
    /**
     * Total scroll range reported by setScrollPosition; while it is 0, getScrollBarX returns 0 and
     * drawTempTip draws nothing.
     */
    private int scrollRange = 0;
    /**
     * Current scroll position as passed to setScrollPosition. drawWeatherIcons also compares it
     * directly with item x values as the left edge of the visible window.
     */
    private int scrollOffset = 0;
    /**
     * Right edge of the visible window in view x, recomputed on every setScrollPosition call.
     */
    private int scrollLimit = 0;
    /**
     * Column under the scroll cursor, found by indexAtScroll; drawAqi highlights only this column.
     */
    private int selectedIndex = 0;
    private int marginLeft;
    private int marginRight;
    private Paint basePaint;
    private Paint aqiPaint;
    private Paint windPaint;
    private TextPaint hourTextPaint;
    private TextPaint aqiTextPaint;
    private TextPaint windTextPaint;
    private Paint curvePaint;
    private Paint labelPaint;
    private Paint dashPaint;
    private int viewWidth;
    private int viewHeight;
    private int minTemp = 0;
    private int maxTemp = 0;
    private int tempTop;
    private int tempBottom;
    private int iconSize;
    private int iconGap;
    private int hourWidth;
    private int statusTop;
    private int aqiTop;
    private int aqiBottom;
    private int windTop;
    private int windBottom;
    private int hourTextTop;
    private int hourTextBottom;
    private Path curvePath;
    private PathMeasure curveMeasure;
    private TextPaint tipTextPaint;
    private int shadeBottom;
    private List<Today24HourModel.TempItem> tempItems = new ArrayList<>();
    private List<Today24HourModel.WeatherStatusItem> statusItems = new ArrayList<>();
    private List<Today24HourModel.AirItem> aqiItems = new ArrayList<>();
    private List<Today24HourModel.WindItem> windItems = new ArrayList<>();
    private List<Today24HourModel.HourItem> hourItems = new ArrayList<>();
    private List<WeatherInfo.HourlyWeather> hourlyWeathers = new ArrayList<>();
    /**
     * Fraction of the neighbour-to-neighbour vector used to place the Bezier control points. At 0
     * each control point lands on a segment end, which gives straight lines.
     */
    private float smoothFactor = 0.15f;
    /**
     * Used for the initial width before any data arrives, then replaced by the size of the hourly
     * list.
     */
    private int itemCount = 26;

    public Today24HourNewView(Context context) {
        this(context, null);
    }

    public Today24HourNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so init runs once per instance.
     */
    public Today24HourNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        initDimensions();
        initPaints();
    }

    /**
     * aqiPaint and windPaint get no colour here: setAqiColor and drawWindLabels set it just before
     * each use.
     */
    private void initPaints() {
        labelPaint = new Paint();
        labelPaint.setColor(getContext().getResources().getColor(R.color.E11));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(8);
        curvePaint = new Paint();
        curvePaint.setColor(getContext().getResources().getColor(R.color.E11));
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(3);
        dashPaint = new Paint();
        dashPaint.setColor(getContext().getResources().getColor(R.color.weather_54));
        PathEffect pathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        dashPaint.setPathEffect(pathEffect);
        dashPaint.setStrokeWidth(3);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        windPaint = new Paint();
        windPaint.setTextSize(3f);
        windPaint.setAntiAlias(true);
        aqiPaint = new Paint();
        aqiPaint.setTextSize(3f);
        aqiPaint.setAntiAlias(true);
        hourTextPaint = new TextPaint();
        float textSize = 12;
        hourTextPaint.setTextSize(DensityUtils.sp2px(getContext(), textSize));
        hourTextPaint.setColor(getContext().getResources().getColor(R.color.E7));
        hourTextPaint.setAntiAlias(true);
        aqiTextPaint = new TextPaint();
        aqiTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 11));
        aqiTextPaint.setColor(getContext().getResources().getColor(R.color.text_level_1));
        aqiTextPaint.setAntiAlias(true);
        windTextPaint = new TextPaint();
        windTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 11));
        windTextPaint.setColor(getContext().getResources().getColor(R.color.cozy_forecast_wind_text));
        windTextPaint.setAntiAlias(true);
        tipTextPaint = new TextPaint();
        tipTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 12));
        tipTextPaint.setColor(new Color().WHITE);
        tipTextPaint.setAntiAlias(true);
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
    }

    /**
     * Stacks the horizontal bands from the top down. In dp the layout is: temperature band 28 to
     * 80, status row at 83, shade bottom at 106, AQI bar 134 to 143 (106+37-9), wind bar 151 to
     * 169 (143+26-18), hour text 173 to 184, inside a 190 tall view. Each dp value is converted on
     * its own, so pixel sums can differ slightly from converting the totals.
     */
    private void initDimensions() {
        hourWidth = DensityUtils.dp2px(getContext(), 27);
        marginLeft = DensityUtils.dp2px(getContext(), 70);
        marginRight = DensityUtils.dp2px(getContext(), 36);
        // With the default 26 items this is 70 + 26*27 - 36 = 736 dp wide; setHourlyWeather
        // recomputes it from the real hour count.
        viewWidth = marginLeft + itemCount * hourWidth - marginRight;
        viewHeight = DensityUtils.dp2px(getContext(), 190);
        tempTop = DensityUtils.dp2px(getContext(), 28);
        tempBottom = tempTop + DensityUtils.dp2px(getContext(), 52);
        statusTop = tempBottom + DensityUtils.dp2px(getContext(), 3);
        shadeBottom = statusTop + DensityUtils.dp2px(getContext(), 23);
        iconSize = DensityUtils.dp2px(getContext(), 18);
        iconGap = DensityUtils.dp2px(getContext(), 2);
        aqiTop = shadeBottom + DensityUtils.dp2px(getContext(), 37) - DensityUtils.dp2px(getContext(), 9);
        aqiBottom = aqiTop + DensityUtils.dp2px(getContext(), 9);
        windTop = aqiBottom + DensityUtils.dp2px(getContext(), 26) - DensityUtils.dp2px(getContext(), 18);
        windBottom = windTop + DensityUtils.dp2px(getContext(), 18);
        hourTextTop = windBottom + DensityUtils.dp2px(getContext(), 4);
        hourTextBottom = hourTextTop + DensityUtils.dp2px(getContext(), 11);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCurve(canvas);
        drawTempTip(canvas);
        drawStatusBackground(canvas);
        drawWeatherIcons(canvas);
        drawAqi(canvas);
        drawWindLabels(canvas);
        drawHourLabels(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's constraints: the measured size is always viewWidth by viewHeight,
        // so the view is wider than the screen and a scrolling parent has to move it.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * A null or empty list returns early and keeps the previous data. The range must be computed
     * before the points, because buildTempPoints scales by minTemp and maxTemp. Neither redraws
     * nor remeasures here; the new width takes effect on the next measure pass.
     */
    public void setHourlyWeather(List<WeatherInfo.HourlyWeather> hourlyWeather) {
        if (ListUtils.isEmpty(hourlyWeather)) {
            return;
        }
        // Every builder appends to its list, so the old items are dropped first to avoid doubling.
        clearItems();
        hourlyWeathers.clear();
        hourlyWeathers.addAll(hourlyWeather);
        itemCount = hourlyWeathers.size();
        viewWidth = marginLeft + itemCount * hourWidth - marginRight;
        computeTempRange(hourlyWeather);
        buildTempPoints(hourlyWeather);
        buildStatusItems(hourlyWeather);
        addAqiItems(hourlyWeather);
        buildWindItems(hourlyWeather);
        addHourItems(hourlyWeather);
    }

    private void addHourItems(List<WeatherInfo.HourlyWeather> hourlyWeather) {
        // Stops one hour short, so the last hour gets no label. Each column spans idx*hourWidth to
        // (idx+1)*hourWidth.
        for (int idx = 0; idx < hourlyWeather.size() - 1; idx++) {
            WeatherInfo.HourlyWeather item = hourlyWeather.get(idx);
            Rect rect = new Rect(idx * hourWidth, hourTextTop, (idx + 1) * hourWidth, hourTextBottom);
            Today24HourModel.HourItem hourItem = new Today24HourModel.HourItem();
            hourItem.setRect(rect);
            hourItem.setHour(item.getHour());
            hourItems.add(hourItem);
        }
    }

    /**
     * One bar per hour, including the last. An hour without air data is stored as "0", which
     * setAqiColor colours as AQI 0.
     */
    private void addAqiItems(List<WeatherInfo.HourlyWeather> hourlyWeather) {
        for (int idx = 0; idx < hourlyWeather.size(); idx++) {
            WeatherInfo.HourlyWeather item = hourlyWeather.get(idx);
            Rect rect = new Rect(idx * hourWidth, aqiTop, (idx + 1) * hourWidth, aqiBottom);
            Today24HourModel.AirItem airItem = new Today24HourModel.AirItem();
            airItem.setRect(rect);
            if (item.getAir() != null) {
                airItem.setAqi(String.valueOf(item.getAir().getAqi()));
            } else {
                airItem.setAqi("0");
            }
            aqiItems.add(airItem);
        }
    }

    private void buildTempPoints(List<WeatherInfo.HourlyWeather> hourlyWeather) {
        // When every hour has the same temperature the divisor below would be zero, so every
        // point is placed halfway down the band.
        double y0 = tempTop;
        double y1 = tempBottom;
        for (int idx = 0; idx < hourlyWeather.size(); idx++) {
            WeatherInfo.HourlyWeather item = hourlyWeather.get(idx);
            // Higher temperatures sit higher on screen. With min 20 and max 30, a temperature of
            // 25 gives ratio 0.5 and y = tempBottom - 0.5*52dp; a temperature of 30 lands exactly
            // on tempTop.
            double y = y1 - (maxTemp == minTemp ? 0.5 : (item.getTemp() - minTemp) * 1.0 / (maxTemp - minTemp)) * (y1 - y0);
            // The point sits at the left edge of its hour column, matching the x of the status and
            // AQI items.
            Point point = new Point((int) (idx * hourWidth), (int) y);
            Today24HourModel.TempItem tempItem = new Today24HourModel.TempItem();
            tempItem.setPoint(point);
            tempItem.setTemp(item.getTemp());
            tempItem.setWeatherStatus(item.getCondTxt());
            tempItem.setTime(item.getTime());
            tempItems.add(tempItem);
        }
        // Must run after the loop, since the path is built from tempItems.
        buildCurvePath();
    }

    /**
     * The first iteration seeds both bounds from hour 0, so values left over from earlier data
     * never leak into the new range.
     */
    private void computeTempRange(List<WeatherInfo.HourlyWeather> hourlyWeather) {
        for (int idx = 0; idx < hourlyWeather.size(); idx++) {
            if (idx == 0) minTemp = maxTemp = hourlyWeather.get(0).getTemp();
            int temp = hourlyWeather.get(idx).getTemp();
            maxTemp = maxTemp < temp ? temp : maxTemp;
            minTemp = minTemp > temp ? temp : minTemp;
        }
    }

    /**
     * Emits the boundary points of condition segments. The first point is at x 0. Each later point
     * closes the segment before it and carries the code and time of the hour just before it
     * (front). Example with codes A,A,B,B: no point at hour 1; a point at 2w with A (segment 0 to
     * 2w); a point at 3w with B, the forced final boundary. drawWeatherIcons uses each point's
     * code for the span ending at it.
     */
    private void buildStatusItems(List<WeatherInfo.HourlyWeather> hourlyWeather) {
        for (int idx = 0; idx < hourlyWeather.size(); idx++) {
            WeatherInfo.HourlyWeather item = hourlyWeather.get(idx);
            if (idx == 0) {
                Point point = new Point((int) (idx * hourWidth), statusTop);
                Today24HourModel.WeatherStatusItem weatherStatusItem = new Today24HourModel.WeatherStatusItem();
                weatherStatusItem.setPoint(point);
                weatherStatusItem.setCondCode(item.getCondCode());
                weatherStatusItem.setTime(item.getTime());
                statusItems.add(weatherStatusItem);
            } else {
                WeatherInfo.HourlyWeather front = hourlyWeather.get(idx - 1);
                // True only when both times exist and DateUtils.isDaytime classifies the two hours
                // differently.
                boolean crossDay =
                        item.getTime() != null && front.getTime() != null && DateUtils.isDaytime(front.getTime().getTime())
                                != DateUtils.isDaytime(item.getTime().getTime());
                // A new segment starts when the condition changes, at the last hour, or across day/night
                if (!(StringUtils.isNotEmpty(front.getCondCode()) && front.getCondCode().equals(item.getCondCode())) || idx + 1 >= hourlyWeather.size() || crossDay) {
                    // An empty code on the previous hour also counts as a change and starts a new
                    // segment.
                    Point point = new Point((int) (idx * hourWidth), statusTop);
                    Today24HourModel.WeatherStatusItem weatherStatusItem = new Today24HourModel.WeatherStatusItem();
                    weatherStatusItem.setPoint(point);
                    weatherStatusItem.setCondCode(front.getCondCode());
                    weatherStatusItem.setTime(front.getTime());
                    statusItems.add(weatherStatusItem);
                }
            }
        }
    }

    /**
     * Merges runs of equal wind into rectangles covering columns 0 to size-1, skipping the last
     * hour. Hours with empty wind are skipped. A change before the second-to-last hour closes the
     * running segment. The second-to-last hour then closes the final one, or two if it differs.
     * Example with winds 3,3,4,4,4: hour 2 closes 0 to 2w as "3", and hour 3 closes 2w to 4w as
     * "4".
     */
    private void buildWindItems(List<WeatherInfo.HourlyWeather> hourlyWeather) {
        int start = 0;
        for (int idx = 0; idx < hourlyWeather.size() - 1; idx++) {
            WeatherInfo.HourlyWeather item = hourlyWeather.get(idx);
            if (StringUtils.isEmpty(item.getWind())) continue;
            // True for the middle hours, those with 0 < idx < size-2.
            if (idx > 0 && idx + 1 < hourlyWeather.size() - 1) {
                WeatherInfo.HourlyWeather front = hourlyWeather.get(idx - 1);
                if (!StringUtils.isEmpty(front.getWind()) && !front.getWind().equals(item.getWind())) {
                    Rect rect = new Rect(start, windTop, idx * hourWidth, windBottom);
                    Today24HourModel.WindItem windItem = new Today24HourModel.WindItem();
                    windItem.setRect(rect);
                    windItem.setWind(front.getWind());
                    windItems.add(windItem);
                    start = idx * hourWidth;
                }
            } else {
                // The second-to-last hour, which is the last one the loop visits; it always closes
                // the open segment so nothing is left unfinished.
                if (idx > 0 && idx + 1 == hourlyWeather.size() - 1) {
                    WeatherInfo.HourlyWeather front = hourlyWeather.get(idx - 1);
                    if (StringUtils.isEmpty(front.getWind()) || front.getWind().equals(item.getWind())) {
                        Rect rect = new Rect(start, windTop, (idx + 1) * hourWidth, windBottom);
                        Today24HourModel.WindItem windItem = new Today24HourModel.WindItem();
                        windItem.setRect(rect);
                        windItem.setWind(item.getWind());
                        windItems.add(windItem);
                    } else {
                        Rect rect = new Rect(start, windTop, idx * hourWidth, windBottom);
                        Today24HourModel.WindItem windItem = new Today24HourModel.WindItem();
                        windItem.setRect(rect);
                        windItem.setWind(front.getWind());
                        windItems.add(windItem);

                        Rect rect2 = new Rect(idx * hourWidth, windTop, (idx + 1) * hourWidth, windBottom);
                        Today24HourModel.WindItem windItem2 = new Today24HourModel.WindItem();
                        windItem2.setRect(rect2);
                        windItem2.setWind(item.getWind());
                        windItems.add(windItem2);
                        start = idx * hourWidth;
                    }
                }
            }
        }
        // Wind never changed: one segment spanning the whole range
        if (ListUtils.isEmpty(windItems) && ListUtils.isNotEmpty(hourlyWeather)) {
            // Reached only when the loop added nothing, for example with one or two hours.
            if (hourlyWeather.get(0) != null) {
                if (StringUtils.isNotEmpty(hourlyWeather.get(0).getWind())) {
                    Rect rect = new Rect(start, windTop, (hourlyWeather.size() - 1) * hourWidth, windBottom);
                    Today24HourModel.WindItem windItem = new Today24HourModel.WindItem();
                    windItem.setRect(rect);
                    windItem.setWind(hourlyWeather.get(0).getWind());
                    windItems.add(windItem);
                }
            }
        }
    }

    // Smoothed cubic curve through the temperature points
    private void buildCurvePath() {
        // The path is built with a sliding window of four points: prevPrev, prev, curr and next.
        // NaN marks values not loaded yet; they are filled only on the first pass, and the shift
        // at the end of each pass keeps them set after that. At the ends the missing neighbours
        // repeat the end point.
        curvePath = new Path();
        float prevX = Float.NaN, prevY = Float.NaN;
        float currX = Float.NaN, currY = Float.NaN;
        float nextX = Float.NaN, nextY = Float.NaN;
        float prevPrevX = Float.NaN, prevPrevY = Float.NaN;
        int size = tempItems.size();
        for (int idx = 0; idx < size; idx++) {
            if (Float.isNaN(currX)) {
                Point point = tempItems.get(idx).getPoint();
                currX = point.x;
                currY = point.y;
            }
            if (Float.isNaN(prevX)) {
                if (idx > 0) {
                    Point point = tempItems.get(idx - 1).getPoint();
                    prevX = point.x;
                    prevY = point.y;
                } else {
                    prevX = currX;
                    prevY = currY;
                }
            }
            if (Float.isNaN(prevPrevX)) {
                if (idx > 1) {
                    Point point = tempItems.get(idx - 2).getPoint();
                    prevPrevX = point.x;
                    prevPrevY = point.y;
                } else {
                    prevPrevX = prevX;
                    prevPrevY = prevY;
                }
            }
            if (idx < size - 1) {
                Point point = tempItems.get(idx + 1).getPoint();
                nextX = point.x;
                nextY = point.y;
            } else {
                nextX = currX;
                nextY = currY;
            }
            if (idx == 0) {
                curvePath.moveTo(currX, currY);
            } else {
                // Catmull-Rom style tangents scaled by smoothFactor. For points at x 0, 27 and 54
                // px, the segment to x 27 gets control x values 0+0.15*27 = 4.05 and 27-0.15*54 =
                // 18.9.
                float ctrlX1 = prevX + smoothFactor * (currX - prevPrevX);
                float ctrlY1 = prevY + smoothFactor * (currY - prevPrevY);
                float ctrlX2 = currX - smoothFactor * (nextX - prevX);
                float ctrlY2 = currY - smoothFactor * (nextY - prevY);
                curvePath.cubicTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, currX, currY);
            }
            prevPrevX = prevX;
            prevPrevY = prevY;
            prevX = currX;
            prevY = currY;
            currX = nextX;
            currY = nextY;
        }
        // Kept so that drawCurve can copy the whole curve and drawTempTip can look up positions
        // along it by arc length.
        curveMeasure = new PathMeasure(curvePath, false);
    }

    /**
     * The selected column gets a bright bar and its AQI number above it. Other columns get dark
     * bars, except the last column, which is drawn only when selected. When the last column is
     * selected, its highlight and value move to the second-to-last column.
     */
    private void drawAqi(Canvas canvas) {
        for (int idx = 0; idx < aqiItems.size(); idx++) {
            Today24HourModel.AirItem item = aqiItems.get(idx);
            Rect rect = item.getRect();
            if (rect == null) continue;
            RectF rectF = new RectF(rect.left, rect.top, rect.right - 4, rect.bottom);
            // In effect this is true only for the selected column.
            if (idx == selectedIndex || idx == selectedIndex && idx > aqiItems.size() - 2 && aqiItems.size() >= 2) {
                setAqiColor(item.getAqi(), true);
                String value = null;
                int centerX = 0;
                // Before the cursor passes half a column, the tip sits over the centre of the
                // first column.
                if (selectedIndex == 0 && getScrollBarX() < hourWidth / 2) {
                    centerX = hourWidth / 2;
                    value = item.getAqi();
                } else if (idx > aqiItems.size() - 2) {
                    Today24HourModel.AirItem aqiItem = aqiItems.get(idx - 1);
                    rect = aqiItem.getRect();
                    rectF = new RectF(rect.left, rect.top, rect.right - 4, rect.bottom);
                    centerX = hourWidth * (aqiItems.size() - 1) - hourWidth / 2;
                    value = aqiItem.getAqi();
                } else {
                    // The tip follows the cursor but never goes past the centre of the
                    // second-to-last column.
                    if (getScrollBarX() > hourWidth * (aqiItems.size() - 1) - hourWidth / 2) {
                        centerX = hourWidth * (aqiItems.size() - 1) - hourWidth / 2;
                    } else {
                        centerX = getScrollBarX();
                    }
                    value = item.getAqi();
                }
                // The rounded rectangle with radius 8 is followed by two 8 px squares over its
                // bottom corners, so only the top corners stay rounded.
                canvas.drawRoundRect(rectF, 8, 8, aqiPaint);
                canvas.drawRect(rectF.left, rectF.bottom - 8, rectF.left + 8, rectF.bottom, aqiPaint);
                canvas.drawRect(rectF.right - 8, rectF.bottom - 8, rectF.right, rectF.bottom, aqiPaint);
                // A box 20 dp tall just above the bar; only its vertical centre is used, because
                // the text is centred horizontally on centerX.
                Rect tipRect = new Rect(centerX, (int) rectF.top - DensityUtils.dp2px(getContext(), 20), centerX + hourWidth, (int) rectF.top - DensityUtils.dp2px(getContext(), 0));
                Paint.FontMetricsInt fontMetricsInt = aqiTextPaint.getFontMetricsInt();
                // Centres the text vertically in the box: baseline = box middle minus the middle
                // of the font's top and bottom metrics. The same formula recurs in the other text
                // drawing methods.
                int baseline = (tipRect.bottom + tipRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
                aqiTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(value, centerX, baseline, aqiTextPaint);
            } else {
                if (idx <= aqiItems.size() - 2) {
                    setAqiColor(item.getAqi(), false);
                    canvas.drawRoundRect(rectF, 8, 8, aqiPaint);
                    canvas.drawRect(rectF.left, rectF.bottom - 8, rectF.left + 8, rectF.bottom, aqiPaint);
                    canvas.drawRect(rectF.right - 8, rectF.bottom - 8, rectF.right, rectF.bottom, aqiPaint);
                }
            }
        }
    }

    /**
     * Labels only even-indexed hours, centred in their column, with zero-padded hours: hour 7
     * becomes "07:00" and hour 14 stays "14:00". The hour is read from hourlyWeathers at the same
     * index, not from the stored HourItem.
     */
    private void drawHourLabels(Canvas canvas) {
        for (int idx = 0; idx < hourItems.size(); idx++) {
            Today24HourModel.HourItem item = hourItems.get(idx);
            Rect rect = item.getRect();
            if (rect == null) continue;
            Paint.FontMetricsInt fontMetricsInt = hourTextPaint.getFontMetricsInt();
            int baseline = (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            hourTextPaint.setTextAlign(Paint.Align.CENTER);
            String hourText;
            hourText = hourlyWeathers.get(idx).getHour() >= 10 ? hourlyWeathers.get(idx).getHour() + ":00" : "0" + hourlyWeathers.get(idx).getHour() + ":00";
            if (idx % 2 == 0) {
                canvas.drawText(hourText, rect.centerX(), baseline, hourTextPaint);
            }
        }
    }

    private void drawCurve(Canvas canvas) {
        // Null until setHourlyWeather has built a curve.
        if (curveMeasure == null) return;
        Path dst = new Path();
        if (ListUtils.isNotEmpty(tempItems) && tempItems.get(0) != null) {
            if (tempItems.get(0).getPoint() != null) {
                dst.rLineTo(0, 0);
            }
        }
        float distance = curveMeasure.getLength();
        // Copies the whole curve, starting with a move to its start. PathMeasure returns false for
        // a zero-length range, as with a single hour, and then nothing is drawn.
        boolean success = curveMeasure.getSegment(0, distance, dst, true);
        if (success) {
            canvas.drawPath(dst, curvePaint);
        }
    }

    /**
     * Draws a bubble with the hour, condition and temperature at the point on the curve under the
     * scroll cursor. Integer division turns the cursor x into a column index; with a 27 px column,
     * cursor 100 gives index 3.
     */
    private void drawTempTip(Canvas canvas) {
        if (scrollRange == 0 || curveMeasure == null) return;
        int index = 0;
        if (getScrollBarX() > 0) {
            index = (int) Math.floor(getScrollBarX() / hourWidth);
        }
        LogUtils2.logDebug("Today24HourView", "onDrawTempTips mWidth: " + viewWidth + ",getScrollBarX : " + getScrollBarX() + "，index=" + index);
        if (index < tempItems.size()) {
            String tipText = "";
            // Maps horizontal pixels to arc length. The horizontal span is viewWidth - marginLeft,
            // which equals itemCount*hourWidth - marginRight; the curve is at least as long as its
            // horizontal extent, so positions are approximate.
            float ratio = curveMeasure.getLength() / (viewWidth - marginLeft);
            float distance = 0;
            // In the last two columns the tip is pinned one column before the span's end and shows
            // the previous hour's data.
            if (index >= tempItems.size() - 2 && tempItems.size() > 2) {
                distance = ratio * (viewWidth - marginLeft - hourWidth);
                Today24HourModel.TempItem item = tempItems.get(index - 1);
                tipText = item.getTime().getHours() + "点 " + item.getWeatherStatus() + " " + item.getTemp() + "°";
            } else {
                distance = ratio * getScrollBarX();
                Today24HourModel.TempItem item = tempItems.get(index);
                tipText = item.getTime().getHours() + "点 " + item.getWeatherStatus() + " " + item.getTemp() + "°";
            }
            float[] coordinates = new float[]{0, 0};
            // Fills coordinates with the curve point at the given arc length; PathMeasure clamps
            // the distance to the curve's length, and the tangent is not needed.
            curveMeasure.getPosTan(distance, coordinates, null);
            int baseX = (int) coordinates[0];
            int baseY = (int) coordinates[1];
            int textWidth = (int) tipTextPaint.measureText(tipText);
            int paddingLeft = DensityUtils.dp2px(getContext(), 7);
            int paddingRight = DensityUtils.dp2px(getContext(), 7);
            int paddingBottom = DensityUtils.dp2px(getContext(), 24);
            // The bubble runs from the curve point to the right, by the text width plus 7 dp of
            // padding on each side, and 24 dp upward. A failure to load or draw it is swallowed,
            // so the text is still drawn.
            try {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_weather_data_today_line_tips_bg);
                drawable.setBounds(baseX, baseY - paddingBottom, baseX + paddingLeft + textWidth + paddingRight, baseY);
                drawable.draw(canvas);
            } catch (Throwable e) {
            }
            // A zero-width box used only to get the vertical centre for the baseline.
            Rect rect = new Rect(baseX + paddingLeft, baseY - paddingBottom, baseX + paddingLeft, baseY);
            Paint.FontMetricsInt fontMetricsInt = tipTextPaint.getFontMetricsInt();
            int baseline = (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            canvas.drawText(tipText, baseX + paddingLeft, baseline, tipTextPaint);
        }
    }

    /**
     * Maps the scroll offset linearly onto the span of the first itemCount-1 columns. For 25
     * items, 27 px columns, offset 300 and range 600, this gives 24*27*300/600 = 324. Multiplying
     * before dividing keeps integer precision.
     */
    private int getScrollBarX() {
        if (scrollRange == 0) {
            return 0;
        }
        return (itemCount - 1) * hourWidth * scrollOffset / scrollRange;
    }

    /**
     * Draws one icon per condition segment, using the code of the point that ends the segment. The
     * icon is normally centred in the segment. If the visible left edge falls inside the segment,
     * it is centred between that edge and the segment end. If the visible right edge falls inside,
     * it is centred between the segment start and that edge. Example: a segment from 0 to 270 px,
     * scrollOffset 100 and iconSize 18 give an icon from 176 to 194.
     */
    private void drawWeatherIcons(Canvas canvas) {
        for (int idx = 0; idx < statusItems.size(); idx++) {
            Today24HourModel.WeatherStatusItem item = statusItems.get(idx);
            Point point = item.getPoint();
            if (idx > 0) {
                Today24HourModel.WeatherStatusItem prev = statusItems.get(idx - 1);
                Point prevPoint = prev.getPoint();
                if (prevPoint != null && point != null && prev.getTime() != null && item.getTime() != null) {
                    try {
                        int start = 0, end = 0;
                        int resId = WeatherIcons.getIconIdForTime(getContext(), item.getCondCode(), item.getTime().getTime());
                        Drawable drawable = getResources().getDrawable(resId);
                        // Keep the icon inside the visible part of the segment
                        if (prevPoint.x < scrollOffset && scrollOffset < point.x) {
                            start = (point.x + scrollOffset - iconSize) / 2;
                            end = (point.x + scrollOffset + iconSize) / 2;
                            // When the visible part is narrower than the icon plus its gap, the
                            // icon is placed just left of the segment end instead of centred.
                            start = point.x - scrollOffset < iconSize + iconGap ? point.x - iconSize - iconGap : start;
                            end = point.x - scrollOffset < iconSize + iconGap ? point.x - iconGap : end;
                        } else if (prevPoint.x < scrollLimit && scrollLimit < point.x) {
                            start = (prevPoint.x + scrollLimit - iconSize) / 2;
                            end = (prevPoint.x + scrollLimit + iconSize) / 2;
                            // The same tight case at the right edge: the icon sits just right of
                            // the segment start.
                            start = scrollLimit - prevPoint.x < iconSize + iconGap ? prevPoint.x + iconGap : start;
                            end = scrollLimit - prevPoint.x < iconSize + iconGap ? prevPoint.x + iconSize + iconGap : end;
                        } else {
                            start = (point.x + prevPoint.x - iconSize) / 2;
                            end = (point.x + prevPoint.x + iconSize) / 2;
                        }
                        drawable.setBounds(start, point.y, end, point.y + iconSize);
                        drawable.draw(canvas);
                    } catch (Throwable e) {
                    }
                }
            }
        }
    }

    /**
     * The first loop finds the status segment that contains the cursor; on a shared boundary the
     * later segment wins. The second loop fills the area under each curve step down to
     * shadeBottom. Steps inside the active segment get alpha 30 and the rest alpha 15, out of 255.
     */
    private void drawStatusBackground(Canvas canvas) {
        int preX = 0;
        int currX = 0;
        for (int idx = 0; idx < statusItems.size(); idx++) {
            Today24HourModel.WeatherStatusItem item = statusItems.get(idx);
            Point point = item.getPoint();
            if (idx > 0) {
                Today24HourModel.WeatherStatusItem prev = statusItems.get(idx - 1);
                Point prevPoint = prev.getPoint();
                if (prevPoint != null && point != null && item.getTime() != null && getScrollBarX() >= prevPoint.x && getScrollBarX() <= point.x) {
                    preX = prevPoint.x;
                    currX = point.x;
                }
            }
        }
        for (int idx = 0; idx < tempItems.size(); idx++) {
            Today24HourModel.TempItem item = tempItems.get(idx);
            Point point = item.getPoint();
            if (idx > 0) {
                Today24HourModel.TempItem prevItem = tempItems.get(idx - 1);
                Point prevPoint = prevItem.getPoint();
                if (prevPoint != null && point != null) {
                    boolean crossDay =
                            prevItem.getTime() != null && item.getTime() != null && DateUtils.isDaytime(prevItem.getTime().getTime())
                                    != DateUtils.isDaytime(item.getTime().getTime());
                    // Pulls the right edge in by 5 px where the condition text changes or day
                    // turns to night, leaving a visible gap between bands.
                    int offset = StringUtils.isNotEmpty(prevItem.getWeatherStatus()) && !prevItem.getWeatherStatus().equals(item.getWeatherStatus())
                            || crossDay ? 5 : 0;
                    Path path = new Path();
                    path.moveTo(prevPoint.x, prevPoint.y);
                    path.lineTo(point.x - offset, point.y);
                    path.lineTo(point.x - offset, shadeBottom);
                    path.lineTo(prevPoint.x, shadeBottom);
                    path.close();
                    Paint fillPaint = new Paint();
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(getContext().getResources().getColor(R.color.weather_54));
                    fillPaint.setAntiAlias(true);
                    // Highlights steps whose right end lies in the active segment. If no segment
                    // matched, preX and currX stay 0 and nothing is highlighted.
                    if (point.x > preX && point.x <= currX) {
                        fillPaint.setAlpha(30);
                    } else {
                        fillPaint.setAlpha(15);
                    }
                    canvas.drawPath(path, fillPaint);
                }
            }
        }
    }

    /**
     * Draws each merged wind segment with its level centred on it, followed by a rounded
     * background.
     */
    private void drawWindLabels(Canvas canvas) {
        for (int idx = 0; idx < windItems.size(); idx++) {
            Today24HourModel.WindItem item = windItems.get(idx);
            Rect rect = item.getRect();
            if (rect == null) continue;
            // Trimming 4 px on the right leaves a gap between adjacent segments, as the AQI bars
            // do.
            RectF bg = new RectF(rect.left, rect.top, rect.right - 4, rect.bottom);
            Paint.FontMetricsInt fontMetricsInt = windTextPaint.getFontMetricsInt();
            int baseline = ((int) bg.bottom + (int) bg.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            windTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(item.getWind() + "级", bg.centerX(), baseline, windTextPaint);
            windPaint.setColor(getContext().getResources().getColor(R.color.cozy_forecast_wind_item_bg));
            canvas.drawRoundRect(bg, 8, 8, windPaint);
        }
    }

    /**
     * Meant to be called by the scrolling owner with the current offset and total range. The range
     * and offset must be stored before indexAtScroll runs, because it reads them through
     * getScrollBarX. scrollLimit is the screen width plus pos, minus marginRight and 20 dp.
     */
    public void setScrollPosition(int pos, int range) {
        scrollRange = range;
        scrollOffset = pos;
        scrollLimit = DensityUtils.getScreenWidth(getContext()) + pos - marginRight - DensityUtils.dp2px(getContext(), 20);
        selectedIndex = indexAtScroll(pos);
        invalidate();
    }

    /**
     * Works from the cursor given by getScrollBarX and returns the first column whose right edge
     * lies past it, clamped to the last column. With cursor 60 and 27 px columns, the running
     * edges 27, 54 and 81 give index 2.
     */
    private int indexAtScroll(int scroll) {
        int cursor = getScrollBarX();
        int accumulated = 0;
        for (int idx = 0; idx < itemCount; idx++) {
            accumulated += hourWidth;
            if (cursor < accumulated) return idx;
        }
        return itemCount - 1;
    }

    /**
     * hourlyWeathers is not cleared here; setHourlyWeather clears and refills it itself.
     */
    private void clearItems() {
        tempItems.clear();
        statusItems.clear();
        aqiItems.clear();
        windItems.clear();
        hourItems.clear();
    }

    /**
     * Unparsable text counts as AQI 0. The level name from WeatherTextHelper selects a colour
     * resource named aqi_level_<level>_bright or _dark. If that resource does not exist,
     * getIdentifier returns 0, getColor throws, and the exception is caught, so the paint keeps
     * its previous colour.
     */
    private void setAqiColor(String aqiText, boolean selected) {
        int aqiValue = StringUtils.parseInt(aqiText, 0);
        String color = WeatherTextHelper.aqiColor(aqiValue);
        int resId;
        if (selected) {
            resId = this.getResources().getIdentifier("aqi_level_" + color + "_bright", "color", WeatherApplication.getContext().getPackageName());
        } else {
            resId = this.getResources().getIdentifier("aqi_level_" + color + "_dark", "color", WeatherApplication.getContext().getPackageName());
        }
        try {
            aqiPaint.setColor(this.getResources().getColor(resId));
        } catch (Exception e) {
        }
    }
}
