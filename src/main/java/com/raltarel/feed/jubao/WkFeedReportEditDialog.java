/*
 * Builds a bottom-anchored dialog, entirely in code, where the user types a free-text report
 * reason under a title bar with a back control and above a submit button. A text watcher on the
 * input keeps the text at no more than 2000 non-space characters and enables submit only while the
 * input is non-empty. The caller supplies the behaviour: click listeners for the back row and the
 * submit button, then getInput to read the text and reset to clear it. The back key is routed to
 * the back row's click, so one listener handles both.
 */
package com.raltarel.feed.jubao;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLUtils;
import com.raltarel.feed.R;

public class WkFeedReportEditDialog extends Dialog {
    /**
     * Clickable row holding the back arrow and label. onBackPressed also goes through its click,
     * so the listener set by setBackListener handles both the row and the back key.
     */
    private LinearLayout backLayout;
    /**
     * Source of getInput's result, and the view whose changes drive the length limit and the
     * submit state.
     */
    private EditText inputEdit;
    /**
     * Starts disabled. Only the text watcher and reset change its enabled state afterwards.
     */
    private TextView submitView;

    /**
     * Builds the view tree top to bottom: a 53dp title bar, an 80dp input box, then a
     * right-aligned submit button. The watcher is attached before submitView is assigned, but it
     * runs only on a text change, and none happens inside the constructor, so submitView is set by
     * the time it fires.
     */
    public WkFeedReportEditDialog(Context context) {
        super(context, R.style.araapp_dislike_edit_dialog);
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setBackgroundColor(getContext().getResources().getColor(R.color.araapp_feed_share_bg_color));
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
        FrameLayout titleLayout = new FrameLayout(getContext());
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLDensity.dp2px(53.0f));
        titleLayoutParams.setMargins(BLDensity.dp2px(10.0f), BLDensity.dp2px(6.0f), BLDensity.dp2px(10.0f), 0);
        titleLayout.setLayoutParams(titleLayoutParams);
        root.addView(titleLayout);
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.araapp_feed_news_comment_report_edit);
        title.setTextColor(getContext().getResources().getColor(R.color.araapp_feed_title_text));
        title.setTextSize(17.0f);
        title.setTypeface(null, Typeface.BOLD);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        titleLayout.addView(title, titleParams);
        this.backLayout = new LinearLayout(getContext());
        this.backLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Added after the title, so it draws over the bar's left side. Matching the bar's height
        // makes the whole strip, not just the arrow, respond to taps.
        this.backLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleLayout.addView(this.backLayout);
        ImageView backIv = new ImageView(getContext());
        backIv.setPadding(BLDensity.dp2px(9.0f), 0, 0, 0);
        backIv.setImageResource(R.drawable.araapp_feed_report_back_selector);
        LinearLayout.LayoutParams backIvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backIvParams.gravity = Gravity.CENTER_VERTICAL;
        backIv.setLayoutParams(backIvParams);
        this.backLayout.addView(backIv);
        TextView backTv = new TextView(getContext());
        backTv.setIncludeFontPadding(false);
        backTv.setText(R.string.araapp_feed_news_comment_report_back);
        backTv.setTextColor(getContext().getResources().getColor(R.color.araapp_feed_title_text));
        backTv.setTextSize(16.0f);
        LinearLayout.LayoutParams backTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backTvParams.gravity = Gravity.CENTER_VERTICAL;
        backTvParams.leftMargin = BLDensity.dp2px(3.0f);
        backTv.setLayoutParams(backTvParams);
        this.backLayout.addView(backTv);
        this.inputEdit = new EditText(getContext());
        // The box has a fixed height of 80dp, so it does not grow as text is added. The side
        // margins match the title bar's 10dp.
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BLDensity.dp2px(80.0f));
        inputParams.setMargins(BLDensity.dp2px(10.0f), 0, BLDensity.dp2px(10.0f), 0);
        this.inputEdit.setLayoutParams(inputParams);
        this.inputEdit.setBackgroundResource(R.drawable.araapp_feed_report_input_bg);
        this.inputEdit.setGravity(Gravity.TOP | Gravity.LEFT);
        this.inputEdit.setInputType(131073);
        this.inputEdit.setTextSize(14.0f);
        this.inputEdit.setTextColor(getContext().getResources().getColor(R.color.araapp_feed_title_text));
        this.inputEdit.setHintTextColor(getContext().getResources().getColor(R.color.araapp_feed_report_hint_color));
        this.inputEdit.setPadding(BLDensity.dp2px(10.0f), BLDensity.dp2px(13.0f), BLDensity.dp2px(10.0f), BLDensity.dp2px(13.0f));
        this.inputEdit.setHint(R.string.araapp_feed_comment_report_input_hint);
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text is read back from the EditText rather than from s. Both hold the same
                // content at this point.
                String inputText = WkFeedReportEditDialog.this.inputEdit.getText().toString();
                // Only the plain space character is stripped, so tabs and line breaks still count
                // toward the limit. For example, "a b\nc" counts as 4.
                String inputTrimText = inputText.replaceAll(" ", "");
                // Past 2000 characters the text is cut after its 2000th space-free character, and
                // its spaces are kept.
                // setText fires this watcher again, but the new text has at most 2000 space-free
                // characters, so the recursion stops after one round.
                if (inputTrimText.length() > 2000) {
                    BLUtils.show(WkFeedReportEditDialog.this.getContext(), R.string.araapp_feed_comment_report_edit_error);
                    // The caret end is read from the old text before setText replaces it.
                    // Afterwards it is clamped to the new length, so it never passes the end.
                    int selEndIndex = Selection.getSelectionEnd(s);
                    // The loop leaves end one past the 2000th non-space character. For example, 10
                    // leading spaces followed by 2500 letters gives end = 2010: the 10 spaces are
                    // kept along with 2000 letters. The loop cannot run off the string, because
                    // more than 2000 non-space characters are known to exist.
                    int end = 0;
                    for (int n = 0; n < 2000; end++) {
                        if (inputText.charAt(end) != ' ') {
                            n++;
                        }
                    }
                    String newText = inputText.substring(0, end);
                    WkFeedReportEditDialog.this.inputEdit.setText(newText);
                    Editable newEditable = WkFeedReportEditDialog.this.inputEdit.getText();
                    int newLen = newEditable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = newEditable.length();
                    }
                    // Restores the caret, clamped as noted above. Without this call, setText would
                    // reset the caret.
                    Selection.setSelection(newEditable, selEndIndex);
                }
                // Decided on the untrimmed text, so input made only of spaces, such as "   ",
                // still enables submit, and getInput returns it unchanged.
                if (TextUtils.isEmpty(inputText)) {
                    WkFeedReportEditDialog.this.submitView.setEnabled(false);
                } else {
                    WkFeedReportEditDialog.this.submitView.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        root.addView(this.inputEdit);
        this.submitView = new TextView(getContext());
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(BLDensity.dp2px(56.0f), BLDensity.dp2px(26.0f));
        submitParams.setMargins(0, BLDensity.dp2px(9.0f), BLDensity.dp2px(10.0f), BLDensity.dp2px(9.0f));
        submitParams.gravity = Gravity.RIGHT;
        this.submitView.setLayoutParams(submitParams);
        this.submitView.setGravity(Gravity.CENTER);
        this.submitView.setText(R.string.araapp_feed_news_comment_report_done);
        this.submitView.setTextSize(15.0f);
        this.submitView.setTextColor(getContext().getResources().getColor(R.color.araapp_feed_white));
        this.submitView.setBackgroundResource(R.drawable.araapp_feed_report_input_done_bg);
        // A fresh dialog cannot submit until something has been typed.
        this.submitView.setEnabled(false);
        root.addView(this.submitView);
        // Tapping outside cancels the dialog, which fires any cancel listener the caller
        // registered. The back key does not, because onBackPressed is overridden.
        setCanceledOnTouchOutside(true);
    }

    /**
     * setText("") also triggers the watcher, which disables submit on its own. The explicit call
     * keeps the state correct regardless.
     */
    public void reset() {
        this.inputEdit.setText("");
        this.submitView.setEnabled(false);
    }

    /**
     * The same listener also receives back-key presses through onBackPressed.
     */
    public void setBackListener(View.OnClickListener listener) {
        this.backLayout.setOnClickListener(listener);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        this.submitView.setOnClickListener(listener);
    }

    /**
     * Returns the raw text, spaces included and untrimmed. Because of the watcher, it holds at
     * most 2000 non-space characters.
     */
    public String getInput() {
        return this.inputEdit.getText().toString();
    }

    @Override
    public void onBackPressed() {
        this.backLayout.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is then set to the full display width so the sheet spans the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        // The window's attributes are edited and then passed back through setAttributes. That call
        // is what applies the new width.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }
}
