/*
 * A dialog prompting a user who is not logged in before opening VIP. It fixes its window to a
 * 300dp width with wrap-content height. The confirm button calls the registered ConfirmListener
 * without dismissing, the close icon dismisses, and a touch outside cancels the dialog.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.DensityUtils;

/**
 * 开通VIP未登录提示
 */
public class VipLoginDialog extends AbsDialogFragment implements View.OnClickListener {

    private static final String TAG = "VipLoginDialog";
    private Button confirmButton;
    private ImageView closeButton;
    private VipLoginDialog.ConfirmListener confirmListener;

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_vip_login;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        closeButton = rootView.findViewById(R.id.iv_close);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // getDialog() is dereferenced here, so this needs the dialog to exist when the view is
        // ready. The width is set after the views are bound, overriding the window's existing
        // attributes.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Setting proper size for device
        layoutParams.width = DensityUtils.dp2px(getContext(), 300.0F);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Confirming leaves the dialog open; the listener decides what happens next.
            case R.id.btn_confirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    /**
     * The listener is read at click time, so it can be set before or after showing. When it is
     * null, confirm does nothing.
     */
    public void setConfirmListener(VipLoginDialog.ConfirmListener callback) {
        this.confirmListener = callback;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
