/*
 * Keeps the full text it was given and, when that text wraps to more than maxLines lines at the
 * current width, displays a shortened copy ending in an ellipsis hint followed by a colored expand
 * hint. setText stores the original text and buffer type, shows the result of getNewTextByConfig
 * at once, then registers a one-shot global layout listener that recomputes it once the view has a
 * real width. getNewTextByConfig measures the text with a DynamicLayout and trims the last allowed
 * line so the hints fit. The layout and width fields carry that measurement between calls.
 */
package com.raltarel.feed.comment.ui.widget;

import android.content.Context;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.raltarel.feed.R;

public class ExpandableTextView extends TextView {

    private String expandHint;
    private String ellipsisHint;
    /**
     * The full, untruncated text from the last setText; the text held by the superclass may be a
     * truncated copy of it.
     */
    private CharSequence text;
    private BufferType bufferType = BufferType.NORMAL;
    private Layout layout;
    private float spacingMultiplier;
    private float spacingAdd;
    private TextPaint textPaint;
    /**
     * width is only refreshed when a layout exists, so the last known width is reused otherwise;
     * lineCount stays -1 until the text has been measured.
     */
    private int width = 0, lineCount = -1;
    private int maxLines;
    /**
     * Lets a limit passed to setMaxLines before initHints runs, such as one applied by the
     * superclass constructor, survive instead of being replaced by the default of 6.
     */
    private boolean maxLinesSet;
    private ForegroundColorSpan hintSpan;

    public ExpandableTextView(Context context) {
        super(context);
        spacingMultiplier = 1;
        spacingAdd = 0;
        initHints();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacingMultiplier = 1;
        spacingAdd = 0;
        initHints();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        spacingMultiplier = 1;
        spacingAdd = 0;
        initHints();
    }

    private int safeLength(String str){
        if(str == null) return 0;
        return str.length();
    }
    /**
     * Removes every trailing newline, e.g. "ab\n\n" becomes "ab", so the ellipsis hint follows
     * visible text instead of starting a new line.
     */
    private String stripTrailingNewlines(CharSequence text){
        String str = text.toString();
        while (str.endsWith("\n")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
    private void initHints(){
        if (!maxLinesSet) maxLines = 6;
        hintSpan = new ForegroundColorSpan(0xFF3796D9);
        ellipsisHint = getResources().getString(R.string.araapp_feed_ellipsis_hint);
        expandHint = getResources().getString(R.string.araapp_feed_to_expand_hint);
    }

    /**
     * Calls the superclass directly so recomputed text does not go back through the overridden
     * setText, which would replace the stored original and add another listener.
     */
    private void setTextInternal(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    private String nullToEmpty(String s){
        if(s == null) return "";
        return s;
    }
    private CharSequence getNewTextByConfig() {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Prefers the current layout's width, then the view width minus horizontal padding; if the
        // view has not been measured yet (width 0) the text is returned unchanged.
        layout = getLayout();
        if(layout != null){
            width = layout.getWidth();
        }
        if(width<=0){
            if(getWidth() == 0){
                return text;
            }else{
                width = getWidth() - getPaddingLeft() - getPaddingRight();
            }
        }

        textPaint = getPaint();

        lineCount = -1;
        // Lays out the full text at that width to count how many lines it really needs,
        // independent of the line cap the TextView itself applies.
        layout = new DynamicLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, false);
        lineCount = layout.getLineCount();

        if (lineCount <= maxLines) {
            return text;
        }

        // ellipsisStartPos is the end of the last visible line and ellipsisEndPos its start; if
        // that line has more characters than both hints together, the cut first moves back by the
        // hint length. Example: line spans 40 to 70 and the hints total 8 characters, so the cut
        // starts at 62.
        int ellipsisStartPos = getValidLayout().getLineEnd(maxLines-1);
        int ellipsisEndPos = getValidLayout().getLineStart(maxLines-1);
        if((ellipsisStartPos - safeLength(ellipsisHint) - safeLength(expandHint)) > ellipsisEndPos){
            ellipsisStartPos = ellipsisStartPos - safeLength(ellipsisHint) - safeLength(expandHint);
        }

        // Pixels left free on the last line after the kept text, with +0.5 rounding the measured
        // width to the nearest pixel.
        int widthPaddingBetweenTextAndExpandHint = getValidLayout().getWidth() - (int)(textPaint.measureText(text
                .subSequence(ellipsisEndPos, ellipsisStartPos).toString())+0.5);
        String allEllipsisHint = nullToEmpty(ellipsisHint)+nullToEmpty(expandHint);
        float widthForHint = textPaint.measureText(allEllipsisHint);
        int endPos = 0;
        // With room to spare, characters after the cut are added one at a time while they still
        // fit in the space beyond the hints; otherwise characters before the cut are dropped until
        // the freed width plus the free space covers the hints. endPos ends up positive, zero or
        // negative relative to the cut.
        if (widthPaddingBetweenTextAndExpandHint > widthForHint) {
            int bestDes = widthPaddingBetweenTextAndExpandHint - (int) widthForHint;
            while (true) {
                endPos++;
                // Stops at the end of the text so subSequence never reads past its length.
                if (ellipsisStartPos+endPos > text.length()) {
                    endPos--;
                    break;
                }
                int currentDes = (int) (textPaint
                        .measureText(text.subSequence(ellipsisStartPos, ellipsisStartPos + endPos).toString())+0.5);
                if (bestDes > currentDes) {
                    continue;
                } else {
                    endPos--;
                    break;
                }
            }
        } else {
            int currentDes = 0;
            while (widthPaddingBetweenTextAndExpandHint + currentDes < widthForHint) {
                endPos--;
                // Never cuts back past the start of the last visible line.
                if(ellipsisEndPos >= (ellipsisStartPos + endPos)){
                    break;
                }
                currentDes = (int) (textPaint
                        .measureText(text.subSequence(ellipsisStartPos + endPos, ellipsisStartPos).toString())+0.5);
            }
        }
        CharSequence content = text.subSequence(0, ellipsisStartPos + endPos);
        {// 剥离最后的\n换行
            content = stripTrailingNewlines(content);
        }

        // Only the expand hint gets the color span, covering the last safeLength(expandHint)
        // characters; the ellipsis hint keeps the normal text color.
        SpannableStringBuilder spannable = new SpannableStringBuilder(content).append(ellipsisHint);
        spannable.append(nullToEmpty(expandHint));
        spannable.setSpan(hintSpan, spannable.length() - safeLength(expandHint), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Uses the DynamicLayout just built, falling back to the view's own layout.
     */
    private Layout getValidLayout() {
        return layout != null ? layout : getLayout();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        // Stored separately because getNewTextByConfig compares line counts against this field,
        // not the TextView's own setting.
        this.maxLines = maxlines;
        this.maxLinesSet = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        this.bufferType = type;
        this.setTextInternal(getNewTextByConfig(), this.bufferType);
        // The first pass may run before layout, with width 0, and return the text untouched; this
        // listener removes itself on the first global layout and recomputes once with the measured
        // width.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setTextInternal(getNewTextByConfig(), bufferType);
            }
        });
    }

}
