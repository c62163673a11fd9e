/*
 * Explains why location is needed and how to turn it on. onViewReady checks whether the GPS
 * provider is enabled. If it is, the text asks the user to grant the app's location permission;
 * otherwise it asks them to switch on location in the system. The close and cancel controls call
 * the listener's onClose and dismiss. The settings button only calls onConfirm and leaves the
 * dialog open. setListener returns the dialog so it can be chained after construction.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

/**
 * 定位权限弹窗
 *
 */

public class LocationDialog extends AbsDialogFragment implements View.OnClickListener {

    private static final String TAG = "LocationDialog";

    private Button btnSetting;
    private ImageView btnClose;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSteps;
    private TextView btnCancel;

    private OnLocationDialogListener listener;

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
        return R.layout.location_dialog;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        btnClose = (ImageView) view.findViewById(R.id.iv_close);
        btnSetting = (Button) view.findViewById(R.id.btn_setting);
        tvTitle = (TextView) view.findViewById(R.id.tv_name);
        tvContent = (TextView) view.findViewById(R.id.tv_txt);
        tvSteps = (TextView) view.findViewById(R.id.tv_steps);
        btnCancel = (TextView) view.findViewById(R.id.tv_cancel_location);

        //判断GPS是否可用
        LocationManager locationManager = (LocationManager) WeatherApplication.getContext().getSystemService(WeatherApplication.getContext().LOCATION_SERVICE);
        // Only the GPS provider is tested. So a device with network location on but GPS off still
        // gets the switch-on-location text, and one with GPS on gets the permission text.
        boolean locationEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (locationEnable) {
            //定位权限被关闭
            tvTitle.setText("开启定位服务");
            tvContent.setText("由于无法获取到你的定位权限，实况天气预报无法提供精准天气服务，请开启权限：");
            tvSteps.setText("设置->应用管理->实况天气预报->权限->定位");
        } else {
            //gps关闭的情况
            tvTitle.setText("开启位置信息");
            tvContent.setText("由于您关闭了位置信息，实况天气预报无法提供精准天气服务，请开启位置信息：");
            tvSteps.setText("手机顶部下拉控制栏->开启位置信息");
        }

        btnClose.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Close and cancel share one path. The listener is optional, and the dialog is dismissed
        // even when none is set.
        if (id == R.id.iv_close || id == R.id.tv_cancel_location) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        } else if (id == R.id.btn_setting) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    /**
     * The listener may be null or replaced at any time. Each click reads the field at the moment
     * it is handled.
     */
    public LocationDialog setListener(OnLocationDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public static interface OnLocationDialogListener {
        void onConfirm();
        void onClose();
    }
}
