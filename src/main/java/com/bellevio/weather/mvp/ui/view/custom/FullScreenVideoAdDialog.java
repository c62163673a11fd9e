/*
 * Dialog with an action button, a close button and a progress bar. onViewReady looks the three
 * views up and calls bindClickListeners, which routes both buttons to private handlers. These
 * handlers forward to actionListener and closeListener when set. Close also dismisses the dialog;
 * the action leaves it open.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

public class FullScreenVideoAdDialog extends AbsDialogFragment {
    private String TAG = FullScreenVideoAdDialog.class.getSimpleName();

    private boolean cancelableOnTouchOutside = true;
    private boolean fullScreen = false;
    private View.OnClickListener closeListener;
    private View.OnClickListener actionListener;

    private TextView btnAction;
    private TextView btnClose;
    private ProgressBar progressBar;


    /**
     * The null checks let binding go ahead even when the layout lacks either button id; that
     * button then simply gets no listener.
     */
    private void bindClickListeners() {
        if (btnAction != null) {
            btnAction.setOnClickListener(view -> onActionClick(view));
        }

        if (btnClose != null) {
            btnClose.setOnClickListener(view -> onCloseClick(view));
        }
    }

    private void onActionClick(View v) {
        if (actionListener != null) {
            actionListener.onClick(v);
        }
    }

    /**
     * The caller's close listener runs before dismiss, while the dialog is still showing, and
     * dismissal happens whether or not a listener was set.
     */
    private void onCloseClick(View v) {
        if (closeListener != null) {
            closeListener.onClick(v);
        }

        dismiss();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelableOnTouchOutside;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.full_screen_video_ad_dialog_layout;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        btnAction = view.findViewById(R.id.btn_action);
        btnClose = view.findViewById(R.id.btn_close);
        progressBar = view.findViewById(R.id.progress_bar);

        bindClickListeners();
    }

    @Override
    protected boolean onKeyBack() {
        return fullScreen;
    }
}
