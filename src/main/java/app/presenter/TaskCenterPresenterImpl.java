/*
 * Drives the task center screen: it loads the task list and points, sends task progress and reward
 * claims to the server, and plays reward video ads tied to tasks. Server calls are enqueued
 * through Retrofit, and each callback checks that the view is still alive before updating it. Ad
 * play takes two steps: playRewardVideo saves the task in the pending fields and, with no ad held,
 * calls loadRewardVideo, whose listener stores the ad and calls playRewardVideo again. The
 * interaction listener later reads the same fields to report the finished video.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.GameUserCropData;
import com.bellevio.weather.db.model.GameUserCropData_Table;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.itask.Task;
import com.bellevio.weather.db.model.itask.UserTask;
import com.bellevio.weather.http.request.RequestUserTask;
import com.bellevio.weather.http.response.UserTaskListResponse;
import com.bellevio.weather.http.response.UserTaskResponse;
import com.bellevio.weather.mvp.ui.activity.WeatherFeedbackActivity;
import com.bellevio.weather.mvp.ui.view.LoginDialog;

import app.account.TokenManager;
import app.account.TtAdManagerHolder;
import config.AdConfigManager;
import device.DeviceInfo;
import app.contract.TaskCenterPresenter;
import com.bellevio.weather.ImageLoader;
import app.share.wx.WeChatShareHelper;
import app.util.ActivityUtils;
import util.Analytics;
import app.util.ApiClient;
import util.DensityUtils;
import app.util.LogUtils2;
import app.util.MarketUtils;
import util.StringUtils;
import app.view.TaskCenterView;
import app.weather.text.DatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskCenterPresenterImpl implements TaskCenterPresenter {
    /**
     * Set once by the constructor. Callbacks still check it for null and for
     * isFinishingOrDestroyed before touching the UI.
     */
    TaskCenterView view = null;
    /**
     * These pending fields, together with pendingTask, record the last playRewardVideo request.
     * The load listener uses them to replay the request, and the interaction listener uses them to
     * report the finished video.
     */
    int pendingTaskId;
    String pendingAdCodeId;
    String pendingScene;
    boolean pendingDouble;
    int pendingType;
    private int pendingPropCount;
    /**
     * Points shown on screen. loadUserData seeds this from the stored game prop with id 1, and
     * each receive adds the propCount the server returns.
     */
    private int propCount;
    private GameUserCropData userCropData;
    private UserTask signInTask;

    /**
     * Holds at most one loaded ad. RewardVideoLoadListener sets it and playRewardVideo clears it
     * right after showing, so each ad is shown once.
     */
    TTRewardVideoAd rewardVideoAd;
    private AdSlot adSlot;
    private TTAdNative adNative;
    private boolean forResult;

    private LoginDialog loginDialog;
    private RelativeLayout countdownLayout;
    /**
     * Seconds for the close countdown. It is overwritten from AdConfigManager each time the
     * overlay is shown.
     */
    private int countdownSeconds = 6;
    /**
     * Becomes true when the timer finishes. The overlay's click handler closes the ad activity
     * only after that.
     */
    private boolean countdownFinished = false;
    private CountDownTimer countdownTimer;
    /**
     * True until the first login prompt. checkLogin clears it, so the dialog shows at most once
     * per presenter.
     */
    private boolean loginPromptPending = true;

    UserTask pendingTask;
    boolean loadingAd = false;

    public TaskCenterPresenterImpl(TaskCenterView view) {
        // A null view is rejected here because loadData and several handlers call view methods
        // without checking.
        if (view == null) {
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.view = view;
    }

    private void reportTaskComplete(UserTask userTask) {
        // Arrays.binarySearch needs Task.LIST_IDS sorted in ascending order. A result above -1
        // means the id is one of the tasks shown as list items.
        if (Arrays.binarySearch(Task.LIST_IDS, userTask.getTaskId()) > -1) {
            view.updateTaskItem(userTask);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("taskId", "" + userTask.getTaskId());
        map.put("status", "" + userTask.getStatus());
        Analytics.onEvent("sktq_itasks_task_complete", map);
    }

    /**
     * Overlays a tap-to-close countdown on the resumed activity, which is the ad's screen when
     * onAdShow calls this. Any earlier overlay is removed and its timer cancelled first, so
     * repeated shows never stack overlays or timers.
     */
    final void showCountdownView() {
        if (view == null) {
            return;
        }
        if (countdownLayout != null) {
            removeCountdownView();
        }
        countdownLayout = new RelativeLayout(view.getContext());
        countdownLayout.setTag("getAdMinPlayTime");
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.topMargin = DensityUtils.dp2px(view.getContext(), 60);
        layoutParams.rightMargin = DensityUtils.dp2px(view.getContext(), 15);
        TextView textView = new TextView(view.getContext());
        textView.setPadding(DensityUtils.dp2px(view.getContext(), 10),
                DensityUtils.dp2px(view.getContext(), 3), DensityUtils.dp2px(view.getContext(), 10),
                DensityUtils.dp2px(view.getContext(), 3));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        textView.setBackground(view.getContext().getResources().getDrawable(R.drawable.bg_rect_black_transparent_17));
        countdownLayout.addView(textView, layoutParams);

        // The overlay goes on whichever activity is resumed at this moment. If none is resumed,
        // the view is still built and the timer runs, but nothing is displayed.
        final Activity resumedActivity = ActivityUtils.getResumedActivity();
        if (resumedActivity != null) {
            resumedActivity.addContentView(countdownLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        countdownSeconds = AdConfigManager.getAdMinPlayTime();
        countdownFinished = false;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        countdownTimer = new CountDownTimer(countdownSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. For example, 4200 ms left shows 5 and 1 ms left
                // shows 1, so the label never reads 0 before onFinish puts in the close text.
                textView.setText(String.valueOf((millisUntilFinished + 999L) / 1000L));
            }

            @Override
            public void onFinish() {
                textView.setText(textView.getResources().getString(R.string.closeAd));
                countdownFinished = true;
            }
        };
        countdownTimer.start();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity captured when the overlay was made. Finishing is skipped once
                // it is gone or closing, or until the countdown has finished.
                if (resumedActivity != null && !resumedActivity.isDestroyed() && !resumedActivity.isFinishing() && countdownFinished) {
                    removeCountdownView();
                    resumedActivity.finish();
                }
            }
        });
    }

    private void handleDoubleReceive(UserTask userTask) {
        // The sign-in task (id 1) also refreshes the sign-in panel here, while handleReceive opens
        // a dialog for it instead.
        if (userTask.getTaskId() == 1) {
            view.showSignInData(userTask);
            view.showReceiveSuccess(userTask);
        }
        if (Arrays.binarySearch(Task.LIST_IDS, userTask.getTaskId()) > -1) {
            view.updateTaskItem(userTask);
        }
        int num = userTask.getPropCount();
        // Points grow locally by the reward just granted, without a refetch. For example, 120
        // points plus a doubled 40 shows 160.
        propCount += num;
        view.setPoints(propCount);
        HashMap<String, String> map = new HashMap<>();
        map.put("taskId", "" + userTask.getTaskId());
        map.put("status", "" + userTask.getStatus());
        Analytics.onEvent("sktq_itasks_task_double_receive", map);
    }

    @Override
    public int getPropCount() {
        return propCount;
    }

    /**
     * Returns true when the caller may go on without a login prompt. Type 2 always returns false
     * and shows no dialog. A bound account, or a prompt already used, returns true. Otherwise the
     * dialog is shown once, with its type argument true only for type 0, and false is returned.
     */
    public boolean checkLogin(int type) {
        if (type == 2) {
            return false;
        }
        if (TokenManager.getInstance().hasBoundAccount() || !loginPromptPending) {
            return true;
        } else {
            loginPromptPending = false;
        }
        loginDialog = new LoginDialog();
        Bundle bundle = new Bundle();
        bundle.putString("from", "tasksCenter");
        bundle.putBoolean("type", type == 0);
        loginDialog.setArguments(bundle);
        loginDialog.showDialog(view.getContext());
        return false;
    }

    @Override
    public void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isDialogShowing()) {
            loginDialog.dismissAllowingStateLoss();
        }
    }

    private void loadUserData() {
        Context context = view.getContext();
        if (context == null) {
            return;
        }

        // Looks up the current user's row by uid. If the row is missing or has no prop with id 1,
        // propCount keeps its earlier value.
        userCropData = DatabaseHelper.getInstance().querySingle(GameUserCropData.class,
                GameUserCropData_Table.uid.eq(TokenManager.getInstance().getUid2()));
        if (userCropData != null) {
            if (userCropData.getUserGameProp() != null) {
                for (final GameUserCropData.GameUserGameProp userGameProp : userCropData.getUserGameProp()) {
                    if (userGameProp.getGamePropId() == 1) {
                        propCount = userGameProp.getPropCount();
                        break;
                    }
                }
            }
        }
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                // Read from the launching intent's extra, defaulting to false.
                forResult = intent.getBooleanExtra("forResult", false);
            }
        }
        if (adNative == null) {
            // A failure here is swallowed. adNative then stays null, and loadRewardVideo tries to
            // create it again.
            try {
                adNative = TtAdManagerHolder.getAdManager().createAdNative(WeatherApplication.getContext());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setPropCount(int propCount) {
        this.propCount = propCount;
    }

    @Override
    public void loadData() {
        loadUserData();

        view.initViews();
    }

    /**
     * Starts an asynchronous reward video load. isShow decides whether the ad plays as soon as it
     * loads; false makes it a preload. The method returns quietly when the view is gone or no ad
     * client can be created.
     */
    final void loadRewardVideo(String adCodeId, final boolean isShow) {
        if (view == null || view.isFinishingOrDestroyed()) {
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
        AdConfigManager.getAdConfig().getAdVideoJlId();
        // The uid is turned into a string first. If that string is empty, the device id becomes
        // the ad user id instead.
        String userId = "" + TokenManager.getInstance().getUid2();
        if (StringUtils.isEmpty(userId)) {
            userId = DeviceInfo.getInstance().getDeviceId();
        }
        // An empty code id falls back to the configured default reward video id. The chosen id is
        // also passed to the listener so that its events are tagged with it.
        String adCodeId2 = StringUtils.isNotEmpty(adCodeId) ? adCodeId : AdConfigManager.getAdConfig().getAdVideoJlId();

        adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId2)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(userId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // Each call builds a new listener, so a late result from an earlier load also writes
        // rewardVideoAd.
        adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this, isShow, adCodeId2));
        reportAdEvent("sktq_itasks_ad_reward_video_call", adCodeId2);
    }

    @Override
    public void showTaskDialog(final int scene, String title, String description, String imageUrl, final String userName, final String miniId) {
        if (view == null || view.getContext() == null) {
            return;
        }

        view.setShareState(true, scene);

        if (StringUtils.isEmpty(title)) {
            title = view.getContext().getResources().getString(R.string.share_card_title);
        }
        if (StringUtils.isEmpty(description)) {
            description = view.getContext().getResources().getString(R.string.share_card_description);
        }
        final String finalTitle = title;
        final String finalDescription = description;

        if (StringUtils.isNotEmpty(imageUrl)) {
            ImageLoader.with(view.getContext())
                    .asBitmap()
                    .load(imageUrl)
                    .fitCenter()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The image arrives asynchronously, so the screen may have closed in
                            // the meantime.
                            if (view.isFinishingOrDestroyed()) {
                                return;
                            }

                            shareMiniProgram(scene, userName, miniId, finalTitle, finalDescription, resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (view.isFinishingOrDestroyed()) {
                                return;
                            }

                            shareMiniProgram(scene, userName, miniId, finalTitle, finalDescription, null);
                        }
                    });
        } else {
            shareMiniProgram(scene, userName, miniId, title, description, null);
        }
    }

    private void shareMiniProgram(int scene, String userName, String miniId, String title, String description, Bitmap bitmap1) {
        // Shares only when the installed WeChat API level is at least this value. Otherwise
        // nothing happens and no message is shown.
        if (WeChatShareHelper.getApi(WeatherApplication.getContext()).getWXAppSupportAPI() >= 553779201) {
            Bitmap bitmap;
            // Without a loaded image, the bundled WeChat icon is used as the card picture.
            if (bitmap1 == null) {
                bitmap = BitmapFactory.decodeResource(view.getContext().getResources(), R.drawable.hb_icon_wechat);
            } else {
                bitmap = bitmap1;
            }
            WeChatShareHelper.shareMiniProgramWithPath(view.getContext(), WeChatShareHelper.getApi(view.getContext()),
                    userName, miniId, title, description, bitmap, false,
                    "/pages/main/main", "pages/taskCenter", "", "" + scene);
        }
    }

    /**
     * Applies a normal reward claim returned by updateTask with type 1. Listed items are
     * refreshed, sign-in (id 1) gets its dialog, task 6 triggers a full list reload, and the
     * granted points are added to propCount.
     */
    private void handleReceive(UserTask userTask) {
        if (Arrays.binarySearch(Task.LIST_IDS, userTask.getTaskId()) > -1) {
            view.updateTaskItem(userTask);
            view.showReceiveSuccess(userTask);
        }
        switch (userTask.getTaskId()) {
            case 1:
                view.showSignInReceiveDialog(userTask);
                break;
            case 6:
                loadTaskList();
                break;
            default:
                break;
        }

        int num = userTask.getPropCount();
        propCount += num;
        view.setPoints(propCount);
        HashMap<String, String> map = new HashMap<>();
        map.put("taskId", "" + userTask.getTaskId());
        map.put("status", "" + userTask.getStatus());
        Analytics.onEvent("sktq_itasks_task_receive", map);
    }

    @Override
    public void onStart() {
        loadTaskList();
    }

    @Override
    public void loadTaskList() {
        Call<UserTaskListResponse> call = ApiClient.getInstance().getApiService().taskList();
        call.enqueue(new Callback<UserTaskListResponse>() {
            @Override
            public void onResponse(Call<UserTaskListResponse> call, Response<UserTaskListResponse> response) {
                if (view == null || view.isFinishingOrDestroyed()) {
                    return;
                }

                // If any part of the response is missing, the screen stays unchanged, the same as
                // on a network failure.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getUserTaskList() != null) {
                    List<UserTask> userTaskList = new ArrayList<>();
                    // The server list is filtered as it is read. Only ids in Task.LIST_IDS reach
                    // the list view, id 1 feeds the sign-in panel, and id 9 may show the login
                    // prompt according to its show type.
                    for (UserTask userTask : response.body().getUserTaskList()) {
                        if (userTask.getTaskId() == 1) {
                            signInTask = userTask;
                            view.showSignInData(userTask);
                        }
                        if (Arrays.binarySearch(Task.LIST_IDS, userTask.getTaskId()) > -1) {
                            userTaskList.add(userTask);
                        }
                        if (userTask.getTaskId() == 9 && userTask.getTask() != null) {
                            // The return value is ignored; this call only serves to show the login
                            // dialog once, when needed.
                            checkLogin(userTask.getTask().getShowType());
                        }
                    }
                    view.showTaskList(userTaskList);
                    LogUtils2.logDebug("TaskCenterNewPresenterImpl", " requestTask ");
                }
            }

            @Override
            public void onFailure(Call<UserTaskListResponse> call, Throwable t) {
                LogUtils2.logDebug("TaskCenterNewPresenterImpl", t.getMessage());
                return;
            }
        });
    }

    @Override
    public void updateTask(final RequestUserTask requestUserTask) {
        Call<UserTaskResponse> call = ApiClient.getInstance().getApiService().updateTask(requestUserTask);
        call.enqueue(new Callback<UserTaskResponse>() {
            @Override
            public void onResponse(Call<UserTaskResponse> call, Response<UserTaskResponse> response) {
                if (view == null || view.isFinishingOrDestroyed()) {
                    return;
                }

                if (response != null && response.isSuccessful() && response.body() != null && response.body().getUserTask() != null) {
                    UserTask userTask = response.body().getUserTask();
                    // The request's type picks the handler: 0 for completion, 1 for receive and 2
                    // for double receive. Other types are ignored.
                    switch (requestUserTask.getType()) {
                        case 0:
                            reportTaskComplete(userTask);
                            break;
                        case 1:
                            handleReceive(userTask);
                            break;
                        case 2:
                            handleDoubleReceive(userTask);
                            break;
                        default:
                            break;
                    }
                    LogUtils2.logDebug("TaskCenterNewPresenterImpl", " requestTask ");
                }
            }

            @Override
            public void onFailure(Call<UserTaskResponse> call, Throwable t) {
                LogUtils2.logDebug("TaskCenterNewPresenterImpl", t.getMessage());
                return;
            }
        });
    }

    @Override
    public void openTask(final UserTask userTask) {
        if (view == null || view.getContext() == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        String packageName = MarketUtils.getMarketPackage(view.getContext());
        if (MarketUtils.openMarket(view.getContext(), packageName)) {
            map.put("status", "open");
            RequestUserTask requestUserTask = new RequestUserTask();
            requestUserTask.setType(0);
            requestUserTask.setTaskId(userTask.getTaskId());
            updateTask(requestUserTask);
        } else {
            map.put("status", "open_fail");
            Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.tip_browser), Toast.LENGTH_SHORT).show();
        }
    }

    private void removeCountdownView() {
        if (countdownLayout != null && countdownLayout.getParent() != null
                && (ViewGroup) countdownLayout.getParent() != null) {
            ((ViewGroup) countdownLayout.getParent()).removeView(countdownLayout);
            countdownLayout = null;
        }
    }

    final void reportAdEvent(String eventId, String codeId) {
        reportAdEventWithParams(eventId, codeId, null);
    }

    final void reportAdEventWithParams(String eventId, String codeId, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        // codeId and from are written into the caller's map, replacing any keys with those names.
        params.put("codeId", codeId);
        params.put("from", "task_page");
        Analytics.onEvent(eventId, params);
    }

    final void showToast(Context context, String tip) {
        Toast toast = Toast.makeText(context, tip, Toast.LENGTH_SHORT);
        // Centers the toast on screen instead of the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void playRewardVideo(UserTask userTask, boolean isDoubleAd, int taskId, String scene) {
        if (view == null || view.isFinishingOrDestroyed()) {
            return;
        }
        pendingPropCount = userTask.getPropCount();
        pendingTaskId = userTask.getTaskId();
        pendingDouble = isDoubleAd;
        pendingType = taskId;
        pendingScene = scene;
        pendingTask = userTask;

        if (isDoubleAd) {
            // userTask.getTask() must be non-null here. The double flag picks which of the task's
            // ad code ids is used.
            pendingAdCodeId = userTask.getTask().getDoubleAd();
        } else {
            pendingAdCodeId = userTask.getTask().getReceiveAd();
        }
        if (rewardVideoAd == null) {
            loadRewardVideo(pendingAdCodeId, true);
            showToast(view.getContext(), view.getContext().getResources().getString(R.string.ad_loading));
            return;
        }
        if (view != null) {
            // showRewardVideoAd needs an Activity. With any other context the ad is not shown, but
            // it is still cleared below.
            if (view.getContext() instanceof Activity) {
                rewardVideoAd.showRewardVideoAd((Activity) view.getContext(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, scene);
            }
        }
        rewardVideoAd = null;
    }

    @Override
    public void openFeedback() {
        // Feedback opens only when a GPS city exists, and it passes that city's id. Otherwise the
        // call does nothing.
        if (UserCity.getGpsCity() != null) {
            Intent intent = new Intent(view.getContext(), WeatherFeedbackActivity.class);
            intent.putExtra("cityId", UserCity.getGpsCity().getId());
            intent.putExtra("from", "task");
            view.getContext().startActivity(intent);
        }
    }
}
