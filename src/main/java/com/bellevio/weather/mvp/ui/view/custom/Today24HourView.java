/*
 * Draws a scrollable hourly weather chart: a smoothed temperature curve with translucent shading
 * beneath it, weather icons, colored AQI bars, merged wind-level bars and hour labels.
 * setHourlyWeather copies the hourly list, finds the temperature range and then builds each row's
 * items in view-local pixels, one column of hourWidth per hour. onDraw paints every row from those
 * prebuilt lists and does no layout work of its own. setScrollPosition stores the scroll offset
 * and range and then invalidates, so the tip bubble, highlighted shade band, icon placement and
 * selected AQI bar follow the scroll. Measured size comes from fixed dimensions, not from the
 * parent's measure specs.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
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
import com.bellevio.weather.db.model.WeatherInfo.HourlyWeather;
import com.bellevio.weather.mvp.model.Today24HourModel.AirItem;
import com.bellevio.weather.mvp.model.Today24HourModel.HourItem;
import com.bellevio.weather.mvp.model.Today24HourModel.TempItem;
import com.bellevio.weather.mvp.model.Today24HourModel.WeatherStatusItem;
import com.bellevio.weather.mvp.model.Today24HourModel.WindItem;

import app.util.DateUtils;
import util.DensityUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;
import app.weather.text.WeatherIcons;
import app.weather.text.WeatherTextHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows run top to bottom in fixed pixel bands: the temperature curve, weather icons, the bottom
 * edge of the shading, the AQI bar, the wind bar and then the hour labels. Every x in the item
 * lists starts at 0 for the first hour and steps by hourWidth.
 */
public class Today24HourView extends View {
    private static final String TAG = "Today24HourView";
    /**
     * Pixel width of one hour column. Each builder places item i at x = i * hourWidth, so changing
     * it rescales every row together.
     */
    private int hourWidth;
    /**
     * startOffset and endOffset only enter the overall width, the tip's length-per-pixel ratio and
     * scrollEnd. No item coordinate is shifted by them.
     */
    private int startOffset;
    private int endOffset;
    /**
     * tempTop and tempBottom bound the vertical band that the temperature curve is mapped into.
     * The hottest hour sits at tempTop and the coldest at tempBottom.
     */
    private int tempTop;
    private int tempBottom;
    /**
     * weatherY is the top of every weather icon. shadeBottom is the lower edge of the shading
     * polygons under the curve.
     */
    private int weatherY;
    private int shadeBottom;
    private int iconSize;
    private int iconGap;
    /**
     * aqiTop through hourBottom are the bar and label bands below the shading. At density 1 they
     * come to 134–143 (AQI), 151–169 (wind) and 173–184 (hours), all within the 190 height.
     */
    private int aqiTop;
    private int aqiBottom;
    private int windTop;
    private int windBottom;
    private int hourTop;
    private int hourBottom;
    private Paint defaultPaint;
    private Paint curvePaint;
    private Paint dashPaint;

    /**
     * Stays null until the first data set builds the path. Both curve drawing and tip drawing
     * return early while it is null.
     */
    private PathMeasure pathMeasure;
    private Paint windPaint;
    private Path path;
    private Paint aqiPaint;
    private TextPaint labelTextPaint;
    private Paint smallTextPaint;
    private TextPaint tipTextPaint;
    /**
     * Fixed size reported by onMeasure. mWidth is recomputed from hourCount whenever data is set.
     */
    private int mWidth, mHeight;
    /**
     * Zero means no scroll information has arrived yet. getScrollBarX then returns 0 and the tip
     * bubble is not drawn.
     */
    private int scrollRange = 0;
    /**
     * Raw scroll offset from setScrollPosition. It is compared directly with item x values when
     * placing icons.
     */
    private int scrollX = 0;
    /**
     * Right edge of the visible area in view coordinates, less endOffset. It is recomputed on each
     * setScrollPosition.
     */
    private int scrollEnd = 0;
    /**
     * Column under the scaled scroll bar x. drawAqi highlights only this column's bar.
     */
    private int selectedIndex = 0;
    /**
     * Temperature extremes of the current list. buildTempItems needs them to map temperatures into
     * the curve band.
     */
    private int mMinTemp = 0;
    private int mMaxTemp = 0;

    private List<TempItem> tempItems = new ArrayList<>();
    private List<WeatherStatusItem> weatherStatusItems = new ArrayList<>();
    private List<AirItem> aqiItems = new ArrayList<>();
    private List<WindItem> windItems = new ArrayList<>();
    private List<HourItem> hourItems = new ArrayList<>();
    /**
     * Copy of the last non-empty list passed in. drawHourLabels reads hour values from it by
     * index, so it must stay the same length as hourItems or longer.
     */
    private List<HourlyWeather> hourlyWeathers = new ArrayList<>();
    /**
     * The 26 is used only for the initial width before any data arrives. After that it is the list
     * size.
     */
    private int hourCount = 26;
    /**
     * Scale applied to neighbour differences when building Bézier control points. 0 would give
     * straight segments, and larger values bend the curve more.
     */
    private float tension = 0.15f;

    public Today24HourView(Context context) {
        this(context, null);
    }

