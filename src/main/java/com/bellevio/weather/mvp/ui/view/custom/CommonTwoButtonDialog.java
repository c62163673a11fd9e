/*
 * A two-button dialog. setParams stores the title, message, left and right labels, left and right
 * click handlers, and a tag, and onViewReady applies them through updateViews. Null or empty
 * values are skipped, so the layout defaults and earlier values stay in place. Each button falls
 * back to dismissing the dialog on its own when it has no handler. setParams has to run before the
 * view is created, because later calls only change the fields.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.StringUtils;

public class CommonTwoButtonDialog extends AbsDialogFragment{
    private String TAG = CommonTwoButtonDialog.class.getSimpleName();
    /**
     * Neither flag is changed anywhere here, so outside taps cancel the dialog and onKeyBack
     * always returns false.
     */
    private boolean cancelable = true;
    private boolean fullScreen = false;

    private String titleText;
    private String messageText;
    private String leftButtonText;
    private String rightButtonText;

    private TextView titleView;
    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    private void updateViews() {
        if (StringUtils.isNotEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (StringUtils.isNotEmpty(messageText)) {
            messageView.setText(messageText);
        }
        if (StringUtils.isNotEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }
        if (StringUtils.isNotEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
        }
        // Each button's fallback is chosen separately. For example, passing only a right handler
        // leaves a left button that simply dismisses the dialog.
        if (null != rightClickListener) {
            rightButton.setOnClickListener(rightClickListener);
        } else {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (null != leftClickListener) {
            leftButton.setOnClickListener(leftClickListener);
        } else {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelable;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_two_button_dialog_layout;
    }

    @Override
    protected void onViewReady(Bundle bundle, View view) {
        titleView = view.findViewById(R.id.tv_tblck_title);
        messageView = view.findViewById(R.id.tv_tblck_msg);
        leftButton = view.findViewById(R.id.tv_tblck_left_btn);
        rightButton = view.findViewById(R.id.tv_tblck_right_btn);
        updateViews();
    }

    @Override
    protected boolean onKeyBack() {
        return fullScreen;
    }

    /**
     * Arguments are matched by position: left text, right text, then the left handler and the
     * right handler. Null or empty ones are skipped, so calling again with null keeps the earlier
     * values.
     */
    public void setParams(String title, String msg, String leftButtonText, String rightButtonText,
                          View.OnClickListener leftClickListener, View.OnClickListener rightClickListener,
                          String tag){
        if (StringUtils.isNotEmpty(title)) {
            this.titleText = title;
        }
        if (StringUtils.isNotEmpty(msg)) {
            this.messageText = msg;
        }
        if (StringUtils.isNotEmpty(leftButtonText)) {
            this.leftButtonText = leftButtonText;
        }
        if (StringUtils.isNotEmpty(rightButtonText)) {
            this.rightButtonText = rightButtonText;
        }
        if (leftClickListener != null) {
            this.leftClickListener = leftClickListener;
        }
        if (rightClickListener != null) {
            this.rightClickListener = rightClickListener;
        }
        if (StringUtils.isNotEmpty(tag)) {
            // A custom tag replaces the class name that getDialogTag returns.
            this.TAG = tag;
        }
    }
}
