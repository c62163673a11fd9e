/*
 * Fills leaderboard rows from a list of ranking items: each row shows a rank medal or rank text, a
 * circular avatar, a water label, a nickname, a steal marker and a gift line. setItems copies the
 * caller's items into the adapter's own list, and onBindViewHolder reads that list by position.
 * Row taps pass through dispatchItemClick to the optional OnItemClickListener. Avatar bitmaps
 * arrive asynchronously and are applied only if the context is still usable and the row's tag
 * still holds the same URL.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.weather.R;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellevio.weather.db.model.GameRankingData;

import app.account.TokenManager;
import com.bellevio.weather.ImageLoader;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GameRankItemAdapter extends RecyclerView.Adapter<GameRankItemAdapter.ViewHolder> {

    /**
     * Used for image loading, the avatar's resources and the gift string. It may be an Activity,
     * so isContextInvalid checks it before an async result touches views.
     */
    private Context context;

    /**
     * Owned by the adapter and never reassigned, so setItems replaces the list's contents rather
     * than the reference.
     */
    private List<GameRankingData.GameRankingItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public GameRankItemAdapter(Context context){
        this.context = context;
    }

    /**
     * Returns true when there is no context, or when the context is an Activity that is finishing
     * or destroyed; a non-Activity context counts as usable. The avatar callback calls it because
     * the load can finish after the screen has gone.
     */
    private boolean isContextInvalid() {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()
                    || ((Activity) context).isDestroyed()) {
                // 已经销毁
                return true;
            }
        }
        return false;
    }

    /**
     * Only the position reaches the listener. With no listener set, the tap is dropped.
     */
    private void dispatchItemClick(int pos, View view){
        if (listener != null){
            listener.onItemClick(pos);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameRankingData.GameRankingItem item = items.get(position);
        // A null entry is skipped without touching the row.
        if (item == null){
            return;
        }
        // rank
        switch (item.getRank()){
            // Ranks arrive as strings: "1" to "3" replace the text with a medal drawable, and any
            // other value, such as "4", hides the icon and shows the rank as text.
            case "1":
                holder.rankIcon.setImageResource(R.drawable.ic_ranking_one);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
                break;
            case "2":
                holder.rankIcon.setImageResource(R.drawable.ic_ranking_two);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
                break;
            case "3":
                holder.rankIcon.setImageResource(R.drawable.ic_ranking_three);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
                break;
            default:
                holder.rankIcon.setVisibility(View.GONE);
                holder.rankText.setVisibility(View.VISIBLE);
                // The text is set only when the rank is non-empty; an empty rank leaves the view's
                // previous text.
                if (StringUtils.isNotEmpty(item.getRank())){
                    holder.rankText.setText(item.getRank());
                }
                break;
        }

        // avatar
        final String avatarUrl = item.getAvatar();
        // The row is tagged even when the URL is empty, so a row rebound to an item with no avatar
        // stops accepting a load started for its earlier item.
        holder.avatarImage.setTag(avatarUrl);
        if (StringUtils.isNotEmpty(item.getAvatar())){
            RequestOptions options = new RequestOptions();
            // Sets the resource shown until the bitmap arrives.
            options.placeholder(2131231451);
            // The target is not cancelled on rebind; the row's tag is checked so a slow load for an
            // earlier item does not land on a row that now shows another item.
            ImageLoader.with(context).setDefaultRequestOptions(options).asBitmap().load(item.getAvatar()).fitCenter().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (isContextInvalid()) {
                        return;
                    }
                    if (!avatarUrl.equals(holder.avatarImage.getTag())) {
                        return;
                    }
                    // setCircular sets the corner radius to half the shorter side of the bitmap,
                    // which draws it as a circle.
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    roundedBitmapDrawable.setCircular(true);
                    holder.avatarImage.setImageDrawable(roundedBitmapDrawable);
                }
            });
        }

        // water label
        if (StringUtils.isNotEmpty(item.getWaterLabel())){
            holder.waterText.setText(item.getWaterLabel());
        }

        // nickname
        if (StringUtils.isNotEmpty(item.getNickname())){
            holder.nicknameText.setText(item.getNickname());
        }

        // can steal
        if (item.isCanBeenSteal() && item.getUid() != TokenManager.getInstance().getUid2() ){
            holder.stealText.setVisibility(View.VISIBLE);
        }else{
            holder.stealText.setVisibility(View.GONE);
        }

        // gift
        holder.giftText.setText(context.getString(R.string.rank_water_gift, item.getWaterGift()));

        // visibility
        holder.rowLayout.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);

        // listener
        holder.itemView.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so RecyclerView adds the view later
        // with layout params from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_honour, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Copies the given items, and a null list makes addAll throw. No change notification is sent
     * here, so the caller must notify the adapter afterwards for the rows to redraw.
     */
    public void setItems(List<GameRankingData.GameRankingItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Looks up each row view once from item_honour, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView rankIcon;
        TextView rankText;
        ImageView avatarImage;
        TextView waterText;
        TextView stealText;
        TextView nicknameText;
        RelativeLayout rowLayout;
        TextView giftText;
        View divider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            rankIcon = itemView.findViewById(R.id.iv_ranking);
            rankText = itemView.findViewById(R.id.tv_ranking);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            waterText = itemView.findViewById(R.id.tv_label);
            stealText = itemView.findViewById(R.id.tv_label2);
            nicknameText = itemView.findViewById(R.id.tv_name);
            rowLayout = itemView.findViewById(R.id.rl_award);
            giftText = itemView.findViewById(R.id.tv_award);
            divider = itemView.findViewById(R.id.v_water);
        }
    }

    /**
     * Passing null removes the listener, after which taps do nothing.
     */
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * 点击事件回调
         */
        void onItemClick(int position);

    }
}
