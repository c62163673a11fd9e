/*
 * Builds a dialog in code with a header row, a divider, a multi-line text box and a character
 * counter, and keeps the counter and submit button in step with the text as it is typed. The
 * constructor calls inflate(), which creates the views and stores the input, counter and submit
 * views in fields. It then attaches a text watcher to the input. When the text passes 2000
 * non-space characters, the watcher shows a message and cuts the text back. Callers hook the
 * submit click through setSubmitListener and read the typed text with getInput(). onCreate pins
 * the window to the bottom of the screen at full display width.
 */
package com.raltarel.feed.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLUtils;
import com.raltarel.feed.R;
import com.raltarel.feed.model.FeedItem;

public class FeedDislikeEditDialog extends Dialog {

    /**
     * Created by inflate(); the constructor's text watcher is registered on this exact instance.
     */
    private EditText inputView;

    /**
     * Shows the length of the input text, spaces included, starting at "0".
     */
    private TextView counterView;

    /**
     * Disabled while the input is empty; callers attach clicks through setSubmitListener.
     */
    private TextView submitView;

    private FeedItem model;

    /**
     * inflate() must run before addTextChangedListener, because inflate() is what assigns
     * inputView; in the other order the listener call would hit a null field.
     */
    public FeedDislikeEditDialog(Context context) {
        super(context, R.style.araapp_dislike_edit_dialog);
        View inflate = inflate();
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = inputView.getText().toString();
                // Spaces are stripped before the limit check, so 2000 counts non-space characters.
                // Once over the limit, the text is cut after its 2000th non-space character and its
                // spaces are kept.
                String result = text.replaceAll(" ", "");
                if (result.length() > 2000) {
                    BLUtils.show(getContext(), R.string.araapp_feed_dislike_edit_error);
                    // Read before setText, which replaces the content and resets the caret, so the
                    // caret position can be restored afterwards.
                    int selectionEnd = Selection.getSelectionEnd(s);
                    // Keeps the first 2000 non-space characters, for example 2005 non-space
                    // characters become 2000. Calling setText re-enters this watcher with the
                    // shorter text, which then falls under the limit and skips this branch, so
                    // there is no endless loop.
                    int end = 0;
                    // end finishes one index past the 2000th non-space character. The loop cannot
                    // run off the string, because this branch is only reached when more than 2000
                    // non-space characters exist.
                    for (int n = 0; n < 2000; end++) {
                        if (text.charAt(end) != ' ') {
                            n++;
                        }
                    }
                    String str = text.substring(0, end);
                    inputView.setText(str);
                    Editable newEditable = inputView.getText();

                    int newLen = newEditable.length();
                    // The old caret may lie beyond the cut, for example at 2010 in text cut to
                    // 2003 characters. setSelection with an index past the end throws
                    // IndexOutOfBoundsException, so the caret is clamped to the new end.
                    if (selectionEnd > newLen) {
                        selectionEnd = newEditable.length();
                    }

                    Selection.setSelection(newEditable, selectionEnd);

                }
                // Uses text as read at the start of this call. The counter counts spaces while the
                // limit does not, so "a b" shows 3 here but counts as 2 toward the 2000.
                if (TextUtils.isEmpty(text)) {
                    submitView.setEnabled(false);
                    counterView.setText("0");
                } else {
                    submitView.setEnabled(true);
                    counterView.setText("" + text.length());
                }
            }
        });
        // Set after the watcher is attached, so every change from the first keystroke goes through
        // the watcher.
        setContentView(inflate);
        // A tap outside the dialog closes it.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Returns the raw text with its spaces and line breaks. The space-free copy used for the limit
     * check is not what comes back.
     */
    public String getInput() {
        return inputView.getText().toString();
    }

    /**
     * Builds the view tree and returns its root without attaching it. Each call creates fresh
     * views and overwrites the submitView, inputView and counterView fields. The suppression
     * covers the one-argument setBackgroundDrawable, getDrawable and getColorStateList calls.
     */
    @SuppressWarnings("deprecation")
    public View inflate() {
        Context $ = getContext();
        LinearLayout content = new LinearLayout($);
        content.setBackgroundResource(R.drawable.araapp_feed_dislike_edit_dialog_bg);
        content.setOrientation(LinearLayout.VERTICAL);
        {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, 0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // 顶部标题栏
        FrameLayout topLayout = new FrameLayout($);
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Fixed-height header; the title, close icon and submit text are layered inside this
            // FrameLayout.
            lp.height = BLDensity.dp2px(48.67f);
            content.addView(topLayout, lp);
        }
        // 主标题
        TextView title = new TextView($);
        {
            title.setText(R.string.araapp_feed_dislike_input);
            title.setTextColor(Color.parseColor("#ff222222"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(17.f));
            title.setTypeface(null, Typeface.BOLD);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            // Centered across the full header width, independent of the close icon and the submit
            // text beside it.
            lp.gravity = Gravity.CENTER;
            topLayout.addView(title, lp);
        }
        // 顶部关闭按钮
        ImageView closeView = new ImageView($);
        {
            closeView.setPadding(BLDensity.dp2px(19.67f), BLDensity.dp2px(.0f),
                    BLDensity.dp2px(19.67f), BLDensity.dp2px(.0f));
            closeView.setImageResource(R.drawable.araapp_feed_dislike_icon_close_selector);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            // Only vertical gravity is set, so the icon sits at the left edge; its horizontal
            // padding enlarges the tap area.
            lp.gravity = Gravity.CENTER_VERTICAL;
            topLayout.addView(closeView, lp);
        }
        // 提交按钮
        submitView = new TextView($);
        {
            // Starts disabled to match the empty input; the watcher toggles it afterwards.
            submitView.setEnabled(false);
            submitView.setPadding(BLDensity.dp2px(15.67f), BLDensity.dp2px(.0f),
                    BLDensity.dp2px(15.67f), BLDensity.dp2px(.0f));
            submitView.setText(R.string.araapp_feed_dislike_input_submit);
            // A color state list lets the text color follow the enabled and disabled states set by
            // the watcher.
            submitView.setTextColor(getContext().getResources().getColorStateList(R.color.araapp_feed_dislike_input_submit));
            submitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(16));

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            topLayout.addView(submitView, lp);
        }
        // 分割线
        View line = new View($);
        {
            line.setBackgroundColor(Color.parseColor("#E8E8E8"));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = BLDensity.dp2px(.67f);
            content.addView(line, lp);
        }
        // 输入框
        inputView = new EditText($);
        {
            // Reuses the container's background drawable instead of the default EditText
            // background.
            inputView.setBackgroundDrawable($.getResources().getDrawable(R.drawable.araapp_feed_dislike_edit_dialog_bg));
            inputView.setGravity(Gravity.LEFT | Gravity.TOP);
            inputView.setHint(R.string.araapp_feed_dislike_input_hint);
            // The multi-line flag lets Enter insert line breaks; the text scrolls within the fixed
            // 100dp height set below.
            inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            inputView.setPadding(BLDensity.dp2px(15.f), BLDensity.dp2px(15.f), BLDensity.dp2px(15.f), BLDensity.dp2px(15.f));
            inputView.setTextColor(Color.parseColor("#222222"));
            inputView.setHintTextColor(Color.parseColor("#CACACA"));
            inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(16.f));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = BLDensity.dp2px(100.f);
            content.addView(inputView, lp);
        }
        // 输入字数统计
        counterView = new TextView($);
        {
            // Matches the empty input; the watcher replaces it on each edit.
            counterView.setText("0");
            counterView.setTextColor(Color.parseColor("#CACACA"));
            counterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BLDensity.sp2px(12.f));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.RIGHT;
            lp.bottomMargin = BLDensity.dp2px(15);
            lp.rightMargin = BLDensity.dp2px(18);
            lp.topMargin = BLDensity.dp2px(15);
            // The listener is attached here because closeView is local to this method; a click
            // closes the dialog.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            content.addView(counterView, lp);
        }
        return content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // getWindow() may return null; in that case the window keeps its default placement and
        // width.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = display.getWidth();
            window.setAttributes(attributes);
        }
    }

    public void setModel(FeedItem model) {
        this.model = model;
    }

    /**
     * Replaces any earlier listener. A disabled view does not deliver clicks, so the listener
     * fires only once the input holds text.
     */
    public void setSubmitListener(View.OnClickListener onClickListener) {
        submitView.setOnClickListener(onClickListener);
    }
}
