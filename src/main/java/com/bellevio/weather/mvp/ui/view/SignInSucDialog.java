/*
 * Dialog fragment shown after a sign-in task reward. It spins an icon, shows the energy gained
 * from its arguments and, when the task item is marked double, handles a reward video from the TT
 * ad SDK. onViewReady preloads that video without showing it. showRewardVideo shows the stored ad,
 * or, when none is stored, loads one with autoShow so the load listener calls showRewardVideo
 * again with the saved pendingValue fields. While the video plays, showTipView lays a countdown
 * over the resumed activity that turns into a close button once the configured minimum play time
 * has passed. Each load, play and download stage is reported to Analytics with the code id and a
 * fixed source.
 */
package com.bellevio.weather.mvp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.TaskInfoData;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.util.ActivityUtils;
import util.Analytics;
import util.DensityUtils;
import app.util.LogUtils2;
import util.StringUtils;

import java.util.HashMap;

import config.AdConfigManager;
import device.DeviceInfo;

import app.account.TokenManager;
import app.account.TtAdManagerHolder;

public class SignInSucDialog extends AbsDialogFragment implements View.OnClickListener {


    private int countdownSeconds = 5;

    /**
     * Returned from isCanceledOnTouchOutside; false keeps the dialog open when the user touches
     * outside it.
     */
    private boolean cancelable = false;

    private boolean animateIn = true;

    private ImageView rotateIcon;
    private TextView energyText;
    private TextView actionText;
    private ImageView closeButton;
    private TextView confirmText;

    private TaskInfoData.TaskItem taskItem;
    /**
     * Integer from the msgContent argument, formatted as the first value of the energy text.
     */
    private int msgContent;

    private Animation rotateAnimation;
    /**
     * Counts down the tip's minimum play time and is replaced on every showTipView call.
     */
    private CountDownTimer hideTimer;

    private String fromSource;

    String logTag = SignInSucDialog.class.getSimpleName();
    TTAdNative adNative;
    TTRewardVideoAd rewardVideoAd;
    AdSlot adSlot;
    /**
     * The three arguments of the last showRewardVideo call, kept so an auto-shown ad can replay
     * them after it loads; all three are zeroed when a video completes.
     */
    int pendingValue1;
    int pendingValue2;
    int pendingValue3;

    /**
     * Seconds before the tip can close the ad activity, refreshed from AdConfigManager each time
     * the tip is shown.
     */
    private int adMinPlayTime = 6;
    /**
     * Set to true only by the timer's onFinish and reset when a new tip is shown; the tip's click
     * does nothing while this is false.
     */
    private boolean tipDismissable = false;
    private RelativeLayout tipLayout;

