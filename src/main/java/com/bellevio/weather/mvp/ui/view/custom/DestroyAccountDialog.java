/*
 * Confirmation dialog with confirm and cancel text buttons. A caller supplies the confirm action
 * through setConfirmListener. onViewReady then wires the confirm button to run that action and
 * dismiss, or only to dismiss when no action was set. The cancel button dismisses and then calls
 * cancelListener if one is present. The listener should be set before the view is created: a later
 * call puts the raw listener straight on the button, and that listener no longer dismisses.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

/**
 * 注销账户弹窗
 *
 */

public class DestroyAccountDialog extends AbsDialogFragment {

    private String TAG = DestroyAccountDialog.class.getSimpleName();

    private boolean cancelableOnTouchOutside = true;
    private boolean fullScreen = false;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    private TextView btnConfirm;
    private TextView btnCancel;

    public DestroyAccountDialog() {
    }

    /**
     * Bound only when confirmListener was non-null at view creation. The caller's action runs
     * before the dialog is dismissed.
     */
    private void onConfirmClick(View v) {
        confirmListener.onClick(v);
        this.dismiss();
    }

    private void onCancelClick(View v) {
        this.dismiss();
    }

    /**
     * A null argument keeps any earlier confirmListener. If the view already exists, the button's
     * listener is still replaced, in that case by null.
     */
    public void setConfirmListener(View.OnClickListener clickListener) {
        if (clickListener != null) {
            this.confirmListener = clickListener;
        }

        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(clickListener);
        }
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
        return R.layout.destory_account_dialog_layout;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        btnConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        btnCancel = (TextView) view.findViewById(R.id.tv_cancel);

        if (confirmListener != null) {
            btnConfirm.setOnClickListener(v -> onConfirmClick(v));
        } else {
            btnConfirm.setOnClickListener(v -> onCancelClick(v));
        }

        this.btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DestroyAccountDialog.this.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(btnCancel);
                }

            }
        });
    }


    @Override
    protected boolean onKeyBack() {
        return fullScreen;
    }
}
