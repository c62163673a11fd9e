/*
 * Shows a TimePicker preset to currentHour and currentMinute, with an optional title and confirm
 * text. onViewReady finds the views and calls initViews to apply them. The confirm button only
 * dismisses the dialog, and onTimeChanged keeps no state.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.StringUtils;

/**
 * 时间选择的Dialog
 */
public class TimePickerDialog extends AbsDialogFragment implements TimePicker.OnTimeChangedListener {
    private String tag = TimePickerDialog.class.getSimpleName();

    /**
     * 标题
     */
    private String titleText;
    /**
     * picker是否以24小时制展示
     */
    private boolean is24Hour;
    /**
     * 确定按钮文案
     */
    private String confirmText;
    /**
     * picker默认选中的小时值
     */
    private int currentHour;
    /**
     * picker默认选中的分钟值
     */
    private int currentMinute;


    /**
     * Returned by isCanceledOnTouchOutside; true lets a touch outside close the dialog.
     */
    private boolean cancelable = true;
    private boolean fullScreen = false;

    private TextView titleView;
    private TextView confirmView;

    private TimePicker timePicker;


    private void initViews(){

        if(StringUtils.isNotEmpty(titleText)){
            titleView.setText(titleText);
        }
        if(StringUtils.isNotEmpty(confirmText)){
            confirmView.setText(confirmText);
        }
        // Confirm only dismisses; the chosen hour and minute are not passed anywhere from this
        // class.
        confirmView.setOnClickListener(view -> dismiss());
        // Both default to 0 unless set before the view is ready, so the picker starts at midnight
        // by default.
        timePicker.setCurrentHour(currentHour);
        timePicker.setCurrentMinute(currentMinute);
        timePicker.setIs24HourView(is24Hour);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelable;
    }

    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hour_minute_picker;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        timePicker = rootView.findViewById(R.id.time_picker);
        confirmView = rootView.findViewById(R.id.tv_time_confirm);
        // This setting lasts only until initViews, which applies the is24Hour field instead.
        timePicker.setIs24HourView(Boolean.TRUE);
        timePicker.setOnTimeChangedListener(this);
        initViews();
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hour, int minute) {

    }

    /**
     * The value returned to the base class comes from fullScreen, which is false by default.
     */
    @Override
    protected boolean onKeyBack() {
        return fullScreen;
    }

    public interface TimeSetListener {
    }
}
