/*
 * Draws two smoothed temperature lines, daily highs and daily lows, with a dot and a degree label
 * at each day. setData turns the forecast list into pixel points in computePoints, builds a cubic
 * Bezier path for each series and wraps it in a PathMeasure. onDraw hands each measure to
 * drawSeries, which splits the curve so the first day's stretch is half transparent, and
 * drawPoints adds the dots and labels. Both series share one vertical scale, so their heights
 * compare directly. Until setData runs, the measures are null and nothing is drawn.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.sdk.openadsdk.adhost.R;
import com.bellevio.weather.mvp.model.ChartPointModel;
import com.bellevio.weather.mvp.model.ForecastWeatherChartModel;

import app.util.ListUtils;
import util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherChartView extends View {

    private Paint linePaint, pointPaint, textPaint;

    /**
     * Label text size in pixels, also used to reserve room at the top and bottom edges.
     */
    private float textSize;

    /**
     * Extra space at the top and bottom edges, counted in markHeight.
     */
    private float padding;

    /**
     * Radius of ordinary dots; also counted in markHeight and in the offset of labels above a dot.
     */
    private float pointRadius;

    /**
     * Taken from getHeight when points are computed, not updated on later resizes.
     */
    private int viewHeight = 0;

    /**
     * Width passed to setData; x positions and the segment split use it instead of getWidth.
     */
    private int width = 0;

    /*
    * 贝塞尔曲线的控制因子
    * */
    private float tension = 0.25f;

    /**
     * Larger radius used for the dot at index 1.
     */
    private float highlightRadius;

    /**
     * Line color for the highs; the lows use minColor.
     */
    private int maxColor;

    private int minColor;

    private int pointColor;

    /**
     * Gap between a dot and its label.
     */
    private float textMargin;

    private Path maxPath, minPath;

    /**
     * Null until a non-empty list has been set; drawSeries cuts the drawn pieces from these.
     */
    private PathMeasure maxMeasure, minMeasure;

    /**
     * Pixel points, one per forecast day, cleared and rebuilt on each computePoints call.
     */
    private List<ChartPointModel> maxPoints = new ArrayList<>(), minPoints = new ArrayList<>();

    public WeatherChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public WeatherChartView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * Places day i at an odd multiple of half a column and maps temperature linearly to y between
     * markHeight from the top and markHeight from the bottom. It reads getHeight, so it needs the
     * view to be laid out first.
     */
    private void computePoints(List<ForecastWeatherChartModel> models, int width) {
        viewHeight = getHeight();
        this.width = width;

        // Tracks the highest and lowest value of each series separately: maxMax and maxMin for
        // highs, minMax and minMin for lows.
        int maxMax = Integer.MIN_VALUE, minMax = Integer.MIN_VALUE, maxMin = Integer.MAX_VALUE, minMin = Integer.MAX_VALUE;
        for (int i = 0; i < models.size(); i++) {
            ForecastWeatherChartModel item = models.get(i);
            if (item.getMaxTemp() > maxMax) {
                maxMax = item.getMaxTemp();
            }
            if (item.getMaxTemp() < maxMin) {
                maxMin = item.getMaxTemp();
            }
            if (item.getMinTemp() > minMax) {
                minMax = item.getMinTemp();
            }
            if (item.getMinTemp() < minMin) {
                minMin = item.getMinTemp();
            }
        }

        // These two steps widen the span to cover both series: minMin becomes the lowest value of
        // either series and maxMax the highest, so highs 20..30 with lows 10..22 give a span of
        // 10..30.
        if (minMin >= maxMin) {
            minMin = maxMin;
        }

        if (maxMax <= minMax) {
            maxMax = minMax;
        }

        float maxValue = maxMax - minMin;
        // Room at each edge for padding, a label, its margin and a dot; maxHeight is what remains
        // for the temperature span.
        float markHeight = padding + textSize + textMargin + pointRadius;
        float maxHeight = viewHeight - markHeight * 2;
        maxPoints.clear();
        minPoints.clear();
        // Half a column: width 700 with 7 days gives 50, so index 1, 3, 5 put days at x 50, 150,
        // 250. The cast applies to xLength before the multiply, so 33.3 becomes 33 and days land
        // at 33, 99, 165.
        float xLength = this.width / ((float) models.size() * 2);

        int index = 1;
        // When the span is zero the ratio would divide by zero, so every point gets the same fixed
        // y.
        if (maxValue == 0) {
            for (int i = 0; i < models.size(); i++) {
                ForecastWeatherChartModel item = models.get(i);
                ChartPointModel model = new ChartPointModel();
                model.setPoint(new Point((int) xLength * index, (int) (markHeight + viewHeight / 2)));
                model.setTemp(item.getMaxTemp());
                maxPoints.add(model);

                ChartPointModel model1 = new ChartPointModel();
                model1.setPoint(new Point((int) xLength * index, (int) (markHeight + viewHeight / 2)));
                model1.setTemp(item.getMinTemp());
                minPoints.add(model1);
                index = index + 2;
            }
        } else {
            float ratio = maxHeight / maxValue;
            for (int i = 0; i < models.size(); i++) {
                ForecastWeatherChartModel item = models.get(i);
                ChartPointModel model = new ChartPointModel();
                // Higher temperatures get smaller y. Example: viewHeight 200, markHeight 60, span
                // 10..30 gives ratio 80 / 20 = 4, so 30° maps to 200 - 60 - 80 = 60 and 10° maps
                // to 140.
                int maxY = (int) (viewHeight - markHeight - (item.getMaxTemp() - minMin) * ratio);
                model.setPoint(new Point((int) xLength * index, maxY));
                model.setTemp(item.getMaxTemp());
                maxPoints.add(model);

                ChartPointModel model1 = new ChartPointModel();
                int minY = (int) (viewHeight - markHeight - (item.getMinTemp() - minMin) * ratio);
                model1.setPoint(new Point((int) xLength * index, minY));
                model1.setTemp(item.getMinTemp());
                minPoints.add(model1);
                index = index + 2;
            }
        }

        // buildPath returns null for an empty list; then the earlier measure stays in place.
        maxPath = buildPath(maxPoints);
        if (maxPath != null) {
            maxMeasure = new PathMeasure(maxPath, false);
        }

        minPath = buildPath(minPoints);
        if (minPath != null) {
            minMeasure = new PathMeasure(minPath, false);
        }
    }

    /**
     * Draws one series as two pieces of the same curve, the part up to stopL at alpha 122 and the
     * rest at full alpha, then the dots and labels; isTop puts labels above or below the dots.
     */
    private void drawSeries(Canvas canvas, PathMeasure measure, int color, List<ChartPointModel> points, boolean isTop) {
        if (measure == null) {
            return;
        }

        Path dst = new Path();
        dst.rLineTo(0, 0);
        // stopL turns horizontal distance into path length: the curve spans width - 2 * xSpacing
        // across, and the two equal shifts add up to 2 * xSpacing, one day's step. With width 700
        // and 7 days, xSpacing is 50, so stopL is length * 100 / 600, a sixth of the curve,
        // approximating the first day-to-day segment.
        float length = measure.getLength();
        // 相邻两点之间的横向间距
        float xSpacing = width / (points.size() * 2.0F);
        //左移一个点的间距
        float leftLength = length / (width - xSpacing * 2) * xSpacing;
        //右移一个点的间距
        float rightLength = length / (width - xSpacing * 2) * xSpacing;
        //截取Path

        float stopL = leftLength + rightLength;
        // linePaint is shared by both series, so color and then alpha are set again before each
        // piece.
        linePaint.setColor(color);
        // 第一个值为起始位置，第二个值为结束位置。不能超过path的总长度
        if (measure.getSegment(0, stopL, dst, true)) {
            linePaint.setAlpha(122);
            canvas.drawPath(dst, linePaint);
        }

        //截取Path
        Path dst2 = new Path();
        dst2.rLineTo(0, 0);
        //前者为起始位置，后者为结束位置，如果大于path总长度，就截取到最后
        if (measure.getSegment(stopL, length, dst2, true)) {
            linePaint.setAlpha(255);
            canvas.drawPath(dst2, linePaint);
        }

        //画点
        drawPoints(canvas, points, isTop);
    }

    /**
     * Index 0 is drawn dimmed at alpha 122 with pointRadius, index 1 at full alpha with
     * highlightRadius, later points at full alpha with pointRadius; the label at index 0 is dimmed
     * too. Null entries are skipped.
     */
    private void drawPoints(Canvas canvas, List<ChartPointModel> points, boolean isTop) {
        if (ListUtils.isEmpty(points)) {
            return;
        }

        for (int j = 0; j < points.size(); j++) {
            ChartPointModel modelItem = points.get(j);
            if (modelItem != null) {
                Point ptModel = modelItem.getPoint();
                if (j == 1) {
                    pointPaint.setAlpha(255);
                    canvas.drawCircle(ptModel.x, ptModel.y, highlightRadius, pointPaint);
                } else {
                    if (j == 0) {
                        pointPaint.setAlpha(122);
                        canvas.drawCircle(ptModel.x, ptModel.y, pointRadius, pointPaint);
                    } else {
                        pointPaint.setAlpha(255);
                        canvas.drawCircle(ptModel.x, ptModel.y, pointRadius, pointPaint);
                    }
                }

                if (j == 0) {
                    textPaint.setAlpha(122);
                } else {
                    textPaint.setAlpha(255);
                }

                // drawText takes a baseline: above a dot the text ends textMargin above the dot's
                // edge; below a dot the baseline is pushed down by textSize, so the glyph tops sit
                // about textMargin below the dot's center.
                float textBaseline;
                if (isTop) {
                    textBaseline = ptModel.y - pointRadius - textMargin;
                } else {
                    textBaseline = ptModel.y + textMargin + textSize;
                }
                canvas.drawText(modelItem.getTemp() + "°", ptModel.x, textBaseline, textPaint);
            }
        }
    }

    /**
     * Reads colors and text size from the styled attributes by raw index, so each index must match
     * the attribute order of the WeatherChartView styleable; then fixes the sizes and builds the
     * three paints.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, com.bellevio.weather.R.styleable.WeatherChartView);
        // The default is 11 sp, converted to pixels with scaledDensity.
        textSize = ta.getDimensionPixelSize(6, (int) (11 * getResources().getDisplayMetrics().scaledDensity));
        maxColor = ta.getColor(0, getResources().getColor(R.color.colorAccent));
        minColor = ta.getColor(2, getResources().getColor(R.color.colorPrimary));
        int textColor = ta.getColor(5, Color.WHITE);
        pointColor = ta.getColor(4, Color.WHITE);
        // No value is read from ta after this, as recycle requires.
        ta.recycle();

        pointRadius = DensityUtils.dpToPx(getContext(), 3);
        highlightRadius = DensityUtils.dpToPx(getContext(), 4);
        padding = DensityUtils.dpToPx(getContext(), 1);
        textMargin = DensityUtils.dpToPx(getContext(), 5);
        float lineWidth = DensityUtils.dpToPx(getContext(), 1);

        //初始化画笔
        linePaint = new Paint();
        // Color and alpha of linePaint are set per series in drawSeries; only smoothing, width and
        // stroke style are fixed here.
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);

        pointPaint = new Paint();
        pointPaint.setColor(pointColor);
        pointPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Builds a smooth curve through the points: each point after the first gets a cubic segment
     * from the previous point, with control points taken from the neighbour directions scaled by
     * tension. At either end a missing neighbour is replaced by the end point itself.
     */
    private Path buildPath(List<ChartPointModel> points) {
        if (ListUtils.isEmpty(points)) {
            return null;
        }

        Path path = new Path();
        // Sliding window over the points: _prep is two back, _pre the previous point, _x and _y
        // the current one, and _af the next.
        float _x = Float.NaN;
        float _y = Float.NaN;
        float _prex = Float.NaN;
        float _prey = Float.NaN;
        float _prepx = Float.NaN;
        float _prepy = Float.NaN;
        float _afx = Float.NaN;
        float _afy = Float.NaN;
        int size = points.size();

        for (int j = 0; j < size; j++) {
            // After the first pass these are filled by the shift at the loop's end, so the list
            // lookups here run only when j is 0.
            if (Float.isNaN(_x)) {
                ChartPointModel modelItem = points.get(j);
                Point ptModel = modelItem.getPoint();
                _x = ptModel.x;
                _y = ptModel.y;
            }

            if (Float.isNaN(_prex)) {
                if (j > 0) {
                    ChartPointModel modelItem = points.get(j - 1);
                    Point ptModel = modelItem.getPoint();
                    _prex = ptModel.x;
                    _prey = ptModel.y;
                } else {
                    //起点
                    _prex = _x;
                    _prey = _y;
                }
            }

            if (Float.isNaN(_prepx)) {
                if (j > 1) {
                    ChartPointModel modelItem = points.get(j - 2);
                    Point ptModel = modelItem.getPoint();
                    _prepx = ptModel.x;
                    _prepy = ptModel.y;
                } else {
                    //起点
                    _prepx = _prex;
                    _prepy = _prey;
                }
            }

            // The last point has no next one, so the point itself is used as the next.
            if (j < size - 1) {
                ChartPointModel modelItem = points.get(j + 1);
                Point ptModel = modelItem.getPoint();
                _afx = ptModel.x;
                _afy = ptModel.y;
            } else {
                //终点
                _afx = _x;
                _afy = _y;
            }

            if (j == 0) {
                path.moveTo(_x, _y);
            } else {
                // Example with tension 0.25 and points (50,100), (150,60), (250,80): at j = 1 the
                // first control is (50,100) + 0.25 * (100,-40) = (75,90) and the second is
                // (150,60) - 0.25 * (200,-20) = (100,65).
                path.cubicTo(
                        _prex + tension * (_x - _prepx), _prey + tension * (_y - _prepy),
                        _x - tension * (_afx - _prex), _y - tension * (_afy - _prey),
                        _x, _y
                );
            }
            // Shift the window one step, so the next pass sees the current point as previous and
            // the next point as current.
            _prepx = _prex;
            _prepy = _prey;
            _prex = _x;
            _prey = _y;
            _x = _afx;
            _y = _afy;
        }

        return path;
    }

    /**
     * An empty list is ignored and the earlier chart stays. The width is used as given rather than
     * from getWidth, while the height is read from the view.
     */
    public void setData(List<ForecastWeatherChartModel> models, int width) {
        if (ListUtils.isEmpty(models)) {
            return;
        }
        computePoints(models, width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Highs are labelled above their dots and lows below; the lows are drawn second, so they
        // lie on top where the lines overlap.
        drawSeries(canvas, maxMeasure, maxColor, maxPoints, true);
        drawSeries(canvas, minMeasure, minColor, minPoints, false);
    }

}
