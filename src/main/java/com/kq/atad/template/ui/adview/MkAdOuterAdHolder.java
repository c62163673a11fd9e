/*
 * Container that builds the ad view for a scene. It first checks that the template, the outer ad,
 * its source and its content exist. It then asks MkAdViewFactory for the view matching the style
 * id, adds it at full width, attaches the template and binds the data. When a check fails or no
 * view class matches, nothing is added.
 */
package com.kq.atad.template.ui.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kq.atad.scene.MkAdSceneModel;
import com.kq.atad.template.ui.MkAdTemplatePresenter;

/**
 * @description 外部广告容器类
 */
public class MkAdOuterAdHolder extends FrameLayout {

    public MkAdOuterAdHolder(@NonNull Context context) {
        super(context);
    }

    public void attachAd(@NonNull MkAdTemplatePresenter templatePresenter, @NonNull MkAdSceneModel sceneModel) {
        // 空指针防护
        if (sceneModel.getTemplate() != null
                && sceneModel.getTemplate().getAd_outer() != null
                && sceneModel.getTemplate().getAd_outer().getSrc() != null
                && sceneModel.getTemplate().getAd_outer().getContent() != null) {
            MkAdBaseAdView adView = MkAdViewFactory.getAdView(getContext(), sceneModel.getTemplate().getStyle_id());
            if (adView != null){
                // Each call adds another view, and earlier ones stay in place.
                addView(adView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // Attaching comes before binding, so mTemplate is set before the presenter is
                // created and before the close button can be clicked.
                adView.attachTemplate(templatePresenter);
                adView.setDataToView(sceneModel);
            }
        }
    }

    public MkAdOuterAdHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MkAdOuterAdHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
