/*
 * Shows saved alarm clocks with their time, a day description, a countdown for an open one-time
 * alarm, and an on/off switch. The switch reschedules or cancels the alarm along with its open
 * child alarms. Each bind looks up the item's children in the database by parentId and hands that
 * list to the switch handler, so a toggle acts on the children as they were at bind time. A toggle
 * updates the item in memory, tells the switch listener, schedules or cancels through
 * AlarmClockScheduler, refreshes the row and then saves the item. Row clicks go to the item click
 * listener.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.AlarmClockItem;
import com.bellevio.weather.db.model.AlarmClockItem_Table;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.account.AlarmClockScheduler;
import app.weather.text.DatabaseHelper;

/**
 * 闹钟列表适配器
 */
public class AlarmClockAdapter extends RecyclerView.Adapter<AlarmClockAdapter.ViewHolder> {

    private float offset = 0f;
    private List<AlarmClockItem> items = new ArrayList<>();
    private Context context;
    private AlarmItemClickListener itemClickListener;
    private AlarmSwitchListener switchListener;

    public AlarmClockAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_alarm_clock, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AlarmClockItem item = items.get(position);
        final int current = position;
        List<AlarmClockItem> children = DatabaseHelper.getInstance().queryList(AlarmClockItem.class, AlarmClockItem_Table.parentId.eq(item.getId()));
        if (!item.isRepeat() && item.isOpen()) {
            // 一次闹钟，开启状态
            long offsetTime = item.getTimestamp() - System.currentTimeMillis();
            if (offsetTime > 0) {
                // Whole seconds left are split into hours, minutes and seconds, and any zero part
                // is left out. For example, 3,725,000 ms gives 3725 s, which is 1 hour, 2 minutes
                // and 5 seconds, and the text 1小时2分钟5秒. Exactly 3,600,000 ms gives only 1小时. With
                // under one second left, every part is zero and the text starts straight with
                // 后播报天气.
                int second = (int) (offsetTime / 1000);
                int hour = second / 3600;
                int minute = second % 3600 / 60;
                int sec = second % 60;
                String clock = "";
                if (hour > 0) {
                    clock = clock + hour + "小时";
                }
                if (minute > 0) {
                    clock = clock + minute + "分钟";
                }
                if (sec > 0) {
                    clock = clock + sec + "秒";
                }
                String desc = clock + "后播报天气";
                holder.dayDescText.setText(item.getSelectDayDesc() + " | " + desc);
            } else {
                // A one-time alarm whose time has passed is switched off and saved during binding,
                // so the list shows it as closed.
                item.setOpen(false);
                DatabaseHelper.getInstance().save(item);
                holder.dayDescText.setText(item.getSelectDayDesc());
            }
        } else {
            holder.dayDescText.setText(item.getSelectDayDesc());
        }
        holder.timeText.setText(DateUtils.formatClockTime(item.getTimestamp()));
        holder.switchIcon.setImageResource(item.isOpen() ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
        // The lambda captures this bind's item, position and children list, and the next bind
        // replaces it.
        holder.switchIcon.setOnClickListener(v -> {
            toggleAlarm(item, current, children, v);
        });
        holder.rootView.setOnClickListener(v -> {
            onItemClicked(position, item, v);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 打开或关闭闹钟
     * 同时处理已开启的子闹钟
     */
    private void toggleAlarm(AlarmClockItem item, int current, List<AlarmClockItem> children, View v) {
        // The switch listener hears the new state before the timestamp is recomputed and before
        // the item is saved.
        item.setOpen(!item.isOpen());
        if (switchListener != null) {
            switchListener.onSwitchChanged(current, item.isOpen());
        }
        if (item.isOpen()) {
            if (!item.isRepeat()) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(TimeUtils.millis2Date(item.getTimestamp()));
                // 再次开启时，重新计算时间
                Calendar now = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // Keeps the stored hour and minute but moves them to today with seconds set to
                // zero. An alarm stored for 07:30 and re-enabled at 08:00, or at exactly 07:30,
                // gets tomorrow 07:30. Re-enabled at 07:00, it gets today 07:30.
                calendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), hour, minute, 0);
                if (hour < now.get(Calendar.HOUR_OF_DAY) || (hour == now.get(Calendar.HOUR_OF_DAY) && minute <= now.get(Calendar.MINUTE))) {
                    // 不晚于当前时间，顺延一天
                    calendar.add(Calendar.DATE, 1);
                }
                item.setTimestamp(calendar.getTimeInMillis());
                // The parent is scheduled with type 0 and children with type 1. A repeating parent
                // is not scheduled here; only its open children are.
                AlarmClockScheduler.setAlarm(context, 0, calendar.getTimeInMillis(), item.getId());
            }
            for (AlarmClockItem child : children) {
                if (child.isOpen()) {
                    AlarmClockScheduler.setAlarm(context, 1, child.getTimestamp(), child.getId());
                }
            }
        } else {
            // Closing cancels the parent whatever its kind, plus only those children that are
            // open.
            AlarmClockScheduler.cancelAlarm(context, item.getId());
            for (AlarmClockItem child : children) {
                if (child.isOpen()) {
                    AlarmClockScheduler.cancelAlarm(context, child.getId());
                }
            }
        }
        // The row is redrawn from the same in-memory item, so it shows the new state even before
        // the save below.
        AlarmClockAdapter.this.notifyItemChanged(current);
        DatabaseHelper.getInstance().save(item);
    }

    private void onItemClicked(int position, AlarmClockItem item, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, item);
        }
    }

    public void setItems(List<AlarmClockItem> items) {
        this.items = items;
    }

    public void setItemClickListener(AlarmItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSwitchListener(AlarmSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView timeText;
        ImageView switchIcon;
        TextView dayDescText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            switchIcon = (ImageView) itemView.findViewById(R.id.item_alarm_clock_list_iv_switch);
            dayDescText = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }

    public interface AlarmSwitchListener {
        void onSwitchChanged(int position, boolean checked);
    }

    public interface AlarmItemClickListener {
        void onItemClick(int position, AlarmClockItem item);
    }
}
