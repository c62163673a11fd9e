/*
 * Draws a label made of a right-pointing filled triangle followed by a text string, on a
 * background drawable. setText measures the text and asks for a new layout and a redraw. onMeasure
 * sizes the view from that measured width plus the triangle, the gap and padding on both sides, or
 * to zero by zero when the text is empty. onDraw then places the triangle and the text left to
 * right, both centred on the view's actual height.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.raltarel.feed.R;

public class WkFeedVideoTimeView extends View {

    private Paint textPaint;
    private Paint trianglePaint;

    /**
     * Width of the last non-empty text, measured in setText; it is left unchanged when the text is
     * cleared, and onMeasure does not read it then.
     */
    private float textWidth;
    private float textHeight;
    private float textDescent;
    private float paddingLeftRight;

    private float triangleWidth;
    private float triangleHeight;
    private Path trianglePath;

    private float marginMid;

    /**
     * Fixed measured height from a resource; onDraw uses the laid-out height instead.
     */
    private int height;

    private String text;

    public WkFeedVideoTimeView(Context context) {
        this(context, null);
    }

    public WkFeedVideoTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WkFeedVideoTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_video_time));
        textPaint.setColor(getResources().getColor(R.color.araapp_feed_white));

        trianglePaint = new Paint();
        trianglePaint.setAntiAlias(true);
        trianglePaint.setColor(getResources().getColor(R.color.araapp_feed_white));

        // Ascent is negative, so this is the full line height, rounded up.
        textHeight = (float) Math.ceil(textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent);
        textDescent = textPaint.getFontMetrics().descent;

        marginMid = getResources().getDimensionPixelSize(R.dimen.araapp_feed_margin_video_time_mid);

        paddingLeftRight = getResources().getDimensionPixelSize(R.dimen.araapp_feed_padding_video_time_left_right);

        height = getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_video_time);

        triangleWidth = getResources().getDimensionPixelSize(R.dimen.araapp_feed_width_video_time_triangle);
        triangleHeight = getResources().getDimensionPixelSize(R.dimen.araapp_feed_height_video_time_triangle);
        trianglePath = new Path();

        setBackgroundResource(R.drawable.araapp_feed_video_time_bg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(text)) {

            float height = getHeight();

            float leftTriangle = paddingLeftRight;
            // With a view height of 40 and triangleHeight of 10, the triangle's top sits at 15.
            float topTriangle = (height - triangleHeight) / 2;

            trianglePath.reset();
            trianglePath.moveTo(leftTriangle, topTriangle);
            trianglePath.lineTo(leftTriangle + triangleWidth, topTriangle + triangleHeight / 2);
            trianglePath.lineTo(leftTriangle, topTriangle + triangleHeight);
            trianglePath.close();

            canvas.drawPath(trianglePath, trianglePaint);

            float left = paddingLeftRight + triangleWidth + marginMid;
            // baseline that centres the text vertically
            float baseline = height - (height - textHeight) / 2 - textDescent;
            // With height 40, textHeight 20 and descent 4, the baseline is 40 - 10 - 4 = 26, so
            // the text spans 10 to 30.
            canvas.drawText(text, left, baseline, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = 0;
        int height = 0;

        if (!TextUtils.isEmpty(text)) {
            // The parent's measure specs are ignored; triangle 8, text 50, gap 4 and padding 6
            // give 8 + 50 + 4 + 12 = 74.
            width = (int) (triangleWidth + textWidth + marginMid + paddingLeftRight * 2);
            height = this.height;
        }

        setMeasuredDimension(width, height);
    }

    public void setText(String text) {
        this.text = text;
        if (!TextUtils.isEmpty(text)) {
            textWidth = textPaint.measureText(this.text);
        }
        // Layout is requested because the width depends on the text; invalidate repaints even when
        // the size stays the same.
        requestLayout();
        invalidate();
    }
}
