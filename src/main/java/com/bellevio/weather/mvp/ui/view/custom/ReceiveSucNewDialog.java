/*
 * Shows the reward-received dialog for a task and offers a rewarded video that doubles the reward.
 * onViewReady binds the views and reads the task and its source from the arguments. bindTaskData
 * then sets the title, starts a countdown that reveals the close icon and may preload the video,
 * and onStart loads one feed ad into the container. A skip click saves the reward in
 * pendingAmount, pendingType and pendingFlag and plays the stored video, or loads one and plays it
 * once the load arrives. The package-level listener classes read and reset that pending state and
 * rewardVideoAd, and call reportEvent, showTipView and removeTipView here.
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

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.itask.UserTask;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.util.ActivityUtils;
import util.Analytics;
import util.DensityUtils;
import app.util.LogUtils2;
import util.StringUtils;

import app.account.TokenManager;
import app.account.TtAdManagerHolder;

import config.AdConfigManager;
import device.DeviceInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 领取成功界面
 */
public class ReceiveSucNewDialog extends AbsDialogFragment implements View.OnClickListener {
    /**
     * Package-visible so the reward video listeners log under the same tag.
     */
    String tag = ReceiveSucNewDialog.class.getSimpleName();
    /**
     * Returned by isCanceledOnTouchOutside; nothing in this class changes it from false.
     */
    private boolean cancelableOnTouch = false;
    /**
     * Returned by onKeyBack; nothing in this class changes it from true.
     */
    private boolean backCancelable = true;
    private ImageView iconView;
    private TextView titleView;
    private TextView countdownView;
    private ImageView closeView;
    private Animation iconAnimation;
    /**
     * 关闭按钮出现倒计时
     */
    private CountDownTimer countDownTimer;
    /**
     * Lowered by one on each tick of startCountDown, which shows the value before lowering it.
     */
    private int countdownSeconds = 5;
    /**
     * 任务信息
     */
    private UserTask userTask;
    /**
     * 来源
     */
    private String from;
    /**
     * 跳过按钮
     */
    TextView skipView;
    private RelativeLayout adContainer;
    private TTNativeExpressAd feedAd;
    /**
     * Built on the first loadFeedAd and reused by every later feed ad load.
     */
    private AdSlot feedAdSlot;
    private TTAdNative adNative;
    private RelativeLayout tipLayout;
    /**
     * Built once in loadRewardVideo from the code id of the first call; later loads reuse this
     * slot while reporting their own code id.
     */
    private AdSlot rewardAdSlot;
    /**
     * Reward saved by showRewardVideo until the video completes; RewardVideoInteractionListener
     * passes these three to callback and then sets them back to 0, 0 and false.
     */
    int pendingAmount;
    int pendingType;
    boolean pendingFlag;
    ReceiveResultListener callback;
    /**
     * Set by RewardVideoLoadListener when a video loads; showRewardVideo clears it after showing,
     * so each loaded ad is shown at most once.
     */
    TTRewardVideoAd rewardVideoAd;
    private CountDownTimer tipTimer;
    /**
     * 视频播放所需最短时长
     */
    private int adPlayTimeLimit = 6;
    /**
     * 提示view是否可关闭
     */
    private boolean tipClosable = false;

