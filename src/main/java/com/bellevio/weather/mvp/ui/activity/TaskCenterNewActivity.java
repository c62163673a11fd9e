/*
 * Drives the task center screen as the view half of a presenter pair: TaskCenterPresenterImpl is
 * built in onCreate with this activity, asked to load, and calls back into the TaskCenterView
 * methods here to show points, the sign-in strip and the task list. Clicks on sign-in days, task
 * rows and reward dialogs become RequestUserTask objects carrying a task id and a type, which go
 * to presenter.updateTask, or become presenter actions such as reward videos and share dialogs.
 * RxBus events for share results and login changes arrive on the main thread once initViews
 * registers the activity, and onDestroy unregisters it. Share state set through setShareState
 * waits until the next share event consumes it.
 */
package com.bellevio.weather.mvp.ui.activity;

import com.hwangjr.rxbus.annotation.Subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.thread.EventThread;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.GameUserCropData;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.itask.TaskShareInfo;
import com.bellevio.weather.db.model.itask.UserTask;
import com.bellevio.weather.http.request.RequestUserTask;
import com.bellevio.weather.mvp.ui.adapter.SignInDateNewAdapter;
import com.bellevio.weather.mvp.ui.view.custom.NestListView;
import com.bellevio.weather.mvp.ui.view.custom.ReceiveSucNewDialog;
import com.bellevio.weather.mvp.ui.view.custom.SignInReceiveDialog;

import event.LoginEvent;
import event.WxShareEvent;

import app.util.ActivityUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;
import util.Analytics;

import com.bellevio.weather.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.TokenManager;

import app.weather.adapter.TaskAdapter;

import app.contract.TaskCenterPresenter;

import app.presenter.TaskCenterPresenterImpl;

import app.view.TaskCenterView;

import com.hwangjr.rxbus.RxBus;

public class TaskCenterNewActivity extends BaseTitleActivity implements TaskCenterView, View.OnClickListener {

    private static final String TAG = TaskCenterNewActivity.class.getSimpleName();
    private RelativeLayout topLayout;
    private TextView pointsText;
    private LinearLayout signInLayout;
    private TextView signInDateLabel;
    private TextView signInPropText;
    private RecyclerView signInDateList;
    private TextView taskListTitle;
    private NestListView taskListView;
    private TextView leftButton;
    private TextView rightButton;
    private TaskAdapter taskAdapter;
    private LinearLayoutManager signInLayoutManager;
    private SignInDateNewAdapter signInAdapter;
    private TaskCenterPresenter presenter;
    /**
     * Holds the activity's copy of the last non-empty task list; it is passed to the adapter's
     * replaceTasks and onTaskItemClick indexes into it with the clicked position.
     */
    private List<UserTask> taskList = new ArrayList<>();