    // Adds a clickable close tip on top of the current activity while the reward video plays
    final void showTipView() {
        // The fragment must still be attached, because its activity supplies the context for every
        // view and dimension below.
        if (!isAdded()) {
            return;
        }
        // An earlier tip is detached first so a new tip does not stack on top of it.
        if (tipLayout != null) {
            removeTipView();
        }
        tipLayout = new RelativeLayout(getActivity());
        tipLayout.setTag("getAdMinPlayTime");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.topMargin = DensityUtils.dp2px(getActivity(), 60);
        layoutParams.rightMargin = DensityUtils.dp2px(getActivity(), 15);

        TextView tipText = new TextView(getActivity());
        tipText.setPadding(DensityUtils.dp2px(getActivity(), 10), DensityUtils.dp2px(getActivity(), 3),
                DensityUtils.dp2px(getActivity(), 10), DensityUtils.dp2px(getActivity(), 3));
        tipText.setTextColor(Color.WHITE);
        tipText.setGravity(Gravity.CENTER);
        tipText.setClickable(true);
        tipText.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_task_dialog_corner_4_ffaf29));

        tipLayout.addView(tipText, layoutParams);
        // The overlay goes on whichever activity is resumed now, which need not be this dialog's
        // own. When no activity is resumed, the tip is not attached but the timer still runs.
        final Activity activity = ActivityUtils.getResumedActivity();
        if (activity != null) {
            activity.addContentView(tipLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        adMinPlayTime = AdConfigManager.getAdMinPlayTime();
        tipDismissable = false;
        // The earlier timer is cancelled so it cannot finish later and set tipDismissable too
        // early for the new tip.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new CountDownTimer(adMinPlayTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 5300 ms left shows 6 and 4001 ms shows 5. The last
                // second therefore shows 1 rather than 0 until onFinish replaces the text.
                tipText.setText(String.valueOf((millisUntilFinished + 999L) / 1000L));
            }

            @Override
            public void onFinish() {
                tipText.setText(tipText.getResources().getString(R.string.ad_video_close));
                // From here on, a tap removes the tip and finishes the activity it was added to.
                tipDismissable = true;
            }
        };
        hideTimer.start();
        tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip finishes the activity it was added to, but only once the
                // countdown has finished and while that activity is still alive.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    if (tipDismissable) {
                        removeTipView();
                        activity.finish();
                    }
                }
            }
        });
    }

    private void createAdNative4() {
        try {
            // Uses the application context. Any failure is swallowed and leaves adNative null,
            // which loadRewardVideo checks after calling this method.
            adNative = TtAdManagerHolder.getAdManager().createAdNative(WeatherApplication.getContext());
        } catch (Exception e) {

        }
    }

    private void loadRewardVideo(String codeId, boolean autoShow) {
        // Creation is retried on each load while adNative is still null, and the load is dropped
        // if creation fails again.
        if (adNative == null) {
            createAdNative4();
        }

        if (adNative == null) {
            return;
        }

        // The slot's code id is the one passed in, or AdConfigManager's when none is given.
        String rewardVideoAdCodeId = StringUtils.isNotEmpty(codeId) ? codeId : AdConfigManager.getAdConfig().getAdVideoJlId();
        // The user id is the uid as text, or the device id when that text is empty.
        String userId = "" + TokenManager.getInstance().getUid2();
        if (StringUtils.isEmpty(userId)) {
            userId = DeviceInfo.getInstance().getDeviceId();
        }

        // The slot is built on the first load only and reused for every later load, keeping the
        // code id and user id of that first call.
        if (adSlot == null) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(rewardVideoAdCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setUserID(userId)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();
        }

        adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(rewardVideoAdCodeId, autoShow));
        // The call event is sent right after the request, before the listener learns whether the
        // ad loaded.
        reportAdEvent("sktq_tasks_ad_reward_video_call", rewardVideoAdCodeId);
    }

    final void removeTipView() {
        // Nothing is removed while the fragment is detached or the tip has no parent. After
        // removal the field is cleared so showTipView builds a fresh tip.
        if (isAdded() && tipLayout != null && tipLayout.getParent() != null && tipLayout.getParent() != null) {
            ((ViewGroup) tipLayout.getParent()).removeView(tipLayout);
            tipLayout = null;
        }
    }


    final void reportAdEvent(String event, String codeId) {
        reportAdEventWithExtras(event, codeId, null);
    }

    final void reportAdEventWithExtras(String event, String codeId, HashMap<String, String> map) {
        // A map passed in is filled in place; codeId and from overwrite any entries with the same
        // keys.
        if (map==null) {
            map = new HashMap<>();
        }
        map.put("codeId", codeId);
        map.put("from", "task_rec_suc");
        Analytics.onEvent(event, map);
    }


    /**
     * One listener is created per load request and holds that request's code id and autoShow flag,
     * which all nested callbacks report or check.
     */
    class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
        final String codeId;
        final boolean autoShow;

        RewardVideoLoadListener(String id, boolean autoShow) {
            this.codeId = id;
            this.autoShow = autoShow;
        }

        @Override
        public void onError(int code, String message) {
            HashMap<String, String> map = new HashMap<>();
            map.put("code", "" + code);
            map.put("msg", message);

            reportAdEventWithExtras("sktq_reward_video_load_error", codeId, map);
            // A toast is shown only for loads that were meant to show at once, so a failed silent
            // preload goes unseen.
            if (getActivity() != null && autoShow) {
                showToast(getActivity(), getActivity().getResources().getString(R.string.ad_taurus_toast2));
            }
            LogUtils2.logDebug(logTag, " video load onError code : " + code + ", msg : " + message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // A null ad is ignored and leaves any stored ad in place.
            if (ad == null) {
                return;
            }

            // The ad goes into the shared field that showRewardVideo shows and then clears.
            rewardVideoAd = ad;
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "" + rewardVideoAd.getInteractionType());

            reportAdEventWithExtras("sktq_reward_video_load_suc", codeId, map);

            LogUtils2.logDebug(logTag, " video load suc ");
            rewardVideoAd.setRewardAdInteractionListener(new RewardVideoInteractionListener());
            rewardVideoAd.setDownloadListener(new AppDownloadCallback());

            // This re-enters showRewardVideo with the values saved by the call that started the
            // load. Because rewardVideoAd is now set, that call shows the ad instead of loading
            // again.
            if (autoShow) {
                showRewardVideo(pendingValue1, pendingValue2, pendingValue3);
            }
        }

        @Override
        public void onRewardVideoCached() {
            reportAdEvent("sktq_reward_video_cached", codeId);
            LogUtils2.logDebug(logTag, " video cached ");
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            // The cached ad replaces the stored one only while one is stored. After
            // showRewardVideo has cleared the field, the cached ad is ignored.
            if (rewardVideoAd == null) return;
            rewardVideoAd = ttRewardVideoAd;
        }

        /**
         * Callbacks for the ad while it plays: onAdShow starts the countdown tip and
         * onVideoComplete removes it.
         */
        class RewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
            @Override
            public void onAdShow() {
                showTipView();
                reportAdEvent("sktq_tasks_ad_reward_video_shows", codeId);
                LogUtils2.logDebug(logTag, "video show");
            }

            @Override
            public void onAdVideoBarClick() {
                reportAdEvent("sktq_reward_video_bar_cli", codeId);
                LogUtils2.logDebug(logTag, "video bar click");
            }

            @Override
            public void onAdClose() {
                reportAdEvent("sktq_reward_video_close", codeId);
                LogUtils2.logDebug(logTag, "video close");
            }

            @Override
            public void onVideoComplete() {
                // Completion removes the tip at once, without waiting for a tap, and zeroes the
                // saved show values.
                removeTipView();

                pendingValue1 = 0;
                pendingValue2 = 0;
                pendingValue3 = 0;
                reportAdEvent("sktq_tasks_ad_reward_video_fin", codeId);
                LogUtils2.logDebug(logTag, "video complete");
            }

            @Override
            public void onVideoError() {
                reportAdEvent("sktq_reward_video_inter_error", codeId);
                LogUtils2.logDebug(logTag, " video error ");
                // As with load errors, the toast appears only for ads that were loaded to be shown
                // immediately.
                if (getActivity() != null && autoShow) {
                    showToast(getActivity(), getActivity().getResources().getString(R.string.ad_taurus_toast3));
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                // A verified reward is only logged; nothing is granted here.
                if (rewardVerify) {
                    LogUtils2.logDebug(logTag, "reward verify");
                }
            }

            @Override
            public void onSkippedVideo() {
                reportAdEvent("sktq_reward_video_skip", codeId);
                LogUtils2.logDebug(logTag, " video skip ");
            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {

            }
        }

        class AppDownloadCallback implements TTAppDownloadListener {
            /**
             * Set on the first active-progress callback so the active event is sent once per
             * download rather than on every progress update. onIdle clears it so a restarted
             * download reports again.
             */
            private boolean activeReported = false;
            AppDownloadCallback() {
            }

            @Override
            public void onIdle() {
                reportAdEvent("sktq_reward_video_download_idle", codeId);
                LogUtils2.logDebug(logTag, " download idle ");
                activeReported = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!activeReported) {
                    activeReported = true;
                    reportAdEvent("sktq_reward_video_download_active", codeId);
                    LogUtils2.logDebug(logTag, " download active ");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                reportAdEvent("sktq_reward_video_download_pause", codeId);
                LogUtils2.logDebug(logTag, " download pause ");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                reportAdEvent("sktq_reward_video_download_fail", codeId);
                LogUtils2.logDebug(logTag, " download fail ");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                reportAdEvent("sktq_reward_video_download_finish", codeId);
                LogUtils2.logDebug(logTag, " download finish ");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                reportAdEvent("sktq_reward_video_download_install", codeId);
                LogUtils2.logDebug(logTag, " download install ");
            }
        }
    }

    final void showRewardVideo(int rewardCount, int type, int multiplier) {
        FragmentActivity thisActivity = getActivity();
        // Nothing happens once the fragment is detached or its activity is finishing or destroyed,
        // because the ad needs a live activity to show in.
        if (!isAdded() || thisActivity == null || thisActivity.isFinishing() || thisActivity.isDestroyed()) {
            return;
        }
        pendingValue1 = rewardCount;
        pendingValue2 = type;
        pendingValue3 = multiplier;

        // With no ad ready and a double task, a load with autoShow is started and a toast is
        // shown. The ad itself is shown later, from onRewardVideoAdLoad.
        if (rewardVideoAd == null &&taskItem != null && taskItem.getIsDouble() == 1) {
            loadRewardVideo(taskItem.getDoubleAd(), true);
            showToast(thisActivity, thisActivity.getResources().getString(R.string.ad_taurus_toggle));
            return;
        }
        // A ready ad is shown in this activity under the custom scene name. With no ad and a task
        // that is not double, nothing is shown.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(thisActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_sign_suc");
        }
        // Each loaded ad is shown once; the field is cleared so the next call must load again.
        rewardVideoAd = null;
    }

    final void showToast(Context context, String str) {
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        // The toast is centred on screen rather than placed in the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelable;
    }

    @Override
    protected boolean onKeyBack() {
        return animateIn;
    }

    @Override
    protected String getDialogTag() {
        return logTag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_task_sign_in_suc;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {

        rotateIcon = rootView.findViewById(R.id.iv_rotate_icon);
        energyText = rootView.findViewById(R.id.tv_energy);
        actionText = rootView.findViewById(R.id.tv_action);
        closeButton = rootView.findViewById(R.id.btn_close);
        confirmText = rootView.findViewById(R.id.tv_confirm);

        // The linear interpolator gives the icon a constant spin speed.
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_icon);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateIcon.startAnimation(rotateAnimation);
        closeButton.setOnClickListener(this);
        actionText.setOnClickListener(this);
        confirmText.setOnClickListener(this);

        Bundle bundle = getArguments();
        // Without arguments, msgContent stays 0 and taskItem and fromSource stay null, so no ad is
        // preloaded and the energy text is not set.
        if (bundle != null) {
            msgContent = bundle.getInt("msgContent");
            taskItem = (TaskInfoData.TaskItem) bundle.getSerializable("trans_data");
            fromSource = bundle.getString("from");
        }

        if (taskItem != null) {
            if (taskItem.getIsDouble() == 1) {
                // A double task preloads its reward video with autoShow off, so a later
                // showRewardVideo call can show it without waiting for a load.
                createAdNative4();
                loadRewardVideo(taskItem.getDoubleAd(), false);
            }
            // energy_is_getting is formatted with msgContent first and the task's energy count
            // second.
            energyText.setText(getContext().getResources().getString(R.string.energy_is_getting, msgContent, taskItem.getEnergyCount()));

            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put("patternType", "" + taskItem.getPatternType());
            Analytics.onEvent("sktq_task_receive_dialog_init", reportMap);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        if (rotateIcon != null) {
            // The rotation is cleared from the icon before the fragment is destroyed.
            rotateIcon.clearAnimation();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The show event is sent on every resume, so each return to the host activity counts
        // again; from may be null when no arguments were given.
        HashMap<String, String> reportMap = new HashMap<>();
        reportMap.put("from", fromSource);
        if (taskItem != null)
            reportMap.put("patternType", "" + taskItem.getPatternType());
        Analytics.onEvent("sktq_task_receive_dialog_show", reportMap);
    }

    public interface SignInListener {
    }
}
