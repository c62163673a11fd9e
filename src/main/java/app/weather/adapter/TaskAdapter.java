/*
 * Shows user tasks with an icon, name, description, optional reward count and a status-styled
 * action button. The adapter owns its list: replaceTasks copies entries in, and updateTask changes
 * matching tasks in place. A row in status 3 with a positive cooldown runs a CountDownTimer that
 * writes mm:ss into the button and calls onCountdownFinished when it ends. Timers sit in a
 * SparseArray keyed by the button's hash, so a recycled row's timer is cancelled before the row is
 * rebound. Button taps report the row position to the TaskActionListener.
 */
package app.weather.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.itask.UserTask;

import com.bellevio.weather.ImageLoader;
import util.Analytics;
import util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskAdapter extends BaseAdapter {

    /**
     * onTaskClick receives the position of the tapped row; onCountdownFinished is called when a
     * cooldown reaches zero while the activity is still alive.
     */
    public interface TaskActionListener {
        void onTaskClick(int position);

        void onCountdownFinished();
    }

    private Activity activity;

    private List<UserTask> tasks;

    private TaskActionListener listener;

    /**
     * Keyed by actionButton.hashCode(), giving one timer slot per row view, which the next
     * countdown on that view overwrites.
     */
    private SparseArray<CountDownTimer> timers;

    public TaskAdapter(Activity activity) {
        tasks = new ArrayList<>();
        this.activity = activity;
        timers = new SparseArray<>();
    }

    @Override
    public UserTask getItem(int position) {
        return tasks.get(position);
    }

    public boolean isActivityGone() {
        // Timer callbacks check this because they can fire after the activity has finished or been
        // destroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public void replaceTasks(List<UserTask> tasks) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // have no effect; it does not redraw, so the caller must call notifyDataSetChanged.
        this.tasks.clear();
        this.tasks.addAll(tasks);
    }

    public void setListener(TaskActionListener listener) {
        this.listener = listener;
    }

    public void updateTask(UserTask task) {
        if(tasks == null){
            return;
        }
        for (UserTask userTask : tasks) {
            // Tasks are matched by task id; status, button name, cooldown and reward count are
            // copied over, and a redraw follows each match.
            if (userTask.getTaskId() == task.getTaskId()) {
                userTask.setStatus(task.getStatus());
                userTask.setButtonName(task.getButtonName());
                userTask.setCoolDown(task.getCoolDown());
                userTask.setPropCount(task.getPropCount());
                notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TaskViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.list_item_task, null);
            holder = new TaskViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_ic_task);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_task_name);
            holder.descView = (TextView) convertView.findViewById(R.id.desc);
            holder.rewardPanel = (LinearLayout) convertView.findViewById(R.id.reward_panel);
            holder.rewardView = (TextView) convertView.findViewById(R.id.reward);
            holder.actionButton = (TextView) convertView.findViewById(R.id.action_button);
            holder.divider = (View) convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }

        final UserTask item = getItem(position);

        // A row whose task data is missing is returned without binding, so a recycled view keeps
        // what it showed before.
        if(item == null || item.getTask() == null){
            return convertView;
        }

        HashMap<String,String> map = new HashMap<>();
        map.put("taskId", "" + item.getTaskId());
        map.put("status", "" + item.getStatus());
        // This event fires on every bind, so scrolling reports the same task again.
        Analytics.onEvent("sktq_itask_item_show", map);

        // The last row hides its divider.
        if (position == tasks.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // An empty icon URL leaves the icon unchanged, which on a recycled row is the previous
        // task's icon.
        if (StringUtils.isNotEmpty(item.getTask().getIcon())) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_setting_holiday_close);

            ImageLoader.with(activity)
                    .setDefaultRequestOptions(options)
                    .load(item.getTask().getIcon())
                    .into(holder.icon);
        }

        holder.titleView.setText(item.getTask().getName());
        holder.descView.setText(item.getTask().getTaskDesc());

        if(item.getPropCount() > 0) {
            holder.rewardView.setText(activity.getResources().getString(R.string.format_count_reward, item.getPropCount()));
            holder.rewardPanel.setVisibility(View.VISIBLE);
        }else {
            holder.rewardPanel.setVisibility(View.GONE);
        }

        // Cancelling the timer left on this view stops a recycled row from running an old
        // countdown over the new task's button text.
        CountDownTimer timer = timers.get(holder.actionButton.hashCode());
        if (timer != null) {
            timer.cancel();
        }

        // An empty button name keeps whatever text the view already had.
        if (StringUtils.isNotEmpty(item.getButtonName())) {
            holder.actionButton.setText(item.getButtonName());
        }

        // Statuses 1, 3 and 4 have their own styles; any other status gets the default undone
        // style.
        switch (item.getStatus()) {
            case 1:
                holder.actionButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_task_wait_receive));
                holder.actionButton.setTextColor(activity.getResources().getColor(com.bytedance.sdk.openadsdk.adhost.R.color.white));
                break;
            case 3:
                holder.actionButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_task_done));
                holder.actionButton.setTextColor(activity.getResources().getColor(R.color.text_7a));

                // A countdown starts only in status 3 with a positive cooldown, given in
                // milliseconds and ticking once a second.
                if (item.getCoolDown() > 0) {
                    final TaskViewHolder finalHolder = holder;
                    CountDownTimer newTimer = new CountDownTimer(item.getCoolDown(), 1000) {
                        @Override
                        public void onFinish() {
                            if (!isActivityGone() && finalHolder.actionButton != null) {
                                finalHolder.actionButton.setText("00:00");
                                if (listener != null) {
                                    listener.onCountdownFinished();
                                }
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (!isActivityGone() && finalHolder.actionButton != null) {
                                // Example: 125000 ms gives 125000 / 60000 = 2 minutes and (125000
                                // % 60000) / 1000 = 5 seconds, shown as "02:05".
                                int minutes = (int) Math.floor(millisUntilFinished / (60 * 1000));
                                String minutesText = minutes < 10 ? ("0" + minutes) : ("" + minutes);

                                int seconds = (int) Math.floor((millisUntilFinished % (60 * 1000)) / 1000);
                                String secondsText = seconds < 10 ? ("0" + seconds) : ("" + seconds);

                                finalHolder.actionButton.setText(minutesText + ":" + secondsText);
                            }
                        }
                    }.start();

                    // Stores the new timer under this button's hash so the next bind of this view
                    // can cancel it.
                    timers.put(holder.actionButton.hashCode(), newTimer);
                }
                break;
            case 4:
                holder.actionButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_task_done));
                holder.actionButton.setTextColor(activity.getResources().getColor(com.bytedance.sdk.openadsdk.adhost.R.color.white));
                break;
            default:
                holder.actionButton.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_task_undone_round));
                holder.actionButton.setTextColor(activity.getResources().getColor(com.bytedance.sdk.openadsdk.adhost.R.color.white));
                break;
        }

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position this row was bound with; the listener looks the task up
                    // from it.
                    listener.onTaskClick(position);
                }
            }
        });

        return convertView;
    }

    public class TaskViewHolder {
        ImageView icon;
        TextView titleView;
        TextView descView;
        LinearLayout rewardPanel;
        TextView rewardView;
        TextView actionButton;
        View divider;
    }
}
