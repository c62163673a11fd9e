/*
 * A dialog that either collects a line of text, with an optional length counter, or shows a plain
 * message, and hands the edit field's text to a listener when confirm is tapped. Callers set the
 * texts, mode, limit and listener through the setters before the view is built, because
 * onViewReady reads those fields once when it binds the layout. In input mode a TextWatcher keeps
 * currentLength in step with the field, and refreshCountView recolours the counter and confirm
 * button from it. The confirm handler for input mode ignores taps while the text is over the
 * limit, and neither confirm handler dismisses the dialog.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

public class SettingTipDialogFragment extends AbsDialogFragment {

    public SettingTipDialogFragment() {
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 获取弹窗标记
     *
     * @return 弹窗标记
     */
    @Override
    protected String getDialogTag() {
        return TAG;
    }

    /**
     * 获取弹窗布局资源
     *
     * @return 弹窗布局资源
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_tip_setting;
    }

    /**
     * 弹窗加载完毕
     *
     * @param savedInstanceState Bundle
     * @param containerView      ContainerView
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState, View containerView) {
        // Each view is found in the inflated layout and cast to the type these fields expect, so
        // the layout must supply matching view types under these ids.
        this.titleView = (TextView) containerView.findViewById(R.id.title_tv);
        this.cancelButton = (TextView) containerView.findViewById(R.id.cancel_btn);
        this.separatorView = containerView.findViewById(R.id.bottom_separator);
        this.confirmButton = (TextView) containerView.findViewById(R.id.confirm_btn);
        this.inputContainer = (LinearLayout) containerView.findViewById(R.id.input_type_ll);
        this.messageContainer = (LinearLayout) containerView.findViewById(R.id.description_type_ll);
        this.inputEditText = (EditText) containerView.findViewById(R.id.input_et);
        this.inputHintView = (TextView) containerView.findViewById(R.id.input_tips_tv);
        this.countView = (TextView) containerView.findViewById(R.id.text_count_tv);
        this.messageView = (TextView) containerView.findViewById(R.id.description_tv);
        this.cancelButton.setText(this.cancelText);
        this.titleView.setText(this.titleText);
        this.inputEditText.setText(this.initialText);
        // Puts the cursor after the initial text; a null initial text gives position 0 instead of
        // a NullPointerException on length().
        this.inputEditText.setSelection(this.initialText == null ? 0 : this.initialText.length());
        this.inputEditText.setFocusable(true);
        this.inputEditText.setFocusableInTouchMode(true);
        this.inputEditText.requestFocus();
        // Without this flag the field keeps whatever input type the layout gives it.
        if (this.numberInputOnly) {
            // The keyboard allows decimal numbers.
            this.inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        this.confirmButton.setText(this.confirmText);
        // The separator is hidden and shown together with the cancel button, so no divider is left
        // beside a lone confirm button.
        if (!this.showCancelButton) {
            this.cancelButton.setVisibility(View.GONE);
            this.separatorView.setVisibility(View.GONE);
        } else {
            this.cancelButton.setVisibility(View.VISIBLE);
            this.separatorView.setVisibility(View.VISIBLE);
            this.cancelButton.setOnClickListener((v) -> {
                this.onCancelClick(v);
            });
        }

        // The constant is compared first, so the default null mode falls through to the message
        // branch instead of throwing.
        if ("input".equals(this.mode)) {
            this.inputContainer.setVisibility(View.VISIBLE);
            this.messageContainer.setVisibility(View.GONE);
            this.inputHintView.setText(this.message);
            // Seeds the count from the text already placed in the field, e.g. an initial text of
            // "abc" gives 3 before any typing.
            this.currentLength = this.inputEditText.length();
            // A maxLength of 0 means no limit, so the counter is hidden and never refreshed here.
            if (this.maxLength != 0) {
                this.countView.setVisibility(View.VISIBLE);
                this.refreshCountView();
            } else {
                this.countView.setVisibility(View.GONE);
            }

            this.inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // currentLength is seeded from the initial text when the dialog opens and is
                    // then kept current by this watcher.
                    SettingTipDialogFragment.this.currentLength = s.length();
                    SettingTipDialogFragment.this.refreshCountView();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Input mode confirms through the length check; message mode below confirms without
            // it.
            this.confirmButton.setOnClickListener((v) -> {
                this.onLimitedConfirmClick(v);
            });
        } else {
            this.inputContainer.setVisibility(View.GONE);
            this.messageContainer.setVisibility(View.VISIBLE);
            this.messageView.setText(this.message);
            // The edit field is hidden in this mode, but its text, normally the initial text, is
            // still what the listener receives.
            this.confirmButton.setOnClickListener((v) -> {
                this.onConfirmClick(v);
            });
        }

    }

    /**
     * 自定义处理返回键按钮事件
     *
     * @return 自定义处理标记
     */
    @Override
    protected boolean onKeyBack() {
        return false;
    }

    private void onCancelClick(View view) {
        // Cancel only closes the dialog; the confirm listener is not told.
        this.dismiss();
    }

    /**
     * Runs only while the fragment is attached, a listener is set and the field exists; a text
     * over the limit does nothing, e.g. 12 characters with maxLength 10 leave the dialog open with
     * no callback.
     */
    private void onLimitedConfirmClick(View view) {
        if (this.isAdded() && this.inputConfirmListener != null && this.inputEditText != null && this.inputEditText.getText() != null) {
            if (this.currentLength <= this.maxLength || this.maxLength == 0) {
                this.inputConfirmListener.onConfirmed(this.inputEditText.getText().toString());
            }

        }
    }

    /**
     * Same guards as the limited confirm but with no length check.
     */
    private void onConfirmClick(View view) {
        if (this.isAdded() && this.inputConfirmListener != null && this.inputEditText != null && this.inputEditText.getText() != null) {
            this.inputConfirmListener.onConfirmed(this.inputEditText.getText().toString());
        }
    }

    /**
     * Called once when the view is ready and again on every text change, so countView and
     * confirmButton must already be bound.
     */
    private void refreshCountView() {
        this.countView.setText(this.buildCountText());
        // Over the limit the counter turns red and the confirm button is dimmed; at or under the
        // limit, or with no limit, both get their normal colours.
        if (this.maxLength != 0 && this.currentLength > this.maxLength) {
            this.countView.setTextColor(this.getResources().getColor(R.color.red));
            this.confirmButton.setTextColor(this.getResources().getColor(R.color.text_d5));
        } else {
            this.countView.setTextColor(this.getResources().getColor(R.color.text_333333));
            this.confirmButton.setTextColor(this.getResources().getColor(R.color.text_4294EA));
        }

    }

    private String buildCountText() {
        // For example 3 characters with a limit of 20 show "3/20".
        return this.currentLength + "/" + this.maxLength;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /**
     * Returns this so the listener can be set in a chained call; the other setters return nothing.
     */
    public SettingTipDialogFragment setOnInputConfirmListener(OnInputConfirmListener listener) {
        this.inputConfirmListener = listener;
        return this;
    }

    public void setInitialText(String text) {
        this.initialText = text;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setNumberInputOnly(boolean numberInputOnly) {
        this.numberInputOnly = numberInputOnly;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.titleText = title;
    }

    private static final String TAG = "SettingTipDialogFragment";
    /**
     * Left null unless setMode is called, which selects message mode.
     */
    private String mode;
    private String titleText = "提示";
    private String confirmText = "保存";
    private String cancelText = "取消";
    private boolean numberInputOnly = false;
    /**
     * 0 disables both the counter and the limit check on confirm.
     */
    private int maxLength = 0;
    /**
     * Tracks the field's length; compared with maxLength by the counter and the limited confirm.
     */
    private int currentLength = 0;
    private String message = "";
    private String initialText = "";
    private boolean showCancelButton = true;
    private TextView titleView;
    private TextView cancelButton;
    private View separatorView;
    private TextView confirmButton;
    private LinearLayout inputContainer;
    private LinearLayout messageContainer;
    private EditText inputEditText;
    private TextView inputHintView;
    private TextView countView;
    private TextView messageView;
    private OnInputConfirmListener inputConfirmListener;

    /**
     * Receives the edit field's text as a string when confirm is accepted.
     */
    public interface OnInputConfirmListener {
        void onConfirmed(String value);
    }
}
