/*
 * Shows a short, rotating window of messages. Each row shows the message text, optionally followed
 * by an inline "more" icon, plus a leading animated icon and a reward or VIP badge chosen by the
 * message's schema string. Two flags cap the row count at three or two, and setOffset rotates
 * which messages fill those rows. Tapping a row opens the message's schema as a URI through an
 * ACTION_VIEW intent.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.SecyMessage;
import com.bellevio.weather.mvp.ui.view.CornersGifView;

import com.bellevio.weather.ImageLoader;
import span.CenterImageSpan;
import util.StringUtils;

import java.util.List;

public class MainSecyMsgAdapter extends RecyclerView.Adapter<MainSecyMsgAdapter.ViewHolder> {

    /**
     * Held by reference from setMessages and shared with the caller.
     */
    private List<SecyMessage> messages;

    /**
     * When this flag or hideLimitFlag is true, getItemCount caps the rows at two instead of three.
     */
    private boolean showMoreFlag = false;
    private boolean hideLimitFlag = false;
    private Context context;
    private MessageUpdateListener listener;
    /**
     * Start of the rotation; each bound position is shifted by this value modulo the message
     * count.
     */
    private int offset = 0;

    public MainSecyMsgAdapter(Context context){
        this.context = context;
    }

    /**
     * Any failure, such as an unparsable schema or no activity to handle it, is ignored, and the
     * tap then does nothing.
     */
    private void openSchema(SecyMessage msg, View view){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getSchema()));
            context.startActivity(intent);
        }catch (Exception e){
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rotates the window: with 5 messages and offset 4, row 2 shows message (2+4)%5 = 1.
        // getItemCount returns 0 for an empty list, so this modulo never divides by zero.
        int realPosition = (position+offset)%messages.size();
        SecyMessage msg = messages.get(realPosition);
        try{
            // showContent is preferred, and the title is used only when showContent is empty.
            if (StringUtils.isNotEmpty(msg.getShowContent())){
                String content = msg.getShowContent();
                if (msg.isShowMore()){
                    // A trailing space is added so the image span below has one character to
                    // cover.
                    content += " ";
                }
                SpannableString spannableString = new SpannableString(content);
                if (msg.isShowMore()){
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_msg_more);
                    // The span draws the drawable within these bounds, which are set to the icon's
                    // minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // Covers only the final character, which is the added space.
                    spannableString.setSpan(new CenterImageSpan(drawable), content.length() -1, content.length(), 1);
                }
                holder.contentText.setText(spannableString);
            }else if (StringUtils.isNotEmpty(msg.getTitle())){
                String content = msg.getTitle();
                if (msg.isShowMore()){
                    content += " ";
                }
                SpannableString spannableString = new SpannableString(content);
                if (msg.isShowMore()){
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_msg_more);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    spannableString.setSpan(new CenterImageSpan(drawable), content.length() -1, content.length(), 1);
                }
                holder.contentText.setText(spannableString);
            }
        }catch (Exception e){}

        // Visibility is set in both branches, so a recycled row drops an icon it no longer needs.
        if (StringUtils.isNotEmpty(msg.getStartIcon())){
            holder.startIcon.setVisibility(View.VISIBLE);
            ImageLoader.with(context).asGif().load(msg.getStartIcon()).into(holder.startIcon);
        }else {
            holder.startIcon.setVisibility(View.GONE);
        }

        // The badge is chosen by an exact match of the schema against two fixed URIs; any other
        // schema hides it.
        if (msg.getSchema().equals("weatherapp://open.weather.example/ad/reward")){
            holder.rewardIcon.setVisibility(View.VISIBLE);
            ImageLoader.with(context).asGif().load(R.drawable.ic_secy_reward).into(holder.rewardIcon);
        }else if (msg.getSchema().equals("weatherapp://open.weather.example/vip")){
            holder.rewardIcon.setVisibility(View.VISIBLE);
            ImageLoader.with(context).asGif().load(R.drawable.ic_secy_vip).into(holder.rewardIcon);
        }else{
            holder.rewardIcon.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> openSchema(msg, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_srcy_msg_rv, parent, false);
        return new ViewHolder(view);
    }

    public void setShowMoreFlag(boolean showMoreFlag) {
        this.showMoreFlag = showMoreFlag;
    }

    public void setHideLimitFlag(boolean hideLimitFlag) {
        this.hideLimitFlag = hideLimitFlag;
    }

    public void setListener(MessageUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 5 messages with both flags false give 3 rows; with either flag true they give
        // 2; a single message gives 1 row in both cases.
        return messages == null ? 0 :(!showMoreFlag && !hideLimitFlag ? Math.min(messages.size(), 3) : Math.min(messages.size(), 2));
    }

    public void setMessages(List<SecyMessage> messages) {
        this.messages = messages;
    }

    /**
     * A new offset takes effect on the next bind, because no notification is sent here.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        CornersGifView startIcon;
        CornersGifView rewardIcon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_title);
            startIcon = itemView.findViewById(R.id.iv_start);
            rewardIcon = itemView.findViewById(R.id.iv_reward);
        }
    }

    public interface MessageUpdateListener{
        void update(List<SecyMessage> messages);
    }
}
