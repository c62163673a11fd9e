/*
 * Base for the style-specific ad views. Subclasses inflate a layout and set mAdPlayerHolder, and
 * the template attaches itself through attachTemplate. setDataToView stores the scene, picks a
 * presenter from the outer ad's source, and passes it the player holder and the outer ad's
 * content. Calls must come in that order, since the presenter is created with mAdPlayerHolder as
 * it stands at that moment.
 */
package com.kq.atad.template.ui.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kq.atad.scene.MkAdSceneModel;
import com.kq.atad.sdk.AdSource;
import com.kq.atad.template.models.MkAdTpAdSourceModel;
import com.kq.atad.template.ui.MkAdTemplatePresenter;
import com.kq.atad.template.ui.adview.host.MkAdHostViewPresenter;
import com.kq.atad.template.ui.adview.thirdparty.MkAdThirdPartyViewPresenter;

public abstract class MkAdBaseAdView extends FrameLayout {

    protected MkAdSceneModel mSceneModel;

    protected FrameLayout mAdPlayerHolder;

    protected MkAdTemplatePresenter mTemplate;

    private MkAdViewPresenter mAdViewPresenter;

    public MkAdBaseAdView(@NonNull Context context) {
        super(context);
    }

    /**
     * Needs mSceneModel set first. Source "host" gives MkAdHostViewPresenter, while "tt", "gdt" or
     * null give MkAdThirdPartyViewPresenter.
     */
    private MkAdViewPresenter createPresenter() {
        MkAdTpAdSourceModel mkAdTpAdSourceModel = mSceneModel.getTemplate().getAd_outer().getSrc();
        if (AdSource.host.name().equals(mkAdTpAdSourceModel.getSource())) {
            return new MkAdHostViewPresenter(this, mAdPlayerHolder);
        } else {
            return new MkAdThirdPartyViewPresenter(this, mAdPlayerHolder);
        }
    }

    public void attachTemplate(MkAdTemplatePresenter templatePresenter) {
        mTemplate = templatePresenter;
    }

    /**
     * Each call replaces the presenter with a new one built from this scene.
     */
    public void setDataToView(MkAdSceneModel sceneModel) {
        mSceneModel = sceneModel;
        mAdViewPresenter = createPresenter();
        mAdViewPresenter.setDataToView(mSceneModel, sceneModel.getTemplate().getAd_outer().getContent());
    }

    public MkAdBaseAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MkAdBaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
