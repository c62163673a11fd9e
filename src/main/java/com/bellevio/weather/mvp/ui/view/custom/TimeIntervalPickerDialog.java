/*
 * Lets the user choose an interval of 1, 2 or 3 from three radio buttons. onViewReady finds the
 * views and calls initViews, which applies the optional title and confirm text, checks the current
 * choice and wires the listeners. Checking a button updates selectedInterval. Confirm reports it
 * to the optional IntervalSelectListener and dismisses, and cancel only dismisses.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.StringUtils;

/**
 * 选择定时间的时间间隔的Dialog
 */
public class TimeIntervalPickerDialog extends AbsDialogFragment implements View.OnClickListener {
    private String tag = TimeIntervalPickerDialog.class.getSimpleName();

    /**
     * 标题
     */
    private String titleText;
    /**
     * 确定按钮文案
     */
    private String confirmText;




    private IntervalSelectListener listener = null;

    public void setIntervalSelectListener(IntervalSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returned by isCanceledOnTouchOutside; by default a touch outside closes the dialog.
     */
    private boolean cancelable = true;
    /**
     * Its value is what onKeyBack hands back to the base dialog class.
     */
    private boolean fullScreen = false;

    /**
     * Current choice, 1 by default; kept in step with the radio group by checkedListener and sent
     * on confirm.
     */
    private int selectedInterval = 1;


    private TextView titleView;
    private TextView confirmView, cancelView;

    private RadioGroup intervalGroup;
    private RadioButton option1Button, option2Button, option3Button;

    /**
     * Maps each radio id to its interval; an unknown id leaves the previous value.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(checkedId == R.id.rd_interval_option1){
                selectedInterval = 1;
            }else if(checkedId == R.id.rd_interval_option2){
                selectedInterval = 2;
            }else if(checkedId == R.id.rd_interval_option3){
                selectedInterval = 3;
            }
        }
    };

    /**
     * Requires onViewReady to have found every view first; empty title or confirm text keeps the
     * layout's own text.
     */
    private void initViews(){

        if(StringUtils.isNotEmpty(titleText)){
            titleView.setText(titleText);
        }
        if(StringUtils.isNotEmpty(confirmText)){
            confirmView.setText(confirmText);
        }
        // Any value outside 1..3 falls back to checking the first option.
        if(selectedInterval == 1){
            intervalGroup.check(R.id.rd_interval_option1);
        }else if(selectedInterval == 2){
            intervalGroup.check(R.id.rd_interval_option2);
        }else if(selectedInterval == 3){
            intervalGroup.check(R.id.rd_interval_option3);
        }else{
            intervalGroup.check(R.id.rd_interval_option1);
        }
        // The listener is attached after the initial check, so that programmatic check does not
        // fire it.
        intervalGroup.setOnCheckedChangeListener(checkedListener);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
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
        return R.layout.dialog_time_interval_picker;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        intervalGroup = rootView.findViewById(R.id.radioGroup);
        option1Button = rootView.findViewById(R.id.rd_interval_option1);
        option2Button = rootView.findViewById(R.id.rd_interval_option2);
        option3Button = rootView.findViewById(R.id.rd_interval_option3);


        confirmView = rootView.findViewById(R.id.tv_confirm);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        initViews();
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        // The listener is optional; the dialog dismisses on confirm whether or not one is set.
        if (viewID == R.id.tv_confirm) {
            if(listener != null){
                listener.onIntervalSelected(selectedInterval);
            }
            dismiss();
        } else if (viewID == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    protected boolean onKeyBack() {
        return fullScreen;
    }

    public interface IntervalSelectListener {
        void onIntervalSelected(int interval);
    }
}