    public Today24HourView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Today24HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Dimensions and paints are fixed here once. Everything that depends on data is built
        // later, in setHourlyWeather.
        initViews();
    }

    private void initViews() {
        initDimens();
        initPaints();
    }

    private void initPaints() {
        smallTextPaint = new Paint();
        smallTextPaint.setColor(new Color().WHITE);
        smallTextPaint.setAntiAlias(true);
        // The sizes 8 here and 3 below are raw pixels, unlike the sp-converted label sizes further
        // down.
        smallTextPaint.setTextSize(8);
        curvePaint = new Paint();
        curvePaint.setColor(new Color().WHITE);
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(3);
        dashPaint = new Paint();
        dashPaint.setColor(new Color().WHITE);
        // Dashes of 5 px on and 5 px off, starting 1 px into the pattern.
        DashPathEffect dash = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        dashPaint.setPathEffect(dash);
        dashPaint.setStrokeWidth(3);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);

        windPaint = new Paint();
        windPaint.setTextSize(3);
        windPaint.setAntiAlias(true);

        // Its color is not fixed here. setAqiColor sets it before each bar is drawn.
        aqiPaint = new Paint();
        aqiPaint.setTextSize(3);
        aqiPaint.setAntiAlias(true);


        labelTextPaint = new TextPaint();
        labelTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 12));
        labelTextPaint.setColor(new Color().WHITE);
        labelTextPaint.setAntiAlias(true);

        // Black text, drawn on top of the tip_bg drawable in drawTempTip.
        tipTextPaint = new TextPaint();
        tipTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 12));
        tipTextPaint.setColor(new Color().BLACK);
        tipTextPaint.setAntiAlias(true);

        defaultPaint = new Paint();
        defaultPaint.setAntiAlias(true);
    }

    /**
     * Each step is converted from dp separately and chained from the one above, so moving one band
     * shifts every band below it.
     */
    private void initDimens() {
        hourWidth = DensityUtils.dpToPx(getContext(), 27);
        startOffset = DensityUtils.dpToPx(getContext(), 70);
        endOffset = DensityUtils.dpToPx(getContext(), 36);
        // At density 1 with the default 26 hours this gives 70 + 26 * 27 - 36 = 736 px.
        mWidth = startOffset + hourCount * hourWidth - endOffset;
        mHeight = DensityUtils.dpToPx(getContext(), 190);
        tempTop = DensityUtils.dpToPx(getContext(), 28);
        tempBottom = tempTop + DensityUtils.dpToPx(getContext(), 52);

        weatherY = tempBottom + DensityUtils.dpToPx(getContext(), 3);
        shadeBottom = weatherY + DensityUtils.dpToPx(getContext(), 23);

        iconSize = DensityUtils.dpToPx(getContext(), 18);
        iconGap = DensityUtils.dpToPx(getContext(), 2);

        // Net effect: the AQI bar starts 28 dp below shadeBottom and is 9 dp tall.
        aqiTop = shadeBottom + DensityUtils.dpToPx(getContext(), 37) - DensityUtils.dpToPx(getContext(), 9);
        aqiBottom = aqiTop + DensityUtils.dpToPx(getContext(), 9);
        // Net effect: the wind bar starts 8 dp below the AQI bar and is 18 dp tall.
        windTop = aqiBottom + DensityUtils.dpToPx(getContext(), 26) - DensityUtils.dpToPx(getContext(), 18);
        windBottom = windTop + DensityUtils.dpToPx(getContext(), 18);
        hourTop = windBottom + DensityUtils.dpToPx(getContext(), 4);
        hourBottom = hourTop + DensityUtils.dpToPx(getContext(), 11);
    }

    /**
     * Creates a curved path from a set of points
     */
    private void buildCurvePath() {
        // Builds one cubic Bézier per gap between consecutive temperature points, in the manner of
        // a Catmull-Rom spline scaled by tension. A fresh Path replaces the old one on every call.
        path = new Path();
        // setHourlyWeather returns early on an empty list, so n is at least 1 here. With n of 1
        // the path holds only a moveTo and has zero length.
        int n = tempItems.size();

        // x1 is the current point, x0 the previous one and xm1 the one before that. NaN means not
        // yet loaded; the shift at the end of each pass fills all three, so these loads only
        // happen for i == 0.
        float x1 = Float.NaN, y1 = Float.NaN;
        float x0 = Float.NaN, y0 = Float.NaN;
        float xm1 = Float.NaN, ym1 = Float.NaN;

        float x2;
        float y2;

        for (int i = 0; i < n; i++) {
            // current point
            if (Float.isNaN(x1)) {
                // Only reached at i == 0. Later passes receive x1 from the previous pass's x2.
                Point p = tempItems.get(i).getPoint();
                x1 = p.x;
                y1 = p.y;
            }

            // previous point
            if (Float.isNaN(x0)) {
                if (i > 0) {
                    Point p = tempItems.get(i - 1).getPoint();
                    x0 = p.x;
                    y0 = p.y;
                } else {
                    // duplicate the first point
                    x0 = x1;
                    // At the first index the missing neighbours become copies of the current
                    // point, which flattens the start tangent.
                    y0 = y1;
                }
            }

            // point before the previous one
            if (Float.isNaN(xm1)) {
                if (i > 1) {
                    Point p = tempItems.get(i - 2).getPoint();
                    xm1 = p.x;
                    ym1 = p.y;
                } else {
                    // Same duplication for the point two back. It only applies while fewer than
                    // two earlier points exist.
                    xm1 = x0;
                    ym1 = y0;
                }
            }

            // next point
            if (i < n - 1) {
                // At the last index the next point is a copy of the current one, so the end
                // tangent uses only the previous neighbour.
                Point p = tempItems.get(i + 1).getPoint();
                x2 = p.x;
                y2 = p.y;
            } else {
                // duplicate the last point
                x2 = x1;
                y2 = y1;
            }

            if (i == 0) {
                // first point so just move to first position
                path.moveTo(x1, y1);
            } else {
                // control points from the neighbouring points' slopes
                float cx1 = x0 + (x1 - xm1) * tension;
                // The first control point leaves the previous point along (current -
                // before-previous). The second approaches the current point along (next -
                // previous). With x values 0, 27, 54 at i = 1, cx1 = 0 + 27 * 0.15 = 4.05 and cx2
                // = 27 - 54 * 0.15 = 18.9.
                float cy1 = y0 + (y1 - ym1) * tension;
                float cx2 = x1 - (x2 - x0) * tension;
                float cy2 = y1 - (y2 - y0) * tension;

                path.cubicTo(cx1, cy1, cx2, cy2, x1, y1);
            }

            // Shift values down the chain
            xm1 = x0;
            // Slides the three-point window one step right, so each point is read from the list
            // once.
            ym1 = y0;
            x0 = x1;
            y0 = y1;
            x1 = x2;
            y1 = y2;
        }
        // Measured once per data set and reused by curve and tip drawing on every frame.
        // forceClosed is false, so the length covers only the open curve.
        pathMeasure = new PathMeasure(path, false);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // The calls run in painting order, so each later layer is painted over earlier ones where
        // they overlap. The translucent shading is painted after the curve and the tip bubble.
        super.onDraw(canvas);
        drawTempCurve(canvas);
        drawTempTip(canvas);
        drawShade(canvas);
        drawWeatherIcons(canvas);
        drawAqi(canvas);
        drawWind(canvas);
        drawHourLabels(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured with the fixed size, so the parent's specs never change
        // it. A width changed by setHourlyWeather is only reported on the next measure pass.
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * A null or empty list is ignored, keeping the previous chart. Otherwise every item list is
     * rebuilt from the new data.
     */
    public void setHourlyWeather(List<HourlyWeather> hourlyWeather) {
        if (ListUtils.isEmpty(hourlyWeather)) {
            return;
        }

        // Without this clear the builders would append to the previous data's items.
        clearItems();

        hourlyWeathers.clear();
        hourlyWeathers.addAll(hourlyWeather);
        // hourCount now follows the data, so the width, getScrollBarX and calcSelectedIndex all
        // use the real number of hours.
        hourCount = hourlyWeathers.size();
        mWidth = startOffset + hourCount * hourWidth - endOffset;

        // Must run before buildTempItems, which reads mMinTemp and mMaxTemp.
        computeTempRange(hourlyWeather);

        // 温度信息collection item
        buildTempItems(hourlyWeather);
        // 天气图标信息collection item
        buildWeatherStatusItems(hourlyWeather);
        // AQI信息collection item
        buildAqiItems(hourlyWeather);
        // 风速collection item
        buildWindItems(hourlyWeather);
        // 小时collection item
        buildHourItems(hourlyWeather);
    }

    private void clearItems() {
        tempItems.clear();
        weatherStatusItems.clear();
        aqiItems.clear();
        windItems.clear();
        hourItems.clear();
    }

    /**
     * Seeds both extremes from the first hour and then widens them. For temperatures 12, 18 and 9
     * the result is min 9 and max 18.
     */
    private void computeTempRange(List<HourlyWeather> list) {
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                // Assigning at i == 0 drops any range left over from an earlier data set.
                mMinTemp = mMaxTemp = list.get(0).getTemp();
            }
            int temp = list.get(i).getTemp();

            if (temp > mMaxTemp) {
                mMaxTemp = temp;
            }
            if (temp < mMinTemp) {
                mMinTemp = temp;
            }
        }
    }

    /**
     * Makes one TempItem per hour, holding the curve point plus the temperature, condition text
     * and time that the tip bubble shows.
     */
    private void buildTempItems(List<HourlyWeather> list) {
        // A flat range would divide by zero, so every point is placed halfway down the band.
        double top = tempTop;
        double bottom = tempBottom;
        double y = 0;

        for (int i = 0; i < list.size(); i++) {
            HourlyWeather item = list.get(i);

            // Maps a temperature linearly into the band between tempTop and tempBottom, with
            // higher values drawn nearer the top. With min 10, max 20 and a temperature of 15, y
            // lands halfway between the two.
            y = bottom - (mMaxTemp == mMinTemp ? 0.5 : (item.getTemp() - mMinTemp) * 1.0 / (mMaxTemp - mMinTemp)) * (bottom - top); // 纵坐标
            // y is truncated to whole pixels. With a band of 28–80 px and the range 10–20, a
            // temperature of 15 lands at 80 - 0.5 * 52 = 54.
            Point point = new Point(i * hourWidth, (int) y);
            TempItem tempItem = new TempItem();
            tempItem.setPoint(point);
            tempItem.setTemp(item.getTemp());
            tempItem.setWeatherStatus(item.getCondTxt());
            tempItem.setTime(item.getTime());

            tempItems.add(tempItem);
        }
        // The curve depends on the points just built, so it must be rebuilt after them and not
        // before.
        buildCurvePath();
    }

    /**
     * Emits boundary markers: one at column 0, then one at each column where the condition code or
     * day/night changes, and one at the last column. Each later marker carries the previous hour's
     * code and time, so it describes the stretch that ends at its own x.
     */
    private void buildWeatherStatusItems(List<HourlyWeather> list) {
        for (int i = 0; i < list.size(); i++) {
            HourlyWeather item = list.get(i);

            // The first marker only opens the first stretch. drawWeatherIcons never draws an icon
            // from its code.
            if (i == 0) {
                Point point = new Point(i * hourWidth, weatherY);
                WeatherStatusItem weatherStatusItem = new WeatherStatusItem();
                weatherStatusItem.setPoint(point);
                weatherStatusItem.setCondCode(item.getCondCode());
                weatherStatusItem.setTime(item.getTime());

                weatherStatusItems.add(weatherStatusItem);
            } else {
                HourlyWeather previousItem = list.get(i - 1);
                boolean daytimeIsDifferent = false; // 昼夜有变化
                // Day/night is compared only when both times exist. DateUtils.isDaytime is given
                // epoch milliseconds.
                if (previousItem.getTime() != null && item.getTime() != null) {
                    boolean preDay = DateUtils.isDaytime(previousItem.getTime().getTime());
                    boolean currentDay = DateUtils.isDaytime(item.getTime().getTime());
                    if (preDay != currentDay) {
                        daytimeIsDifferent = true;
                    }
                }
                // The empty-code test comes first, so equals is never called on a null code. Codes
                // A, A, B, B give markers at 0 (A), at 2 columns (A, closing the A stretch) and at
                // 3 columns (B, because 3 is the last column).
                if (!StringUtils.isNotEmpty(previousItem.getCondCode()) || !previousItem.getCondCode().equals(item.getCondCode()) || i + 1 >= list.size() || daytimeIsDifferent) {
                    Point point = new Point(i * hourWidth, weatherY);
                    WeatherStatusItem weatherStatusItem = new WeatherStatusItem();
                    weatherStatusItem.setPoint(point);
                    // The previous hour's code is stored, because this marker closes the stretch
                    // that hour belongs to.
                    weatherStatusItem.setCondCode(previousItem.getCondCode());
                    weatherStatusItem.setTime(previousItem.getTime());
                    weatherStatusItems.add(weatherStatusItem);
                }
            }
        }
    }

    /**
     * One full-column bar per hour, including the last. Unlike wind and hour labels, no hour is
     * dropped here.
     */
    private void buildAqiItems(List<HourlyWeather> list) {
        for (int i = 0; i < list.size(); i++) {
            HourlyWeather item = list.get(i);
            Rect rect = new Rect(i * hourWidth, aqiTop, (i + 1) * hourWidth, aqiBottom);

            AirItem airItem = new AirItem();
            airItem.setRect(rect);
            // With no air data setAqi is skipped and the item keeps its default aqi. setAqiColor
            // later parses that value with a default of 0.
            if (item.getAir() != null) {
                airItem.setAqi(String.valueOf(item.getAir().getAqi()));
            }

            aqiItems.add(airItem);
        }
    }

    /**
     * Merges consecutive hours with equal wind strings into one bar. left marks where the open run
     * starts, and the loop stops before the final hour, so bars cover columns 0 to size - 1. Winds
     * 3, 3, 4, 4, 4 give a bar [0, 2w) labelled 3 and a bar [2w, 4w) labelled 4.
     */
    private void buildWindItems(List<HourlyWeather> list) {
        int left = 0;
        for (int i = 0; i < list.size() - 1; i++) {
            HourlyWeather item = list.get(i);
            if (StringUtils.isBlank(item.getWind())) {
                continue;
            }

            // Interior hours close the open run when the wind changes. Blank winds at this hour or
            // the previous one add nothing and leave the run open.
            if (i > 0 && i + 1 < list.size() - 1) {
                HourlyWeather previousItem = list.get(i - 1);

                if (StringUtils.isBlank(previousItem.getWind())) {
                    continue;
                }
                if (!previousItem.getWind().equals(item.getWind())) {
                    int right = i * hourWidth;
                    Rect rect = new Rect(left, windTop, right, windBottom);
                    WindItem windItem = new WindItem();
                    windItem.setRect(rect);
                    windItem.setWind(previousItem.getWind());
                    windItems.add(windItem);

                    left = right;        // new section
                }
            } else if (i > 0 && i + 1 == list.size() - 1) {
                // The second-to-last hour also closes the final run. It covers the run through its
                // own column, or it adds a separate one-column bar if its wind differs from the
                // previous hour.
                HourlyWeather previousItem = list.get(i - 1);

                if (StringUtils.isBlank(previousItem.getWind()) || previousItem.getWind().equals(item.getWind())) {
                    int right = (i + 1) * hourWidth;
                    Rect rect = new Rect(left, windTop, right, windBottom);
                    WindItem windItem = new WindItem();
                    windItem.setRect(rect);
                    windItem.setWind(item.getWind());
                    windItems.add(windItem);
                } else {
                    int right = i * hourWidth;
                    Rect rect = new Rect(left, windTop, right, windBottom);
                    WindItem windItem = new WindItem();
                    windItem.setRect(rect);
                    windItem.setWind(previousItem.getWind());
                    windItems.add(windItem);

                    int r = (i + 1) * hourWidth;
                    Rect r2 = new Rect(right, windTop, r, windBottom);
                    WindItem w2 = new WindItem();
                    w2.setRect(r2);
                    w2.setWind(item.getWind());
                    windItems.add(w2);

                    left = right;        // new section
                }
            }
        }
        // For lists of one or two hours the loop adds nothing, so this fallback gives one bar
        // labelled with the first hour's wind from left to column size - 1.
        if (ListUtils.isEmpty(windItems) && ListUtils.isNotEmpty(list)) {
            if (list.get(0) != null && StringUtils.isNotEmpty(list.get(0).getWind())) {
                Rect rect = new Rect(left, windTop, (list.size() - 1) * hourWidth, windBottom);
                WindItem windItem = new WindItem();
                windItem.setRect(rect);
                windItem.setWind(list.get(0).getWind());
                windItems.add(windItem);
            }
        }
    }

    /**
     * Label cells stop one short of the list size, like the wind bars. drawHourLabels then prints
     * only every second cell.
     */
    private void buildHourItems(List<HourlyWeather> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            HourlyWeather item = list.get(i);
            Rect rect = new Rect(i * hourWidth, hourTop, (i + 1) * hourWidth, hourBottom);

            HourItem hourItem = new HourItem();
            hourItem.setRect(rect);
            hourItem.setHour(item.getHour());
            hourItems.add(hourItem);
        }
    }

    /**
     * 计算ScrollX所在的Item脚标索引
     */
    private int calcSelectedIndex(int barX) {
        // Finds the first column whose right edge lies past the scaled scroll bar x, which is
        // floor(barX / hourWidth) clamped to hourCount - 1. With hourWidth 27 and bar x 60 this
        // returns 2. The value comes from getScrollBarX, not from the argument.
        int scrollBarX = getScrollBarX();
        int interval = 0;
        for (int i = 0; i < hourCount; ++ i) {
            interval += hourWidth;
            if (scrollBarX < interval) {
                return i;
            }
        }
        return hourCount - 1;
    }

    /**
     * Maps scrollX over [0, scrollRange] onto the span of curve points [0, (hourCount - 1) *
     * hourWidth], returning 0 before any range is known.
     */
    private int getScrollBarX() {
        if (scrollRange == 0) {
            return 0;
        }

        // Integer math, multiplying before dividing. With 24 hours, width 27, scrollX 300 and
        // range 600: 23 * 27 * 300 / 600 = 310.
        return (hourCount - 1) * hourWidth * scrollX / scrollRange;
    }
    
    /**
     * 1. 绘制温度线
     */
    private void drawTempCurve(Canvas canvas) {
        if (pathMeasure == null) {
            return;
        }
        Path dst = new Path();
        if (ListUtils.isNotEmpty(tempItems) && tempItems.get(0) != null && tempItems.get(0).getPoint() != null) {
            // Putting a zero-length line in dst before getSegment appends to it is a known
            // workaround for extracted segments not showing on hardware-accelerated canvases on
            // older Android releases.
            dst.rLineTo(0, 0);
        }

        float stop = pathMeasure.getLength();
        // Takes the whole length from 0, so the full curve is drawn. A single-point path has zero
        // length, getSegment returns false and nothing is drawn.
        boolean result = pathMeasure.getSegment(0, stop, dst, true);
        if (result) {
            canvas.drawPath(dst, curvePaint);
        }
    }

    /**
     * 1. 绘制温度线缩放点
     */
    private void drawTempTip(Canvas canvas) {
        if (scrollRange == 0 || pathMeasure == null) {
            return;
        }

        int index = 0;
        if (getScrollBarX() > 0) {
            // Integer division already floors, so index is the column under the scaled scroll bar
            // x.
            index = (int) Math.floor(getScrollBarX() / hourWidth);
        }

        LogUtils2.logDebug(TAG, "onDrawTempTips mWidth: " + mWidth + ",getScrollBarX : " + getScrollBarX() + "，index=" + index);
        if (index < tempItems.size()) {
            // Ratio of curve length to mWidth - startOffset, which turns a horizontal pixel
            // position into a distance along the path. With 24 hours, width 27 and endOffset 36
            // the divisor is 24 * 27 - 36 = 612.
            float average = pathMeasure.getLength() / (mWidth - startOffset);
            float startPoint = 0;
            String text = "";
            // In the last two columns, with more than two items, the bubble is pinned at the
            // position for mWidth - startOffset - hourWidth and shows the item before index. index
            // is at least 1 here, so index - 1 is valid.
            if (index >= tempItems.size() - 2 && tempItems.size() > 2) {
                startPoint = average * (mWidth - startOffset - hourWidth);
                TempItem tempItem = tempItems.get(index - 1);
                // Bubble text is the hour followed by 点, then the condition text and the
                // temperature with a degree sign. The hour part is left out when the time is
                // missing.
                text = (tempItem.getTime() != null ? tempItem.getTime().getHours() + "点 " : "") + tempItem.getWeatherStatus() + " " + tempItem.getTemp() + "°";
            } else {
                startPoint = average * getScrollBarX();
                TempItem tempItem = tempItems.get(index);
                text = (tempItem.getTime() != null ? tempItem.getTime().getHours() + "点 " : "") + tempItem.getWeatherStatus() + " " + tempItem.getTemp() + "°";
            }
            float[] position = new float[2];
            // Writes the x and y of the point at that distance along the curve into position. The
            // tangent is not needed, so null is passed.
            pathMeasure.getPosTan(startPoint, position, null);

            int tx = (int) position[0];
            int ty = (int) position[1];


            int textW = (int) tipTextPaint.measureText(text);
            int pl = DensityUtils.dpToPx(getContext(), 7);
            int pr = DensityUtils.dpToPx(getContext(), 7);
            int pt = DensityUtils.dpToPx(getContext(), 24);
            try {
                Drawable bg = ContextCompat.getDrawable(getContext(), R.drawable.tip_bg);
                // The bubble's bottom-left corner sits on the curve point. It is 24 dp tall and as
                // wide as the text plus 7 dp on each side, and a failure to load or draw it is
                // swallowed so the text is still drawn.
                bg.setBounds(tx, ty - pt, tx + textW + pl + pr, ty);
                bg.draw(canvas);
            } catch (Throwable e) {
            }
            int int_x = tx + pl;
            Rect rect = new Rect(int_x, ty - pt, int_x, ty);
            Paint.FontMetricsInt fontMetrics = tipTextPaint.getFontMetricsInt();
            // Centres text vertically in the rect. With top 0, bottom 24, font top -11 and font
            // bottom 3: (24 - 3 + 11) / 2 = 16.
            int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(text, int_x, baseline, tipTextPaint);
        }
    }

    /**
     * 2. 绘制天气图标
     */
    private void drawWeatherIcons(Canvas canvas) {
        // Draws one icon for each pair of consecutive markers. Its id comes from the later
        // marker's code and time, and pairs with a missing point or time are skipped.
        for (int i = 0; i < weatherStatusItems.size(); i ++) {
            WeatherStatusItem weatherStatusItem = weatherStatusItems.get(i);
            Point point = weatherStatusItem.getPoint();
            if (i > 0) {
                WeatherStatusItem previousStatusItem = weatherStatusItems.get(i - 1);    // 获取前面的点
                Point point1 = previousStatusItem.getPoint();
                if (point1 == null || point == null
                        || previousStatusItem.getTime() == null || weatherStatusItem.getTime() == null) {
                    continue;
                }
                try {
                    int resId = WeatherIcons.getIconIdForTime(getContext(), weatherStatusItem.getCondCode(), weatherStatusItem.getTime().getTime());
                    Drawable drawable = getResources().getDrawable(resId);
                    // Three placements are possible. If the scroll start falls inside the stretch,
                    // the icon centres on its visible part. Otherwise, if the visible end falls
                    // inside, the icon centres on that part. In all other cases it centres between
                    // the two markers.
                    int left = 0, right = 0, top = 0, bottom = 0;
                    // 分三种情况：滚动起点在区间内、滚动终点在区间内、其余居中
                    if (point1.x < scrollX && scrollX < point.x) {
                        // 滚动起点在两点之间，图标居于可见部分的中间
                        left = (point.x + scrollX - iconSize) / 2;
                        // Centred between scrollX and the stretch end. With end 108, scrollX 40
                        // and icon 18 this gives 65–83; when less than icon plus gap remains, the
                        // icon is pinned just left of the end.
                        right = (point.x + scrollX + iconSize) / 2;
                        top = point.y;
                        bottom = top + iconSize;
                        if (point.x - scrollX < iconSize + iconGap) {
                            left = point.x - iconSize - iconGap;
                            right = point.x - iconGap;
                        }
                    } else if (point1.x < scrollEnd && scrollEnd < point.x) {
                        // 滚动终点在两点之间，图标居于可见部分的中间
                        left = (point1.x + scrollEnd - iconSize) / 2;
                        // Mirror of the scroll-start case, centred between the stretch start and
                        // scrollEnd. It is pinned just right of the start when too little room
                        // remains.
                        right = (point1.x + scrollEnd + iconSize) / 2;
                        top = point.y;
                        bottom = top + iconSize;
                        if (scrollEnd - point1.x < iconSize + iconGap) {
                            left = point1.x + iconGap;
                            right = point1.x + iconSize + iconGap;
                        }
                    } else {
                        // With markers at 54 and 108 and icon 18 this gives left 72 and right 90.
                        left = (point.x + point1.x - iconSize) / 2;
                        right = (point.x + point1.x + iconSize) / 2;
                        top = point.y;
                        bottom = top + iconSize;
                    }
                    drawable.setBounds(left, top, right, bottom);
                    drawable.draw(canvas);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * 2. 绘制阴影
     */
    private void drawShade(Canvas canvas) {
        // 设点当前看见的点在哪个区域交限
        int beginX = 0;
        // Finds the marker pair whose x range holds the scaled scroll bar x. A later match
        // overwrites an earlier one, and both values stay 0 if nothing matches.
        int endX = 0;
        for (int i = 0; i < weatherStatusItems.size(); i ++) {
            WeatherStatusItem weatherStatusItem = weatherStatusItems.get(i);
            Point point = weatherStatusItem.getPoint();

            if (i > 0) {
                WeatherStatusItem previousStatusItem = weatherStatusItems.get(i - 1);    // 获取前面的点
                Point point1 = previousStatusItem.getPoint();
                if (point1 == null || point == null || weatherStatusItem.getTime() == null) {
                    continue;
                }

                if (getScrollBarX() >= point1.x && getScrollBarX() <= point.x) {
                    beginX = point1.x;
                    endX = point.x;
                }
            }
        }
         // Fills one quadrilateral per curve segment, from the two curve points straight down to
         // shadeBottom. Its top edge is a chord, not the Bézier itself.
         for (int i = 0; i < tempItems.size(); i ++) {
             TempItem tempItem = tempItems.get(i);
             Point point = tempItem.getPoint();

             if (i > 0) {
                 TempItem weatherStatusItem = tempItems.get(i - 1);    // 获取前面的点
                 Point point1 = weatherStatusItem.getPoint();
                 if (point1 == null || point == null) {
                     continue;
                 }

                 boolean daytimeIsDifferent = false; // 昼夜有变化
                 if (weatherStatusItem.getTime() != null && tempItem.getTime() != null) {
                     boolean preDay = DateUtils.isDaytime(weatherStatusItem.getTime().getTime());
                     boolean currentDay = DateUtils.isDaytime(tempItem.getTime().getTime());
                     if (preDay != currentDay) {
                         daytimeIsDifferent = true;
                     }
                 }

                 int diff = 0;
                 // && binds tighter than ||, so diff applies when the condition text changes from
                 // a non-empty value or when day/night flips. It pulls the right edge 5 px left,
                 // leaving a visible seam at that boundary.
                 if (StringUtils.isNotEmpty(weatherStatusItem.getWeatherStatus()) && !weatherStatusItem.getWeatherStatus().equals(tempItem.getWeatherStatus()) || daytimeIsDifferent) {
                     diff = 5;
                 }

                 Path path = new Path();
                 path.moveTo(point1.x, point1.y);
                 path.lineTo(point.x - diff, point.y);
                 path.lineTo(point.x - diff, shadeBottom);
                 path.lineTo(point1.x, shadeBottom);
                 path.close();

                 Paint paint = new Paint();
                 int c = Color.WHITE;
                 paint.setStyle(Paint.Style.FILL);
                 paint.setColor(c);
                 paint.setAntiAlias(true);
                 // Alpha 30 of 255 for segments ending inside the highlighted range from the first
                 // loop, and 15 for the rest.
                 if (point.x > beginX && point.x <= endX) {
                     paint.setAlpha(30);    // 只加亮当前看见的一段
                 } else {
                     paint.setAlpha(15);
                 }
                 canvas.drawPath(path, paint);
             }
         }
    }

    /**
     * 3. 绘制风向、风速
     */
    private void drawWind(Canvas canvas) {
        // Each merged run gets its centred label with 级 appended and a translucent bar.
        for (int i = 0; i < windItems.size(); i ++) {
            WindItem windItem = windItems.get(i);
            Rect rect = windItem.getRect();
            if (rect == null) {
                continue;
            }
            // Trimming 4 px off the right leaves a gap between adjacent bars.
            RectF rectF = new RectF(rect.left, rect.top, rect.right - 4, rect.bottom);

            Paint.FontMetricsInt fontMetrics = labelTextPaint.getFontMetricsInt();
            int baseline = ((int) rectF.bottom + (int) rectF.top - fontMetrics.bottom - fontMetrics.top) / 2;
            labelTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(windItem.getWind() + "级", rectF.centerX(), baseline, labelTextPaint);

            windPaint.setColor(Color.WHITE);
            windPaint.setAlpha(80);
            // The bar is painted after the text and over it. At alpha 80 the text still shows
            // through.
            canvas.drawRoundRect(rectF, 8, 8, windPaint);
        }
    }

    /**
     * 3. 绘制空气质量指数
     */
    private void drawAqi(Canvas canvas) {
        // Bars are painted dark by default. Only the column at selectedIndex is painted bright and
        // gets its value label, and the last column is drawn only when it is selected.
        for (int i = 0; i < aqiItems.size(); i ++) {
            AirItem airItem = aqiItems.get(i);
            Rect rect = airItem.getRect();
            if (rect == null) {
                continue;
            }

            int left = rect.left;
            int right = rect.right - 4;
            int bottom = rect.bottom;
            int top = rect.top;

            RectF rectF = new RectF(left, top, right, bottom);
            // The whole condition reduces to i == selectedIndex, so only one bar per frame takes
            // this branch.
            if (i == selectedIndex || (i == selectedIndex && i > aqiItems.size() - 2 && aqiItems.size() >= 2)) {
                setAqiColor(airItem.getAqi(), true);
                int textInt_x = 0;
                String text = "";
                // In the first column, while the bar x is under half a column, the label stays at
                // half a column.
                if (selectedIndex == 0 && getScrollBarX() < hourWidth / 2) {
                    textInt_x = hourWidth / 2;
                    text = airItem.getAqi();
                } else {
                    // When the last column is selected, the highlight and label move to the bar
                    // before it. The label sits at hourWidth * (size - 1) - hourWidth / 2, which
                    // is 608 for 24 hours of width 27.
                    if (i > aqiItems.size() - 2) {
                        AirItem selectedAirItem = aqiItems.get(i - 1);
                        Rect selectRect = selectedAirItem.getRect();
                        rectF = new RectF(selectRect.left, selectRect.top, selectRect.right - 4, selectRect.bottom);

                        textInt_x = hourWidth * (aqiItems.size() - 1) - hourWidth / 2;
                        text = selectedAirItem.getAqi();
                    } else {
                        // Otherwise the label follows the scroll bar x, clamped to that same
                        // right-most position.
                        if (getScrollBarX() > hourWidth * (aqiItems.size() - 1) - hourWidth / 2) {
                            textInt_x = hourWidth * (aqiItems.size() - 1) - hourWidth / 2;
                        } else {
                            textInt_x = getScrollBarX();
                        }
                        text = airItem.getAqi();
                    }
                }

                // The rounded rect has a radius of 8 px. The two small squares then fill its
                // bottom corners, so only the top corners look rounded.
                canvas.drawRoundRect(rectF, 8, 8, aqiPaint);
                canvas.drawRect(rectF.left, rectF.bottom - 8, rectF.left + 8, rectF.bottom, aqiPaint);
                canvas.drawRect(rectF.right - 8, rectF.bottom - 8, rectF.right, rectF.bottom, aqiPaint);

                // A 20 dp band ending at the bar top, used only to find the label baseline. The
                // label is centred on textInt_x.
                Rect textRect = new Rect(textInt_x, (int) rectF.top - DensityUtils.dpToPx(getContext(), 20),
                        textInt_x + hourWidth, (int) rectF.top - DensityUtils.dpToPx(getContext(), 0));
                Paint.FontMetricsInt fontMetrics = labelTextPaint.getFontMetricsInt();
                int baseline = (textRect.bottom + textRect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                labelTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, textInt_x, baseline, labelTextPaint);
            } else if (i <= aqiItems.size() - 2) {
                // setAqiColor must run before these draws, since they all use aqiPaint's current
                // color.
                RectF roundRectF = new RectF(left, top, right, bottom);
                setAqiColor(airItem.getAqi(), false);

                canvas.drawRoundRect(roundRectF, 8, 8, aqiPaint);
                canvas.drawRect(roundRectF.left, roundRectF.bottom - 8, roundRectF.left + 8, roundRectF.bottom, aqiPaint);
                canvas.drawRect(roundRectF.right - 8, roundRectF.bottom - 8, roundRectF.right, roundRectF.bottom, aqiPaint);
            }
        }
    }

    /**
     * 4. 绘制时间小时
     */
    private void drawHourLabels(Canvas canvas) {
        // Draws a label only at even indices, so every second hour is labelled in its cell's
        // centre.
        for (int i = 0; i < hourItems.size(); i ++) {
            HourItem hourItem = hourItems.get(i);
            Rect rect = hourItem.getRect();

            if (rect == null) {
                continue;
            }
            Paint.FontMetricsInt fontMetrics = labelTextPaint.getFontMetricsInt();
            int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
            labelTextPaint.setTextAlign(Paint.Align.CENTER);
            // Reads the hour from hourlyWeathers at the same index and zero-pads it: 7 becomes
            // 07:00 and 14 becomes 14:00.
            String text = hourlyWeathers.get(i).getHour() >= 10 ? hourlyWeathers.get(i).getHour() + ":00" : "0" + hourlyWeathers.get(i).getHour() + ":00";
            if (i % 2 == 0) {
                canvas.drawText(text, rect.centerX(), baseline, labelTextPaint);
            }
        }
    }

    public void setScrollPosition(int x, int range) {
        scrollRange = range;
        scrollX = x;
        // Right edge of the visible area in view coordinates: screen width plus offset, less
        // endOffset.
        scrollEnd = DensityUtils.getScreenWidth(getContext()) + scrollX - endOffset;
        selectedIndex = calcSelectedIndex(scrollX);
        // All scroll-dependent drawing reads these fields, so one redraw updates the tip, shading,
        // icons and AQI highlight together.
        invalidate();
    }

    private void setAqiColor(String aqi, boolean isLight) {
        // A non-numeric aqi parses as 0, and WeatherTextHelper.aqiColor turns the number into a
        // level name.
        String level = WeatherTextHelper.aqiColor(StringUtils.parseInt(aqi, 0));
        int colorId = 0;
        if (isLight) {
            // Looks up a color named aqi_level_ plus the level plus _bright or _dark in the app
            // package. getIdentifier returns 0 when no such color exists.
            colorId = getResources().getIdentifier("aqi_level_" + level + "_bright", "color", WeatherApplication.getContext().getPackageName());
        } else {
            colorId = getResources().getIdentifier("aqi_level_" + level + "_dark", "color", WeatherApplication.getContext().getPackageName());
        }

        try {
            // An id of 0 makes getColor throw, which is caught, so the paint keeps its previous
            // color.
            aqiPaint.setColor(getResources().getColor(colorId));
        } catch (Exception e) {
        }
    }
}
