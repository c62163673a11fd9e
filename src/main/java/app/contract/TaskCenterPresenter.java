/*
 * Declares the task center presenter: loading data and the task list, a settable prop count,
 * updating and opening tasks, a task dialog built from scene, title, description, image and names,
 * reward videos per task, and feedback.
 */
package app.contract;

import com.bellevio.weather.db.model.itask.UserTask;
import com.bellevio.weather.http.request.RequestUserTask;

/**
 * What the task center screen asks of its presenter.
 */
public interface TaskCenterPresenter {
    int getPropCount();

    void dismissLoginDialog();

    void setPropCount(int propCount);

    void loadData();

    void showTaskDialog(int scene, String title, String description, String imageUrl, String userName, String miniId);

    void onStart();

    void loadTaskList();

    void updateTask(RequestUserTask requestUserTask);

    void openTask(UserTask userTask);

    void playRewardVideo(UserTask userTask, boolean isDoubleAd, int taskId, String scene);

    void openFeedback();
}
