/*
 * Displays leaderboard rows. Each row shows a rank, a circular avatar, a marker for taking from
 * other users, a nickname, a rank tip and up to two rewards. replaceRankItems copies the given
 * items into the adapter's own list, and the caller then notifies the adapter. onBindViewHolder
 * picks a medal icon or rank text, loads images through ImageLoader, and forwards row taps to the
 * registered OnRankItemClickListener through notifyItemClick. Before the circular avatar is
 * applied, isActivityInvalid checks that the hosting Activity is still alive.
 */
package com.bellevio.weather.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.GameRaceData;

import util.StringUtils;

import com.bellevio.weather.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.account.TokenManager;

public class GameRaceRankItemAdapter extends RecyclerView.Adapter<GameRaceRankItemAdapter.ViewHolder> {

    private Context context;

    /**
     * Owned by the adapter and refilled in place, so callers' lists are not shared with it.
     */
    private List<GameRaceData.GameRaceRankItem> rankItems = new ArrayList<>();

    private OnRankItemClickListener itemClickListener;

    public GameRaceRankItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public GameRaceRankItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_of_game_race_rank_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GameRaceRankItemAdapter.ViewHolder holder, final int position) {
        GameRaceData.GameRaceRankItem currentItem = rankItems.get(position);
        if (currentItem == null) {
            return;
        }

        // Ranks "1" to "3" show a medal image and hide the text; any other string shows the rank
        // as text and hides the image.
        switch (currentItem.getRank()) {
            case "1":
                holder.rankIcon.setImageResource(R.drawable.icon_game_race_rank_item_no_1);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
                break;
            case "2":
                holder.rankIcon.setImageResource(R.drawable.icon_game_race_rank_item_no_2);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
                break;
            case "3":
                holder.rankIcon.setImageResource(R.drawable.icon_game_race_rank_item_no_3);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankText.setVisibility(View.GONE);
                break;
            default:
                holder.rankIcon.setVisibility(View.GONE);
                holder.rankText.setVisibility(View.VISIBLE);
                // An empty rank leaves the text from the holder's previous item in place.
                if (StringUtils.isNotEmpty(currentItem.getRank())) {
                    holder.rankText.setText(String.valueOf(currentItem.getRank()));
                }
                break;
        }

        if (StringUtils.isNotEmpty(currentItem.getAvatar())) {
            // The default avatar is shown while the image loads.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.default_avatar);
            // The avatar loads as a bitmap into a target bound to the avatar view so it can be cropped to a circle;
            // an empty URL leaves the old avatar in place.
            ImageLoader.with(context).setDefaultRequestOptions(options)
                    .asBitmap()
                    .load(currentItem.getAvatar())
                    .fitCenter().into(new BitmapImageViewTarget(holder.avatarView) {
                @Override
                protected void setResource(@Nullable Bitmap resource) {
                    // Skips applying the bitmap once the Activity is finishing or destroyed, or
                    // when no bitmap arrived, so a late load does not touch a dead screen.
                    if (isActivityInvalid() || resource == null) {
                        return;
                    }
                    RoundedBitmapDrawable roundedBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    // Turns the square bitmap into a circle before it is shown.
                    roundedBitmapDrawable.setCircular(true);
                    holder.avatarView.setImageDrawable(roundedBitmapDrawable);
                }
            });
        }
        // The marker shows only for items flagged as stealable whose uid differs from the current
        // user's uid2, so users never see it on their own row.
        if (currentItem.isCanBeenSteal() && currentItem.getUid() != TokenManager.getInstance().getUid2()) {
            holder.stealIcon.setVisibility(View.VISIBLE);
        } else {
            holder.stealIcon.setVisibility(View.GONE);
        }
        holder.rankTipText.setText(currentItem.getRankTip());
        // An empty nickname leaves the previous text on the reused holder.
        if (StringUtils.isNotEmpty(currentItem.getNickname())) {
            holder.nicknameText.setText(currentItem.getNickname());
        }

        // With exactly one reward, only the first text and icon are shown, and the second slot and
        // the extra text are hidden.
        if (currentItem.getRewards() != null && currentItem.getRewards().size() == 1) {
            holder.rewardText1.setVisibility(View.VISIBLE);
            holder.rewardIcon1.setVisibility(View.VISIBLE);
            holder.rewardTextExtra.setVisibility(View.GONE);
            holder.rewardText2.setVisibility(View.GONE);
            holder.rewardIcon2.setVisibility(View.GONE);
            holder.rewardLayout.setVisibility(View.VISIBLE);
            String rewardName = "";
            if (StringUtils.isNotEmpty(currentItem.getRewards().get(0).getPropName())) {
                rewardName = currentItem.getRewards().get(0).getPropName();
                // A count above 1 is appended after an "x", so a prop named Coin with count 3
                // shows as Coinx3; a count of 1 shows only the name.
                if (currentItem.getRewards().get(0).getCount() > 1) {
                    rewardName = rewardName + "x" + currentItem.getRewards().get(0).getCount();
                }
                holder.rewardText1.setText(rewardName);
            }
            if (StringUtils.isNotEmpty(currentItem.getRewards().get(0).getIcon())) {
                ImageLoader.with(context).load(currentItem.getRewards().get(0).getIcon())
                        .into(holder.rewardIcon1);
            }
        } else if (currentItem.getRewards() != null && currentItem.getRewards().size() == 2) {
            holder.rewardText1.setVisibility(View.VISIBLE);
            holder.rewardIcon1.setVisibility(View.VISIBLE);
            holder.rewardTextExtra.setVisibility(View.VISIBLE);
            holder.rewardText2.setVisibility(View.VISIBLE);
            holder.rewardIcon2.setVisibility(View.VISIBLE);
            holder.rewardLayout.setVisibility(View.VISIBLE);
            String rewardName = "";
            if (StringUtils.isNotEmpty(currentItem.getRewards().get(0).getPropName())) {
                rewardName = currentItem.getRewards().get(0).getPropName();
                if (currentItem.getRewards().get(0).getCount() > 1) {
                    rewardName = rewardName + "x" + currentItem.getRewards().get(0).getCount();
                }
                holder.rewardText1.setText(rewardName);
            }
            // rewardName is rebuilt from the second reward, so the first slot's text does not leak
            // into it.
            if (StringUtils.isNotEmpty(currentItem.getRewards().get(1).getPropName())) {
                rewardName = currentItem.getRewards().get(1).getPropName();
                if (currentItem.getRewards().get(1).getCount() > 1) {
                    rewardName = rewardName + "x" + currentItem.getRewards().get(1).getCount();
                }
                holder.rewardText2.setText(rewardName);
            }
            if (StringUtils.isNotEmpty(currentItem.getRewards().get(0).getIcon())) {
                ImageLoader.with(context).load(currentItem.getRewards().get(0).getIcon())
                        .into(holder.rewardIcon1);
            }
            if (StringUtils.isNotEmpty(currentItem.getRewards().get(1).getIcon())) {
                ImageLoader.with(context).load(currentItem.getRewards().get(1).getIcon())
                        .into(holder.rewardIcon2);
            }
        } else {
            // A null list, an empty list, or more than two rewards hides the whole reward area.
            holder.rewardLayout.setVisibility(View.GONE);
        }

        // The lambda captures the position from bind time and forwards it through notifyItemClick.
        holder.itemView.setOnClickListener(v -> {
            notifyItemClick(position, v);
        });
    }

    @Override
    public int getItemCount() {
        return (rankItems == null) ? 0 : rankItems.size();
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not reach the adapter. A
     * null argument makes addAll throw after the clear. No notification is sent.
     */
    public void replaceRankItems(List<GameRaceData.GameRaceRankItem> rankItems) {
        this.rankItems.clear();
        this.rankItems.addAll(rankItems);
    }

    public void setOnItemClickListener(OnRankItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView rankIcon;
        TextView rankText;
        ImageView avatarView;
        TextView stealIcon;
        TextView rankTipText;
        TextView nicknameText;
        LinearLayout rewardLayout;
        TextView rewardText1;
        ImageView rewardIcon1;
        TextView rewardText2;
        ImageView rewardIcon2;
        TextView rewardTextExtra;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            rankIcon = itemView.findViewById(R.id.rankIcon);
            rankText = itemView.findViewById(R.id.rankText);
            avatarView = itemView.findViewById(R.id.avatarView);
            stealIcon = itemView.findViewById(R.id.titleText);
            rankTipText = itemView.findViewById(R.id.rankTipText);
            nicknameText = itemView.findViewById(R.id.nicknameText);
            rewardLayout = itemView.findViewById(R.id.rewardLayout);
            rewardText1 = itemView.findViewById(R.id.rewardText1);
            rewardIcon1 = itemView.findViewById(R.id.rewardIcon1);
            rewardText2 = itemView.findViewById(R.id.rewardText2);
            rewardIcon2 = itemView.findViewById(R.id.rewardIcon2);
            rewardTextExtra = itemView.findViewById(R.id.rewardTextExtra);
        }
    }

    /**
     * Returns true for a null context or for an Activity that is finishing or destroyed; a context
     * that is not an Activity always counts as usable.
     */
    private boolean isActivityInvalid() {
        if (context == null) {
            return true;
        }
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /**
     * Forwards only the position, and does nothing when no listener is registered.
     */
    private void notifyItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /**
     * Receives the bind-time adapter position of the tapped leaderboard row.
     */
    public interface OnRankItemClickListener {

        public void onItemClick(int position);
    }
}
