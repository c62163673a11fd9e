/*
 * Builds a vertical block of reply previews. Each CommentItem becomes one TextView in which the
 * name-and-colon prefix and the body get separate colours. When commentCount exceeds one, a footer
 * line with the formatted total follows the rows. The colour scheme comes from darkMode, which
 * only setDarkMode sets and nothing resets, so it must be called before setCommentHotReply to
 * affect the background and text colours.
 */
package com.raltarel.feed.comment.ui.components;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.model.CommentItem;

import java.util.List;

public class CommentHotReplyLayout extends LinearLayout {

    /**
     * Read only while setCommentHotReply builds rows, so changing it later does not recolour rows
     * already added.
     */
    boolean darkMode = false;

    public CommentHotReplyLayout(Context context) {
        super(context);
        initLayout();
    }

    public CommentHotReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public CommentHotReplyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setCommentHotReply(List<CommentItem> data, int commentCount) {

        // Clears rows from any earlier call so a repeated bind replaces the list instead of
        // appending to it; data must be non-null because its size drives the loop.
        this.removeAllViewsInLayout();
        this.setBackgroundColor(darkMode ? 0xff171a1f : 0xfff4f5f6);
        this.setPadding(BLDensity.dp2px(11), BLDensity.dp2px(13),
                BLDensity.dp2px(11), BLDensity.dp2px(13));
        for (int i = 0; i < data.size(); i++) {

            TextView textView = new TextView(getContext());
            String userName = data.get(i).getUserName();
            String userContent = data.get(i).getContent();
            String replyText = userName + "：" + userContent;
            // Span boundary covering the name plus the full-width colon. For the name "Amy" the
            // prefix is 4 chars, so the first span covers 0–4 and the body span runs from 4 to the
            // end. Java concatenation turns a null name into the text null.
            int nameLen = (userName + "：").length();

            SpannableStringBuilder style = new SpannableStringBuilder(replyText);
            if (darkMode) {
                style.setSpan(new ForegroundColorSpan(0xff858a94), 0, nameLen,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                style.setSpan(new ForegroundColorSpan(0xffced1d5), nameLen,
                        replyText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                style.setSpan(new ForegroundColorSpan(0xff858a94), 0, nameLen,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                style.setSpan(new ForegroundColorSpan(0xff222222), nameLen,
                        replyText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            textView.setText(style);
            textView.setTextSize(14.7f);
            textView.setIncludeFontPadding(false);
            textView.setLineSpacing(0, 1.1f);
            textView.setMaxLines(3);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Margins are set only when a footer follows. With 3 rows and commentCount 12, the
            // rows get 9, 9 and 7 dp below them, and then the footer comes.
            if (commentCount > 1) {
                layoutParam.bottomMargin = BLDensity
                        .dp2px(i == data.size() - 1 ? 7 : 9);
            }
            this.addView(textView, layoutParam);

        }
        // A count of 0 or 1 adds no footer and leaves only the preview rows.
        if (commentCount > 1) {
            TextView tv = new TextView(getContext());
            String allString = Utils.convertCommentCount(commentCount);
            tv.setText(getResources().getString(R.string.araapp_feed_news_comment_all, allString));
            tv.setTextSize(14);
            tv.setMaxLines(1);
            tv.setIncludeFontPadding(false);
            tv.setTextColor(0xff456695);
            this.addView(tv);
        }
    }

    public void setDarkMode() {
        darkMode = true;
    }


}
