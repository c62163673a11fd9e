/*
 * Contract a template screen offers its ad views: the hosting Activity, toast phases, a
 * reward-video callback and closing.
 */
package com.kq.atad.template.ui;

import android.app.Activity;

import com.kq.atad.common.model.ToastPhase;

public interface MkAdTemplatePresenter {

    Activity getActivity();

    ToastPhase[] getToastPhases();

    void onRewardVideoVerify();

    // 关闭 当前模版
    void clickClose();
}
