/*
 * Shows the dialog that confirms a claimed task reward: it reads a TaskItem and a source tag from
 * its arguments, shows the reward amount, and runs a countdown before the close button appears.
 * For items marked as doubling, it preloads a rewarded video through the ad SDK. showRewardVideo
 * later plays that video, or requests it again with showAfterLoad set. The ad listener classes in
 * this package reach back into the package-visible fields here: rewardArg1..3 are stored when a
 * show is requested and passed to rewardListener when the video completes, and the tip overlay
 * added by showRewardTip is removed at that point. Most steps also send an analytics event.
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

import app.account.TokenManager;
import app.account.TtAdManagerHolder;

import config.AdConfigManager;
import device.DeviceInfo;

import java.util.HashMap;

/**
 * 领取成功后的弹窗，
 * 需要在调用的地方设置领取奖励的监听 {@link #setRewardListener(RewardGrantListener)}
 */
public class ReceiveSucDialog extends AbsDialogFragment implements View.OnClickListener {

    String logTag = ReceiveSucDialog.class.getSimpleName();
    private ImageView closeButton;
    private ImageView rewardIcon;
    private TextView rewardText;
    private TextView countDownText;
    private Animation rotateAnimation;
    TextView doubleButton;
    private TaskInfoData.TaskItem taskItem;
    private CountDownTimer countDownTimer;
    private String from;
    private TTAdNative adNative;
    private AdSlot adSlot;
    private RelativeLayout bannerLayout;
    /**
     * Seconds shown by the close countdown. Each tick lowers this field and nothing here resets
     * it, so a second startCountDown continues from whatever value is left.
     */
    private int countDownSeconds = 5;
    /**
     * Returned by isCanceledOnTouchOutside, so touching outside the dialog does not cancel it
     * while this stays false.
     */
    private boolean canCancelOnBack = false;
    /**
     * Returned by onKeyBack; neither flag is reassigned anywhere in this class.
     */
    private boolean canCancelOnTouch = true;

    // 领取奖励的监听
    RewardGrantListener rewardListener;
    /**
     * Seconds the tip overlay counts down before it becomes tappable; the initial 6 is replaced by
     * AdConfigManager.getAdMinPlayTime() each time showRewardTip runs.
     */
    private int adRewardDelay = 6;
    private RelativeLayout tipLayout;
    /**
     * Set only when dismissTimer finishes; until then the tip's click handler ignores taps.
     */
    private boolean canDismissTip = false;
    private CountDownTimer dismissTimer;
    // 视频广告
    TTRewardVideoAd rewardVideoAd;
    // 激励视频用的
    int rewardArg1;
    int rewardArg2;
    int rewardArg3;

    /**
     * Called from SucRewardInteractionListener.onVideoComplete with the three values most recently
     * passed to showRewardVideo.
     */
    public interface RewardGrantListener {
        // 奖励视频观看完成时候回调
        void onRewardGranted(int arg1, int arg2, int arg3);
    }

