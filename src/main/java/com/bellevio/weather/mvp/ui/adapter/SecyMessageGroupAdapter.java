/*
 * Groups SecyMessage items by creation day and shows one row per day, each holding a nested
 * vertical list driven by a fresh SecyMessageAdapter. setMessages rebuilds the ordered map from
 * scratch. Keys are a formatted month-day string, replaced by fixed labels for today and
 * yesterday, and a final footer key maps to null. Groups appear in the order each day first occurs
 * in the input, because a LinkedHashMap keeps insertion order.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.SecyMessage;

import app.util.DateUtils;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SecyMessageGroupAdapter extends RecyclerView.Adapter<SecyMessageGroupAdapter.ViewHolder> {

    private Context context;
    private List<SecyMessage> messages;
    /**
     * Keys are row titles in display order; values are that day's messages, or null for the
     * footer.
     */
    private LinkedHashMap<String,List<SecyMessage>> groups = new LinkedHashMap<>();
    private boolean hasMore = false;

    public SecyMessageGroupAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.message_view_group_item, parent, false);
        ViewHolder secyMessageGroupViewHolder = new ViewHolder(view);
        return secyMessageGroupViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes the key set converted to an array, and each bind builds a new array
        // of all keys.
        String key = (String) groups.keySet().toArray()[position];
        List<SecyMessage> messgaes = groups.get(key);

        holder.titleText.setText(key);

        // The footer's null list, or an empty list, clears the nested adapter so a recycled row
        // shows no old messages.
        if (ListUtils.isNotEmpty(messgaes)) {
            SecyMessageAdapter secyMessageAdapter = new SecyMessageAdapter(context);
            secyMessageAdapter.setMessages(messgaes);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            holder.recyclerView.setAdapter(secyMessageAdapter);
        } else {
            holder.recyclerView.setAdapter(null);
        }
    }

    public void setMessages(List<SecyMessage> messages) {
        this.messages = messages;
        // Cleared first so that repeated calls don't merge old and new groups. For example,
        // messages from today, today and five days back give three rows: a today group with two
        // messages, one month-day group, and the footer.
        groups.clear();

        // messages must be non-null; the input order decides both the order of the groups and the
        // order within each group.
        for(SecyMessage message : messages){
            String day = TimeUtils.millis2String(message.getTimeCreate(), "MM月dd日");
            if(DateUtils.isToday(message.getTimeCreate())){
                day = "今天";
            }else if(DateUtils.isYesterday(new java.util.Date(message.getTimeCreate()))){
                day = "昨天";
            }

            if (groups.containsKey(day)){
                groups.get(day).add(message);
            }else {
                List<SecyMessage> newMessages = new ArrayList<>();
                newMessages.add(message);
                groups.put(day, newMessages);
            }
        }

        // trailing footer row with no messages
        groups.put("只显示最近三天消息", null);
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_date);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}
