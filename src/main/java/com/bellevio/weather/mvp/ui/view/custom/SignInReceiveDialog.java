/*
 * Shows the sign-in reward dialog and, for double-reward tasks, plays a rewarded video before
 * handing the reward to a caller-supplied callback. onViewReady reads the reward count, task and
 * source from the arguments, fills the text, and preloads a video when the task allows doubling.
 * Tapping the receive button stores coins, multiplier and a double flag in the pending fields and
 * calls showPendingRewardVideo, which plays the loaded ad or starts a load that calls back into it
 * once ready. While the video shows, a skip label sits over the resumed activity. On completion
 * the label is removed, RewardCallback.onReward gets the pending values and they are reset.
 */
package com.bellevio.weather.mvp.ui.view.custom;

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
import com.bellevio.weather.db.model.itask.UserTask;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.account.TokenManager;
import app.account.TtAdManagerHolder;
import config.AdConfigManager;
import device.DeviceInfo;
import app.util.ActivityUtils;
import util.Analytics;
import util.DensityUtils;
import app.util.LogUtils2;
import util.StringUtils;

import java.util.HashMap;

public class SignInReceiveDialog extends AbsDialogFragment implements View.OnClickListener {
    private ImageView iconImage;
    private TextView rewardText;
    private TextView closeText;
    private ImageView closeButton;
    private TextView receiveButton;
    private Animation iconAnimation;
    private TTAdNative adNative;
    /**
     * Holds the loaded ad until it is played; showPendingRewardVideo clears it after one show
     * attempt, so null means the next receive tap starts a fresh load.
     */
    TTRewardVideoAd rewardVideoAd;
    /**
     * Built on the first load and reused for every later load in this dialog.
     */
    private AdSlot adSlot;
    private UserTask userTask;
    /**
     * Reward count read from the msgContent argument; it is shown in the text and passed as coins
     * when receiving.
     */
    private int rewardCount;
    private CountDownTimer countDownTimer;
    /**
     * Wrapper for the skip label; non-null while a label exists, set back to null once it is
     * detached from its parent.
     */
    private RelativeLayout adContainer;
    private String fromSource;
    String logTag = SignInReceiveDialog.class.getSimpleName();
    private int displayMode = 5;
    private boolean cancelOnTouchOutside = false;
    private boolean cancelable = true;
    private int adRetryCount = 6;
    private boolean tagViewVisible = false;
    /**
     * Reward values stored by showPendingRewardVideo and read by the nested listeners, which is
     * why they are package-private; onVideoComplete passes them on and resets them to 0, 0 and
     * false.
     */
    int pendingCoins;
    int pendingMultiplier;
    boolean pendingDouble;
    /**
     * Set by the host through setRewardCallback; if it is left null, a completed video still
     * resets the pending values but reports nothing to the host.
     */
    RewardCallback rewardCallback;

    /**
     * Gets the values pending when the video finished, e.g. a tap with rewardCount 50 and prop
     * count 2 arrives as coins 50, multiplier 2 and doubleReward true.
     */
    public interface RewardCallback {
        void onReward(int coins, int multiplier, boolean doubleReward);
    }

    public void setRewardCallback(RewardCallback callback) {
        this.rewardCallback = callback;
    }

