/*
 * Draws a smooth line chart of integer data points over three horizontal guide lines.
 * onSizeChanged stores the view size, and computePixelPoints uses it with maxX and maxY to turn
 * chart values into pixels. computeControlPoints then builds Bézier handles from those pixels, and
 * onDraw joins them with cubic segments. The curve is stroked into an offscreen layer and
 * recoloured with a vertical gradient using SRC_IN, then its edges fade to white and the second
 * point gets a marker dot. setPoints triggers a redraw but setMaxX and setMaxY do not, so set the
 * scale before setting the points.
 */
package com.bellevio.weather.mvp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.ListUtils;
import util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CurveChatView extends View {

    private Paint gridPaint;
    private Paint linePaint;
    private Paint areaPaint;
    private Paint haloPaint;
    private Paint pointPaint;
    private Paint fadePaint;

    private int width;
    private int height;

    private Path path;


    /**
     * Chart-space values with int coordinates, kept by reference: later changes to the caller's
     * list show up on the next draw.
     */
    private List<Point> points;

    /**
     * x values run from 0 to maxX - 1 across the full width, and y values run from 0 to maxY up
     * the height.
     */
    private float maxX = 12;
    private float maxY = 30;

    private List<PointF> pixelPoints = new ArrayList<>();
    private List<PointF> controlPoints = new ArrayList<>();

    public CurveChatView(Context context) {
        super(context);
        initPaints();
    }

    public CurveChatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CurveChatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Needs at least two points, because the first branch reads index i + 1. For n points it adds
     * one handle for each end point and two for each inner point, 2n - 2 in total, so segment k
     * uses handles 2k and 2k + 1. Inner handles sit 30% of the way toward each neighbour, on a
     * line through the point that is parallel to the prev-to-next chord. For example, prev
     * (0,100), cur (50,60) and next (100,40) give slope -0.6, intercept 90, and handles (35,69)
     * and (65,51).
     */
    private void computeControlPoints(List<PointF> points) {
        controlPoints.clear();

        for (int i = 0; i < points.size(); i++) {
            PointF currentPoint = points.get(i);

            // The end handles keep the point's own y, so the curve leaves the first point and
            // enters the last one horizontally.
            if (i == 0) {
                PointF nextPoint = points.get(i + 1);
                float controlX = currentPoint.x + (nextPoint.x - currentPoint.x) * 0.3f;
                float controlY = currentPoint.y;
                controlPoints.add(new PointF(controlX, controlY));
            } else if (i == points.size() - 1) {
                PointF prevPoint = points.get(i - 1);
                float controlX = currentPoint.x - (currentPoint.x - prevPoint.x) * 0.3f;
                float controlY = currentPoint.y;
                controlPoints.add(new PointF(controlX, controlY));
            } else {
                PointF prevPoint = points.get(i - 1);
                PointF nextPoint = points.get(i + 1);

                float slope = (nextPoint.y - prevPoint.y) / (nextPoint.x - prevPoint.x);
                float yIntercept = currentPoint.y - slope * currentPoint.x;

                float controlX1 = currentPoint.x - (currentPoint.x - prevPoint.x) * 0.3f;
                float controlY1 = slope * controlX1 + yIntercept;
                controlPoints.add(new PointF(controlX1, controlY1));

                float controlX2 = currentPoint.x + (nextPoint.x - currentPoint.x) * 0.3f;
                float controlY2 = slope * controlX2 + yIntercept;
                controlPoints.add(new PointF(controlX2, controlY2));
            }
        }
    }

    /**
     * Maps each data point to pixels. For example, width 1100 and maxX 12 give xGap 100, so x 11
     * lands at the right edge. Height 300 and maxY 30 give yGap 10, so y 15 lands at pixel 150.
     */
    private void computePixelPoints() {
        pixelPoints.clear();
        float xGap = width / (maxX - 1);
        float yGap = height / maxY;
        for (int i = 0; i < points.size(); i++) {
            float x = points.get(i).x * xGap;
            float y;
            // A zero value is lifted 20dp above the bottom, and a value equal to maxY is pushed
            // 15dp down, so neither is clipped at the edge.
            if (points.get(i).y == 0) {
                y = height - DensityUtils.dp2px(getContext(), 20);
            } else if (points.get(i).y == maxY) {
                y = height - points.get(i).y * yGap + DensityUtils.dp2px(getContext(), 15);
            } else {
                y = height - points.get(i).y * yGap;
            }
            pixelPoints.add(new PointF(x, y));
        }
    }


    /**
     * The paints are built once. The area paint's shader and transfer mode are set on each draw,
     * and the line paint's grey colour never shows because SRC_IN later replaces it with the
     * gradient.
     */
    private void initPaints() {
        gridPaint = new Paint();
        gridPaint.setColor(0xFFEAEAEA);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 0.5f));
        gridPaint.setStyle(Paint.Style.STROKE);

        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2.5f));
        areaPaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setColor(0xFFEAEAEA);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2f));
        linePaint.setStyle(Paint.Style.STROKE);

        haloPaint = new Paint();
        haloPaint.setColor(0x208586FF);
        haloPaint.setAntiAlias(true);
        haloPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 6f));
        haloPaint.setStyle(Paint.Style.FILL);
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);

        fadePaint = new Paint();
        fadePaint.setAntiAlias(true);
        fadePaint.setStyle(Paint.Style.FILL);

        path = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The path is reused, first for the top, middle and bottom guide lines and then for the
        // curve.
        path.reset();
        path.moveTo(0, DensityUtils.dpToPx(getContext(), 0.5f));
        path.lineTo(width, 0);
        path.moveTo(0, height / 2.0f);
        path.lineTo(width, height / 2.0f);
        path.moveTo(0, height - DensityUtils.dpToPx(getContext(), 0.5f));
        path.lineTo(width, height);
        canvas.drawPath(path, gridPaint);

        // Paired with the restore at the end of onDraw.
        canvas.save();
        if (ListUtils.isNotEmpty(points)) {

            computePixelPoints();
            // With exactly one point, no handles are made and the cubic loop below runs zero
            // times, so only a moveTo is issued.
            if (pixelPoints.size() > 1) {
                computeControlPoints(pixelPoints);
            }
            path.reset();
            // The offscreen layer holds only the curve stroke, so the SRC_IN fill below keeps the
            // gradient where the stroke is without tinting the guide lines already drawn beneath
            // it.
            int com = canvas.saveLayer(new RectF(0, 0, width, height), new Paint());
            path.moveTo(pixelPoints.get(0).x, pixelPoints.get(0).y);
            // i steps by two over the handle list. With three points, i = 0 draws to point 1 with
            // handles 0 and 1, and i = 2 draws to point 2 with handles 2 and 3.
            for (int i = 0; i < (pixelPoints.size() - 1) * 2; i += 2) {
                PointF endPoint = pixelPoints.get(i / 2 + 1);
                PointF control1 = controlPoints.get(i);
                PointF control2 = controlPoints.get(i + 1);
                path.cubicTo(control1.x, control1.y, control2.x, control2.y, endPoint.x, endPoint.y);
            }
            //渐变色
            LinearGradient shader = new LinearGradient(0, 0, 0, height,
                    0xFFAE5DFF,
                    0xFF7EBBFF,
                    Shader.TileMode.CLAMP);
            // The gradient runs from the top to the bottom of the view, so the curve's colour
            // depends on how high each part of it sits.
            areaPaint.setShader(shader);
            canvas.drawPath(path, linePaint);
            //填充渐变色 src_in 只保留曲线覆盖的区域
            areaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawRect(0, 0, width, height, areaPaint);

            // Clears the mode so later draws with this paint blend normally.
            areaPaint.setXfermode(null);
            canvas.save();
            // Composites the layer onto the canvas and also pops the extra save made just before
            // it.
            canvas.restoreToCount(com);

            //画左边的渐隐
            LinearGradient shader1 = new LinearGradient(0, 0,
                    DensityUtils.dpToPx(getContext(), 28f), 0,
                    0xFFffffff, 0x00ffffff,
                    Shader.TileMode.CLAMP);
            // A 28dp band, opaque white at x = 0 and fading to transparent, is drawn over the
            // already composited curve so its left end blends into a white background.
            fadePaint.setShader(shader1);
            canvas.drawRect(new RectF(0, 0, DensityUtils.dpToPx(getContext(), 28f), height), fadePaint);


            //画右边的渐隐
            LinearGradient shader2 = new LinearGradient(width - DensityUtils.dpToPx(getContext(), 28f), 0,
                    width, 0,
                    0x00ffffff, 0xFFffffff,
                    Shader.TileMode.CLAMP);
            fadePaint.setShader(shader2);
            canvas.drawRect(new RectF(width - DensityUtils.dpToPx(getContext(), 28f), 0    , width, height), fadePaint);


            // Marks the second data point with a translucent 6dp white ring under a solid 5dp dot.
            if (pixelPoints.size() > 1) {
                pointPaint.setColor(0xB1FFFFFF);
                canvas.drawCircle(pixelPoints.get(1).x, pixelPoints.get(1).y, DensityUtils.dpToPx(getContext(), 6f), pointPaint);
                pointPaint.setColor(0xFF6B8EFF);
                canvas.drawCircle(pixelPoints.get(1).x, pixelPoints.get(1).y, DensityUtils.dpToPx(getContext(), 5f), pointPaint);
            }

        }
        canvas.restore();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // These cached sizes are read by computePixelPoints and by every drawing step.
        this.width = w;
        this.height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setMaxX(float maxX) {
        this.maxX = maxX;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    /**
     * invalidate schedules onDraw, which recomputes the pixel and control points from this list.
     */
    public void setPoints(List<Point> points) {
        this.points = points;
        invalidate();
    }
}
