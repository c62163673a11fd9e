/*
 * A custom View that draws minute-level rainfall as a polyline above horizontal grid lines, with a
 * filled area under the line, time labels below it, and rain-level icons in one mode.
 * setRainfallList stores the data. buildPoints turns each entry into a pixel point, so the largest
 * value reaches the chart top and zero sits on the baseline, and it records the polyline in a
 * PathMeasure. buildPoints runs again on every size change. onDraw then draws the grid, labels,
 * line, icons and fill, in that order, all reading geometry that buildPoints computed. drawGrid
 * also sets gridSpacing, which drawTips reads later in the same pass. Colours and sizes come from
 * XML attributes read in initAttributes.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.adhost.R;
import com.bellevio.weather.db.model.Rainfall;
import com.bellevio.weather.mvp.model.RainfallChatViewModel;

import util.Analytics;
import app.util.DateUtils;
import util.DensityUtils;
import app.util.DeviceUtils;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RainfallChartView extends View {
    private int fillColor;

    private Paint linePaint;

    private Paint gridPaint;

    private Paint textPaint;

    private int gridColor;
    private int lineColor;

    private int lineWidth;
    private int gridLineWidth;

    private int textColor;
    private int textSize;
    private int textGap;

    private float ratio = 0.25f;

    /**
     * Holds one entry per rainfall value, with its pixel position and time; it is rebuilt by
     * buildPoints.
     */
    private List<RainfallChatViewModel> points = new ArrayList<>();
    private List<Rainfall> rainfallList;

    private Paint fillPaint;
    private int chartTop;
    private int chartRight;
    private int chartLeft;
    private int chartHeight;

    /**
     * Null means there is nothing to draw; onDraw checks this before any drawing.
     */
    private PathMeasure pathMeasure;
    /**
     * Horizontal pixels between neighbouring points.
     */
    private float xStep;
    /**
     * The fraction of the line's length that drawLine renders; at 1 the full line is drawn.
     */
    private float zoomScale = 1;
    // 图表模式：256 默认，257 降水，258 逐日，259 另一种分钟图
    private int chartMode = 256;

    private int topPadding;
    private int leftPadding;
    private int bottomPadding;
    private int horizontalPadding;

    private int labelMargin;
    /**
     * Offset from the top of a text line down to its baseline, computed from the font metrics in
     * initAttributes.
     */
    private int textBaseline;
    /**
     * The y coordinate for zero rainfall: the bottom edge of the plotting area.
     */
    private int baselineY;
    /**
     * Vertical distance between grid lines. drawGrid writes it and drawTips reads it.
     */
    private float gridSpacing;
    /**
     * Grid lines and icons start this many pixels left of chartLeft; it is 0 in this class.
     */
    private int leftOffset = 0;

    /**
     * Without attributes initAttributes never runs, so textPaint stays null and buildPoints never
     * produces points.
     */
    public RainfallChartView(Context context) {
        super(context);
    }

    public RainfallChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Takes the minute rainfall to draw: one point per entry, the heaviest at the top of the grid,
     * no rain on the baseline.
     */
    public void setRainfallList(List<Rainfall> rainfallList) {
        this.rainfallList = rainfallList;
        buildPoints();
        invalidate();
    }

    /**
     * Point positions depend on the width and height, so they are recomputed here. Data set before
     * the first layout gets its points at this step.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPoints();
    }

    private void buildPoints() {
        points.clear();
        pathMeasure = null;
        // Clearing first means an empty list, a zero width or missing paints all leave pathMeasure
        // null, so onDraw draws nothing.
        if (ListUtils.isEmpty(rainfallList) || getWidth() == 0 || textPaint == null) {
            return;
        }
        chartLeft = leftPadding + horizontalPadding;
        chartRight = getWidth() - horizontalPadding;
        chartTop = topPadding;
        // The area below the baseline is kept for the label row: the text gap plus one text
        // height.
        chartHeight = getHeight() - topPadding - bottomPadding - textGap - textSize;
        baselineY = chartTop + chartHeight;
        // Example: 61 entries across 600 px gives 10 px per step. A single entry gives 0, placing
        // its point at chartLeft.
        xStep = rainfallList.size() > 1 ? (chartRight - chartLeft) / (float) (rainfallList.size() - 1) : 0;
        // Starting at 0 means an all-zero list keeps max at 0, and the y formula then avoids
        // dividing by it.
        float max = 0;
        for (Rainfall rainfall : rainfallList) {
            max = Math.max(max, rainfall.getPcpn());
        }
        Path path = new Path();
        for (int i = 0; i < rainfallList.size(); i++) {
            Rainfall rainfall = rainfallList.get(i);
            // Example: with max 2.0, a value of 0.5, chartHeight 200 and baselineY 300, y is 300 -
            // 0.25 * 200 = 250.
            int y = max > 0 ? (int) (baselineY - rainfall.getPcpn() / max * chartHeight) : baselineY;
            RainfallChatViewModel model = new RainfallChatViewModel();
            model.setPoint(new Point((int) (chartLeft + i * xStep), y));
            model.setTime(rainfall.getTime());
            points.add(model);
            if (i == 0) {
                path.moveTo(model.getPoint().x, y);
            } else {
                path.lineTo(model.getPoint().x, y);
            }
        }
        // The measure lets drawLine cut out a leading portion of the polyline by length.
        pathMeasure = new PathMeasure(path, false);
    }

    private void drawLine(Canvas canvas) {
        Path result = new Path();
        result.rLineTo(0, 0);
        // With zoomScale below 1, only that fraction of the line, measured from the left, is
        // drawn.
        float length = pathMeasure.getLength() * zoomScale;
        //如果没降水,则把线染色成白色
        if (chartMode == 258) {
            int restCount = 0;
            for (RainfallChatViewModel model : points) {
                // Counts points lying exactly on the baseline, that is, values of zero; the line
                // turns white only when every point does.
                if (model.getPoint() != null && model.getPoint().y == baselineY) {
                    restCount++;
                }
            }
            if (restCount == points.size()) {
                linePaint.setColor(getContext().getResources().getColor(R.color.white));
            } else {
                linePaint.setColor(lineColor);
            }

        }
        // Copies the first length pixels of the polyline into result, starting it with a move to
        // the segment's start point.
        boolean ret = pathMeasure.getSegment(0, length, result, true);
        if (ret) {
            canvas.drawPath(result, linePaint);
        }
    }

    /**
     * 在每行网格左侧绘制图标
     * @param canvas
     */
    private void drawTips(Canvas canvas) {
        // Icons are drawn only in mode 258. They use gridSpacing as set by drawGrid earlier in the
        // same onDraw.
        if (chartMode == 258) {
            try {
                int size = DensityUtils.dpToPx(getContext(), 12);
                // Centres a 12 dp icon in the first grid row; the next two icons move down one and
                // two row heights.
                int top = (int) (chartTop + gridSpacing / 2 - size / 2);
                int bottom = top + size;
                int startX = chartLeft - leftOffset;
                Drawable item = ContextCompat.getDrawable(getContext(), R.drawable.ic_rain_heavy);
                item.setBounds(startX, top, startX + size, bottom);
                item.draw(canvas);
                Drawable item2 = ContextCompat.getDrawable(getContext(), R.drawable.ic_rain_middle);
                item2.setBounds(startX, (int)(top + gridSpacing), startX + size, (int) (bottom + gridSpacing));
                item2.draw(canvas);
                Drawable item3 = ContextCompat.getDrawable(getContext(), R.drawable.ic_rain_samll);
                item3.setBounds(startX, (int)(top + gridSpacing * 2), startX + size,(int)( bottom + gridSpacing * 2));
                item3.draw(canvas);
            } catch (Exception e) {
                // A failure to load or draw an icon is reported as an analytics event with device
                // details, and the rest of the drawing continues.
                Map<String, String> params = new HashMap<>();
                params.put("OsVersion", DeviceUtils.getOsVersion());
                params.put("PhoneBrand", DeviceUtils.getBrand());
                params.put("DeviceName", DeviceUtils.getManufacturerProduct());
                Analytics.onEvent("Today24HourViewDrawTipsError", params);
            }
        }
    }

    /**
     * Fills each pair of neighbouring points as a four-sided shape from the line down to the
     * baseline; skips pairs with a null point.
     */
    private void drawFill(Canvas canvas) {
        for (int i = 0; i < points.size(); ++i) {
            Point point = points.get(i).getPoint();
            if (i > 0) {
                Point lastPoint = points.get(i - 1).getPoint();
                if (lastPoint != null && point != null) {
                    Path path = new Path();
                    path.moveTo(lastPoint.x, lastPoint.y);
                    path.lineTo(point.x, point.y);
                    path.lineTo(point.x, baselineY);
                    path.lineTo(lastPoint.x, baselineY);
                    path.close();
                    canvas.drawPath(path, fillPaint);
                }
            }
        }
    }

    private void drawGrid(Canvas canvas) {
        // Mode 257 draws three lines (top, middle and baseline). Every other mode draws four
        // lines, splitting the height into thirds.
        if (chartMode == 257) {
            gridSpacing = chartHeight / 2;
            for (int i = 0; i < 3; ++i) {
                Path gridPath = new Path();
                float y = chartTop + i * gridSpacing;
                gridPath.moveTo(chartLeft - leftOffset, y);
                gridPath.lineTo(chartRight, y);
                canvas.drawPath(gridPath, gridPaint);
            }
        } else {
            gridSpacing = chartHeight / 3;
            for (int i = 0; i < 4; ++i) {
                Path gridPath = new Path();
                float y = chartTop + i * gridSpacing;
                gridPath.moveTo(chartLeft - leftOffset, y);
                gridPath.lineTo(chartRight, y);
                canvas.drawPath(gridPath, gridPaint);
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        if (getContext() == null) {
            return;
        }
        // Places the label text so that its top sits textGap below the baseline.
        float y = baselineY + textGap + textBaseline;
        // Modes 257 and 259 use fixed labels that treat each point as five minutes. Twenty-four
        // points give "120分钟" at the last point, and the "60分钟" label sits at index 12, moved 10
        // dp left.
        if (chartMode == 257 || chartMode == 259) {
            if (points.size() > 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText("现在", chartLeft, y, textPaint);
            }
            if (points.size() > 12) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("60分钟", chartLeft + 12 * xStep - DensityUtils.dpToPx(getContext(), 10), y, textPaint);
            }
            if (points.size() > 16) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(points.size() * 5 + "分钟", chartLeft + (points.size() - 1) * xStep, y, textPaint);
            }
            return;
        }
        for (int i = 0; i < points.size(); ++i) {
            // Other modes label every fourth point with its clock time. A label at the last point
            // appears only when its index is a multiple of 4.
            if (i % 4 != 0 || points.get(i).getTime() == null) {
                continue;
            }
            String timeStr = DateUtils.formatClockTime(points.get(i).getTime().getTime());
            if (i == 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                // The first label always reads "现在" instead of its clock time.
                timeStr = "现在";
            } else if (i == points.size() - 1) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(timeStr, chartLeft + i * xStep, y, textPaint);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by raw index, so these numbers must match the order of attributes in
        // the RainfallChartView styleable. Defaults are scaled by the screen density.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.bellevio.weather.R.styleable.RainfallChartView);
        topPadding =  typedArray.getDimensionPixelSize(3, 0);
        leftPadding = typedArray.getDimensionPixelSize(1, 0);
        bottomPadding = typedArray.getDimensionPixelSize(2, 0);
        horizontalPadding = typedArray.getDimensionPixelSize(0, 0);
        lineWidth = typedArray.getDimensionPixelSize(9, (int) (1.5f * DensityUtils.getDensity(context)));
        lineColor = typedArray.getColor(8, getContext().getResources().getColor(R.color.rainfall_line));
        gridLineWidth = typedArray.getDimensionPixelSize(12, (int) (0.5f * DensityUtils.getDensity(context)));
        gridColor = typedArray.getColor(11, getContext().getResources().getColor(R.color.white_trans20));
        textSize = typedArray.getDimensionPixelSize(7, (int) (10f * DensityUtils.getScaledDensity(context)));
        textColor = typedArray.getColor(4, getContext().getResources().getColor(R.color.white_trans50));
        textGap = typedArray.getDimensionPixelSize(6, (int) (3f * DensityUtils.getDensity(context)));
        labelMargin = typedArray.getDimensionPixelSize(5, (int) (10f * DensityUtils.getDensity(context)));
        fillColor = typedArray.getColor(10, getContext().getResources().getColor(R.color.rainfall_line_shadow));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // The top metric is negative, so this gives roughly the distance from the top of the text
        // to its baseline.
        textBaseline = Math.abs(fontMetricsInt.leading - fontMetricsInt.top);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(gridLineWidth);
        gridPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(lineColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until buildPoints has produced points and a path.
        if (ListUtils.isEmpty(points) || pathMeasure == null) {
            return;
        }
        // The grid must be drawn before drawTips, because drawGrid sets the gridSpacing that the
        // icons are positioned with.
        drawGrid(canvas);
        drawLabels(canvas);
        drawLine(canvas);
        drawTips(canvas);
        drawFill(canvas);
    }
}
