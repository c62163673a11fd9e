/*
 * A dialog with two tappable option rows that reports which one was chosen to a listener as index
 * 0 or 1. onViewReady binds the rows and their click handlers; the dialog does not dismiss itself
 * on selection, leaving that to the caller.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bellevio.weather.R;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

public class SharedDialogFragment extends AbsDialogFragment {

    private static final String TAG = "SharedDialogFragment";
    private LinearLayout firstOptionView;
    private LinearLayout secondOptionView;
    private OnOptionSelectedListener optionListener;

    public SharedDialogFragment() {
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 获取弹窗标记
     *
     * @return 弹窗标记
     */
    @Override
    protected String getDialogTag() {
        return TAG;
    }

    /**
     * 获取弹窗布局资源
     *
     * @return 弹窗布局资源
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_shared;
    }

    /**
     * 弹窗加载完毕
     *
     * @param savedInstanceState Bundle
     * @param containerView      ContainerView
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState, View containerView) {
        // The first row found here reports 0 and the second reports 1.
        this.firstOptionView = (LinearLayout) containerView.findViewById(R.id.wechat_chat_ll);
        this.secondOptionView = (LinearLayout) containerView.findViewById(R.id.wechat_friends_ll);
        this.firstOptionView.setOnClickListener((v) -> {
            this.onFirstOptionClick(v);
        });
        this.secondOptionView.setOnClickListener((v) -> {
            this.onSecondOptionClick(v);
        });
    }

    /**
     * 自定义处理返回键按钮事件
     *
     * @return 自定义处理标记
     */
    @Override
    protected boolean onKeyBack() {
        return false;
    }

    /**
     * Without a listener a tap does nothing.
     */
    private void onFirstOptionClick(View view) {
        if (this.optionListener != null) {
            this.optionListener.onOptionSelected(0);
        }

    }

    private void onSecondOptionClick(View view) {
        if (this.optionListener != null) {
            this.optionListener.onOptionSelected(1);
        }

    }

    /**
     * Returns this so the listener can be set in a chained call.
     */
    public SharedDialogFragment setOnOptionSelectedListener(OnOptionSelectedListener optionListener) {
        this.optionListener = optionListener;
        return this;
    }

    public interface OnOptionSelectedListener {
        void onOptionSelected(int option);
    }
}
