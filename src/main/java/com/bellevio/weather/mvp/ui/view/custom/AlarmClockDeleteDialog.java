/*
 * Confirmation dialog with cancel and confirm buttons. Cancel always just dismisses. Confirm runs
 * the listener given to setConfirmListener and then dismisses, or only dismisses when none was
 * given. That choice is made once in onViewReady, so set the listener before the dialog is shown.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

public class AlarmClockDeleteDialog extends AbsDialogFragment {
    private String tag = AlarmClockDeleteDialog.class.getSimpleName();
    private boolean canceledOnTouchOutside = true;
    private boolean canceledOnBack = false;

    private TextView titleView;
    private TextView cancelButton;
    private TextView confirmButton;
    private View.OnClickListener confirmListener;

    /**
     * The layout must contain views with ids cancel and confirm, as both buttons are used without
     * null checks.
     */
    private void bindClickListeners() {
        if (confirmListener != null) {
            confirmButton.setOnClickListener(v -> onConfirmClick(v));
        } else {
            confirmButton.setOnClickListener(v -> onNegativeClick(v));
        }
        cancelButton.setOnClickListener(v -> onCancelClick(v));
    }

    private void onConfirmClick(View v) {
        confirmListener.onClick(v);
        dismiss();
    }

    private void onNegativeClick(View v) {
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // A null listener never clears an earlier one. Once the views exist, the given listener is
        // set on the button directly, replacing the wrapper that also dismisses.
        if (listener != null) {
            this.confirmListener = listener;
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(listener);
        }
    }

    @Override
    protected boolean onKeyBack() {
        return canceledOnBack;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_clock_delete;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        titleView = view.findViewById(R.id.title);
        cancelButton = view.findViewById(R.id.cancel);
        confirmButton = view.findViewById(R.id.confirm);
        bindClickListeners();
    }
}
