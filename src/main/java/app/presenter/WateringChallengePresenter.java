/*
 * Drives the watering challenge screen. init reads the task and forResult flag from the launching
 * intent and builds the views, and onStart fetches the challenge list and renders it.
 * requestApplyChallenge posts an application and shows the returned energy count. Reward video ads
 * follow two paths: requestTaskDetail fetches an ad id and preloads with showOnLoad false, while
 * showRewardVideo either plays the stored ad or loads one with showOnLoad true, so that
 * RewardVideoLoader calls showRewardVideo back once it arrives. showCountdownView puts a timed
 * close button over the resumed activity. Each network callback checks that the activity is alive
 * before touching the view.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.TaskInfoData;
import com.bellevio.weather.http.request.RequestApplyChallenge;
import com.bellevio.weather.http.response.ApplyChallengeResponse;
import com.bellevio.weather.http.response.TaskDetailResponse;
import com.bellevio.weather.http.response.WateringChallengeDataResponse;
import com.bellevio.weather.http.response.WateringChallengeResponse;

import java.util.HashMap;

import app.account.TtAdManagerHolder;
import app.account.TokenManager;
import app.contract.WateringChallengeContract;
import config.AdConfigManager;
import device.DeviceInfo;
import app.util.ActivityUtils;
import app.util.ApiClient;
import util.Analytics;
import util.DensityUtils;
import app.util.LogUtils2;
import util.StringUtils;
import app.view.WateringChallengeView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WateringChallengePresenter implements WateringChallengeContract {

    /**
     * Package-private so that RewardVideoLoader can check the activity state and reach the
     * context.
     */
    WateringChallengeView view = null;
    private boolean forResult;
    /**
     * Both this field and forResult are filled from the launching intent by initFromIntent.
     */
    private TaskInfoData.TaskItem task;
    /**
     * Countdown overlay currently attached, or null when none is attached.
     */
    private RelativeLayout overlayView;
    private CountDownTimer countDownTimer;
    /**
     * Seconds before the close button works. The default 6 is replaced by AdConfigManager's value
     * each time the countdown is shown.
     */
    private int minPlayTime = 6;
    /**
     * Ad code id from the task detail response. It stays unset until that response arrives, and an
     * empty id makes loadRewardVideo use the configured default.
     */
    String adId;
    private int energyCount;
    private TTAdNative adNative;
    /**
     * Set by RewardVideoLoader when a load succeeds, and cleared by showRewardVideo after playing,
     * so this presenter plays each loaded ad at most once.
     */
    TTRewardVideoAd rewardVideoAd;
    /**
     * Set true by the countdown's onFinish; the close button does nothing until then.
     */
    private boolean canClose = false;

    private AdSlot adSlot;
    private WateringChallengeDataResponse challengeData;

    /**
     * Sent as the "from" parameter on every event built by reportEventWithParams.
     */
    static final String FROM = "watering_challenge";



    public WateringChallengePresenter(WateringChallengeView view) {
        if (view != null) {
            this.view = view;
        } else {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
    }

    private void initFromIntent() {
        // The view's context is cast to Activity, so this presenter must be given an
        // Activity-backed view.
        Intent intent = ((Activity) view.getContext()).getIntent();
        if (intent != null) {
            task = (TaskInfoData.TaskItem) intent.getSerializableExtra("trans_data");
            forResult = intent.getBooleanExtra("forResult", false);
        }
        if (adNative == null) {
            // If the ad manager throws, adNative stays null and loadRewardVideo tries to create it
            // again later.
            try {
                adNative = TtAdManagerHolder.getAdManager().createAdNative(WeatherApplication.getContext());
            } catch (Exception e) {
            }
        }
    }



    @Override
    public void init() {
        // The intent is read before the views are built.
        initFromIntent();
        view.initViews();
    }


    @Override
    public void onStart() {
        // Runs on every start, so returning to the screen refreshes the challenge data.
        requestChallengeList();
    }

    /**
     * 在广告上层显示关闭按钮
     */
    final void showCountdownView() {
        if (view == null) {
            return;
        }
        // Removes any earlier overlay so that only one countdown button is on screen.
        if (overlayView != null) {
            removeCountdownView();
        }
        overlayView = new RelativeLayout(view.getContext());
        overlayView.setTag("getAdMinPlayTime");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.topMargin = DensityUtils.dp2px(view.getContext(), 60);
        layoutParams.rightMargin = DensityUtils.dp2px(view.getContext(), 15);
        final TextView closeTv = new TextView(view.getContext());
        closeTv.setPadding(DensityUtils.dp2px(view.getContext(), 10), DensityUtils.dp2px(view.getContext(), 3), DensityUtils.dp2px(view.getContext(), 10), DensityUtils.dp2px(view.getContext(), 3));
        closeTv.setTextColor(Color.WHITE);
        closeTv.setGravity(Gravity.CENTER);
        closeTv.setClickable(true);
        closeTv.setBackground(view.getContext().getResources().getDrawable(R.drawable.btn_round_e6_translucent));
        overlayView.addView(closeTv, layoutParams);
        // The overlay goes onto whichever activity is resumed now. If none is, the overlay is not
        // attached, though the timer still runs.
        final Activity activity = ActivityUtils.getResumedActivity();
        if (activity != null) {
            activity.addContentView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        minPlayTime = AdConfigManager.getAdMinPlayTime();
        // The button works once the countdown ends: it detaches the overlay and finishes the
        // activity captured above.
        canClose = false;
        // Cancels an earlier timer so that two timers never write to the button or flip canClose.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With minPlayTime 6 the timer runs 6000 ms and ticks about once per second.
        countDownTimer = new CountDownTimer(minPlayTime * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds, so 5400 ms left shows as (5400 +
                // 999) / 1000 = 6, and 1 ms left shows 1.
                closeTv.setText(String.valueOf((millisUntilFinished + 999L) / 1000L));
            }

            @Override
            public void onFinish() {
                closeTv.setText(closeTv.getResources().getString(R.string.video_end));
                canClose = true;
            }
        };
        countDownTimer.start();
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored when no activity was captured or it is already finishing or
                // destroyed.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    if (canClose) {
                        removeCountdownView();
                        activity.finish();
                    }
                }
            }
        });
    }



    /**
     * Starts an asynchronous ad load and returns at once. The result arrives in RewardVideoLoader,
     * and nothing happens if the activity is gone or the ad native cannot be created.
     */
    final void loadRewardVideo(final String codeId, final boolean showOnLoad) {
        if (view == null || view.isActivityDestroyed()) {
            return;
        }
        if (adNative == null) {
            try {
                adNative = TtAdManagerHolder.getAdManager().createAdNative(WeatherApplication.getContext());
            } catch (Exception e) {
            }
        }
        if (adNative == null) {
            return;
        }
        // An empty codeId falls back to the configured reward video id. For example,
        // requestTaskDetail with no ad id yet loads the default.
        String adVideoJlId = StringUtils.isEmpty(codeId) ? AdConfigManager.getAdConfig().getAdVideoJlId() : codeId;
        String uid2 = TokenManager.getInstance().getUid2() + "";
        // The device id stands in for the user id when the token manager gives an empty value.
        if (StringUtils.isEmpty(uid2)) {
            uid2 = DeviceInfo.getInstance().getDeviceId();
        }
        adSlot = new AdSlot.Builder()
                .setCodeId(adVideoJlId)
                .setImageAcceptedSize(1080, 1920)
                .setSupportDeepLink(true)
                .setUserID(uid2)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // The loader gets the resolved id, so its events match the id in the call event below.
        adNative.loadRewardVideoAd(adSlot, new RewardVideoLoader(this, showOnLoad, adVideoJlId));

        // Sent as soon as the request is issued, before any result is known.
        reportEvent("sktq_watering_challenge_reward_video_call", adVideoJlId);
    }

    final void removeCountdownView() {
        // Only an attached overlay is removed and cleared. An overlay that was never attached
        // stays referenced until the next showCountdownView replaces it.
        if (overlayView != null && overlayView.getParent() != null && (ViewGroup) overlayView.getParent() != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
            overlayView = null;
        }
    }
    final void reportEvent(String eventName, String value) {
        reportEventWithParams(eventName, value, null);
    }
    /**
     * Adds "codeId" and "from" to the caller's map, overwriting those keys if present. For
     * example, the loader's {"type": "1"} is sent with three entries.
     */
    final void reportEventWithParams(String eventName, String value, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("codeId", value);
        map.put("from", FROM);
        Analytics.onEvent(eventName, map);
    }

    final void showToast(Context context, String toastStr) {
        Toast toast = Toast.makeText(context, toastStr, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    @Override
    public void requestTaskDetail() {
        // The same fixed task id string is requested on every call.
        Call<TaskDetailResponse> taskDetailCall = ApiClient.getInstance().getApiService().getTaskDetail("19");
        taskDetailCall.enqueue(new Callback<TaskDetailResponse>() {
            @Override
            public void onFailure(Call<TaskDetailResponse> call, Throwable t) {
                // A failed request still preloads the ad with whatever adId is currently known.
                WateringChallengePresenter.this.loadRewardVideo(adId, false);
            }

            @Override
            public void onResponse(Call<TaskDetailResponse> call, Response<TaskDetailResponse> response) {
                if (view == null || view.isActivityDestroyed()) {
                    return;
                }
                if (response != null && response.isSuccessful()) {
                    TaskDetailResponse taskDetailResponse = response.body();
                    if (taskDetailResponse != null && taskDetailResponse.getData() != null) {
                        // adId changes only when the response carries data; otherwise the previous
                        // value is kept.
                        adId = taskDetailResponse.getData().getAdId();
                    }
                }
                // Preloads whether or not the response was successful, but only while the activity
                // is alive.
                WateringChallengePresenter.this.loadRewardVideo(adId, false);
            }
        });
    }

    @Override
    public WateringChallengeDataResponse getChallengeData() {
        // Null until the first successful challenge list response.
        return challengeData;
    }

    public void requestApplyChallenge() {
        RequestApplyChallenge requestApplyChallenge = new RequestApplyChallenge();
        // Both this request and requestChallengeList use the same type value 2.
        requestApplyChallenge.setType(2);
        Call<ApplyChallengeResponse> applyChallengeCall = ApiClient.getInstance().getApiService().postApplyChallenge(requestApplyChallenge);
        applyChallengeCall.enqueue(new Callback<ApplyChallengeResponse>() {
            @Override
            public void onFailure(Call<ApplyChallengeResponse> call, Throwable t) {
                // Failures are only logged, and the view is not told.
                LogUtils2.logDebug("TaskCenterPresenterImpl", " requestWateringChallenge fail ");
            }

            @Override
            public void onResponse(Call<ApplyChallengeResponse> call, Response<ApplyChallengeResponse> response) {
                if (view == null || view.isActivityDestroyed()) {
                    return;
                }
                if (response != null && response.body() != null && response.body().getData() != null) {
                     // The returned energy count is kept in a field as well as being shown in the
                     // view.
                     energyCount = response.body().getData().getEnergyCount();
                     view.showReceiveSuccess(energyCount);
                    LogUtils2.logDebug("TaskCenterPresenterImpl", " requestWateringChallenge suc");
                }
            }
        });

    }

    @Override
    public void requestChallengeList() {
        int type = 2;
        Call<WateringChallengeResponse> challengeCall = ApiClient.getInstance().getApiService().getChallengeList(type);
        challengeCall.enqueue(new Callback<WateringChallengeResponse>() {
            @Override
            public void onFailure(Call<WateringChallengeResponse> call, Throwable t) {
                LogUtils2.logDebug("TaskCenterPresenterImpl", " requestWateringChallenge fail ");
            }

            @Override
            public void onResponse(Call<WateringChallengeResponse> call, Response<WateringChallengeResponse> response) {
                if (view == null || view.isActivityDestroyed()) {
                    return;
                }
                if (response != null && response.body() != null && response.body().getData() != null) {
                     // The data is cached here for getChallengeData before the view renders it.
                     challengeData = response.body().getData();
                     view.renderChallenge(challengeData);
                    LogUtils2.logDebug("TaskCenterPresenterImpl", " requestWateringChallenge suc");
                }
            }
        });

    }



    public void showRewardVideo() {
        if (view != null && !view.isActivityDestroyed()) {
            // With no ad stored, this starts a load that will play on arrival and tells the user
            // it is loading. RewardVideoLoader then calls this method again with the ad set.
            if (rewardVideoAd == null) {
                loadRewardVideo(adId, true);
                showToast(view.getContext(), view.getContext().getResources().getString(R.string.ad_loading));
                return;
            }
            //在获取到广告后展示
            if (view != null && view.getContext() instanceof Activity) {
                // The ad is played only when the view's context is an Activity.
                rewardVideoAd.showRewardVideoAd((Activity) view.getContext(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "apply_challenge");
            }
            // Cleared even when nothing was played, so the next call loads a fresh ad instead of
            // replaying this one.
            rewardVideoAd = null;
        }
    }
}
