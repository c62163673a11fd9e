/*
 * A dialog fragment that shows one race result: the player's rank and rewards in a header, with
 * everyone's ranks in a list below. When the view is ready, the dialog finds its views and reads a
 * serialized GameRaceData from its arguments. It then hands that data to bindRaceData, which fills
 * the header through bindMyRace and the list through bindRankItems. Reward icons load
 * asynchronously as bitmaps and are applied only if the fragment is still attached when they
 * arrive. bindRankItems is public, so a caller can later swap in new rank rows. The first
 * non-empty call sets up the list; later calls reuse the same adapter.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.GameRaceData;
import com.bellevio.weather.mvp.ui.adapter.GameRaceRankItemAdapter;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.util.ListUtils;
import util.StringUtils;

import com.bellevio.weather.ImageLoader;

import java.util.List;

public class RaceRecordDialog extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Returned from getDialogTag and taken from the simple class name, so every instance shares
     * the tag "RaceRecordDialog".
     */
    private String tag = RaceRecordDialog.class.getSimpleName();
    /**
     * Returned from isCanceledOnTouchOutside. Nothing in this class reassigns it, so a touch
     * outside the dialog cancels it.
     */
    private boolean cancelableOnOutside = true;
    /**
     * Returned from onKeyBack; it stays false in this class.
     */
    private boolean fullScreen = false;

    private View closeView;
    private TextView rankText;
    private ImageView firstRewardIcon;
    private ImageView secondRewardIcon;
    private TextView rewardText;
    private Button confirmButton;
    private RecyclerView rankList;

    /**
     * Stays null until the first non-empty bindRankItems call. Whether it is null decides if the
     * RecyclerView still needs its layout manager, divider and adapter.
     */
    private GameRaceRankItemAdapter rankAdapter;

    private GameRaceData raceData;

    /**
     * Fills the header from the player's own rank item. Only the first two rewards are ever shown.
     * With a null or empty reward list neither branch runs, so the reward text and icons keep
     * whatever the layout or an earlier bind left there.
     */
    private void bindMyRace(GameRaceData.GameRaceRankItem rankItem) {
        if (!isAdded() || rankItem == null) {
            return;
        }

        // For rank 3 this shows "第3名".
        rankText.setText("第" + rankItem.getRank() + "名");

        // Collects reward labels; it stays empty when no reward has a prop name, which clears the
        // text view.
        String rewardTextStr = "";
        if (rankItem.getRewards() != null && rankItem.getRewards().size() == 1) {
            if (StringUtils.isNotEmpty(rankItem.getRewards().get(0).getIcon())) {
                // The download finishes after this method returns, so the dialog may already be
                // gone when the callback runs.
                ImageLoader.with(getContext())
                        .asBitmap()
                        .load(rankItem.getRewards().get(0).getIcon())
                        .fitCenter()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Skips the update if the fragment was detached while the bitmap
                                // loaded, because getContext() would then return null.
                                if (getContext() != null && isAdded()) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                                    // The radius is in pixels, not dp, so the visible rounding
                                    // varies with screen density.
                                    circularBitmapDrawable.setCornerRadius(8);
                                    firstRewardIcon.setImageDrawable(circularBitmapDrawable);
                                }
                            }
                        });
            }
            if (StringUtils.isNotEmpty(rankItem.getRewards().get(0).getPropName())) {
                // A reward named "Coin" with count 5 gives "Coinx5"; with count 1 it gives just
                // "Coin".
                rewardTextStr += rankItem.getRewards().get(0).getPropName();
                if (rankItem.getRewards().get(0).getCount() > 1) {
                    rewardTextStr += "x" + rankItem.getRewards().get(0).getCount();
                }
            }
            rewardText.setText(rewardTextStr);
            // Exactly one reward, so the second icon slot is removed from the layout.
            secondRewardIcon.setVisibility(View.GONE);
        } else if(rankItem.getRewards() != null && rankItem.getRewards().size() >= 2) {
            if (StringUtils.isNotEmpty(rankItem.getRewards().get(0).getIcon())) {
                ImageLoader.with(getContext())
                        .asBitmap()
                        .load(rankItem.getRewards().get(0).getIcon())
                        .fitCenter()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (getContext() != null && isAdded()) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(8);
                                    firstRewardIcon.setImageDrawable(circularBitmapDrawable);
                                }
                            }
                        });
            }
            if (StringUtils.isNotEmpty(rankItem.getRewards().get(1).getIcon())) {
                // The second icon becomes visible only when it has a URL. Otherwise its visibility
                // is left as it was.
                secondRewardIcon.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext())
                        .asBitmap()
                        .load(rankItem.getRewards().get(1).getIcon())
                        .fitCenter()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (getContext() != null && isAdded()) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(8);
                                    secondRewardIcon.setImageDrawable(circularBitmapDrawable);
                                }
                            }
                        });
            }
            // The two labels are joined with no separator; for example "Coinx5" followed by "Gem"
            // gives "Coinx5Gem".
            if (StringUtils.isNotEmpty(rankItem.getRewards().get(0).getPropName())) {
                rewardTextStr += rankItem.getRewards().get(0).getPropName();
                if (rankItem.getRewards().get(0).getCount() > 1) {
                    rewardTextStr += "x" + rankItem.getRewards().get(0).getCount();
                }
            }
            if (StringUtils.isNotEmpty(rankItem.getRewards().get(1).getPropName())) {
                // The second reward's text is appended after the first reward's text.
                rewardTextStr += rankItem.getRewards().get(1).getPropName();
                if (rankItem.getRewards().get(1).getCount() > 1) {
                    rewardTextStr += "x" + rankItem.getRewards().get(1).getCount();
                }
            }
            rewardText.setText(rewardTextStr);
        }
    }

    /**
     * Binds the header before the list. A null result, or a fragment that is not attached, leaves
     * both untouched.
     */
    private void bindRaceData(GameRaceData raceData) {
        if (!isAdded() || raceData == null) {
            return;
        }

        bindMyRace(raceData.getMyRace());
        bindRankItems(raceData.getRankItems());
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelableOnOutside;
    }

    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_race_record;
    }

    /**
     * The views must be looked up before bindRaceData runs, because both bind methods dereference
     * these fields.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState, View contentView) {
        closeView = contentView.findViewById(R.id.close_button);
        rankText = contentView.findViewById(R.id.rank_text);
        firstRewardIcon = contentView.findViewById(R.id.reward_icon_1);
        secondRewardIcon = contentView.findViewById(R.id.reward_icon_2);
        rewardText = contentView.findViewById(R.id.reward_text);
        confirmButton = contentView.findViewById(R.id.confirm_button);
        rankList = contentView.findViewById(R.id.rank_items);

        closeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads the data under the key "trans_data". With no arguments raceData stays null,
            // and bindRaceData returns at once.
            raceData = (GameRaceData) bundle.getSerializable("trans_data");
        }

        bindRaceData(raceData);
    }

    @Override
    protected boolean shouldResizeOnStart() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean onKeyBack() {
        // Hands back the fullScreen flag, which is false in this class.
        return fullScreen;
    }

    /**
     * A null or empty list returns early without clearing the list, so rows from an earlier call
     * stay on screen.
     */
    public void bindRankItems(List<GameRaceData.GameRaceRankItem> rankItems) {
        if (!isAdded() || ListUtils.isEmpty(rankItems)) return;

        if (rankAdapter == null) {
            // init
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rankList.setLayoutManager(layoutManager);

            // The divider thickness comes from the z_1_dp dimension, truncated to whole pixels.
            int itemSpace = (int) getActivity().getResources().getDimension(R.dimen.z_1_dp);
            rankList.addItemDecoration(new NormalDecoration(ContextCompat.getColor(getActivity(),R.color.color_e5e5e5),itemSpace));

            rankAdapter = new GameRaceRankItemAdapter(getActivity());
            // The items are set before the adapter is attached, so the first layout pass already
            // has data and needs no change notification.
            rankAdapter.replaceRankItems(rankItems);
            rankList.setAdapter(rankAdapter);

        } else {
            rankAdapter.replaceRankItems(rankItems);

            // The adapter is already attached here, so it must be told the data set changed or the
            // list keeps its old rows.
            rankAdapter.notifyDataSetChanged();
        }
    }
}
