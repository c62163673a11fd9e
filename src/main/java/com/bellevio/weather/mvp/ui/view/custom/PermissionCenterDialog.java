/*
 * Shows a permission notice whose body text comes from the "content" argument, with confirm and
 * cancel buttons that both close it. Listeners given before the view exists are only stored, and
 * onViewReady wires them through setupClickListeners. Listeners given after that are attached
 * straight to the live buttons. isCanceledOnTouchOutside returns true, while onKeyBack returns
 * false, since no code here changes either flag.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

public class PermissionCenterDialog extends AbsDialogFragment {

    private String tag = AlarmClockDeleteDialog.class.getSimpleName();
    private boolean outsideCancelable = true;
    private boolean backCancelable = false;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private TextView titleView;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView contentView4;

    /**
     * Runs the caller's confirm listener before dismissing. It is only wired when confirmListener
     * is non-null, so it has no null check of its own.
     */
    private void onConfirmClick(View view) {
        confirmListener.onClick(view);
        dismiss();
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    /**
     * Reads the stored listeners once, at the moment the view is ready. With no confirm listener,
     * the confirm button only dismisses. The cancel handler dismisses first and then notifies,
     * passing cancelButton as the view.
     */
    private void setupClickListeners() {
        if (confirmListener != null) {
            confirmButton.setOnClickListener(PermissionCenterDialog.this::onConfirmClick);
        } else {
            confirmButton.setOnClickListener(PermissionCenterDialog.this::onDismissClick);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(cancelButton);
                }
            }
        });
    }

    /**
     * Handler that setCancelListener installs once the view exists. It keeps the same order as the
     * default cancel handler: dismiss, then notify the listener with cancelButton.
     */
    private void onCancelWithListener(View.OnClickListener listener, View v) {
        dismiss();
        listener.onClick(cancelButton);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return outsideCancelable;
    }

    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission_center;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        titleView = (TextView) view.findViewById(R.id.title);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        confirmButton = (TextView) view.findViewById(R.id.confirm);
        contentView4 = (TextView) view.findViewById(R.id.content4);

        // Without an arguments bundle, the fourth content view keeps whatever text the layout
        // gives it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String content = arguments.getString("content");
            contentView4.setText(content);
        }

        setupClickListeners();
    }

    /**
     * A null listener does not clear the stored one, and on a live view it leaves the current
     * handler in place.
     */
    public void setCancelListener(View.OnClickListener listener) {
        if (listener != null)
            this.cancelListener = listener;
        if (cancelButton != null && listener != null) {
            cancelButton.setOnClickListener((view) -> {
                onCancelWithListener(listener, view);
            });
        }
    }

    /**
     * On a live view this replaces the button handler outright with the caller's listener. Unlike
     * the path through setupClickListeners, nothing then dismisses the dialog on confirm. Passing
     * null leaves the stored listener in place but sets the button's handler to null.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        if (listener != null)
            this.confirmListener = listener;
        if (confirmButton != null)
            confirmButton.setOnClickListener(listener);
    }

    @Override
    protected boolean onKeyBack() {
        return backCancelable;
    }
}
