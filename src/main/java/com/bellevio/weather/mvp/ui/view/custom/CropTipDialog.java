/*
 * Shows a GameEventTip passed under the key trans_data. The tip's message text and button label
 * replace the layout defaults when they are present. The dialog logs an analytics event in every
 * onResume, so coming back from the background logs it again. It returns false from
 * shouldResizeOnStart to the base class.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.GameEventTip;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.Analytics;

public class CropTipDialog extends AbsDialogFragment implements
        View.OnClickListener {
    private String TAG = CropTipDialog.class.getSimpleName();
    /**
     * Neither flag is changed anywhere here, so outside taps cancel the dialog and onKeyBack
     * always returns false.
     */
    private boolean cancelable = true;
    private boolean fullScreen = false;
    private Button confirmButton;
    private TextView messageView;
    private GameEventTip tip;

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
        return R.layout.crop_tip_layout;
    }

    @Override
    protected void onViewReady(Bundle bundle, View view) {
        confirmButton = view.findViewById(R.id.btn_crop_tip_confirm);
        messageView = view.findViewById(R.id.tv_crop_tip_message);
        confirmButton.setOnClickListener(this);
        Bundle args = getArguments();
        // A missing arguments bundle or a missing tip is allowed here; the layout's default
        // message and button text then stay as they are.
        if (args != null) {
            tip = (GameEventTip) args.getSerializable("trans_data");
        }
        if (tip != null && tip.getMsgContent() != null) {
            messageView.setText(tip.getMsgContent());
        }
        if(tip != null && tip.getButtonLabel() != null){
            confirmButton.setText(tip.getButtonLabel());
        }
    }

    @Override
    protected boolean onKeyBack() {
        return fullScreen;
    }

    @Override
    protected boolean shouldResizeOnStart() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("sktq_farm_v3_home_race_reward_show");
    }
}
