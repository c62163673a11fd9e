/*
 * Prompt dialog with two controls: the settings button opens BigFontSettingActivity and dismisses,
 * and the close button only dismisses. The outside-touch flag passed to the base is false and
 * nothing in the class changes it, and onKeyBack returns the equally fixed fullScreen value.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.activity.BigFontSettingActivity;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

/**
 * 字体设置弹窗
 */
public class FontSettingDialog extends AbsDialogFragment {
    private String TAG = FontSettingDialog.class.getSimpleName();

    private boolean cancelableOnTouchOutside = false;
    private boolean fullScreen = false;

    public FontSettingDialog() {
    }

    private void onSettingsClick(View v) {
        // Uses the fragment's context, so the dialog must still be attached when the click
        // arrives. The activity is started before the dismiss.
        Intent intent = new Intent(getContext(), BigFontSettingActivity.class);
        getContext().startActivity(intent);
        dismiss();
    }

    private void onCloseClick(View v) {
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
        return R.layout.font_setting_dialog_layout;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        View btnSettings = view.findViewById(R.id.tv_confirm);
        View btnClose = view.findViewById(R.id.tv_close);

        btnSettings.setOnClickListener(v -> onSettingsClick(v));
        btnClose.setOnClickListener(v -> onCloseClick(v));
    }

    @Override
    protected boolean onKeyBack() {
        return fullScreen;
    }
}
