/*
 * Creates a third-party player view that fills the given frame. On each data bind it passes the
 * scene model to that view and then asks the scene's ad manager to bind the views for interaction.
 * setDataToView stores the model that registerViewForInteraction reads, so binding always follows
 * it.
 */
package com.kq.atad.template.ui.adview.thirdparty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.kq.atad.scene.AdSceneHolder;
import com.kq.atad.scene.MkAdSceneModel;
import com.kq.atad.scene.MkAdSceneRegistry;
import com.kq.atad.template.models.MkAdTpAdContentModel;
import com.kq.atad.template.ui.adview.MkAdBaseAdView;
import com.kq.atad.template.ui.adview.MkAdViewPresenter;

import java.util.LinkedList;
import java.util.List;

public class MkAdThirdPartyViewPresenter implements MkAdViewPresenter {

    private MkAdBaseAdView mBaseAdView;
    private MkAdSceneModel mSceneModel;

    private MkAdThirdPartyPlayerView mAdPlayerView;


    public MkAdThirdPartyViewPresenter(@NonNull MkAdBaseAdView baseAdView, @NonNull FrameLayout parent) {
        mBaseAdView = baseAdView;


        mAdPlayerView = new MkAdThirdPartyPlayerView(mBaseAdView.getContext());
        parent.addView(mAdPlayerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * 绑定广告视图
     */
    private void registerViewForInteraction() {
        // The same one-element list, holding only the base ad view, is passed twice to bindView.
        List<View> views = new LinkedList<>();
        views.add(mBaseAdView);

        AdSceneHolder adSceneHolder = MkAdSceneRegistry.getInstance().getHolder(mSceneModel.getType());
        // Binding is skipped silently when the scene type has no holder, ad holder or ad manager.
        if (adSceneHolder != null && adSceneHolder.getAdHolder() != null
                && adSceneHolder.getAdHolder().getAdManager() != null) {
            adSceneHolder.getAdHolder().getAdManager().bindView(mSceneModel.getTemplate().getAd_outer().getSrc(),
                    mBaseAdView, mAdPlayerView, views,views);
        }

    }

    @Override
    public void setDataToView(MkAdSceneModel model, MkAdTpAdContentModel tpAdContentModel) {
        mSceneModel = model;

        if (tpAdContentModel != null && mAdPlayerView != null)
            mAdPlayerView.setDataToView(model);
        // Runs even when tpAdContentModel is null, which only gates the player view update.
        registerViewForInteraction();

    }
}
