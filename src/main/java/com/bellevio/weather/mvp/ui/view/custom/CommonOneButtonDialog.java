/*
 * A single-button dialog. setParams stores the title, message, button label, click handler and
 * tag, and onViewReady applies them to the views through updateViews. Null or empty arguments are
 * ignored, so the layout's own text stays and any earlier setParams value is kept. With no
 * handler, the button just dismisses the dialog. setParams has to run before the view is created,
 * because later calls only change the fields.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.StringUtils;

public class CommonOneButtonDialog extends AbsDialogFragment{
    private String TAG = CommonOneButtonDialog.class.getSimpleName();
    /**
     * Neither flag is changed anywhere here, so outside taps cancel the dialog and onKeyBack
     * always returns false.
     */
    private boolean cancelable = true;
    private boolean fullScreen = false;

    private String titleText;
    private String messageText;
    private String buttonText;

    private TextView titleView;
    private TextView messageView;
    private TextView buttonView;
    private View.OnClickListener buttonClickListener;

    private void updateViews() {
        if (StringUtils.isNotEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (StringUtils.isNotEmpty(messageText)) {
            messageView.setText(messageText);
        }
        if (StringUtils.isNotEmpty(buttonText)) {
            buttonView.setText(buttonText);
        }
        if (null != buttonClickListener) {
            buttonView.setOnClickListener(buttonClickListener);
        } else {
            // The default when no handler was given. A supplied handler replaces this one
            // completely and must dismiss the dialog itself if that is wanted.
            buttonView.setOnClickListener(new View.OnClickListener() {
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
        return R.layout.common_single_button_dialog_layout;
    }

    @Override
    protected void onViewReady(Bundle bundle, View view) {
        titleView = view.findViewById(R.id.tv_sblck_title);
        messageView = view.findViewById(R.id.tv_sblck_msg);
        buttonView = view.findViewById(R.id.tv_sblck_ok_btn);
        updateViews();
    }

    @Override
    protected boolean onKeyBack() {
        return fullScreen;
    }

    /**
     * Each argument is stored only when it is non-empty or non-null, so passing null cannot clear
     * a value set by an earlier call.
     */
    public void setParams(String title, String msg, String buttonText,
                          View.OnClickListener buttonClickListener,
                          String tag){
        if (StringUtils.isNotEmpty(title)) {
            this.titleText = title;
        }
        if (StringUtils.isNotEmpty(msg)) {
            this.messageText = msg;
        }
        if (StringUtils.isNotEmpty(buttonText)) {
            this.buttonText = buttonText;
        }
        if (buttonClickListener != null) {
            this.buttonClickListener = buttonClickListener;
        }
        if (StringUtils.isNotEmpty(tag)) {
            // A custom tag replaces the class name that getDialogTag returns.
            this.TAG = tag;
        }
    }
}