    /**
     * Last sign-in task given to showSignInData; the day-click listener reads its sub-list and
     * sign-in count and does nothing while it is null.
     */
    private UserTask signInTask;
    private boolean needRefreshOnLogin;
    /**
     * Written together with shareTaskId by setShareState and read by wxShareResult, which clears
     * it again.
     */
    private boolean shareSuccess = false;
    private int shareTaskId;
    private boolean shareFlagPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_task_center);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before super-driven setup calls initViews, which reads
        // presenter.getPropCount(); init() is called here once the presenter is built.
        presenter = new TaskCenterPresenterImpl(this);
        // Starts the presenter's loading as soon as it has been constructed with this view.
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initViews, so wxShareResult and LoginChanged stop being
        // delivered to a destroyed activity.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume: white status bar with dark icons and a black navigation bar.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.black).autoDarkModeEnable(true).init();
        Analytics.onPageStart("sktq_itasks_center_shows");
        Map<String, String> map = new HashMap<>();
        if (getIntent() != null) {
            // When the intent has no "from" extra, null is stored; HashMap accepts null values.
            map.put("from", getIntent().getStringExtra("from"));
        }
        // Sent as the string "true" or "false".
        map.put("isLogin", "" + TokenManager.getInstance().hasBoundAccount());
        map.put("page", "task_act");
        Analytics.onEvent("sktq_itasks_center_shows", map);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreate has already run, so the presenter exists by this point.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.onPageEnd("sktq_itasks_center_shows");
    }

    @Override
    public void initViews() {
        topLayout = findViewById(R.id.top_layout);
        pointsText = findViewById(R.id.user_credit);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        signInLayout = findViewById(R.id.sign_in_layout);
        signInDateLabel = findViewById(R.id.sign_in_date_label);
        signInPropText = findViewById(R.id.sign_in_prop);
        signInDateList = findViewById(R.id.sign_in_date_list);
        taskListTitle = findViewById(R.id.task_list_title);
        taskListView = findViewById(R.id.task_list);

        // Sign-in and task sections start hidden; showSignInData and showTaskList make them
        // visible once they receive data.
        signInDateList.setVisibility(View.GONE);
        signInLayout.setVisibility(View.GONE);
        signInPropText.setVisibility(View.GONE);
        taskListTitle.setVisibility(View.GONE);
        taskListView.setVisibility(View.GONE);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        setTitleStyle(101);
        // Shows the presenter's current count straight away; LoginChanged can overwrite it later.
        setPoints(presenter.getPropCount());
        // Enables the @Subscribe handlers below until onDestroy.
        RxBus.get().register(this);

        ImageLoader.with(this)
                .load("https://static.weather.example/android/res/bg_task_center_top.png")
                .fitCenter()
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        // The image can arrive after the screen has been closed, so the background
                        // is only set on a live activity.
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                        topLayout.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (isFinishingOrDestroyed()) {
                            return;
                        }
                    }
                });
    }

    @Override
    public void showReceiveSuccess(UserTask task) {
        // Does nothing for a null task, or before showSignInData has built the sign-in adapter.
        if (task == null || signInAdapter == null) {
            return;
        }

        ReceiveSucNewDialog dialog = new ReceiveSucNewDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("trans_data", task);
        bundle.putString("from", "tasks_center_act");
        dialog.setArguments(bundle);
        // The dialog's own id and point arguments are ignored; the update uses this task's id with
        // type 2.
        dialog.setReceiveCallback((n, m, flag) -> onShareDialogCallback(task, n, m, flag));
        dialog.showDialog(this);

        Map<String, String> map = new HashMap<>();
        map.put("taskId", task.getTaskId() + "");
        map.put("status", task.getStatus() + "");
        Analytics.onEvent("sktq_itasks_task_double_dialog", map);
    }

    @Override
    public void showSignInReceiveDialog(UserTask task) {
        // Refreshes the sign-in strip with this task before the dialog opens.
        showSignInData(task);
        SignInReceiveDialog dialog = new SignInReceiveDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("msgContent", task.getSignInCount());
        bundle.putSerializable("trans_data", task);
        bundle.putString("from", "tasks_center_act");
        dialog.setArguments(bundle);
        // The dialog is passed in so the callback can dismiss it before the update is sent.
        dialog.setRewardCallback((n, m, flag) -> onSignInDialogCallback(dialog, task, n, m, flag));
        dialog.showDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("taskId", task.getTaskId() + "");
        map.put("status", task.getStatus() + "");
        Analytics.onEvent("sktq_itasks_task_double_dialog", map);
    }

    /**
     * Sends a type 2 update for the task that opened the dialog; skipped once the activity is
     * finishing or destroyed.
     */
    private void onShareDialogCallback(UserTask task,
                                       int taskId, int points, boolean isTaskComplete) {
        if (presenter == null || isFinishingOrDestroyed()) {
            return;
        }
        RequestUserTask requestTask = new RequestUserTask();
        requestTask.setTaskId(task.getTaskId());
        requestTask.setType(2);
        presenter.updateTask(requestTask);
    }

    private void onSignInDialogCallback(SignInReceiveDialog dialog, UserTask task,
                                        int taskId, int points, boolean isTaskComplete) {

        if (presenter == null || isFinishingOrDestroyed()) {
            return;
        }

        // dismissAllowingStateLoss avoids the exception a fragment manager throws when its state
        // has already been saved.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }

        RequestUserTask requestTask = new RequestUserTask();
        requestTask.setTaskId(task.getTaskId());
        requestTask.setType(2);
        presenter.updateTask(requestTask);
    }

    @Override
    public void showSignInData(UserTask task) {
        // 这里拿到的task是"签到任务"

        signInTask = task;
        signInLayout.setVisibility(View.VISIBLE);

        // A count of zero leaves the label's existing text untouched.
        if (task.getSignInCount() > 0) {
            signInDateLabel.setText(getString(R.string.sign_in_date_label, task.getSignInCount()));
        }

        List<UserTask> signInList = task.getSignInTaskList();
        if (ListUtils.isEmpty(signInList)) {
            return;
        }

        // The sign-in count doubles as the index of the next day's entry: with a count of 3 and
        // seven entries, index 3 (the fourth day) supplies the prop amount shown. If the count
        // reaches the list size, or the amount is zero, the prop text keeps its previous state.
        if (signInList.size() > task.getSignInCount()) {
            UserTask task1 = signInList.get(task.getSignInCount());
            if (task1.getPropCount() > 0) {
                signInPropText.setText(getString(R.string.sign_in_prop_text, task1.getPropCount()));
                signInPropText.setVisibility(View.VISIBLE);
            }
        }

        signInDateList.setVisibility(View.VISIBLE);
        // The first call builds a horizontal list and logs an item-show event; later calls push
        // new data into the same adapter and redraw it.
        if (signInAdapter == null) {
            signInLayoutManager = new LinearLayoutManager(this);
            signInLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            signInAdapter = new SignInDateNewAdapter(this);
            signInAdapter.setTasks(signInList);
            signInAdapter.setSignInInfo(task);
            signInAdapter.setOnDayClickListener(signInClickListener);
            signInDateList.setLayoutManager(signInLayoutManager);
            signInDateList.setAdapter(signInAdapter);
            signInDateList.setFocusable(false);
            Map<String, String> map = new HashMap<>();
            map.put("taskId", task.getTaskId() + "");
            map.put("status", task.getStatus() + "");
            Analytics.onEvent("sktq_itask_item_show", map);
        } else {
            signInAdapter.setSignInInfo(task);
            signInAdapter.setTasks(signInList);
            signInAdapter.notifyDataSetChanged();
        }
    }

    private final SignInDateNewAdapter.OnDayClickListener signInClickListener =
            new SignInDateNewAdapter.OnDayClickListener() {
                @Override
                public void onDayClick(int postion) {
                    // A missing presenter, task or list, or a position at or past the list end,
                    // makes the click do nothing.
                    if (presenter == null || signInTask == null ||
                            ListUtils.isEmpty(signInTask.getSignInTaskList()) ||
                            signInTask.getSignInTaskList().size() <= postion) {
                    } else {
                        // 只有当前天执行领取操作，其它天忽略
                        if (signInTask.getSignInCount() - 1 != postion) {
                            return;
                        }
                        // Reached only for the current day: a sign-in count of 3 lets position 2
                        // through.
                        Map<String, String> map = new HashMap<>();
                        map.put("taskId", signInTask.getTaskId() + "");
                        map.put("status", signInTask.getStatus() + "");
                        Analytics.onEvent("sktq_itasks_task_cli", map);
                        UserTask task = signInTask.getSignInTaskList().get(postion);
                        // Status 1 sends a type 1 update for that day's task; status 2 copies the
                        // day's prop amount onto signInTask and asks the presenter for a reward
                        // video; any other status does nothing.
                        switch (task.getStatus()) {
                            case 1: {
                                RequestUserTask requestTask = new RequestUserTask();
                                requestTask.setTaskId(task.getTaskId());
                                requestTask.setType(1);
                                presenter.updateTask(requestTask);
                            }
                            break;
                            case 2: {
                                signInTask.setPropCount(task.getPropCount());
                                presenter.playRewardVideo(signInTask, true, postion, "scenes_sign");
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
            };

    @Override
    public void showTaskList(List<UserTask> taskList) {

        // An empty or null list returns early, keeping whatever list and visibility were shown
        // before.
        if (ListUtils.isEmpty(taskList)) {
            return;
        }

        // Refilled in place rather than replaced, so the adapter and the click handler keep
        // reading the same list object.
        this.taskList.clear();
        this.taskList.addAll(taskList);

        taskListTitle.setVisibility(View.VISIBLE);
        taskListView.setVisibility(View.VISIBLE);

        // The adapter and both listeners are attached once; later calls reuse it.
        if (taskAdapter == null) {
            taskAdapter = new TaskAdapter(this);
            taskAdapter.replaceTasks(this.taskList);
            taskAdapter.setListener(taskAdapterListener);
            taskListView.setAdapter(taskAdapter);
            taskListView.setOnItemClickListener(taskItemClickListener);
        } else {
            taskAdapter.replaceTasks(this.taskList);
            taskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isFinishingOrDestroyed() {
        // Guard shared by the image callback, the dialog callbacks and LoginChanged.
        return isFinishing() || isDestroyed();
    }

    @Override
    public void setPoints(int points) {
        // No-op until initViews has found the view.
        if (pointsText != null) {
            pointsText.setText("" + points);
        }
    }

    @Override
    public void updateTaskItem(UserTask userTask) {

        // Ignored until showTaskList has built the adapter.
        if (taskAdapter == null) {
            return;
        }

        taskAdapter.updateTask(userTask);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setShareState(boolean shareSuccess, int eventId) {
        this.shareSuccess = shareSuccess;
        this.shareTaskId = eventId;
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void wxShareResult(WxShareEvent event) {
        // Only a share flagged by setShareState is reported, as a type 0 update with the task id
        // saved alongside the flag; the flag is cleared after any event, so one share state is
        // used at most once.
        if (shareSuccess) {
            LogUtils2.logInfo(TAG, "= wxShareResult ");

            RequestUserTask requestTask = new RequestUserTask();
            requestTask.setTaskId(shareTaskId);
            requestTask.setType(0);
            presenter.updateTask(requestTask);
        }
        shareSuccess = false;
    }

    /**
     * 登录状态变化时刷新任务数据，或更新道具数量
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void LoginChanged(LoginEvent event) {
        LogUtils2.logDebug(TAG, "LoginChanged event " + event.getType());
        if (isFinishingOrDestroyed()) {
            return;
        }
        // Type 0 closes the login dialog and reloads tasks, type 3 only sets needRefreshOnLogin,
        // and type 4 reads a prop count from the event's data; other types are ignored.
        switch (event.getType()) {
            case 0: {
                presenter.dismissLoginDialog();
                presenter.loadTaskList();
                break;
            }
            case 3: {
                needRefreshOnLogin = true;
                break;
            }
            case 4: {
                GameUserCropData dataResult = event.getData();
                // -1 means no prop with id 1 was found, which leaves points unchanged; if several
                // entries have id 1, the last one wins.
                int simpleProp = -1;

                if (dataResult != null && ListUtils.isNotEmpty(dataResult.getUserGameProp())) {
                    for (GameUserCropData.GameUserGameProp prop : dataResult.getUserGameProp()) {
                        if ((prop != null) && (prop.getGamePropId() == 1L)) {
                            simpleProp = prop.getPropCount();
                        }
                    }
                }

                if (simpleProp != -1) {
                    setPoints(simpleProp);
                    // Both the label and the presenter's stored count are updated so they agree.
                    presenter.setPropCount(simpleProp);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void onBackPressed() {
        // When ActivityUtils says the screen should return home and a city is saved, MainActivity
        // is started before the normal back handling finishes this screen.
        boolean needsBackHome = ActivityUtils.needsBackHome(this);
        if (needsBackHome) {
            boolean hasCity = UserCity.hasCity();
            if (hasCity) {
                MainActivity.start(this);
            }
        }
        super.onBackPressed();
    }

    private void onTaskItemClick(int pos) {

        // Positions at or past the end, empty lists and rows without task details are ignored.
        if (presenter == null || ListUtils.isEmpty(taskList) || taskList.size() <= pos) {
            return;
        }

        UserTask task = taskList.get(pos);
        if (task == null || task.getTask() == null) {
            return;
        }

        // Status 0 runs the task-specific action and status 1 sends a type 1 update; case 1
        // continues into default, which only breaks. Any click that passed the guards is logged
        // afterwards with the task's id and status.
        switch (task.getStatus()) {
            case 0: {
                dispatchTaskAction(task, pos);
            }
            break;
            case 1: {
                RequestUserTask requestTask = new RequestUserTask();
                requestTask.setTaskId(task.getTaskId());
                requestTask.setType(1);
                presenter.updateTask(requestTask);
            }
            default:
                break;
        }

        Map<String, String> map = new HashMap<>();
        map.put("taskId", task.getTaskId() + "");
        map.put("status", task.getStatus() + "");
        Analytics.onEvent("sktq_itasks_task_cli", map);
    }

    private void dispatchTaskAction(UserTask task, int pos) {
        // Chooses by task id: 2 plays a reward video, 3 opens feedback, 4 opens a share dialog
        // from the task's share info, 6 goes to presenter.openTask, 10 opens StealMapActivity and
        // 11 opens the task's web URL; other ids do nothing.
        switch (task.getTaskId()) {
            case 2:
                presenter.playRewardVideo(task, false, pos, "scenes_task_item");
                break;
            case 3:
                presenter.openFeedback();
                break;
            case 4: {
                // Without share info no dialog is shown.
                if (task.getTask() != null &&
                        task.getTask().getTaskShareInfo() != null) {
                    TaskShareInfo shareInfo = task.getTask().getTaskShareInfo();
                    presenter.showTaskDialog(task.getTaskId(), shareInfo.getTitle(),
                            shareInfo.getContent(), shareInfo.getPicUrl(), shareInfo.getProId(), shareInfo.getFullPath());
                }
            }
            break;
            case 6:
                presenter.openTask(task);
                break;
            case 10:
                StealMapActivity.start(this, "task_center");
                break;
            case 11: {
                // A missing task or empty web URL leaves the click without effect.
                if (task.getTask() == null
                        || !StringUtils.isNotEmpty(task.getTask().getWebUrl())) {
                    return;
                }
                Intent intent = new Intent(this, WebViewJsbActivity.class);
                intent.putExtra("intent_uri", task.getTask().getWebUrl());
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Row clicks from the list view and clicks reported by the adapter go through the same
     * handler.
     */
    private AdapterView.OnItemClickListener taskItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onTaskItemClick(position);
                }
            };

    private TaskAdapter.TaskActionListener taskAdapterListener =
            new TaskAdapter.TaskActionListener() {
                @Override
                public void onTaskClick(int position) {
                    onTaskItemClick(position);
                }

                @Override
                public void onCountdownFinished() {
                    // A finished countdown in a row triggers a full reload of the task list.
                    if (presenter != null) {
                        presenter.loadTaskList();
                    }
                }
            };
}
