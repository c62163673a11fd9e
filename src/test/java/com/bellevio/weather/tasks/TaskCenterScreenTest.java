/*
 * Runs the task center activity against the test API server, whose task state is reset both before
 * and after each test so that claims in one case do not change another. setUp waits until the task
 * list has an adapter before any test reads rows. Tests click list rows or sign-in days, find the
 * resulting dialog fragment through waitForDialog, and read the credit text the activity updates.
 * Tests that need a reward video turn on the ad SDK's fill flag, and tearDown turns it off again.
 */
package com.bellevio.weather.tasks;

import static com.bellevio.weather.CityTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.CityTestSupport;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.itask.UserTask;
import com.bellevio.weather.mvp.ui.activity.TaskCenterNewActivity;
import com.bellevio.weather.mvp.ui.view.custom.ReceiveSucNewDialog;
import com.bellevio.weather.mvp.ui.view.custom.SignInReceiveDialog;
import com.bellevio.weather.wxapi.WXEntryActivity;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import data.DataTestApplication;
import data.ShadowWeatherNativeManager;
import data.TestApiServer;
import stub.server.ApiStandInServer;

/**
 * The task center lists the tasks and the sign-in week the API stand-in serves; claiming a task's
 * reward and today's sign-in add the props to the points shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApplication.class, shadows = ShadowWeatherNativeManager.class)
public class TaskCenterScreenTest {

    /**
     * Rebuilt in setUp for every test, so each one starts from a fresh screen.
     */
    private TaskCenterNewActivity activity;

    @Before
    public void setUp() throws Exception {
        ApiStandInServer server = TestApiServer.get();
        // Reset first because claims made by earlier tests change the served task statuses and the
        // credit.
        server.resetTasks();
        activity = Robolectric.buildActivity(TaskCenterNewActivity.class).setup().get();
        // Tests read rows and the credit only after this condition holds.
        waitFor(() -> ((ListView) activity.findViewById(R.id.task_list)).getAdapter() != null);
    }

    @After
    public void tearDown() throws Exception {
        // The fill flag is set through a static call, so leaving it on would let later tests play
        // reward videos they did not ask for.
        TTAdSdk.setRewardVideoFill(false);
        TestApiServer.get().resetTasks();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for a fragment of the given type to be attached, then returns that fragment's Dialog.
     * The throw is reached only if no such fragment remains after the wait.
     */
    private <T extends DialogFragment> Dialog waitForDialog(Class<T> type) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void listsTheServedTasksAndSignInWeek() {
        // Credit starts at 0 after the reset, which the claim tests rely on when they expect
        // exactly 10, 15 or 30.
        ListView tasks = activity.findViewById(R.id.task_list);
        // Of the served tasks, the list shows the ids of Task.LIST_IDS: video, feedback, share,
        // comment, steal water; login is not a row.
        assertEquals(5, tasks.getAdapter().getCount());
        RecyclerView week = activity.findViewById(R.id.sign_in_date_list);
        assertEquals(7, week.getAdapter().getItemCount());
        assertEquals("已连续签到3天", text(R.id.sign_in_date_label));
        assertEquals("明天签到可领15能量", text(R.id.sign_in_prop));
        assertEquals("0", text(R.id.user_credit));
    }

    @Test
    public void claimingACompletedTaskAddsItsReward() throws Exception {
        ListView tasks = activity.findViewById(R.id.task_list);
        // Row 1 is the weather feedback task, completed and waiting to be claimed.
        tasks.performItemClick(null, 1, 1);
        // Clicking row 1 shows the reward dialog; the credit then goes from 0 to 10, the feedback
        // task's reward.
        Dialog dialog = waitForDialog(ReceiveSucNewDialog.class);
        assertEquals("获得10能量", ((TextView) dialog.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("10", text(R.id.user_credit));
        // getView with a null convertView inflates a new row from the adapter's current data, so
        // the button shows the updated status.
        TextView button = tasks.getAdapter().getView(1, null, tasks).findViewById(R.id.action_button);
        assertEquals("已领取", button.getText().toString());
    }

    @Test
    public void watchingTheVideoTaskCompletesIt() throws Exception {
        TTAdSdk.setRewardVideoFill(true);
        ListView tasks = activity.findViewById(R.id.task_list);
        // Row 0 is the video task: the reward video plays, and its completion completes the task.
        tasks.performItemClick(null, 0, 0);
        // Status 1 is the completed, claimable state, so the row's button then offers to claim.
        waitFor(() -> tasks.getAdapter().getItem(0) != null && ((UserTask) tasks.getAdapter().getItem(0)).getStatus() == 1);
        TextView button = tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.action_button);
        assertEquals("领取", button.getText().toString());
    }

    @Test
    public void weChatsShareAnswerCompletesTheShareTask() throws Exception {
        ListView tasks = activity.findViewById(R.id.task_list);
        // Row 2 is the share task: it shares to WeChat, whose answer completes it.
        tasks.performItemClick(null, 2, 2);
        // Launching the WeChat entry activity with a send-message response acts as WeChat
        // returning to the app after the share.
        Robolectric.buildActivity(WXEntryActivity.class, CityTestSupport.weChatAnswer(new SendMessageToWX.Resp())).setup();
        waitFor(() -> ((UserTask) tasks.getAdapter().getItem(2)).getStatus() == 1);
        TextView button = tasks.getAdapter().getView(2, null, tasks).findViewById(R.id.action_button);
        assertEquals("领取", button.getText().toString());
    }

    @Test
    public void signingInTodayClaimsTheDaysProps() throws Exception {
        RecyclerView week = activity.findViewById(R.id.sign_in_date_list);
        // Measuring and laying out at 1080 by 400 makes the RecyclerView create its day views;
        // without this, getChildAt returns null.
        week.measure(1080, 400);
        week.layout(0, 0, 1080, 400);
        // Day 3 is today: the one that can be claimed.
        assertEquals("可签到", ((TextView) week.getChildAt(2).findViewById(R.id.status_text)).getText().toString());
        // Child index 2 is the third day, today's sign-in.
        week.getChildAt(2).performClick();
        Dialog dialog = waitForDialog(SignInReceiveDialog.class);
        assertEquals("第3天签到，获得15能量", ((TextView) dialog.findViewById(R.id.dialog_reward_text)).getText().toString());
        // Credit goes from 0 to today's 15.
        assertEquals("15", text(R.id.user_credit));
        // The request log shows the sign-in was posted to the server, not only shown on screen.
        assertTrue(TestApiServer.get().getRequests().contains("POST /itask/v1/user_tasks"));
    }

    @Test
    public void watchingTheVideoDoublesTodaysSignIn() throws Exception {
        TTAdSdk.setRewardVideoFill(true);
        RecyclerView week = activity.findViewById(R.id.sign_in_date_list);
        week.measure(1080, 400);
        week.layout(0, 0, 1080, 400);
        week.getChildAt(2).performClick();
        Dialog dialog = waitForDialog(SignInReceiveDialog.class);
        // With fill on, the dialog's button runs the reward video, and the credit reaches 30,
        // twice the day's 15.
        dialog.findViewById(R.id.dialog_sign_in_receive).performClick();
        waitFor(() -> "30".equals(text(R.id.user_credit)));
        assertEquals("30", text(R.id.user_credit));
    }
}
