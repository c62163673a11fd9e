package com.kq.atad.ads.inner;

import android.app.Activity;
import android.content.Context;

import com.kq.atad.scene.MkAdSceneModel;
import com.kq.atad.template.models.MkAdTpAdContentModel;
import com.kq.atad.template.ui.adview.host.MkAdHostViewPresenter;

/**
 * The SDK's own inner ad: a click runs the ad's action (open its app, install or download it, or
 * open its landing page).
 */
public class MkAdHostInnerAdPresenter implements MkAdInnerAdPresenter {
    private final MkAdSceneModel sceneModel;
    private final MkAdHostViewPresenter presenter;
    private MkAdTpAdContentModel content;

    public MkAdHostInnerAdPresenter(Context context, MkAdSceneModel sceneModel) {
        this.sceneModel = sceneModel;
        this.presenter = new MkAdHostViewPresenter(context);
    }

    @Override
    public void loadAd() {
        // Read at load time only. A click before loadAd finds content null and is refused.
        content = sceneModel.getTemplate().getAd_inner().getContent();
        presenter.setDataToView(sceneModel, content);
    }

    @Override
    public boolean handleClick(Activity activity) {
        // Without content the click goes back to the caller instead of running an action.
        if (content == null) {
            return false;
        }
        presenter.handleAdAction();
        return true;
    }

    @Override
    public void onAdClose() {
    }
}
