/*
 * Draws an hourly weather chart: a smoothed temperature curve, shaded bands under it, one icon per
 * run of equal conditions, hour labels, and a tip for the hour under the scroll position.
 * setHourlyWeather rebuilds every point list from the hourly data: the temperature range first,
 * then the points and curve, then the status items and the label rects. A containing scroll view
 * calls setScrollOffset on each of its draws, which stores the offset and invalidates. onDraw then
 * reads those lists together with the scroll state. Vertical layout is fixed in dp at
 * construction, and width follows the hour count.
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
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.model.Today24HourModel;

import app.weather.text.WeatherIcons;
import app.util.DateUtils;
import util.DensityUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TFHourlyView extends View {

    private static final String TAG = "TFHourlyView";

    /**
     * 每个小时占的宽度
     */
    private int itemWidth;
    /**
     * Width reported by onMeasure; always leftPadding + hourCount * itemWidth - rightPadding.
     */
    private int width;
    private int height;

    private int leftPadding;
    private int rightPadding;

    /**
     * Bottom edge of the shaded bands under the curve; see initDimensions for the vertical
     * stacking.
     */
    private int weatherBarBottom;
    private int iconSize;
    private int iconGap;
    private int hourLabelTop;
    private int hourLabelBottom;
    private Paint fillPaint;

    /**滑动时的横坐标*/
    private int tipX = 0;
    /**选中曲线上的点索引*/
    private int selectedIndex = 0;


    /**最大可滑动距离*/
    private int maxScrollOffset = 0;
    /**当前滑动距离*/
    private int scrollOffset = 0;

    /**
     * Set by computeTempRange and read by buildTempPoints to map each temperature to a y inside
     * tempTop..tempBottom.
     */
    private int minTemp = 0;
    private int maxTemp = 0;

    /**
     * Vertical band for the curve; the highest temperature lands on tempTop and the lowest on
     * tempBottom.
     */
    private int tempTop;
    private int tempBottom;
    /**
     * Top y of the weather icons, just under the curve band.
     */
    private int statusY;

    private Paint linePaint;
    private Paint dotPaint;

    private TextPaint tipTextPaint;
    private TextPaint hourTextPaint;
    private Paint dashPaint;

    private List<Today24HourModel.TempItem> tempItems = new ArrayList<>();
    private List<Today24HourModel.WeatherStatusItem> weatherStatusItems = new ArrayList<>();
    private List<Today24HourModel.AirItem> extraItems = new ArrayList<>();
    private List<Today24HourModel.WindItem> windItems = new ArrayList<>();
    private List<Today24HourModel.HourItem> hourItems = new ArrayList<>();
    private List<WeatherInfo.HourlyWeather> hourlyWeathers = new ArrayList<>();

    /**
     * Defaults to 26 only so the width before data arrives is sensible; setHourlyWeather replaces
     * it with the list size.
     */
    private int hourCount = 26;

    /**
     * Share of the neighbour-to-neighbour vector used to place Bezier control points; 0 would give
     * straight segments, larger values give rounder bends.
     */
    private float curveTension = 0.15f;
    /**
     * Both are null until buildTempCurve runs, which is why the curve and tip drawing return early
     * without data.
     */
    private Path path;
    private PathMeasure pathMeasure;

    public TFHourlyView(Context context) {
        this(context,null);
    }

    public TFHourlyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TFHourlyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds one label rect per entry except the last, each itemWidth wide from itemWidth * i to
     * itemWidth * (i + 1). Label centres therefore sit half an item to the right of temperature
     * point i: with itemWidth 27px, rect 0 spans 0..27 and centres at 13. It appends, so callers
     * clear hourItems first.
     */
    private void buildHourItems(List<WeatherInfo.HourlyWeather> hourlyWeathers) {
        for (int i = 0; i < hourlyWeathers.size() - 1; i++) {
            WeatherInfo.HourlyWeather hourlyWeather = hourlyWeathers.get(i);
            Rect rect = new Rect(itemWidth * i, hourLabelTop, itemWidth * (i + 1), hourLabelBottom);
            Today24HourModel.HourItem hourItem = new Today24HourModel.HourItem();
            hourItem.setRect(rect);
            hourItem.setHour(hourlyWeather.getHour());
            hourItems.add(hourItem);
        }
    }

    /**
     * Works from getScrollBarX rather than the argument and returns the first slot whose right
     * edge lies past the bar, clamped to hourCount - 1. With itemWidth 27 and bar x 60: edge 27
     * fails, edge 54 fails, edge 81 passes, so the result is 2.
     */
    private int getHourIndex(int scrollOffset){
        int hoursBarX = getScrollBarX();
        for (int i = 0; i < hourCount; i++) {
            int offsetX = itemWidth * (i + 1);
            if(hoursBarX < offsetX){
                return i;
            }
        }
        return hourCount - 1;
    }

    /**
     * The first entry seeds both bounds, so an empty list leaves the previous min and max in
     * place; setHourlyWeather never passes an empty list.
     */
    private void computeTempRange(List<WeatherInfo.HourlyWeather> hourlyWeathers) {
        for (int i = 0; i < hourlyWeathers.size(); i++) {
            if (i == 0) {
                maxTemp = minTemp = hourlyWeathers.get(0).getTemp();
            }
            int temp = hourlyWeathers.get(i).getTemp();
            if (temp > maxTemp) {
                maxTemp = temp;
            }
            if (temp < minTemp) {
                minTemp = temp;
            }
        }
    }

    /**
     * When every temperature is equal, the range is zero and the ratio would divide by zero, so
     * every point is placed halfway down the band.
     */
    private void buildTempPoints(List<WeatherInfo.HourlyWeather> hourlyWeathers) {
        double top = tempTop, bottom = tempBottom;
        double heightTempRange = bottom - top;

        for (int i = 0; i < hourlyWeathers.size(); i++) {
            WeatherInfo.HourlyWeather hourlyWeather = hourlyWeathers.get(i);
            int temp = hourlyWeather.getTemp();
            double ratio = maxTemp == minTemp ? 0.5 : (temp - minTemp) * 1.0 / (maxTemp - minTemp);
            // Screen y grows downward, so the value is subtracted from bottom. With tempTop 28,
            // tempBottom 80, min 10 and max 20, a temperature of 15 gives ratio 0.5 and y = 80 -
            // 0.5 * 52 = 54.
            double curY = bottom - ratio * heightTempRange;
            // x starts at 0 for the first hour with no leftPadding offset; the hour labels, status
            // items and tip use the same origin.
            int curX = itemWidth * i;

            Point point = new Point(curX, (int) curY);
            Today24HourModel.TempItem tempItem = new Today24HourModel.TempItem();
            tempItem.setPoint(point);
            tempItem.setTemp(hourlyWeather.getTemp());
            tempItem.setWeatherStatus(hourlyWeather.getCondTxt());
            tempItem.setTime(hourlyWeather.getTime());
            tempItems.add(tempItem);
        }

        // The curve is built only after every point exists, because each segment reads its
        // neighbours.
        buildTempCurve();
    }


    /**
     * 构建天气状态项
     * @param hourlyWeathers
     */
    private void buildWeatherStatusPoints(List<WeatherInfo.HourlyWeather> hourlyWeathers) {
        // Each status item marks the end of a run of equal conditions and carries the code and
        // time of the entry just before it. Item 0 at x 0 is a start marker. The last entry always
        // closes a run. With codes A, A, B, B: i=1 is skipped, i=2 emits at 2w with A, and i=3
        // emits at 3w with B. drawWeatherIcons then draws item k between items k-1 and k.
        for (int i = 0; i < hourlyWeathers.size(); i++) {
            WeatherInfo.HourlyWeather hourlyWeather = hourlyWeathers.get(i);
            if (i == 0) {
                Point point = new Point(itemWidth * i, statusY);
                Today24HourModel.WeatherStatusItem weatherStatusItem = new Today24HourModel.WeatherStatusItem();
                weatherStatusItem.setPoint(point);
                weatherStatusItem.setCondCode(hourlyWeather.getCondCode());
                weatherStatusItem.setTime(hourlyWeather.getTime());
                weatherStatusItems.add(weatherStatusItem);
            } else {
                WeatherInfo.HourlyWeather prevHourlyWeather = hourlyWeathers.get(i - 1);
                // True when the two hours fall on opposite sides of DateUtils.isDaytime, so a run
                // also breaks between day and night icons; a null time on either side counts as no
                // change.
                boolean timeDiff = prevHourlyWeather.getTime() != null && hourlyWeather.getTime() != null
                        && DateUtils.isDaytime(prevHourlyWeather.getTime().getTime()) != DateUtils.isDaytime(hourlyWeather.getTime().getTime());
                // A repeat continues the run only when the previous code is non-empty, equal, not
                // the final entry and on the same side of day/night; an empty or null previous
                // code always ends a run.
                if (StringUtils.isNotEmpty(prevHourlyWeather.getCondCode()) && prevHourlyWeather.getCondCode().equals(hourlyWeather.getCondCode())
                        && i + 1< hourlyWeathers.size() && !timeDiff) {
                    continue;
                }
                Point point = new Point(itemWidth * i, statusY);
                Today24HourModel.WeatherStatusItem weatherStatusItem = new Today24HourModel.WeatherStatusItem();
                weatherStatusItem.setPoint(point);
                weatherStatusItem.setCondCode(prevHourlyWeather.getCondCode());
                weatherStatusItem.setTime(prevHourlyWeather.getTime());
                weatherStatusItems.add(weatherStatusItem);
            }
        }
    }


    /**
     * Dimensions come first; nothing here depends on data, which arrives later through
     * setHourlyWeather.
     */
    private void init() {
        initDimensions();
        initPaints();
    }

    private void initPaints() {
        dotPaint = new Paint();
        dotPaint.setColor(getResources().getColor(R.color.widget_text));
        dotPaint.setAntiAlias(true);
        dotPaint.setTextSize(8);

        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.widget_text));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);

        dashPaint = new Paint();
        dashPaint.setColor(getResources().getColor(R.color.widget_text));
        // The pattern is 5px on and 5px off, repeated, drawn with a phase of 1.
        float[] dashIntervals = new float[]{5,5,5,5};
        DashPathEffect dashPathEffect = new DashPathEffect(dashIntervals,1);
        dashPaint.setPathEffect(dashPathEffect);
        dashPaint.setStrokeWidth(3);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);

        hourTextPaint = new TextPaint();
        // sp2px makes the label size follow the user's font-scale setting.
        hourTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 12));
        hourTextPaint.setColor(getResources().getColor(R.color.widget_text_value));
        hourTextPaint.setAntiAlias(true);

        tipTextPaint = new TextPaint();
        tipTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 12));
        tipTextPaint.setColor(Color.WHITE);
        tipTextPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    /**
     * Maps scroll offset linearly onto the curve's x range 0..itemWidth * (hourCount - 1). With
     * offset 100 of 400, itemWidth 27 and 26 hours: 100 * 27 * 25 / 400 = 168 in integer maths. A
     * zero maximum returns 0 instead of dividing by zero. Multiplying before dividing keeps the
     * integer result from collapsing to 0.
     */
    private int getScrollBarX(){
        if(maxScrollOffset == 0){
            return 0;
        }
        return scrollOffset * itemWidth * (hourCount - 1 ) / maxScrollOffset;
    }

    /**
     * Stacks the layout from the top, in dp: the curve band 28..80, icons from 83, band bottom
     * 106, labels 110..121, inside a total height of 190. Changing one offset shifts everything
     * below it.
     */
    private void initDimensions() {
        itemWidth = DensityUtils.dpToPx(getContext(), 27);
        leftPadding = DensityUtils.dpToPx(getContext(), 70);
        rightPadding = DensityUtils.dpToPx(getContext(), 36);
        // The starting width uses the default of 26 hours until real data resets hourCount.
        int baseWidth = hourCount * itemWidth + leftPadding - rightPadding;
        width = baseWidth;
        height = DensityUtils.dpToPx(getContext(), 190);

        tempTop = DensityUtils.dpToPx(getContext(), 28);
        tempBottom = tempTop + DensityUtils.dpToPx(getContext(), 52);
        statusY = tempBottom + DensityUtils.dpToPx(getContext(), 3);

        weatherBarBottom = statusY + DensityUtils.dpToPx(getContext(), 23);
        iconSize = DensityUtils.dpToPx(getContext(), 18);
        iconGap = DensityUtils.dpToPx(getContext(), 2);

        hourLabelTop = weatherBarBottom + DensityUtils.dpToPx(getContext(), 4);
        hourLabelBottom = hourLabelTop + DensityUtils.dpToPx(getContext(), 11);
    }

    /**
     * Builds a cubic spline through the temperature points. For the segment into point i, control
     * 1 = previous + tension * (current - previousPrevious) and control 2 = current - tension *
     * (next - previous). Missing neighbours at either end reuse the end point itself. The NaN
     * checks load coordinates only on the first pass, and afterwards the variables just shift
     * along. Example with tension 0.15, points (0,50), (27,40), (54,60): segment 1 gets control 1
     * (0,48.5) and control 2 (18.9,38.5).
     */
    private void buildTempCurve() {
        final int count = tempItems.size();
        path = new Path();

        float x = Float.NaN, y = Float.NaN;
        float previousX = Float.NaN, previousY = Float.NaN;
        float previousPreviousX = Float.NaN, previousPreviousY = Float.NaN;
        float nextX = Float.NaN, nextY = Float.NaN;

        for (int i = 0; i < count; i++) {

            if (Float.isNaN(x)) {
                Point point = tempItems.get(i).getPoint();
                x = point.x;
                y = point.y;
            }
            if (Float.isNaN(previousX)) {
                if (i > 0) {
                    Point previous = tempItems.get(i - 1).getPoint();
                    previousX = previous.x;
                    previousY = previous.y;
                } else {
                    previousX = x;
                    previousY = y;
                }
            }
            if (Float.isNaN(previousPreviousX)) {
                if (i > 1) {
                    Point previousPrevious = tempItems.get(i - 2).getPoint();
                    previousPreviousX = previousPrevious.x;
                    previousPreviousY = previousPrevious.y;
                } else {
                    previousPreviousX = previousX;
                    previousPreviousY = previousY;
                }
            }

            if (i < count - 1) {
                Point next = tempItems.get(i + 1).getPoint();
                nextX = next.x;
                nextY = next.y;
            } else {
                nextX = x;
                nextY = y;
            }

            // The first point only starts the path; every later point adds one cubic segment
            // ending on it.
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                final float firstControlPointX = previousX + curveTension * (x - previousPreviousX);
                final float firstControlPointY = previousY + curveTension * (y - previousPreviousY);
                final float secondControlPointX = x - curveTension * (nextX - previousX);
                final float secondControlPointY = y - curveTension * (nextY - previousY);

                path.cubicTo(firstControlPointX, firstControlPointY, secondControlPointX, secondControlPointY, x, y);
            }
            previousPreviousX = previousX;
            previousPreviousY = previousY;
            previousX = x;
            previousY = y;
            x = nextX;
            y = nextY;
        }
        // forceClosed false keeps the measured length to the open curve; drawTempCurve and
        // drawTempTip both read this measure.
        pathMeasure = new PathMeasure(path,false);
    }

    /**
     * The baseline (top + bottom - fm.top - fm.bottom) / 2 centres the text vertically in each
     * rect. Hours are zero-padded to two digits, so 7 becomes "07:00". Text is read from
     * hourlyWeathers at the same index as hourItems.
     */
    private void drawHourLabels(Canvas canvas) {
        for (int i = 0; i < hourItems.size(); i++) {
            Rect rect = hourItems.get(i).getRect();
            if (rect != null) {
                Paint.FontMetricsInt fontMetricsInt = hourTextPaint.getFontMetricsInt();
                int baseline = (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
                hourTextPaint.setTextAlign(Paint.Align.CENTER);
                String hour;
                if(hourlyWeathers.get(i).getHour() >= 10){
                    hour = hourlyWeathers.get(i).getHour()+":00";
                }else{
                    hour = "0" + hourlyWeathers.get(i).getHour()+":00";
                }
                // Only even indices get text, so every second hour is labelled.
                if(i % 2 == 0){
                    canvas.drawText(hour, rect.centerX(), baseline, hourTextPaint);
                }
            }
        }
    }

    private void drawTempCurve(Canvas canvas) {
        if(pathMeasure == null)return;
        Path sourcePath = new Path();
        //将该path进行截取，拷贝到sourcePath中
        if(ListUtils.isNotEmpty(tempItems) && tempItems.get(0) != null && tempItems.get(0).getPoint() != null){
            sourcePath.rLineTo(0,0);
        }
        float end = pathMeasure.getLength();
        // Copies the whole curve with a leading moveTo; getSegment returns false for a zero-length
        // curve, such as a single point, and then nothing is drawn.
        if(pathMeasure.getSegment(0,end,sourcePath,true)){
            //如果在边长范围内，有变长，则进行绘制
            canvas.drawPath(sourcePath,linePaint);
        }
    }

    /**
     * 绘制选中位置的温度提示
     */
    private void drawTempTip(Canvas canvas) {
        if(maxScrollOffset == 0)return;
        if(pathMeasure == null)return;

        int selectedIndex = 0;
        if(getScrollBarX() > 0){
            // getScrollBarX() / itemWidth is already integer division, so floor changes nothing;
            // bar x 168 with itemWidth 27 gives index 6.
            selectedIndex = (int)Math.floor(getScrollBarX()/itemWidth);
        }
        LogUtils2.logDebug(TAG,"onDrawTempTips mWidth: "+width+",getScrollBarX : "
                +getScrollBarX() + "，index="+selectedIndex);
        if(selectedIndex >= tempItems.size()){
            return;
        }
        //取得当前停止线的位置
        float path2SrcScale = pathMeasure.getLength() / (float) (width - leftPadding);
        float start;
        float[] tmpPoint = new float[2];
        String tip;
        // In the last two slots the tip is pinned one item short of the end and shows the entry
        // before the selected one. The size > 2 guard means selectedIndex is at least 1 here, so
        // index - 1 is valid.
        if(selectedIndex >= tempItems.size() - 2 && tempItems.size() > 2){
            //当当前的选中点为最后两个温度点时候
            start = path2SrcScale * (width - leftPadding - itemWidth);
            Today24HourModel.TempItem prev = tempItems.get(selectedIndex - 1);
            tip = prev.getTime().getHours()+"点 "+prev.getWeatherStatus()+" " + prev.getTemp()+"°";
        }else{
            start = path2SrcScale * getScrollBarX();
            Today24HourModel.TempItem prev = tempItems.get(selectedIndex);
            tip = prev.getTime().getHours()+"点 "+prev.getWeatherStatus()+" " + prev.getTemp()+"°";
        }
        //取得曲线上对应位置的坐标
        pathMeasure.getPosTan(start, tmpPoint, null);
        int pointX = (int) tmpPoint[0], pointY = (int) tmpPoint[1];

        int tipWidth = (int) tipTextPaint.measureText(tip);
        int drawableMarginLeft = DensityUtils.dpToPx(getContext(), 7);
        int drawableMarginRight = DensityUtils.dpToPx(getContext(), 7);
        int drawableHeight = DensityUtils.dpToPx(getContext(), 24);
        // The box sits directly above the curve point, 24dp tall and as wide as the text plus 7dp
        // on each side, starting at the point's x.
        int drawableTop = pointY - drawableHeight;
        int drawableRight = pointX + tipWidth + drawableMarginLeft + drawableMarginRight;
        int drawableBottom =pointY;

        // The background is tinted with MULTIPLY; any failure to load or draw it is swallowed so
        // the text still draws.
        try {
            Drawable selectedBackground = ContextCompat.getDrawable(getContext(), R.drawable.shape_rectangle_bg_trend_selected);
            selectedBackground.setColorFilter(getResources().getColor(R.color.widget_text), PorterDuff.Mode.MULTIPLY);
            selectedBackground.setBounds(pointX,drawableTop,drawableRight,drawableBottom);
            selectedBackground.draw(canvas);
        } catch (Throwable e) {
        }


        // Only the vertical extent of this zero-width rect matters; it centres the baseline within
        // the 24dp box.
        Rect tipRect = new Rect(pointX + drawableMarginLeft, drawableTop, pointX + drawableMarginLeft, drawableBottom);
        Paint.FontMetricsInt fontMetricsInt = tipTextPaint.getFontMetricsInt();
        int baseline = (tipRect.bottom + tipRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(tip, pointX + drawableMarginLeft, baseline, tipTextPaint);
    }

    /**
     * 绘制天气图标
     */
    private void drawWeatherIcons(Canvas canvas) {
        for (int i = 0; i < weatherStatusItems.size(); i++) {
            Today24HourModel.WeatherStatusItem weatherItem = weatherStatusItems.get(i);
            Point weatherItemPoint = weatherItem.getPoint();
            if (i > 0) {
                Today24HourModel.WeatherStatusItem lastWeatherItem = weatherStatusItems.get(i - 1);
                Point lastWeatherItemPoint = lastWeatherItem.getPoint();
                if (lastWeatherItemPoint == null || weatherItemPoint == null || lastWeatherItem.getTime() == null || weatherItem.getTime() == null) {
                    continue;
                }
                try {
                    int defaultRes = WeatherIcons.getIconIdForTime(getContext(), weatherItem.getCondCode(),weatherItem.getTime().getTime());
                    Drawable drawable = getResources().getDrawable(defaultRes);
                    //计算当前位置
                    int left, right;

                    if (lastWeatherItemPoint.x < scrollOffset && weatherItemPoint.x > scrollOffset) {
                        left = (weatherItemPoint.x + scrollOffset - iconSize) / 2;
                        right = (weatherItemPoint.x + scrollOffset + iconSize) / 2;
                        if (weatherItemPoint.x - scrollOffset < iconSize + iconGap) {
                            left = weatherItemPoint.x - iconSize - iconGap;
                            right = weatherItemPoint.x - iconGap;
                        }
                    } else if (lastWeatherItemPoint.x < tipX && tipX < weatherItemPoint.x) {
                        left = (lastWeatherItemPoint.x + tipX - iconSize) / 2;
                        right = (lastWeatherItemPoint.x + tipX + iconSize) / 2;
                        if (tipX - lastWeatherItemPoint.x < iconSize + iconGap) {
                            right = lastWeatherItemPoint.x  + iconSize + iconGap;
                            left = lastWeatherItemPoint.x + iconGap;
                        }
                    } else {
                        left = (weatherItemPoint.x + lastWeatherItemPoint.x - iconSize) / 2;
                        right = (weatherItemPoint.x + lastWeatherItemPoint.x + iconSize) / 2;
                    }

                    drawable.setBounds(left, weatherItemPoint.y, right, weatherItemPoint.y + iconSize);
                    drawable.draw(canvas);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * 绘制天气背景
     */
    private void drawWeatherBackground(Canvas canvas) {
        int selectMin = 0, selectMax = 0;
        for (int i = 0; i < weatherStatusItems.size(); i++) {
            Today24HourModel.WeatherStatusItem weatherItem = weatherStatusItems.get(i) ;
            Point weatherItemPoint = weatherItem.getPoint();
            if (i > 0) {
                Today24HourModel.WeatherStatusItem lastWeatherItem = weatherStatusItems.get(i - 1);
                Point lastWeatherItemPoint = lastWeatherItem.getPoint();
                if (lastWeatherItemPoint == null || weatherItemPoint == null || weatherItem.getTime() == null) {
                    continue;
                }
                // When the bar sits exactly on a boundary, the later run wins, because later
                // matches overwrite earlier ones.
                if (getScrollBarX() >= lastWeatherItemPoint.x && getScrollBarX() <= weatherItemPoint.x) {
                    selectMin = lastWeatherItemPoint.x;
                    selectMax = weatherItemPoint.x;
                }
            }
        }

        for (int i = 0; i < tempItems.size(); i++) {
            Today24HourModel.TempItem item = tempItems.get(i) ;
            Point point = item.getPoint();
            if (i > 0) {
                Today24HourModel.TempItem lastItem = tempItems.get(i - 1);
                Point lastPoint = lastItem.getPoint();
                if (lastPoint == null || point == null) {
                    continue;
                }
                boolean timeDiff = lastItem.getTime() != null && item.getTime() != null
                        && DateUtils.isDaytime(lastItem.getTime().getTime()) != DateUtils.isDaytime(item.getTime().getTime());
                // Pulls the segment's right edge in by 5px where the condition or day/night
                // changes, leaving a visible gap between runs.
                int inset = ((StringUtils.isNotEmpty(lastItem.getWeatherStatus()) && !lastItem.getWeatherStatus().equals(item.getWeatherStatus()))
                        || timeDiff) ? 5 : 0;
                Path path = new Path();
                path.moveTo(lastPoint.x, lastPoint.y);
                path.lineTo(point.x - inset, point.y);
                path.lineTo(point.x - inset, weatherBarBottom);
                path.lineTo(lastPoint.x, weatherBarBottom);
                path.close();

                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getResources().getColor(R.color.widget_text));
                paint.setAntiAlias(true);


                // A segment belongs to the selected run when its right point lies in (selectMin,
                // selectMax]; with no match both bounds stay 0 and nothing is highlighted.
                if (point.x > selectMin && point.x <= selectMax) {
                    paint.setAlpha(30);
                } else {
                    paint.setAlpha(15);
                }
                canvas.drawPath(path, paint);
            }
        }
    }

    /**
     * hourlyWeathers is not touched here; setHourlyWeather clears and refills it separately.
     */
    private void clearData() {
        tempItems.clear();
        weatherStatusItems.clear();
        extraItems.clear();
        windItems.clear();
        hourItems.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later draws paint over earlier ones, so the bands and icons sit on top of the curve and
        // tip, and the labels come last.
        drawTempCurve(canvas);
        drawTempTip(canvas);
        drawWeatherBackground(canvas);
        drawWeatherIcons(canvas);
        drawHourLabels(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are overridden by the fixed width and height, so a new width
        // takes effect only after requestLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

    /**
     * Called by the scroll view on each of its draws. The view keeps the offset and maximum,
     * computes tipX from screen width + offset - rightPadding, and invalidates to redraw. With a
     * 1080px screen, offset 200 and rightPadding 108px, tipX is 1172.
     */
    public void setScrollOffset(int scrollOffset, int maxScrollOffset){
        this.maxScrollOffset = maxScrollOffset;
        this.scrollOffset = scrollOffset;
        tipX = DensityUtils.getScreenWidth(getContext()) + scrollOffset - rightPadding;
        int selectedIndex = getHourIndex(scrollOffset);
        LogUtils2.logDebug(TAG,"setScrollOffset offset : " + scrollOffset + ", maxScrollOffset : "+ maxScrollOffset + ",mWidth: " + width + ",getScrollBarX : " + getScrollBarX());
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    /**
     * A null or empty list keeps the previous chart. The order matters: the range must exist
     * before points are placed, and points must exist before the curve and status items. No redraw
     * or relayout is requested here, so callers such as the scroll view's refresh trigger it.
     */
    public void setHourlyWeather(List<WeatherInfo.HourlyWeather> hourlyWeatherList){
        if(ListUtils.isEmpty(hourlyWeatherList)){
            return;
        }
        clearData();
        hourlyWeathers.clear();
        hourlyWeathers.addAll(hourlyWeatherList);
        this.hourCount = hourlyWeathers.size();
        width = leftPadding + hourCount * itemWidth - rightPadding;

        computeTempRange(hourlyWeatherList);
        buildTempPoints(hourlyWeatherList);
        buildWeatherStatusPoints(hourlyWeatherList);
        buildHourItems(hourlyWeatherList);
    }
}
