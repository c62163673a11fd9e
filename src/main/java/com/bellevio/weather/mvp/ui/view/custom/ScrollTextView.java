/*
 * Draws one line of text at a time and, when there are several lines, slides the next one up into
 * place every few seconds, cycling through them endlessly. onMeasure calls layoutLines to turn the
 * strings into lines of positioned characters held in a rotating queue, picks the current line and
 * calls scheduleScroll. The posted runnable animates scrollOffset, which dispatchDraw applies to
 * the current and next lines, and when the slide finishes it advances the queue and schedules
 * again. A click passes the visible line's text to the listener paired with it during layout.
 * setOnTextClickListeners must be called after setTextContent, which clears the listeners.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.bellevio.weather.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ScrollTextView extends View implements View.OnClickListener {

    private Paint paint;
    private List<String> textContent;
    private float ellipsisWidth;
    private float lineHeight;
    private float baseline;
    private boolean wrapText;
    private boolean ellipsize;
    /**
     * The line drawn at rest; after each layout or scroll step it is also the tail of lineQueue.
     */
    private List<TextChunk> currentLine;
    /**
     * Keys are the line lists built in layoutLines; since TextChunk does not override equals, a
     * lookup matches only a list holding those same chunk objects.
     */
    private Map<List<TextChunk>, ScrollTextView.OnTextClickListener> lineListeners;
    /**
     * Used as a ring: the head is the line that scrolls in next, and each step polls it and offers
     * it back at the tail.
     */
    private Queue<List<TextChunk>> lineQueue;
    // 文字滚动的偏移量
    private int scrollOffset;
    private List<TextChunk> ellipsisChars;

    //动画执行器
    ValueAnimator animator;

    Handler handler = new Handler();
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {

            // With one line or none there is nothing to scroll to, so no animation starts and
            // nothing is rescheduled.
            if (lineQueue.size() > 1) {

                animator = ValueAnimator.ofFloat(0, -1);

                animator.setDuration(500);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {
                        scrollOffset = 0;
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Resetting the offset while swapping currentLine to the line that just
                        // slid in keeps the picture still, because the new line now draws at rest
                        // exactly where the slide left it.
                        scrollOffset = 0;
                        currentLine = lineQueue.poll();
                        if (currentLine == null) {
                            return;
                        }
                        StringBuilder lineContent = new StringBuilder();
                        for (TextChunk textChunk : currentLine) {
                            if (textChunk == null) {
                                continue;
                            }
                            lineContent.append(textChunk.text);
                        }
                        // Offering the line back keeps every line in the ring, so scrolling
                        // repeats forever; scheduleScroll then waits before the next step.
                        lineQueue.offer(currentLine);
                        scheduleScroll();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }
                });
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float ratio = (float) animation.getAnimatedValue();
                        // ratio runs from 0 to -1, moving both lines up by one line plus vertical
                        // padding; with lineHeight 40 and padding 8 top and bottom the offset ends
                        // at -56.
                        scrollOffset = (int) (ratio * (lineHeight + getPaddingTop() + getPaddingBottom() ));
                        invalidate();
                    }
                });
                animator.start();
            }
        }
    };
    private List<OnTextClickListener> listeners;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Text that is null, whitespace-only, "null" after trimming, or exactly "empty" gets no line
     * in layoutLines.
     */
    private boolean isBlankText(String text) {
        return text == null || "".equals(text.trim())
                || text.trim().length() == 0
                || "null".equals(text.trim())
                || "empty".equals(text);
    }


    private float spToPx(Context context, float sp) {
        // With scaledDensity 3, the default 16 sp becomes 48 px.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollTextLayout, defStyleAttr, 0);
        int textColor = Color.BLACK;
        float textSize = spToPx(context, 16);
        if (a != null) {
            // Styleable indices used here are 0 for ellipsize, 1 for text color, 2 for text size
            // and 3 for wrapText; both flags fall back to true.
            textColor = a.getColor(1, Color.BLACK);
            textSize = a.getDimension(2, textSize);
            wrapText = a.getBoolean(3, true);
            ellipsize = a.getBoolean(0, true);
        }
        a.recycle();
        paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // lineHeight spans the font's full top-to-bottom extent, and baseline = -top places the
        // top of the glyphs at y 0 of a line.
        lineHeight = metrics.bottom - metrics.top;
        baseline = -metrics.top;
        lineListeners = new HashMap<>();
        lineQueue = new LinkedList<>();
        ellipsisChars = new ArrayList<>();
        setOnClickListener(this);
    }

    /**
     * 构建布局
     */
    private int layoutLines(float availableWidth, List<String> strings) {
        // Every call rebuilds all lines and listener pairings from scratch, so nothing carries
        // over from an earlier layout; the result is the widest line in px, truncated to int.
        lineQueue.clear();
        lineListeners.clear();
        ellipsisChars.clear();
        ellipsisWidth = 0;
        // The dots are measured only when both flags are set; otherwise ellipsisWidth stays 0 and
        // no dots are ever added.
        if (wrapText && ellipsize) {
            String ellipsisString = "...";
            for (int i = 0; i < 3; i++) {
                char c = ellipsisString.charAt(i);
                float[] widths = new float[1];
                String s = String.valueOf(c);
                paint.getTextWidths(s, widths);
                TextChunk chunk = new TextChunk();
                chunk.text = s;
                chunk.x = ellipsisWidth;
                chunk.y = baseline;
                ellipsisChars.add(chunk);
                ellipsisWidth += widths[0];
            }

        }

        int index = 0;
        float maxWidth = 0;
        float viewWidth = 0;
        for (String s : strings) {
            // Blank strings produce no line and do not advance index, so listener i pairs with the
            // i-th non-blank string, not the i-th string.
            if (isBlankText(s)) {
                continue;
            }
            List<TextChunk> lineBreaking = new ArrayList<>();
            // In this mode each string becomes exactly one line, cut short with dots when it does
            // not fit. Example: width 100, dots 12 wide, 10 px characters: characters 1 to 8 (up
            // to 80) are kept, 9 and 10 (90, 100) are held back, the 11th passes 100, so the line
            // is 8 characters plus dots starting at x 80; a string of exactly 10 characters fits
            // and is shown whole.
            if (wrapText) {
                boolean reachLineEnd = false;
                float curLineWidth = 0;
                float beforeEllipsisW = 0;
                List<TextChunk> ellipsis = new ArrayList<>();
                for (int pos = 0; pos < s.length(); pos++) {
                    char c = s.charAt(pos);
                    float[] widths = new float[1];
                    String character = String.valueOf(c);
                    paint.getTextWidths(character, widths);

                    TextChunk chunk = new TextChunk();
                    chunk.text = character;
                    chunk.x = curLineWidth;
                    chunk.y = baseline;
                    curLineWidth += widths[0];
                    if (curLineWidth <= availableWidth - ellipsisWidth) {
                        lineBreaking.add(chunk);
                        beforeEllipsisW = curLineWidth;
                    } else {
                        // Characters that land in the space reserved for the dots are set aside
                        // and used only if the whole string turns out to fit.
                        if (curLineWidth <= availableWidth) {
                            ellipsis.add(chunk);
                        } else {
                            reachLineEnd = true;
                            break;
                        }
                    }
                }

                if (reachLineEnd) {
                    //加入省略号
                    for (TextChunk textChunk : ellipsisChars) {
                        TextChunk chunk = new TextChunk();
                        chunk.text = textChunk.text;
                        chunk.x = textChunk.x + beforeEllipsisW;
                        chunk.y = textChunk.y;
                        lineBreaking.add(chunk);
                    }
                    viewWidth = availableWidth;
                } else {
                    lineBreaking.addAll(ellipsis);
                    viewWidth = curLineWidth;
                }
                if (viewWidth > maxWidth) {
                    maxWidth = viewWidth;
                }
                lineQueue.offer(lineBreaking);
                if (listeners != null && listeners.size() > index) {
                    lineListeners.put(lineBreaking, listeners.get(index));
                }
                index++;
            } else {
                // In this mode a long string is split into as many width-sized pages as needed,
                // each a separate line sharing the same listener; width 100 and 25 characters of
                // 10 px give pages of 10, 10 and 5 characters.
                float curLineWidth = 0;
                for (int pos = 0; pos < s.length(); pos++) {
                    char c = s.charAt(pos);
                    float[] widths = new float[1];
                    String character = String.valueOf(c);
                    paint.getTextWidths(character, widths);

                    TextChunk chunk = new TextChunk();
                    chunk.text = character;
                    chunk.x = curLineWidth;
                    chunk.y = baseline;
                    curLineWidth += widths[0];
                    if (curLineWidth > availableWidth) {
                        // 完成一次换页
                        lineQueue.offer(lineBreaking);
                        if (listeners != null && listeners.size() > index) {
                            lineListeners.put(lineBreaking, listeners.get(index));
                        }

                        lineBreaking = new ArrayList<>();
                        // The overflowing character starts the new page at x 0, and its width
                        // becomes the page's running width.
                        chunk.x = 0;
                        chunk.y = baseline;
                        curLineWidth = widths[0];
                        viewWidth = availableWidth;
                    }
                    lineBreaking.add(chunk);
                }
                if (curLineWidth > viewWidth) {
                    viewWidth = curLineWidth;
                }
                lineQueue.offer(lineBreaking);
                if (viewWidth > maxWidth) {
                    maxWidth = viewWidth;
                }
                if (listeners != null && listeners.size() > index) {
                    lineListeners.put(lineBreaking, listeners.get(index));
                }
                index++;
            }
        }
        return (int) maxWidth;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentLine != null && currentLine.size() > 0) {
            for (TextChunk c : currentLine) {
                canvas.drawText(c.text, c.x + getPaddingLeft(), c.y + getPaddingTop() + scrollOffset, paint);
            }
        }

        // The next line is drawn only when there are at least two lines; with one, the queue head
        // is currentLine itself and would be drawn twice.
        if (lineQueue.size() > 1) {
            List<TextChunk> peekLine = lineQueue.peek();
            if (peekLine != null && peekLine.size() > 0) {

                for (TextChunk c : peekLine) {
                    // The next line sits one line plus padding below the current one; when
                    // scrollOffset reaches -(lineHeight + top + bottom padding) it lands at y +
                    // top padding, exactly where currentLine is drawn at rest.
                    canvas.drawText(c.text, c.x + getPaddingLeft(), c.y + scrollOffset + lineHeight + getPaddingTop() + getPaddingTop() + getPaddingBottom(), paint);
                }
            }
        }
    }

    public synchronized void scheduleScroll() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        // Removing first keeps at most one pending scroll; each call, including the one in every
        // measure pass, restarts the 4 second wait before the 500 ms slide.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, 4000);
    }

    @Override
    public void onClick(View v) {
        // The reported text is the joined characters of the visible line, so a truncated line
        // includes its dots; nothing happens if no listeners are set or this line has none paired.
        if (currentLine != null && listeners != null) {
            OnTextClickListener listener = lineListeners.get(currentLine);
            StringBuilder lineContent = new StringBuilder();
            for (TextChunk textChunk : currentLine) {
                if (textChunk == null) {
                    continue;
                }
                lineContent.append(textChunk.text);
            }
            if (listener != null) {
                listener.onTextClick(lineContent.toString());
            }
        }
    }

    public interface ScrollMarker {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        // Stops the pending step and any running slide so nothing keeps running once the view
        // leaves the window.
        handler.removeCallbacks(scrollRunnable);
        handler = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int layoutW = 0;
        if (textContent != null && textContent.size() > 0) {
            // Lines are laid out in the content width; polling and re-offering the first line
            // makes it current and leaves the second at the head as the next to scroll in.
            layoutW = layoutLines(widthSize - getPaddingLeft() - getPaddingRight(), textContent);
            currentLine = lineQueue.poll();
            lineQueue.offer(currentLine);
        } else {
            lineQueue.clear();
            currentLine = null;
        }
        int width = widthSize;
        int height = heightSize;
        // When not fixed, width is the widest laid-out line plus padding and height is a single
        // line plus vertical padding; EXACTLY sizes are used as given.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            width = layoutW + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = (int) (lineHeight + getPaddingBottom() + getPaddingTop());
        }

        setMeasuredDimension(width, height);
        scheduleScroll();
    }

    public void setTextColor(int textColor) {
        paint.setColor(textColor);
        invalidate();
    }

    public void setTextContent(List<String> textContent) {
        this.textContent = textContent;
        // New text drops the click listeners, so setOnTextClickListeners must follow this call.
        listeners = null;
        requestLayout();
        invalidate();
    }

    public void setOnTextClickListeners(List<OnTextClickListener> listeners) {
        // Listeners are paired with lines in layoutLines, so a new layout is needed to apply them.
        this.listeners = listeners;
        requestLayout();
    }

    public void setTextSize(float textSize) {
        // Font metrics are recomputed because line height, baseline and every character position
        // depend on the size, whereas setTextColor needs only a redraw since no position changes.
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        lineHeight = metrics.bottom - metrics.top;
        baseline = -metrics.top;
        requestLayout();
        invalidate();
    }

    public class TextChunk {
        /**
         * One character of a line: x is its offset from the line's left edge and y is its baseline
         * from the line's top, before padding and scrollOffset are added.
         */
        public String text;
        public float x;
        public float y;
    }

    public interface OnTextClickListener {
        void onTextClick(String text);
    }
}
