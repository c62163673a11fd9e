/*
 * Draws a row of sign-in day cells from a list of UserTask objects. A separate UserTask, set
 * through setSignInInfo, supplies the sign-in count that marks which cell is the current day. Both
 * setTasks and setSignInInfo must be called before binding shows anything, since missing sign-in
 * info makes every bind return early. Each cell starts from a default look and is restyled by its
 * status, depending on whether it is the current day; the cell at index 6 then gets a fixed
 * background last. Taps report the position through OnDayClickListener.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.itask.UserTask;

import util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SignInDateNewAdapter extends RecyclerView.Adapter<SignInDateNewAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter's own list, filled by copying in setTasks, so getItemCount never sees null.
     */
    private List<UserTask> tasks = new ArrayList<>();
    private OnDayClickListener dayClickListener;
    private UserTask signInInfo = null;

    public SignInDateNewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.contract_sign_item_new, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserTask task = tasks.get(position);
        // The early return leaves whatever the recycled cell last showed.
        if (task == null || signInInfo == null) {
            return;
        }

        // Defaults are set first so a recycled cell never keeps the previous position's status
        // styling; the branches below only override them.
        holder.energyText.setText(task.getPropCount() + "");
        holder.statusText.setVisibility(View.INVISIBLE);
        holder.energyText.setBackgroundResource(R.drawable.qiandaoweiwancheng);
        holder.dayNameText.setTextColor(context.getResources().getColor(R.color.color_666666));

        // The current day is the zero-based cell at signInCount - 1. A count of 3 puts it at
        // position 2, and a count of 0 matches no cell.
        if (position == (signInInfo.getSignInCount() - 1)) {
            if (task.getStatus() == 1) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.energyText.setBackgroundResource(R.drawable.qiandaoquling);
                holder.statusText.setText(context.getResources().getString(R.string.can_sign));
            } else if (task.getStatus() == 2) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(context.getResources().getString(R.string.has_signed));
                holder.energyText.setBackgroundResource(R.drawable.qiandaoxiaoshizhong);
                // The count text is cleared so that only the signed background and status show.
                holder.energyText.setText(null);
            } else if (task.getStatus() == 4) {
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.energyText.setBackgroundResource(R.drawable.qiandaojiangli);
                holder.dayNameText.setTextColor(context.getResources().getColor(R.color.color_900A0A));
            }
        } else {
            // On every other cell, status 2 or 4 gets the same reward background and colour that
            // status 4 gets on the current day; other statuses keep the defaults.
            if (task.getStatus() == 2 || task.getStatus() == 4) {
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.energyText.setBackgroundResource(R.drawable.qiandaojiangli);
                holder.dayNameText.setTextColor(context.getResources().getColor(R.color.color_900A0A));
            }
        }


        // Applied after the status styling, so the cell at index 6 always ends with this
        // background.
        if (position == 6) {
            holder.energyText.setBackgroundResource(R.drawable.qiandaojinlibao);
            holder.energyText.setPadding(0, DensityUtils.dp2px(context, 5), 0, 0);
        } else {
            holder.energyText.setPadding(0, 0, 0, 0);
        }

        // Labels are one-based, so position 0 reads 1 followed by a fixed suffix.
        holder.dayNameText.setText((position + 1) + "天");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayClickListener != null) {
                    // The position is captured at bind time; the listener is optional and nothing
                    // happens when it is unset.
                    dayClickListener.onDayClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView statusText;
        TextView energyText;
        TextView dayNameText;

        public ViewHolder(View itemView) {
            super(itemView);

            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = (DensityUtils.getScreenWidth(itemView.getContext()) - DensityUtils.dp2px(itemView.getContext(), 30)) / 7;
            itemView.setLayoutParams(params);

            statusText = itemView.findViewById(R.id.status_text);
            energyText = itemView.findViewById(R.id.energy_text);
            dayNameText = itemView.findViewById(R.id.day_name_text);
        }
    }

    /**
     * Copies the given list, so later changes to the caller's list don't show; a null argument
     * would throw from addAll. It does not notify the adapter.
     */
    public void setTasks(List<UserTask> tasks) {
        this.tasks.clear();
        this.tasks.addAll(tasks);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.dayClickListener = listener;
    }

    /**
     * Needed before any cell is styled; it does not refresh the list.
     */
    public void setSignInInfo(UserTask signInInfo) {
        this.signInInfo = signInInfo;
    }

    public interface OnDayClickListener {
        void onDayClick(int position);
    }
}
