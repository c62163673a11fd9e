/*
 * Builds a row of sign-in day cells, seven across the screen, from TaskInfoData.DetailItem
 * entries. Each cell's look is chosen by the item's button value, with an extra check on today's
 * date and the status when the value is 3. After that, the cell at index 6 gets its own background
 * and top padding. Every bind also sends an analytics event carrying the item's button value.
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
import com.bellevio.weather.db.model.TaskInfoData;

import util.Analytics;
import app.util.DateUtils;
import util.DensityUtils;

import java.util.HashMap;
import java.util.List;

public class SignInDateAdapter extends RecyclerView.Adapter<SignInDateAdapter.ViewHolder> {

    private Context context;
    private List<TaskInfoData.DetailItem> items;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.contract_sign_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TaskInfoData.DetailItem item = items.get(position);
        // A null item leaves the recycled cell as it was and skips the analytics event.
        if(item == null){
            return;
        }
        // Button values 3 and 2 pick distinct styles, and any other value falls to default. Each
        // branch sets the text, status visibility and background, so a recycled cell keeps no
        // leftover state.
        switch (item.getButton()){
            case 3:
                // Only an item from today with status 3 shows the signed text and clears the
                // count. A button-3 item from another day, or with another status, shows its count
                // instead.
                if (DateUtils.isToday(item.getTimeCreate()) && item.getStatus() == 3){
                    holder.energyText.setText("");
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(context.getResources().getString(R.string.has_signed));
                    holder.energyText.setBackgroundResource(R.drawable.qiandaoxiaoshizhong);
                }else {
                    // Concatenating with an empty string turns the count into text, so setText
                    // receives a CharSequence.
                    holder.energyText.setText(""+item.getEnergyCount());
                    holder.statusText.setVisibility(View.INVISIBLE);
                    holder.energyText.setBackgroundResource(R.drawable.qiandaojiangli);
                }
                holder.dayNameText.setTextColor(context.getResources().getColor(R.color.color_900A0A));
                break;
            case 2:
                holder.energyText.setText(""+item.getEnergyCount());
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(context.getResources().getString(R.string.can_sign));
                holder.energyText.setBackgroundResource(R.drawable.qiandaoquling);
                holder.dayNameText.setTextColor(context.getResources().getColor(R.color.color_666666));
                break;
            default:
                holder.energyText.setText(""+item.getEnergyCount());
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.energyText.setBackgroundResource(R.drawable.qiandaoweiwancheng);
                holder.dayNameText.setTextColor(context.getResources().getColor(R.color.color_666666));
                break;
        }

        // This runs after the switch, so index 6 keeps this background whatever its button value.
        // The padding is reset on other cells because holders move between positions.
        if (position == 6){
            holder.energyText.setBackgroundResource(R.drawable.qiandaojinlibao);
            holder.energyText.setPadding(0, DensityUtils.dp2px(context, 5),0,0);
        }else {
            holder.energyText.setPadding(0, 0,0,0);
        }

        holder.dayNameText.setText(item.getDayName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Sent on each bind, so scrolling a cell back into view logs the event again.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("patternType", "3");
        params.put("button", item.getButton()+"");
        Analytics.onEvent("sktq_task_item_show", params);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView statusText;
        TextView energyText;
        TextView dayNameText;

        public ViewHolder(View itemView) {
            super(itemView);

            // Layout params exist because the view was inflated with its parent. The width splits
            // the screen, minus 30dp, into seven; for example, a 1080px screen at 3x density gives
            // (1080 - 90) / 7 = 141px.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = (DensityUtils.getScreenWidth(itemView.getContext()) - DensityUtils.dp2px(itemView.getContext(), 30)) / 7;
            itemView.setLayoutParams(params);

            statusText = itemView.findViewById(R.id.status_text);
            energyText = itemView.findViewById(R.id.energy_text);
            dayNameText = itemView.findViewById(R.id.day_name_text);
        }
    }

    public interface OnItemClickListener {
    }

}
