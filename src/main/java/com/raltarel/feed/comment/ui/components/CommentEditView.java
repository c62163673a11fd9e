package com.raltarel.feed.comment.ui.components;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLUtils;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.ICommentListener;

/**
 * Bottom-docked comment input bar: an EditText plus a submit label that is enabled only while the
 * input holds non-space text.
 */
public class CommentEditView extends FrameLayout {

    protected LinearLayout mContent;
    protected EditText mInput;
    protected TextView mSubmit;

    protected ICommentListener mListener;

    public CommentEditView(Context context) {
        super(context);
        initView(context);
    }

    public CommentEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentEditView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public String getContent() {
        return mInput.getText().toString();
    }

    public void hide() {
        hide(false);
    }

    /**
     * Hides the bar first, then optionally clears the input, then dismisses the soft keyboard
     * using the input's window token.
     */
    public void hide(boolean needClearInput) {
        Utils.setViewVisibale(CommentEditView.this, View.GONE);
        if (needClearInput) {
            mInput.setText("");
        }
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag 0 lets the keyboard be hidden whether it was opened explicitly or implicitly.
        imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0); // 关闭软键盘
    }

    /**
     * Called from every constructor, and subclasses override it, so their fields are not yet
     * initialized when it runs.
     */
    protected void initView(Context context) {
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setBackgroundResource(R.drawable.araapp_feed_comment_editview_bg);
        mContent.setPadding(0, BLDensity.dp2px(10), 0, BLDensity.dp2px(10));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; Gravity.BOTTOM pins the panel to the bottom
        // of this frame.
        addView(mContent, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout content = new LinearLayout(context);
        LinearLayout.LayoutParams lp_linearLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContent.addView(content, lp_linearLayout);

        mInput = (EditText) LayoutInflater.from(context).inflate(R.layout.araapp_feed_comment_edittext,
                null);
        mInput.setPadding(BLDensity.dp2px(12), BLDensity.dp2px(6), BLDensity.dp2px(12),
                BLDensity.dp2px(6));

        // Zero width with weight 1 makes the input take all the space the submit label leaves.
        LinearLayout.LayoutParams lp_etCmt = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp_etCmt.leftMargin = BLDensity.dp2px(14);
        lp_etCmt.weight = 1.0f;
        content.addView(mInput, lp_etCmt);

        mSubmit = new TextView(context);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.submitComment();
                }
            }
        });
        // Starts disabled and grey because the input is empty; afterTextChanged switches the state
        // once text is typed.
        mSubmit.setEnabled(false);
        mSubmit.setPadding(0, BLDensity.dp2px(4), 0, BLDensity.dp2px(5));
        mSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mSubmit.setTextColor(0xffcacaca);
        mSubmit.setText(R.string.araapp_feed_dislike_input_submit);
        mSubmit.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp_tvSubmit = new LinearLayout.LayoutParams(
                BLDensity.dp2px(60), LayoutParams.WRAP_CONTENT);
        lp_tvSubmit.leftMargin = BLDensity.dp2px(14);
        // Bottom gravity keeps the submit label level with the last line as a multi-line input
        // grows.
        lp_tvSubmit.gravity = Gravity.BOTTOM;
        content.addView(mSubmit, lp_tvSubmit);

        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before both the length limit and the empty check, so text
                // made only of spaces counts as empty.
                String content = mInput.getText().toString().replaceAll(" ", "");
                // Above 2000 non-space characters, the input is cut after the 2000th of them, and
                // the spaces the user typed are kept.
                if (content.length() > 2000) {
                    BLUtils.show(getContext(), R.string.araapp_feed_comment_edit_error);

                    int editEnd = Selection.getSelectionEnd(s);
                    // 新字符串
                    String text = mInput.getText().toString();
                    int end = 0;
                    for (int n = 0; n < 2000; end++) {
                        if (text.charAt(end) != ' ') {
                            n++;
                        }
                    }
                    String newStr = text.substring(0, end);
                    // setText calls this watcher again; the new text has at most 2000 non-space
                    // characters, so that nested call does not truncate again.
                    mInput.setText(newStr);
                    Editable newEditSTr = mInput.getText();

                    // 设置新光标所在的位置
                    int newEditEnd = editEnd > newEditSTr.length() ? newEditSTr.length() : editEnd;
                    Selection.setSelection(newEditSTr, newEditEnd);

                }
                if (TextUtils.isEmpty(content)) {
                    mSubmit.setEnabled(false);
                    mSubmit.setTextColor(0xffcacaca);
                } else {
                    // inputComment fires after every edit that leaves non-space text, not only on
                    // the first one.
                    if (mListener != null) {
                        mListener.inputComment();
                    }
                    mSubmit.setEnabled(true);
                    mSubmit.setTextColor(0xff3796d9);
                }
            }

        });
    }

    public void setListener(ICommentListener listener) {
        mListener = listener;
    }

    public void show() {
        Utils.setViewVisibale(CommentEditView.this, View.VISIBLE);
        // Focus must come before showSoftInput, because the keyboard only attaches to a focused
        // view.
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