    /**
     * Wires listeners onto a loaded feed ad before loadFeedAd calls render. A successful render
     * puts the ad view into adContainer, replacing anything there, and a dislike choice hides the
     * container. The download listener is attached only to ads whose interaction type is download.
     */
    private void showFeedAd(TTNativeExpressAd feedAd) {
        final HashMap<String, String> param = new HashMap<>();
        param.put("page", "receive_suc");
        // The same map is reused by onAdShow, so the show event carries the page value as well.
        Analytics.onEvent("loadFeedAd", param);
        feedAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
                Analytics.onEvent("feedAdLoadSuc", param);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(final View view, float width, float height) {
                // Posted to the UI thread because adContainer is a view, and views may only be
                // changed on that thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.addView(view);
                    }
                });
            }
        });
        //dislike设置
        feedAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }
        });
        // Ads that are not downloads leave here with only the interaction and dislike callbacks
        // set.
        if (feedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        feedAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }

    /**
     * 显示提示view
     */
    final void showTipView() {
        // Builds a countdown label pinned to the top right and adds it to whichever activity is
        // resumed now, then counts down the configured minimum play time. Only after that
        // countdown can a tap remove the label and finish that activity. Returns early when the
        // fragment is detached, and removes any earlier label first so that only one is tracked.
        if (!isAdded()) {
            return;
        }
        if (tipLayout != null) {
            removeTipView();
        }

        tipLayout = new RelativeLayout(getActivity());
        tipLayout.setTag("getAdMinPlayTime");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // The label sits 60 dp below the top and 15 dp in from the right edge.
        layoutParams.topMargin = DensityUtils.dpToPx(getActivity(), 60.0F);
        layoutParams.rightMargin = DensityUtils.dpToPx(getActivity(), 15.0F);
        TextView textView = new TextView(getActivity());
        textView.setPadding(DensityUtils.dpToPx(getActivity(), 10.0F), DensityUtils.dpToPx(getActivity(), 3.0F), DensityUtils.dpToPx(getActivity(), 10.0F), DensityUtils.dpToPx(getActivity(), 3.0F));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        textView.setBackground(getActivity().getResources().getDrawable(R.drawable.get_ad_reward_bg));
        tipLayout.addView(textView, layoutParams);

        // Captured once, so a later tap finishes this same activity, not whichever one is resumed
        // at tap time. If no activity is resumed, the label is built but never attached.
        final Activity resumedActivity = ActivityUtils.getResumedActivity();
        if (resumedActivity != null) {
            resumedActivity.addContentView(tipLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        adPlayTimeLimit = AdConfigManager.getAdMinPlayTime();
        tipClosable = false;
        if (tipTimer != null) {
            tipTimer.cancel();
        }
        // Example: a limit of 6 gives a 6000 ms timer with ticks one second apart.
        tipTimer = new CountDownTimer(adPlayTimeLimit * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 5001 ms shows (5001 + 999) / 1000
                // = 6 and 5000 ms shows 5, so a tick never shows 0.
                textView.setText(String.valueOf((millisUntilFinished + 999L) / 1000L));
            }

            @Override
            public void onFinish() {
                textView.setText(textView.getResources().getString(R.string.ad_play_time));
                // Only from this point on does a tap on the label close anything.
                tipClosable = true;
            }
        };
        tipTimer.start();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four checks must pass; a tap while tipClosable is still false does nothing.
                if (resumedActivity != null && !resumedActivity.isDestroyed() && !resumedActivity.isFinishing() && tipClosable) {
                    removeTipView();
                    resumedActivity.finish();
                }
            }
        });
    }


    /**
     * Any exception while creating the ad client is swallowed, leaving adNative null, so each
     * caller checks it again afterwards.
     */
    private void initAdNative() {
        try {
            adNative = TtAdManagerHolder.getAdManager().createAdNative(WeatherApplication.getContext());
        } catch (Exception e) {
        }
    }

    private void loadFeedAd(String adUnitId) {
        if (adNative == null) {
            initAdNative();
        }
        AdConfigManager.getAdConfig().getAdXxlId();
        if (feedAdSlot == null) {
            // Ad width in dp is the screen width minus a 40 dp margin, divided by the density; on
            // a 1080 px screen at density 3 that is (1080 - 120) / 3 = 320.
            int expectedAdWidth = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40.0F)) / ScreenUtils.getScreenDensity());
            feedAdSlot =
                    new AdSlot.Builder().setCodeId(AdConfigManager.getAdConfig().getAdXxlId()).supportRenderControl().setImageAcceptedSize(expectedAdWidth, 0).setAdCount(1)
                            .build();
        }
        // If the client still could not be created, nothing is requested, but the slot built above
        // stays cached.
        if (adNative == null) {
            return;
        }

        adNative.loadNativeExpressAd(feedAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                HashMap<String, String> param = new HashMap<>();
                param.put("code", "" + code);
                param.put("message", message);
                param.put("page", "receive_suc");
                // A load failure is only reported; adContainer stays as it was.
                Analytics.onEvent("feedAdError", param);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad in the list is used, matching setAdCount(1).
                if (ads == null || ads.size() == 0) {
                    return;
                }
                feedAd = ads.get(0);
                // Listeners are attached before render, so onRenderSuccess is already in place
                // when rendering completes.
                showFeedAd(feedAd);
                feedAd.render();
            }
        });
    }

    /**
     * 加载激励视频广告，再次领取奖励翻倍
     */
    private void loadRewardVideo(String adUnitId, boolean showAfterLoad) {
        // Requests a rewarded video. RewardVideoLoadListener stores it on this dialog and, when
        // showAfterLoad is true, plays it at once through showRewardVideo with the pending reward.
        // An empty adUnitId falls back to the configured video id.
        if (adNative == null) {
            initAdNative();
        }
        if (adNative == null) {
            return;
        }
        String adCodeId = StringUtils.isNotEmpty(adUnitId) ? adUnitId : AdConfigManager.getAdConfig().getAdVideoJlId();
        int orientation = TTAdConstant.VERTICAL;
        // The user id is the token uid turned into text, with the device id used when that text is
        // empty.
        String userId = "" + TokenManager.getInstance().getUid2();
        if (StringUtils.isEmpty(userId)) {
            userId = DeviceInfo.getInstance().getDeviceId();
        }
        if (rewardAdSlot == null) {
            // Portrait slot with a 1080 x 1920 image size and deep links allowed.
            rewardAdSlot = new AdSlot.Builder().setCodeId(adCodeId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setUserID(userId).setOrientation(orientation).build();
        }
        adNative.loadRewardVideoAd(rewardAdSlot, new RewardVideoLoadListener(this, adCodeId, showAfterLoad));
        LogUtils2.logDebug(tag, " loadRewardVideoAd load ");
        // Reported as soon as the request is issued, before any load callback arrives.
        reportEvent("sktq_itasks_ad_reward_video_call", adCodeId);
    }


    /**
     * 移除提示view
     */
    final void removeTipView() {
        // Detaches the label from whatever parent holds it and drops the reference. While the
        // fragment is not added, nothing happens and tipLayout is kept.
        if (isAdded()) {
            if (tipLayout != null && tipLayout.getParent() != null && (ViewGroup) tipLayout.getParent() != null) {
                ((ViewGroup) tipLayout.getParent()).removeView(tipLayout);
                tipLayout = null;
            }
        }
    }

    final void reportEvent(String event, String adCodeId) {
        reportEventWithMap(event, adCodeId, null);
    }

    final void reportEventWithMap(String event, String adCodeId, HashMap<String, String> param) {
        // A null map is replaced by a new one; a map that is passed in gets codeId and from
        // written into it, overwriting those keys if present.
        if (param == null) {
            param = new HashMap<>();
        }
        param.put("codeId", adCodeId);
        param.put("from", "task_rec_suc");
        Analytics.onEvent(event, param);
    }

    /**
     * Receives the pending reward when a video completes; without a callback the pending reward is
     * still cleared.
     */
    public void setReceiveCallback(ReceiveResultListener callback) {
        this.callback = callback;
    }


    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelableOnTouch;
    }

    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_receive_result_suc_layout_new;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View contentView) {
        iconView = contentView.findViewById(R.id.icon_img_view);
        titleView = contentView.findViewById(R.id.title_text_view);
        countdownView = contentView.findViewById(R.id.countdown_view);
        closeView = contentView.findViewById(R.id.close_view);
        skipView = contentView.findViewById(R.id.skip_view);
        adContainer = contentView.findViewById(R.id.container_view);

        // Infinite rotation on the icon, stopped in onDestroy.
        iconAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.gold_rotate_anim_infinite);
        LinearInterpolator lin = new LinearInterpolator();
        iconAnimation.setInterpolator(lin);
        iconView.startAnimation(iconAnimation);

        closeView.setOnClickListener(this);
        skipView.setOnClickListener(this);

        // A serialized UserTask is read under trans_data and a source string under from. Without
        // arguments userTask stays null, bindTaskData does nothing and the skip button keeps the
        // layout's default visibility.
        Bundle args = getArguments();
        if (args != null) {
            userTask = (UserTask) args.getSerializable("trans_data");
            from = args.getString("from");
        }

        bindTaskData();
    }

    @Override
    public void onClick(View v) {
        // The skip button plays the double-reward video; the close icon closes.
        if (v == skipView) {
            // Without a task a skip click does nothing; otherwise the task's prop count becomes
            // the pending amount and its task id the pending type.
            if (userTask != null) {
                showRewardVideo(userTask.getPropCount(), userTask.getTaskId(), true);
            }
        } else if (v == closeView) {
            // Allowing state loss lets the close icon dismiss the dialog even after the activity
            // has saved its state.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        if (iconView != null) {
            // Stops the rotation started in onViewReady.
            iconView.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks once the view is gone; the tick code also checks isAdded and
        // countdownView itself.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> param = new HashMap<>();
        if (userTask != null) {
            param.put("patternType", "" + userTask.getTaskId());
        }
        // from is null when no arguments were given and goes into the map as it is.
        param.put("from", from);
        Analytics.onEvent("sktq_itask_receive_dialog_show", param);
    }

    @Override
    public void onStart() {
        super.onStart();
        //加载广告
        if (userTask != null && userTask.getTask() != null && StringUtils.isNotEmpty(userTask.getTask().getFeedAd())) {
            // Runs on every onStart while the task names a feed ad, so each restart requests
            // another feed ad through the cached slot.
            loadFeedAd(userTask.getTask().getFeedAd());
        }
    }

    @Override
    protected boolean onKeyBack() {
        return backCancelable;
    }

    private void bindTaskData() {
        if (userTask != null) {
            // Task id 1 hides the skip button, so that task offers no double-reward video; any
            // other id shows it.
            boolean isSign = userTask.getTaskId() == 1;
            if (!isSign) {
                skipView.setVisibility(View.VISIBLE);
            } else {
                skipView.setVisibility(View.GONE);
            }
            titleView.setText(getContext().getResources().getString(R.string.task_receive_format_txt, userTask.getPropCount()));
            // Preloading needs both the task definition and this user task to allow doubling. It
            // loads with showAfterLoad false, so the video is only stored until skip is pressed.
            if (userTask.getTask().isReceiveDouble()) {
                initAdNative();
                if (userTask.isReceiveDouble()) {
                    loadRewardVideo(userTask.getTask().getDoubleAd(), false);
                }
            }
            //开始倒计时
            startCountDown();
            HashMap<String, String> param = new HashMap<>();
            param.put("taskId", "" + userTask.getTaskId());
            param.put("status", "" + userTask.getStatus());
            Analytics.onEvent("sktq_itask_receive_dialog_init", param);
        }
    }


    /**
     * 显示激励视频页面
     */
    final void showRewardVideo(int rewardAmount, int rewardType, boolean isDoubleClick) {
        FragmentActivity activity = getActivity();
        // Returns without saving anything if the fragment or its activity is gone.
        if (!isAdded() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Saved before any load, so RewardVideoLoadListener can repeat this call with the same
        // values once the ad arrives.
        pendingAmount = rewardAmount;
        pendingType = rewardType;
        pendingFlag = isDoubleClick;
        if (rewardVideoAd == null) {
            //加载激励视频
            if (userTask != null && userTask.getTask().isReceiveDouble()) {
                loadRewardVideo(userTask.getTask().getDoubleAd(), true);
                showToast(activity, activity.getResources().getString(R.string.loading_ad));
                return;
            }
        }

        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_rec_suc");
        }
        // Cleared whether or not an ad was shown, so the next skip click loads a fresh video.
        rewardVideoAd = null;
    }


    final void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // The toast is centred on the screen with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The duration is countdownSeconds plus 100 ms, so the default 5 gives 5100 ms with ticks
        // one second apart. Each tick shows countdownSeconds and then lowers it, giving 5, 4, 3
        // and so on; onFinish hides the number and reveals the close icon.
        countDownTimer = new CountDownTimer((countdownSeconds * 1000) + 100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isAdded() && countdownView != null) {
                    countdownView.setText("" + countdownSeconds);
                    countdownView.setVisibility(View.VISIBLE);
                    countdownSeconds--;
                }
            }

            @Override
            public void onFinish() {
                if (isAdded() && countdownView != null) {
                    countdownView.setText("" + countdownSeconds);
                    countdownView.setVisibility(View.GONE);
                    closeView.setVisibility(View.VISIBLE);
                    HashMap<String, String> param = new HashMap<>();
                    if (userTask != null) {
                        param.put("from", from);
                        param.put("patternType", "" + userTask.getTaskId());
                    }
                    Analytics.onEvent("sktq_task_receive_dialog_count_down_comp", param);
                }
            }
        };
        countDownTimer.start();
        // The start event is sent at once, while the completion event comes only from onFinish,
        // and only while the fragment is added.
        HashMap<String, String> param = new HashMap<>();
        if (userTask != null) {
            param.put("from", from);
            param.put("patternType", "" + userTask.getTaskId());
        }
        Analytics.onEvent("sktq_task_receive_dialog_count_down", param);
    }

    /**
     * Implemented by whoever calls setReceiveCallback;
     * RewardVideoInteractionListener.onVideoComplete calls it with the pending amount, type and
     * flag.
     */
    public interface ReceiveResultListener {
        void onReceiveResult(int award, int productId, boolean isDouble);
    }
}