    /**
     * 在当前页面上显示激励视频的提示，点击提示可关闭该页面
     */
    final void showRewardTip() {
        // Returns before building anything when the fragment is detached, since every view here is
        // created from getActivity().
        if (!isAdded()) {
            return;
        }
        // Removes an earlier overlay first, so at most one tip from this dialog is attached at a
        // time.
        if (tipLayout != null) {
            removeRewardTip();
        }
        tipLayout = new RelativeLayout(getActivity());
        tipLayout.setTag("getAdMinPlayTime");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.topMargin = DensityUtils.dp2px(getActivity(), 60);
        params.rightMargin = DensityUtils.dp2px(getActivity(), 15);

        final TextView textView = new TextView(getActivity());
        textView.setPadding(DensityUtils.dp2px(getActivity(), 10), DensityUtils.dp2px(getActivity(), 3), DensityUtils.dp2px(getActivity(), 10), DensityUtils.dp2px(getActivity(), 3));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_video_ad_count_down_tip));

        tipLayout.addView(textView, params);
        // The overlay is attached to whichever activity is resumed when this runs, which need not
        // be the dialog's own activity. With none resumed, the overlay is built but never shown,
        // and the timer still runs.
        final Activity resumedActivity = ActivityUtils.getResumedActivity();
        if (resumedActivity != null) {
            resumedActivity.addContentView(tipLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The length is read from config on every call; for example, a value of 15 gives a 15000
        // ms timer with 1 s ticks.
        adRewardDelay = AdConfigManager.getAdMinPlayTime();
        canDismissTip = false;
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }
        dismissTimer = new CountDownTimer(adRewardDelay * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 4001 ms gives (4001 + 999) / 1000
                // = 5, and 4000 ms gives 4, so the label never reads 0 before onFinish.
                textView.setText(String.valueOf((millisUntilFinished + 999L) / 1000L));
            }

            @Override
            public void onFinish() {
                textView.setText(textView.getResources().getString(R.string.toast_ad_reward_tip1));
                // Only from this point does a tap on the tip remove it and finish the activity it
                // was added to.
                canDismissTip = true;
            }
        };
        dismissTimer.start();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity captured when the tip was built, so the tap finishes that
                // activity as well as removing the tip.
                if (resumedActivity != null && !resumedActivity.isDestroyed() && !resumedActivity.isFinishing() && canDismissTip) {
                    removeRewardTip();
                    resumedActivity.finish();
                }
            }
        });
    }

    /**
     * Builds the ad native from the application context. Any exception is swallowed and leaves
     * adNative as it was, which is why callers check it for null afterwards.
     */
    private void initAdNative() {
        try {
            adNative = TtAdManagerHolder.getAdManager().createAdNative(WeatherApplication.getContext());
        } catch (Exception e) {}
    }

    /**
     * Creates the ad native only when none exists yet.
     */
    private void initAdIfNeeded(final String codeId) {
        if (adNative == null) {
            initAdNative();
        }
    }

    /**
     * 加载激励视频广告
     * @param showAfterLoad 是否加载完成后立马显示
     */
    private void loadRewardVideo(final String codeId, final boolean showAfterLoad) {
        // Tries once to create the ad native. If that still fails, no request is made and no event
        // is reported.
        if (adNative == null) {
            initAdNative();
        }
        if (adNative == null) {
            return;
        }
        // An empty codeId falls back to the configured rewarded-video id.
        String adFullVideoJlId = StringUtils.isNotEmpty(codeId) ? codeId : AdConfigManager.getAdConfig().getAdVideoJlId();
        String userId = "" + TokenManager.getInstance().getUid2();
        // Uses the device id as the user id when the account id string is empty.
        if (StringUtils.isEmpty(userId)) {
            userId = DeviceInfo.getInstance().getDeviceId();
        }
        // 创建TTAdSlot对象
        if (adSlot == null) {
            // The slot is built only on the first call and then reused. A later call with a
            // different codeId still requests the first id, while the listener and the event
            // receive the new one.
            adSlot = new AdSlot.Builder()
                    .setCodeId(adFullVideoJlId) //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setUserID(userId)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();
        }
        //请求广告，调用激励视频广告异步请求接口
        adNative.loadRewardVideoAd(adSlot, new SucRewardVideoLoadListener(this, adFullVideoJlId, showAfterLoad));
        // The load is asynchronous. The result arrives in SucRewardVideoLoadListener, which may call
        // showRewardVideo again.
        LogUtils2.logDebug(logTag, " loadRewardVideoAd load ");
        // Reported as soon as the request is issued, before any load result exists.
        reportEvent("sktq_tasks_ad_reward_video_call", adFullVideoJlId);
    }

    /**
     * 移除激励视频广告提示
     */
    final void removeRewardTip() {
        // Nothing is removed once the fragment is detached, so in that case a tip added to another
        // activity stays where it is.
        if (!isAdded()) {
            return;
        }
        if (tipLayout == null) {
            return;
        }
        if (tipLayout.getParent() == null || (ViewGroup)tipLayout.getParent() == null) {
            return;
        }
        ((ViewGroup)tipLayout.getParent()).removeView(tipLayout);
        // Clearing the reference lets showRewardTip and later calls treat the tip as gone.
        tipLayout = null;
    }

    /**
     * 上报事件
     * @param eventName 事件ID
     * @param codeId 广告codeId
     */
    final void reportEvent(String eventName, String codeId) {
        reportEventWithParams(eventName, codeId, null);
    }

    /**
     * 上报事件
     * @param eventName 事件ID
     * @param codeId 广告codeId
     * @param params 事件参数
     */
    final void reportEventWithParams(String eventName, String codeId, HashMap<String, String> params) {
        // A map passed in by the caller is changed in place. codeId and a fixed from value are
        // added to it and overwrite any existing entries with those keys.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("codeId", codeId);
        params.put("from", "task_rec_suc");
        Analytics.onEvent(eventName, params);
    }

    private void bindTaskData() {
        if (taskItem != null) {
            boolean isMultiple = false;
            // Pattern types 3 and 41 to 47 count as multiple rewards and never show the double
            // button. For example, type 42 with isDouble 1 keeps the button hidden but still
            // preloads the video below.
            switch (taskItem.getPatternType()) {
                case 3:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                    isMultiple = true;
                    break;
                default:
                    break;
            }
            if (taskItem.getIsDouble() == 1 && !isMultiple) {
                doubleButton.setVisibility(View.VISIBLE);
                HashMap<String, String> params = new HashMap<>();
                params.put("patternType", "" + taskItem.getPatternType());
                Analytics.onEvent("sktq_task_receive_dialog_double_show", params);
            } else {
                doubleButton.setVisibility(View.GONE);
            }
            // Pattern 16 shows getReceiveCount(); every other type shows getEnergyCount(), both in
            // the same gold string.
            if (taskItem.getPatternType() == 16) {
                rewardText.setText(getContext().getResources().getString(R.string.growth_help_container_gold, taskItem.getReceiveCount()));
            } else {
                rewardText.setText(getContext().getResources().getString(R.string.growth_help_container_gold, taskItem.getEnergyCount()));
            }
            // initAdNative runs here even when an ad native already exists, and it replaces that
            // instance. Only doubling items preload the video, and they pass showAfterLoad false,
            // so the video is not shown as soon as it loads.
            if (taskItem.getIsAd() == 1 || taskItem.getIsDouble() == 1) {
                initAdNative();
                if (taskItem.getIsDouble() == 1) {
                    loadRewardVideo(taskItem.getDoubleAd(), false);
                }
            }
            // The countdown starts for every non-null task item, whether or not an ad is involved;
            // without a task item, none of this block runs.
            startCountDown();
            HashMap<String, String> params = new HashMap<>();
            params.put("patternType", "" + taskItem.getPatternType());
            Analytics.onEvent("sktq_task_receive_dialog_init", params);
        }
    }

    /**
     * 显示激励视频，需要检查是否已经有加载好的视频，如果没有的话就需要再次加载并等待加载完成再显示
     */
    final void showRewardVideo(final int arg1, final int arg2, final int arg3) {
        // Does nothing if the fragment is detached or its activity is finishing or destroyed; in
        // that case the stored arguments stay unchanged.
        FragmentActivity activity = getActivity();
        if (!isAdded() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The arguments are stored before any load or show, so the completion callback can pass
        // them on even when the ad arrives later from a fresh load.
        rewardArg1 = arg1;
        rewardArg2 = arg2;
        rewardArg3 = arg3;
        // 如果找不到视频广告，则需要等待加载出来后才能显示
        if (rewardVideoAd == null && taskItem != null && taskItem.getIsDouble() == 1) {
            // With no ad held and a doubling item, a load is requested with showAfterLoad true and
            // a loading toast appears. With no ad and a non-doubling item, the method only stores
            // the arguments.
            loadRewardVideo(taskItem.getDoubleAd(), true);
            // 显示广告加载中，请稍候..
            showToast(activity, activity.getResources().getString(R.string.toast_ad_video_loading));
            return;
        }
        if (rewardVideoAd != null) {
            // The held ad is dropped right after this call, so each loaded ad is shown at most
            // once from here.
            rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_rec_suc");
        }
        // 不管显示成功与否都要置空
        rewardVideoAd = null;
    }

    /**
     * Shows a short toast centred on screen rather than in the default position.
     */
    final void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The total is countDownSeconds * 1000 + 100, which is 5100 ms for the default 5, so ticks
        // start near 5100, 4100 and 3100 ms left. Each tick shows the field and then lowers it, so
        // the label reads 5, 4, 3 and onward.
        countDownTimer = new CountDownTimer((countDownSeconds * 1000) + 100, 1000) {
            @Override
            public void onTick(long l) {
                // Skips ticks that arrive after the fragment is detached or before the label
                // exists.
                if (!isAdded() || countDownText == null) {
                    return;
                }
                countDownText.setText(countDownSeconds + "");
                countDownText.setVisibility(View.VISIBLE);
                countDownSeconds--;
            }

            @Override
            public void onFinish() {
                if (!isAdded() || countDownText == null) {
                    return;
                }
                countDownText.setText(countDownSeconds + "");
                countDownText.setVisibility(View.GONE);
                // The close button appears only here, once the countdown ends, and only while the
                // fragment is still added.
                closeButton.setVisibility(View.VISIBLE);
                // With no task item the map stays empty, so the event is sent without from or
                // patternType.
                HashMap<String, String> params = new HashMap<>();
                if (taskItem != null) {
                    params.put("from", from);
                    params.put("patternType", "" + taskItem.getPatternType());
                }
                Analytics.onEvent("sktq_task_receive_dialog_count_down_comp", params);
            }
        };
        countDownTimer.start();
        HashMap<String, String> params = new HashMap<>();
        if (taskItem != null) {
            params.put("from", from);
            params.put("patternType", "" + taskItem.getPatternType());
        }
        Analytics.onEvent("sktq_task_receive_dialog_count_down", params);
    }

    public void setRewardListener(RewardGrantListener listener) {
        rewardListener = listener;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return canCancelOnBack;
    }

    @Override
    protected String getDialogTag() {
        return logTag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_receive_success;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        // The views must be found before bindTaskData, which writes to rewardText and sets
        // doubleButton's visibility.
        rewardIcon = view.findViewById(R.id.image);
        rewardText = view.findViewById(R.id.text_title);
        countDownText = view.findViewById(R.id.text_contend);
        closeButton = view.findViewById(R.id.btn_close);
        doubleButton = view.findViewById(R.id.button);
        bannerLayout = view.findViewById(R.id.banner_layout);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.receive_welfare_icon_rotate);
        // A linear interpolator makes the icon animate at an even speed instead of easing in and
        // out.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rewardIcon.startAnimation(rotateAnimation);
        closeButton.setOnClickListener(this);
        doubleButton.setOnClickListener(this);
        // The arguments are read before bindTaskData because it reads taskItem. Without
        // trans_data, nothing is bound and the countdown never starts.
        Bundle arguments = getArguments();
        if (arguments != null) {
            taskItem = (TaskInfoData.TaskItem) arguments.getSerializable("trans_data");
            from = arguments.getString("from");
        }
        bindTaskData();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        // Stops the icon animation started in onViewReady.
        if (rewardIcon != null) {
            rewardIcon.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the countdown along with the view, so no tick or finish runs against views that
        // are gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> params = new HashMap<>();
        if (taskItem != null) {
            params.put("patternType", "" + taskItem.getPatternType());
        }
        // from is added even when it is null, since HashMap accepts null values.
        params.put("from", from);
        Analytics.onEvent("sktq_task_receive_dialog_show", params);
    }

    @Override
    public void onStart() {
        super.onStart();
        // For ad tasks, this creates the ad native only if bindTaskData has not already made one.
        if (taskItem != null && taskItem.getIsAd() == 1) {
            initAdIfNeeded(taskItem.getReceiveAd());
        }
    }

    @Override
    protected boolean onKeyBack() {
        return canCancelOnTouch;
    }
}
