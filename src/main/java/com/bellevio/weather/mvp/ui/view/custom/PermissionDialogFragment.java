/*
 * Shows a permission prompt from the permission_dialog layout. Its only button,
 * permission_setting, is hooked to an empty handler. isCanceledOnTouchOutside and onKeyBack both
 * return false.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

public class PermissionDialogFragment extends AbsDialogFragment {

    // 标记
    private static final String TAG = "PermissionDialogFragment";

    // 提示按钮
    private Button confirmButton;

    private void onConfirmClick(View view) {
        // No action on click.
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.permission_dialog;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        // 注册点击事件监听器
        confirmButton = view.findViewById(R.id.permission_setting);
        // The layout must contain permission_setting. Otherwise findViewById returns null and this
        // call throws.
        confirmButton.setOnClickListener(PermissionDialogFragment.this::onConfirmClick);
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }
}
