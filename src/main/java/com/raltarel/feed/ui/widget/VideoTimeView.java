/*
 * Draws a small time label: a filled right-pointing triangle, then a text string, both in the same
 * color resource, over a background drawable. setText stores the string, measures its width, and
 * asks for a new layout and a redraw. onMeasure adds padding, triangle, gap and text widths and
 * takes its height from a fixed dimension resource, ignoring the parent's measure specs. onDraw
 * centers the triangle and the text line vertically within the actual height. While the text is
 * null or empty, the view measures to zero by zero and draws nothing.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.raltarel.feed.R;

public class VideoTimeView extends View {

    private Paint textPaint = new Paint();
    private Paint trianglePaint;

    private float textDescent;
    private float textHeight;
    /**
     * Updated only by setText for non-empty text, so it can keep an old width; onMeasure reads it
     * only when text is non-empty.
     */
    private float textWidth;

    private float paddingHorizontal;
    private float triangleWidth;
    private float triangleHeight;
    private float marginMid;

    private int viewHeight;

    private String text;

    private Path trianglePath;

    public VideoTimeView(Context context) {
        this(context, null);
    }

    public VideoTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_video_time));
        textPaint.setColor(getResources().getColor(R.color.araapp_feed_white));

        trianglePaint = new Paint();
        trianglePaint.setAntiAlias(true);
        trianglePaint.setColor(getResources().getColor(R.color.araapp_feed_white));

        // Ascent is negative, so descent minus ascent is the full line height, rounded up to whole
        // pixels.
        textHeight = (float) Math.ceil(textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent);
        textDescent = textPaint.getFontMetrics().descent;
        marginMid = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time_mid);
        paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_video_time_left_right);
        viewHeight = getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_video_time);
        triangleWidth = getResources().getDimensionPixelSize(R.dimen.araapp_feed_width_video_time_triangle);
        triangleHeight = getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_video_time_triangle);
        trianglePath = new Path();

        setBackgroundResource(R.drawable.araapp_feed_video_time_bg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(text)) {
            int h = getHeight();
            // Top of the triangle, chosen to center it: for h = 40 and triangleHeight = 10, offy =
            // 15, so the triangle spans 15 to 25 with its tip at 20.
            float offy = (h - triangleHeight) / 2f;
            trianglePath.reset();
            // Top-left corner, tip at mid-height on the right, then bottom-left corner, which
            // gives a triangle pointing right.
            trianglePath.moveTo(paddingHorizontal, offy);
            trianglePath.lineTo(paddingHorizontal + triangleWidth, offy + triangleHeight / 2f);
            trianglePath.lineTo(paddingHorizontal, offy + triangleHeight);
            trianglePath.close();
            canvas.drawPath(trianglePath, trianglePaint);
            float x = paddingHorizontal + triangleWidth + marginMid;
            // Baseline that centers the line box: for h = 40, textHeight = 20 and descent = 4, y =
            // 40 - 10 - 4 = 26, so the box runs from 6 to 30.
            float y = h - (h - textHeight) / 2f - textDescent;
            canvas.drawText(text, x, y, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = 0, measureHeight = 0;
        if (!TextUtils.isEmpty(text)) {
            // Padding counts on both sides: padding 8, triangle 6, gap 4 and text 30 give 8 + 6 +
            // 4 + 30 + 8 = 56 pixels.
            measureWidth = (int) (triangleWidth + textWidth + marginMid + paddingHorizontal * 2);
            measureHeight = viewHeight;
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * Sets the time text and measures its width.
     *
     * @param text the time text
     */
    public void setText(String text) {
        // A layout and redraw are requested so a view that is already laid out picks up the new
        // size and drawing.
        this.text = text;
        if (!TextUtils.isEmpty(this.text)) {
            textWidth = textPaint.measureText(this.text);
        }
        requestLayout();
        invalidate();
    }
}
