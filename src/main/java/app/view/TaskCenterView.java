package app.view;

import android.content.Context;

import com.bellevio.weather.db.model.itask.UserTask;

import java.util.List;

/**
 * View side of the task center: TaskCenterPresenterImpl hands it the tasks, points and rewards.
 */
public interface TaskCenterView {
    void initViews();

    void showReceiveSuccess(UserTask task);

    void showSignInReceiveDialog(UserTask task);

    void showSignInData(UserTask task);

    void showTaskList(List<UserTask> taskList);

    boolean isFinishingOrDestroyed();

    void setPoints(int points);

    void updateTaskItem(UserTask userTask);

    Context getContext();

    void setShareState(boolean shareSuccess, int eventId);
}