    // Adds a tappable label on top of the resumed activity that closes it when tapped.
    final void showTagView() {
        // Returns early when detached, since getActivity() would be null for the views and
        // resources below.
        if (!isAdded()) return;
        // Detaches any earlier label first, so repeated onAdShow calls keep just one label on
        // screen.
        if (adContainer != null) {
            removeTagView();
        }
        adContainer = new RelativeLayout(getActivity());
        adContainer.setTag("getAdMinPlayTime");
        final RelativeLayout.LayoutParams mLayoutParamsClose = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Places the label 60dp from the top and 15dp from the end edge of the content view.
        mLayoutParamsClose.topMargin = DensityUtils.dp2px(getActivity(), 60.0F);
        mLayoutParamsClose.rightMargin = DensityUtils.dp2px(getActivity(), 15.0F);
        final TextView textView = new TextView(getActivity());
        textView.setPadding(DensityUtils.dp2px(getActivity(), 10.0F), DensityUtils.dp2px(getActivity(), 3.0F), DensityUtils.dp2px(getActivity(), 10.0F), DensityUtils.dp2px(getActivity(), 3.0F));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_skip_ad_round));
        adContainer.addView(textView, mLayoutParamsClose);
        // The label is added to whichever activity is resumed at this moment, not to the dialog's
        // window; with no resumed activity the wrapper is built but never attached.
        final Activity resumedActivity = ActivityUtils.getResumedActivity();
        if (resumedActivity != null) {
            resumedActivity.addContentView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        adRetryCount = AdConfigManager.getRetryCount();
        tagViewVisible = true;
        String tip = getActivity().getResources().getString(R.string.reward_video_skip_tip);
        textView.setText(tip);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The tap closes the captured activity only while it is alive and not finishing, and
        // removes the label first.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resumedActivity != null && !resumedActivity.isDestroyed()
                                && !resumedActivity.isFinishing() && tagViewVisible) {
                    removeTagView();
                    resumedActivity.finish();
                }
            }
        });
    }

    /**
     * Loads one reward video and wires its listeners; showOnReady marks a load started by a
     * receive tap, which plays the ad as soon as it loads and toasts errors, while the preload
     * from onViewReady stays silent.
     */
    class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
        final SignInReceiveDialog dialog;
        final String codeId;
        final boolean showOnReady;

        RewardVideoLoadListener(SignInReceiveDialog dialog, String codeId, boolean showOnReady) {
            this.dialog = dialog;
            this.codeId = codeId;
            this.showOnReady = showOnReady;
        }

        @Override
        public void onError(int code, String msg) {
            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put("code", "" + code);
            reportMap.put("msg", msg);
            dialog.reportEventWithMap("sktq_itask_reward_video_load_error", codeId, reportMap);
            // Only a tap-started load shows a toast; a failed background preload is just reported
            // and logged.
            if (dialog.getActivity() != null && showOnReady) {
                dialog.showToast(dialog.getActivity(), dialog.getActivity().getResources().getString(R.string.reward_video_load_error));
            }
            LogUtils2.logDebug(dialog.logTag, " video load onError code : " + code + ", msg : " + msg);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            if (ad == null) return;
            dialog.rewardVideoAd = ad;
            HashMap<String, String> reportMap = new HashMap<>();
            reportMap.put("type", "" + dialog.rewardVideoAd.getInteractionType());
            dialog.reportEventWithMap("sktq_itask_reward_video_load_suc", codeId, reportMap);
            LogUtils2.logDebug(dialog.logTag, " video load suc ");
            dialog.rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
            dialog.rewardVideoAd.setDownloadListener(new DownloadStatusListener(this));
            // For a tap-started load, replays the request with the values stored when the tap
            // happened.
            if (showOnReady) {
                dialog.showPendingRewardVideo(dialog.pendingCoins, dialog.pendingMultiplier, dialog.pendingDouble);
            }
        }

        @Override
        public void onRewardVideoCached() {
            dialog.reportEvent("sktq_itask_reward_video_cached", codeId);
            LogUtils2.logDebug(dialog.logTag, " video cached ");
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            // Replaces the ad stored in onRewardVideoAdLoad without reattaching listeners; an ad
            // already shown and cleared is not stored again.
            if (dialog.rewardVideoAd == null) return;
            dialog.rewardVideoAd = ad;
        }

        /**
         * Reaches the dialog through the enclosing load listener, so every event carries the code
         * id that load was made with.
         */
        class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
            final RewardVideoLoadListener loadListener;

            RewardInteractionListener(RewardVideoLoadListener loadListener) {
                this.loadListener = loadListener;
            }

            @Override
            public void onAdShow() {
                // Overlays the skip label as soon as the video appears.
                loadListener.dialog.showTagView();
                loadListener.dialog.reportEvent("sktq_itasks_ad_reward_video_shows", loadListener.codeId);
                LogUtils2.logDebug(loadListener.dialog.logTag, "video show");
            }

            @Override
            public void onAdVideoBarClick() {
                loadListener.dialog.reportEvent("sktq_ireward_video_bar_cli", loadListener.codeId);
                LogUtils2.logDebug(loadListener.dialog.logTag, "video bar click");
            }

            @Override
            public void onAdClose() {
                loadListener.dialog.reportEvent("sktq_ireward_video_close", loadListener.codeId);
                LogUtils2.logDebug(loadListener.dialog.logTag, "video close");
            }

            @Override
            public void onVideoComplete() {
                // Removes the skip label, pays out, then zeroes the pending values, so a repeated
                // completion would pass 0, 0 and false.
                loadListener.dialog.removeTagView();
                if (loadListener.dialog.rewardCallback != null) {
                    loadListener.dialog.rewardCallback.onReward(loadListener.dialog.pendingCoins,
                            loadListener.dialog.pendingMultiplier,
                            loadListener.dialog.pendingDouble);
                }
                loadListener.dialog.pendingCoins = 0;
                loadListener.dialog.pendingMultiplier = 0;
                loadListener.dialog.pendingDouble = false;
                loadListener.dialog.reportEvent("sktq_itasks_ad_reward_video_fin", loadListener.codeId);
                LogUtils2.logDebug(loadListener.dialog.logTag, "video complete");
            }

            @Override
            public void onVideoError() {
                loadListener.dialog.reportEvent("sktq_itask_reward_video_inter_error", loadListener.codeId);
                LogUtils2.logDebug(loadListener.dialog.logTag, " video error ");
                if (loadListener.dialog.getActivity() != null) {
                    // As with load errors, only a tap-started load shows a toast.
                    if (loadListener.showOnReady) {
                        loadListener.dialog.showToast(loadListener.dialog.getActivity(), loadListener.dialog.getActivity().getResources().getString(R.string.reward_video_play_error));
                    }
                }
            }

            @Override
            public void onRewardVerify(boolean verify, int label, String assetKey, int rewardName, String assetName) {
                // Only logs a verified reward; the payout happens in onVideoComplete, not here.
                if (!verify) return;
                LogUtils2.logDebug(loadListener.dialog.logTag, "reward verify");
            }

            @Override
            public void onSkippedVideo() {
                loadListener.dialog.reportEvent("sktq_itask_reward_video_skip", loadListener.codeId);
                LogUtils2.logDebug(loadListener.dialog.logTag, " video skip ");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extras) {
            }
        }

        /**
         * Reports the download states of an app promoted by the ad and shows a toast for each one.
         */
        class DownloadStatusListener implements TTAppDownloadListener {
            final RewardVideoLoadListener loadListener;
            /**
             * Makes the active event and toast fire once per download run instead of on every
             * progress callback; onIdle clears it.
             */
            private boolean activeReported;

            DownloadStatusListener(RewardVideoLoadListener loadListener) {
                this.loadListener = loadListener;
                activeReported = false;
            }

            @Override
            public void onDownloadActive(long total, long current, String fileName, String appName) {
                if (!activeReported) {
                    activeReported = true;
                    loadListener.dialog.reportEvent("sktq_itask_reward_video_download_active", loadListener.codeId);
                    LogUtils2.logDebug(loadListener.dialog.logTag, " download active ");
                    loadListener.dialog.showToast(loadListener.dialog.getContext(), "下载中，点击下载区域暂停");
                }
            }

            @Override
            public void onDownloadPaused(long total, long current, String fileName, String appName) {
                loadListener.dialog.reportEvent("sktq_itask_reward_video_download_pause", loadListener.codeId);
                LogUtils2.logDebug(loadListener.dialog.logTag, " download pause ");
                loadListener.dialog.showToast(loadListener.dialog.getContext(), "下载暂停，点击下载区域继续");
            }

            @Override
            public void onDownloadFailed(long total, long current, String fileName, String appName) {
                loadListener.dialog.reportEvent("sktq_itask_reward_video_download_fail", loadListener.codeId);
                LogUtils2.logDebug(loadListener.dialog.logTag, " download fail ");
                loadListener.dialog.showToast(loadListener.dialog.getContext(), "下载失败，点击下载区域重新下载");
            }

            @Override
            public void onDownloadFinished(long total, String fileName, String appName) {
                loadListener.dialog.reportEvent("sktq_itask_reward_video_download_finish", loadListener.codeId);
                LogUtils2.logDebug(loadListener.dialog.logTag, " download finish ");
                loadListener.dialog.showToast(loadListener.dialog.getContext(), "下载完成，点击下载区域重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                loadListener.dialog.reportEvent("sktq_itask_reward_video_download_install", loadListener.codeId);
                LogUtils2.logDebug(loadListener.dialog.logTag, " download install ");
                loadListener.dialog.showToast(loadListener.dialog.getContext(), "安装完成，点击下载区域打开");
            }

            @Override
            public void onIdle() {
                loadListener.dialog.reportEvent("sktq_itask_reward_video_download_idle", loadListener.codeId);
                LogUtils2.logDebug(loadListener.dialog.logTag, " download idle ");
                // Clears the flag so the next download that starts is reported again.
                activeReported = false;
            }
        }
    }

    /**
     * Any exception from the ad manager is swallowed, leaving adNative null; loadRewardVideo
     * checks for that and gives up.
     */
    private void createAdNative() {
        try {
            adNative = TtAdManagerHolder.getAdManager().createAdNative(WeatherApplication.getContext());
        } catch (Exception e) {
        }
    }

    // The reward video id is the code id passed in, or the ad config's when none is given.
    private void loadRewardVideo(String codeId, boolean showOnReady) {
        // Creates the client lazily when it was not created earlier, and stops if creation failed.
        if (adNative == null) {
            createAdNative();
        }
        if (adNative == null) return;

        String rewardCodeId = StringUtils.isNotEmpty(codeId) ? codeId : AdConfigManager.getAdConfig().getAdVideoJlId();
        // Uses the account uid as the ad user id, falling back to the device id when that string
        // is empty.
        String userId = "" + TokenManager.getInstance().getUid2();
        if (StringUtils.isEmpty(userId)) {
            userId = DeviceInfo.getInstance().getDeviceId();
        }
        // Built only once, so a later call with a different codeId still loads with the first
        // slot's code id, while the listener and events use the newly resolved one.
        if (adSlot == null) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(rewardCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setUserID(userId)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();
        }
        adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this, rewardCodeId, showOnReady));
        reportEvent("sktq_itasks_ad_reward_video_call", rewardCodeId);
    }

    final void removeTagView() {
        // Does nothing while detached; a wrapper that was never attached stays set and is replaced
        // on the next showTagView.
        if (!isAdded()) return;
        if (adContainer != null && adContainer.getParent() != null && ((ViewGroup) adContainer.getParent()) != null) {
            ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            adContainer = null;
        }
    }

    final void reportEvent(String eventName, String codeId) {
        reportEventWithMap(eventName, codeId, null);
    }

    /**
     * Adds codeId and a fixed from value, overwriting any such keys the caller supplied; a null
     * map is replaced by a new one, otherwise the caller's map is changed in place.
     */
    final void reportEventWithMap(String eventName, String codeId, HashMap<String, String> params) {
        if (params == null) params = new HashMap<>();
        params.put("codeId", codeId);
        params.put("from", "task_rec_suc");
        Analytics.onEvent(eventName, params);
    }

    final void showPendingRewardVideo(int coins, int multiplier, boolean doubleReward) {
        FragmentActivity activity = getActivity();
        // Does nothing once the fragment is detached or its activity is finishing or destroyed, so
        // values from an earlier call stay pending.
        if (!isAdded() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        pendingCoins = coins;
        pendingMultiplier = multiplier;
        pendingDouble = doubleReward;
        // No ad yet for a double-reward task: this starts a tap-started load and returns;
        // onRewardVideoAdLoad calls back here with the values just stored, and the ad then plays.
        if (rewardVideoAd == null && userTask != null && userTask.isReceiveDouble()) {
            loadRewardVideo(userTask.getTask().getDoubleAd(), true);
            showToast(activity, activity.getResources().getString(R.string.reward_video_loading));
            return;
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_sign_suc");
        }
        // Cleared after each attempt, so an ad plays at most once, and a task without double
        // reward and with no ad does nothing.
        rewardVideoAd = null;
    }

    /**
     * Shows a centred short toast; a null context, e.g. from a detached dialog, is ignored.
     */
    final void showToast(Context context, String text) {
        if (context == null) return;
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelOnTouchOutside;
    }

    @Override
    protected String getDialogTag() {
        return logTag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sign_in_suc;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        iconImage = (ImageView) view.findViewById(R.id.dialog_sign_in_receive_icon_img);
        rewardText = (TextView) view.findViewById(R.id.dialog_reward_text);
        closeText = (TextView) view.findViewById(R.id.dialog_sign_in_receive_close_text);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        receiveButton = view.findViewById(R.id.dialog_sign_in_receive);
        iconAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.refresh_rotate_anim);
        LinearInterpolator iconLin = new LinearInterpolator();
        iconAnimation.setInterpolator(iconLin);
        iconImage.startAnimation(iconAnimation);
        closeButton.setOnClickListener(this);
        closeText.setOnClickListener(this);
        receiveButton.setOnClickListener(this);
        // Arguments: msgContent as reward count, trans_data as the UserTask, from as the source
        // for the show event; each keeps its default when absent.
        Bundle arguments = getArguments();
        if (arguments != null) {
            rewardCount = arguments.getInt("msgContent");
            userTask = (UserTask) arguments.getSerializable("trans_data");
            fromSource = arguments.getString("from");
        }
        // Without a task, or when getTask() is null, the text keeps its layout default and no ad
        // is preloaded.
        if (userTask != null && userTask.getTask() != null) {
            if (userTask.isReceiveDouble()) {
                createAdNative();
                // Preloads silently (showOnReady false) so a later tap can play at once.
                loadRewardVideo(userTask.getTask().getDoubleAd(), false);
            }
            // Formats the text with the reward count and the task's prop count.
            rewardText.setText(getContext().getResources().getString(R.string.sign_in_receive_reward_text, rewardCount, userTask.getPropCount()));

            HashMap<String, String> initMap = new HashMap<>();
            initMap.put("taskId", "" + userTask.getTaskId());
            initMap.put("status", "" + userTask.getStatus());
            Analytics.onEvent("sktq_itask_receive_dialog_init", initMap);
        }
    }

    @Override
    public void onClick(View view) {
        // The receive button plays the double-reward video; the close icon and text close.
        if (view == receiveButton) {
            if (userTask != null) {
                // Passes true as doubleReward with the prop count as multiplier; a null task makes
                // the tap do nothing.
                showPendingRewardVideo(rewardCount, userTask.getPropCount(), true);
            }
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        if (iconImage != null) {
            // Stops the rotating icon animation started in onViewReady.
            iconImage.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> map = new HashMap<>();
        // from is null when no arguments were given; the event is sent on every resume, not just
        // the first.
        map.put("from", fromSource);
        if (userTask != null) {
            map.put("taskId", "" + userTask.getTaskId());
        }
        Analytics.onEvent("sktq_itask_receive_dialog_show", map);
    }

    @Override
    protected boolean onKeyBack() {
        // Hands the fixed cancelable flag to the base class's back-key handling.
        return cancelable;
    }
}
