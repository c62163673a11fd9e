/*
 * Loads one third-party reward video ahead of time and shows it on the next click; the template is
 * told when the reward is confirmed.
 */
package com.kq.atad.ads.inner;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kq.atad.common.utils.Logger;
import com.kq.atad.core.context.AdContextProvider;
import com.kq.atad.scene.MkAdSceneModel;
import com.kq.atad.sdk.AdSource;
import com.kq.atad.template.models.MkAdTpAdSourceModel;
import com.kq.atad.template.ui.MkAdTemplatePresenter;

/**
 * A third-party reward video behind the clean button: loaded from its network with the code id,
 * shown on the click, and the template is told when the reward is verified. Only the CSJ (tt)
 * source has a reward video here; other sources have no inner ad.
 */
public class MkAdThirdPartyInnerAdPresenter implements MkAdInnerAdPresenter {
    private final MkAdTemplatePresenter template;
    private final MkAdSceneModel sceneModel;
    /**
     * Holds the loaded ad until a click shows it; null means there is nothing to show yet or the
     * ad was already used.
     */
    private TTRewardVideoAd rewardVideoAd;

    public MkAdThirdPartyInnerAdPresenter(MkAdTemplatePresenter template, MkAdSceneModel sceneModel) {
        this.template = template;
        this.sceneModel = sceneModel;
    }

    @Override
    public void loadAd() {
        // Assumes the template and its ad_inner are present; a missing one throws here.
        MkAdTpAdSourceModel src = sceneModel.getTemplate().getAd_inner().getSrc();
        // The source string is compared with the enum constant's name, so any other source returns
        // without loading and every later click returns false.
        if (!AdSource.tt.name().equals(src.getSource())) {
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(src.getCode_id()).build();
        // Loading is asynchronous: the field is filled only when the load callback arrives, and a
        // click before that returns false.
        TTAdSdk.getAdManager().createAdNative(AdContextProvider.getContext()).loadRewardVideoAd(slot,
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A failed load is only logged and leaves the field null, so clicks keep
                        // returning false.
                        Logger.log("inner reward ad error " + code + " " + message);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        rewardVideoAd = ad;
                    }
                });
    }

    @Override
    public boolean handleClick(Activity activity) {
        if (rewardVideoAd == null || activity == null) {
            return false;
        }
        // The listener is attached just before showing, and only the reward callback acts; all
        // other events are ignored.
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // An invalid reward does not notify the template, so only a verified reward
                // reaches onRewardVideoVerify.
                if (isRewardValid) {
                    template.onRewardVideoVerify();
                }
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        rewardVideoAd.showRewardVideoAd(activity);
        // Cleared right after showing, so each loaded ad is shown at most once; further clicks
        // return false until loadAd runs again.
        rewardVideoAd = null;
        return true;
    }

    @Override
    public void onAdClose() {
        rewardVideoAd = null;
    }
}
