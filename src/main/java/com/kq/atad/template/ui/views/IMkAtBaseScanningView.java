/*
 * Contract for a scanning view: it is set up through initAll with an activity, ad link and tips
 * text, told when loading finishes, and asked to render its views, bottom text and size tips.
 */
package com.kq.atad.template.ui.views;

import android.app.Activity;

import com.kq.atad.common.ui.template.CloseClickListener;
import com.kq.atad.common.ui.template.model.MkAtTriggerType;

public interface IMkAtBaseScanningView {


    void setCloseClickListener(CloseClickListener closeClickListener);

    void initAll(Activity activity, String adLink, String integralTipsStr);

    void handleLoadingFinished();

    void rendarScanningViews();

    // 根据currentScanningTriggerType渲染底部扫文本
    void rendarScanningText(MkAtTriggerType currentScanningTriggerType);

    void setScanSizeText(String[] scanSizeTips);
}
