/*
 * Shows a full-width race ranking dialog with two tabs: a race tab filled from a GameRaceData
 * passed in the arguments, and an overall ranking tab whose GameRankingData is fetched over the
 * network the first time that tab is opened. onViewReady looks up the views, sizes the window,
 * selects the race tab and binds the race data. Each bind method runs only while the fragment is
 * added and fills a "my entry" card, a notice and a RecyclerView list. Tapping a list entry may
 * open StealWaterDetailActivity for another user. A CountDownTimer shows the race's remaining time
 * and is cancelled in onDestroy.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.GameRaceData;
import com.bellevio.weather.db.model.GameRaceRecordData;
import com.bellevio.weather.db.model.GameRankingData;
import com.bellevio.weather.db.model.GameUserStatusData;
import com.bellevio.weather.http.response.GameRankResponse;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.activity.StealWaterDetailActivity;
import com.bellevio.weather.mvp.ui.adapter.GameRaceRankItemAdapter;
import com.bellevio.weather.mvp.ui.adapter.GameRankItemAdapter;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import app.account.TokenManager;
import com.bellevio.weather.ImageLoader;
import app.util.ApiClient;
import util.DensityUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RaceRankDialog extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Simple class name, returned as the dialog tag and used as the log tag in loadRank.
     */
    private String tag = RaceRankDialog.class.getSimpleName();

    private RecyclerView rankRecyclerView;

    private List<GameRaceRecordData.GameRaceRecordItem> rankItems = new ArrayList<>();
    private RecyclerView allRankList;
    private TextView myRankText;
    private ImageView myRankMedalImage;
    private ImageView myAvatarImage;
    private TextView myWaterLabelText;
    private TextView myNicknameText;
    private TextView noticeText;
    private TextView raceNoticeText;
    private RecyclerView raceRankList;

    private GameRaceRankItemAdapter raceRankAdapter;

    private LinearLayout ruleButton;
    private LinearLayout emptyStateLayout;
    private LinearLayout rankPanel;
    private LinearLayout rankTabArea;
    private LinearLayout rankTabButton;
    private TextView rankTabText;
    private View rankTabIndicator;
    private LinearLayout allRankTabButton;
    private TextView allRankTabText;
    private View allRankTabIndicator;
    private LinearLayout allRankPanel;

    private LinearLayout rankContainer;
    private GameRankItemAdapter rankItemAdapter;
    private LinearLayout rewardContainer;
    private TextView rewardNameText;
    private ImageView rewardIconImage;
    private TextView rewardNameText2;
    private ImageView rewardIconImage2;
    private TextView rewardCountText;
    private TextView actionButtonText;
    private LinearLayout allRankContainer;

    /**
     * Returned by isCanceledOnTouchOutside, so by default a touch outside the dialog closes it.
     */
    private boolean cancelableOnTouchOutside = true;
    private boolean fullScreenEnabled = false;
    /**
     * Race data read from the "trans_data" argument in onViewReady; it stays null when the dialog
     * has no arguments, and then bindRaceData draws nothing.
     */
    private GameRaceData raceData;
    /**
     * Cache of the last successful ranking response. While it is null, each switch to the overall
     * tab calls loadRank again, so a failed or empty response is retried on the next tab click.
     */
    private GameRankingData rankingData;
    private ImageView myRankMedalImage2;
    private TextView myRankNumberText;
    private ImageView myAvatarImage2;
    private TextView rankTipPlaceholder;
    private TextView rankTipText;
    private TextView myRaceNicknameText;
    private TextView countDownText;
    /**
     * Holds the running countdown so that a later bindRaceData and onDestroy can cancel it and
     * stop ticks into a dead view.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected boolean shouldResizeOnStart() {
        return false;
    }

    /**
     * Passes fullScreenEnabled to the base class's back-key handling; the field starts as false.
     */
    @Override
    protected boolean onKeyBack() {
        return fullScreenEnabled;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelableOnTouchOutside;
    }

    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_race_rank;
    }

    /**
     * Resolves every view before anything is bound, because switchTab and the bind methods touch
     * these fields directly. Then it sizes the window, wires the click listeners, selects the race
     * tab and binds the race data from the arguments.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        ruleButton = (LinearLayout) rootView.findViewById(R.id.ll_rule_button);
        raceRankList = (RecyclerView) rootView.findViewById(R.id.rv_race_rank_list);
        rankPanel = (LinearLayout) rootView.findViewById(R.id.ll_rank_panel);
        rankTabArea = (LinearLayout) rootView.findViewById(R.id.ll_rank_tab_area);
        rankTabButton = (LinearLayout) rootView.findViewById(R.id.ll_rank_tab_button);
        rankTabText = (TextView) rootView.findViewById(R.id.tv_rank_tab);
        allRankTabButton = (LinearLayout) rootView.findViewById(R.id.ll_my_rank_tab_button);
        allRankTabText = (TextView) rootView.findViewById(R.id.tv_my_rank_tab);
        allRankPanel = (LinearLayout) rootView.findViewById(R.id.ll_my_rank_panel);
        rankTabIndicator = rootView.findViewById(R.id.view_indicator_rank_tab);
        allRankTabIndicator = rootView.findViewById(R.id.view_indicator_my_rank_tab);
        raceNoticeText = (TextView) rootView.findViewById(R.id.tv_notice_text);
        myRankMedalImage2 = (ImageView) rootView.findViewById(R.id.iv_my_rank_medal);
        myRankNumberText = (TextView) rootView.findViewById(R.id.tv_my_rank);
        myAvatarImage2 = (ImageView) rootView.findViewById(R.id.iv_my_avatar);
        rankTipPlaceholder = (TextView) rootView.findViewById(R.id.tv_rank_tip_placeholder);
        rankTipText = (TextView) rootView.findViewById(R.id.tv_rank_tip);
        myRaceNicknameText = (TextView) rootView.findViewById(R.id.tv_my_nickname);
        rewardContainer = (LinearLayout) rootView.findViewById(R.id.ll_reward_container);
        rewardNameText = (TextView) rootView.findViewById(R.id.tv_reward_name);
        rewardIconImage = (ImageView) rootView.findViewById(R.id.iv_reward_icon);
        rewardNameText2 = (TextView) rootView.findViewById(R.id.tv_reward_name_2);
        rewardIconImage2 = (ImageView) rootView.findViewById(R.id.iv_reward_icon_2);
        rewardCountText = (TextView) rootView.findViewById(R.id.tv_reward_count);
        actionButtonText = (TextView) rootView.findViewById(R.id.tv_action_button);
        countDownText = (TextView) rootView.findViewById(R.id.tv_count_down);
        allRankList = (RecyclerView) rootView.findViewById(R.id.rv_all_rank_list);
        emptyStateLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty_state);
        rankRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_rank_list);
        // These five views are looked up inside layout_my_rank_card rather than from rootView.
        // Some of the same ids (tv_my_rank, iv_my_rank_medal, iv_my_avatar,
        // tv_rank_tip_placeholder, tv_my_nickname) are also resolved from rootView above.
        // rootView.findViewById returns the first match in the tree, so the scoped lookup is what
        // reaches the card's own copies used by bindMyRanking.
        myRankText = rootView.findViewById(R.id.layout_my_rank_card).findViewById(R.id.tv_my_rank);
        myRankMedalImage = rootView.findViewById(R.id.layout_my_rank_card).findViewById(R.id.iv_my_rank_medal);
        myAvatarImage = rootView.findViewById(R.id.layout_my_rank_card).findViewById(R.id.iv_my_avatar);
        myWaterLabelText = rootView.findViewById(R.id.layout_my_rank_card).findViewById(R.id.tv_rank_tip_placeholder);
        myNicknameText = rootView.findViewById(R.id.layout_my_rank_card).findViewById(R.id.tv_my_nickname);
        noticeText = (TextView) rootView.findViewById(R.id.tv_top_notice);
        rankContainer = (LinearLayout) rootView.findViewById(R.id.ll_rank_container);
        allRankContainer = (LinearLayout) rootView.findViewById(R.id.ll_my_rank_container);

        // Makes the window as wide as the screen and 120dp shorter than it. For example, on a
        // 1080x2340 px screen where dp2px(120) gives 360, the window is 1080x1980.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = DensityUtils.getScreenWidth(getContext());
        layoutParams.height = DensityUtils.getScreenHeight(getContext()) - DensityUtils.dp2px(getContext(), 120.0F);
        getDialog().getWindow().setAttributes(layoutParams);
        ruleButton.setOnClickListener(this);
        actionButtonText.setOnClickListener(this);
        // The argument is cast straight to GameRaceData, so whoever builds this dialog must store
        // a GameRaceData under "trans_data".
        Bundle bundle = getArguments();
        if (bundle != null) {
            raceData = (GameRaceData) bundle.getSerializable("trans_data");
        }
        // The race tab is selected before binding, so the race panel and container are visible
        // when bindRaceData fills them.
        switchTab("rank");
        rankTabButton.setOnClickListener(view -> onRankTabClick(view));
        allRankTabButton.setOnClickListener(view -> onAllRankTabClick(view));
        bindRaceData(raceData);
    }

    @Override
    public void onClick(View v) {
    }

    private void onRankTabClick(View v) {
        switchTab("rank");
    }

    /**
     * Shows the overall tab and fetches rankings only when none are cached yet. A second click
     * before the first response arrives finds rankingData still null and starts another request.
     */
    private void onAllRankTabClick(View v) {
        switchTab("all_rank");
        if (rankingData == null) {
            loadRank();
        }
    }

    /**
     * Opens the steal-water screen for the tapped race entry. The list is the one captured by
     * bindRaceList when its listener was set, so the position indexes the same data the adapter
     * was given.
     */
    private void onRaceRankItemClick(List<GameRaceData.GameRaceRankItem> items, int idx) {
        // Ignores positions past the end of the list and taps that arrive after the fragment has
        // left its activity, because startForResult needs a live activity.
        if (idx <= items.size() - 1 && getActivity() != null) {
            GameRaceData.GameRaceRankItem item = items.get(idx);
            // Only entries flagged as stealable and not belonging to the logged-in user (compared
            // against TokenManager's getUid2) open the detail screen. The uid, nickname and crop
            // level are copied into a new GameUserStatusData passed to it.
            if (item.isCanBeenSteal() && item.getUid() != TokenManager.getInstance().getUid2()) {
                GameUserStatusData userData = new GameUserStatusData();
                userData.setUid(item.getUid());
                userData.setCname(item.getNickname());
                userData.setCropLevel(item.getCropLevel());
                StealWaterDetailActivity.startForResult(getActivity(), userData);
            }
        }
    }

    /**
     * Same flow as onRaceRankItemClick, but for entries of the overall ranking list bound by
     * bindRankList.
     */
    private void onRankItemClick(List<GameRankingData.GameRankingItem> items, int idx) {
        if (idx <= items.size() - 1 && getActivity() != null) {
            GameRankingData.GameRankingItem item = items.get(idx);
            if (item.isCanBeenSteal() && item.getUid() != TokenManager.getInstance().getUid2()) {
                GameUserStatusData userData = new GameUserStatusData();
                userData.setUid(item.getUid());
                userData.setCname(item.getNickname());
                userData.setCropLevel(item.getCropLevel());
                StealWaterDetailActivity.startForResult(getActivity(), userData);
            }
        }
    }

    /**
     * Fills the "my rank" card on the overall tab. A null ranking, or a call after detachment,
     * leaves the card as it was.
     */
    private void bindMyRanking(GameRankingData.GameMyRanking myRanking) {
        if (isAdded()) {
            if (myRanking != null) {
                // Ranks "1", "2" and "3" are shown as medal images with the number text hidden.
                // Any other string hides the medal and shows the number as text.
                switch (myRanking.getRank()) {
                    case "1":
                        myRankMedalImage.setImageResource(R.drawable.ic_ranking_one);
                        myRankMedalImage.setVisibility(View.VISIBLE);
                        myRankText.setVisibility(View.GONE);
                        break;
                    case "2":
                        myRankMedalImage.setImageResource(R.drawable.ic_ranking_two);
                        myRankMedalImage.setVisibility(View.VISIBLE);
                        myRankText.setVisibility(View.GONE);
                        break;
                    case "3":
                        myRankMedalImage.setImageResource(R.drawable.ic_ranking_three);
                        myRankMedalImage.setVisibility(View.VISIBLE);
                        myRankText.setVisibility(View.GONE);
                        break;
                    default:
                        myRankMedalImage.setVisibility(View.GONE);
                        myRankText.setVisibility(View.VISIBLE);
                        // An empty rank string leaves whatever text the view already had, though
                        // the text view is still made visible.
                        if (StringUtils.isNotEmpty(myRanking.getRank())) {
                            myRankText.setText(myRanking.getRank());
                        }
                        break;
                }

                if (StringUtils.isNotEmpty(myRanking.getAvatar())) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_avatar);
                    // The avatar loads asynchronously as a bitmap, showing ic_avatar until it
                    // arrives, and is then wrapped in a circular RoundedBitmapDrawable.
                    ImageLoader.with(getActivity()).setDefaultRequestOptions(options).asBitmap().load(myRanking.getAvatar()).fitCenter().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The bitmap can arrive after the dialog is dismissed; without this
                            // check getActivity() could be null and the resources lookup would
                            // fail.
                            if (!isAdded()) {
                                return;
                            }

                            RoundedBitmapDrawable drawableShape = RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                            drawableShape.setCircular(true);
                            myAvatarImage.setImageDrawable(drawableShape);
                        }
                    });
                }

                // Empty water labels and nicknames are skipped, so earlier text or layout defaults
                // remain.
                if (StringUtils.isNotEmpty(myRanking.getWaterLabel())) {
                    myWaterLabelText.setText(myRanking.getWaterLabel());
                }

                if (StringUtils.isNotEmpty(myRanking.getNickname())) {
                    myNicknameText.setText(myRanking.getNickname());
                }
            }
        }
    }

    /**
     * Fills the "my race" card on the race tab: medal or number, circular avatar, rank tip,
     * nickname and up to two rewards. The rank handling matches bindMyRanking, except the number
     * is always written.
     */
    private void bindMyRace(GameRaceData.GameRaceRankItem race) {
        if (isAdded()) {
            if (race != null) {
                switch (race.getRank()) {
                    case "1":
                        myRankMedalImage2.setImageResource(R.drawable.ic_ranking_one);
                        myRankMedalImage2.setVisibility(View.VISIBLE);
                        myRankNumberText.setVisibility(View.GONE);
                        break;
                    case "2":
                        myRankMedalImage2.setImageResource(R.drawable.ic_ranking_two);
                        myRankMedalImage2.setVisibility(View.VISIBLE);
                        myRankNumberText.setVisibility(View.GONE);
                        break;
                    case "3":
                        myRankMedalImage2.setImageResource(R.drawable.ic_ranking_three);
                        myRankMedalImage2.setVisibility(View.VISIBLE);
                        myRankNumberText.setVisibility(View.GONE);
                        break;
                    default:
                        myRankMedalImage2.setVisibility(View.GONE);
                        myRankNumberText.setVisibility(View.VISIBLE);
                        myRankNumberText.setText(String.valueOf(race.getRank()));
                        break;
                }

                if (StringUtils.isNotEmpty(race.getAvatar())) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_avatar);
                    ImageLoader.with(getActivity()).setDefaultRequestOptions(options).asBitmap().load(race.getAvatar()).fitCenter().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (!isAdded()) {
                                return;
                            }

                            RoundedBitmapDrawable drawableShape = RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                            drawableShape.setCircular(true);
                            myAvatarImage2.setImageDrawable(drawableShape);
                        }
                    });
                }

                // The placeholder is hidden once real race data exists, and the tip text is set
                // even when it is empty.
                rankTipPlaceholder.setVisibility(View.GONE);
                rankTipText.setText(race.getRankTip());

                if (StringUtils.isNotEmpty(race.getNickname())) {
                    myRaceNicknameText.setText(race.getNickname());
                }

                // With exactly one reward, only the first name and icon stay visible. The count is
                // always appended here, so a reward with count 1 is shown as "Namex1".
                if (race.getRewards() != null && race.getRewards().size() == 1) {
                    rewardContainer.setVisibility(View.VISIBLE);
                    rewardNameText.setVisibility(View.VISIBLE);
                    rewardIconImage.setVisibility(View.VISIBLE);
                    rewardCountText.setVisibility(View.GONE);
                    rewardNameText2.setVisibility(View.GONE);
                    rewardIconImage2.setVisibility(View.GONE);

                    if (StringUtils.isNotEmpty(race.getRewards().get(0).getPropName())) {
                        // For example, a reward with prop name "Seed" and count 3 is shown as
                        // "Seedx3".
                        rewardNameText.setText(race.getRewards().get(0).getPropName() + "x" + race.getRewards().get(0).getCount());
                    }

                    if (StringUtils.isNotEmpty(race.getRewards().get(0).getIcon())) {
                        ImageLoader.with(getContext()).load(race.getRewards().get(0).getIcon()).into(rewardIconImage);
                    }
                } else if (race.getRewards() != null && race.getRewards().size() >= 2) {
                    rewardContainer.setVisibility(View.VISIBLE);
                    rewardNameText.setVisibility(View.VISIBLE);
                    rewardIconImage.setVisibility(View.VISIBLE);
                    rewardCountText.setVisibility(View.VISIBLE);
                    rewardNameText2.setVisibility(View.VISIBLE);
                    rewardIconImage2.setVisibility(View.VISIBLE);

                    if (StringUtils.isNotEmpty(race.getRewards().get(0).getPropName())) {
                        String rewardText = race.getRewards().get(0).getPropName();
                        if (race.getRewards().get(0).getCount() > 1) {
                            rewardText = rewardText + "x" + race.getRewards().get(0).getCount();
                        }
                        rewardNameText.setText(rewardText);
                    }

                    if (StringUtils.isNotEmpty(race.getRewards().get(1).getPropName())) {
                        String rewardText2 = race.getRewards().get(1).getPropName();
                        if (race.getRewards().get(1).getCount() > 1) {
                            rewardText2 = rewardText2 + "x" + race.getRewards().get(1).getCount();
                        }
                        rewardNameText2.setText(rewardText2);
                    }

                    if (StringUtils.isNotEmpty(race.getRewards().get(0).getIcon())) {
                        ImageLoader.with(getContext()).load(race.getRewards().get(0).getIcon()).into(rewardIconImage);
                    }

                    if (StringUtils.isNotEmpty(race.getRewards().get(1).getIcon())) {
                        ImageLoader.with(getContext()).load(race.getRewards().get(1).getIcon()).into(rewardIconImage2);
                    }
                } else {
                    // A null or empty reward list hides the whole reward block.
                    rewardContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Toggles between the race tab ("rank") and the overall tab ("all_rank"). It swaps the panels,
     * the containers, the underline indicator and the two tab text colours, with the active tab in
     * text_66BB6A and the other in text_9DDD5D.
     */
    private void switchTab(String tabKey) {
        switch (tabKey) {
            case "rank":
                rankPanel.setVisibility(View.VISIBLE);
                rankTabIndicator.setVisibility(View.VISIBLE);
                allRankTabIndicator.setVisibility(View.GONE);
                // rankTabArea is hidden in both branches, so no tab key ever shows it.
                rankTabArea.setVisibility(View.GONE);
                allRankPanel.setVisibility(View.GONE);
                rankTabText.setTextColor(getActivity().getResources().getColor(R.color.text_66BB6A));
                allRankTabText.setTextColor(getActivity().getResources().getColor(R.color.text_9DDD5D));
                rankContainer.setVisibility(View.VISIBLE);
                allRankContainer.setVisibility(View.GONE);
                break;
            case "all_rank":
                rankPanel.setVisibility(View.GONE);
                rankTabArea.setVisibility(View.GONE);
                rankTabIndicator.setVisibility(View.GONE);
                allRankTabIndicator.setVisibility(View.VISIBLE);
                allRankPanel.setVisibility(View.VISIBLE);
                allRankTabText.setTextColor(getActivity().getResources().getColor(R.color.text_66BB6A));
                rankTabText.setTextColor(getActivity().getResources().getColor(R.color.text_9DDD5D));
                rankContainer.setVisibility(View.GONE);
                allRankContainer.setVisibility(View.VISIBLE);
                break;
            // Any other key changes nothing and leaves the current tab as it is.
            default:
                break;
        }
    }

    /**
     * Binds the overall ranking list. A null or empty list leaves the list showing whatever it had
     * before.
     */
    private void bindRankList(List<GameRankingData.GameRankingItem> list) {
        if (isAdded() && !ListUtils.isEmpty(list)) {
            final List<GameRankingData.GameRankingItem> items = list;
            // The layout manager, divider and adapter are set up only on the first bind, so
            // repeated binds do not stack extra item decorations. Later binds swap the items and
            // refresh the whole list.
            if (rankItemAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                rankRecyclerView.setLayoutManager(layoutManager);
                rankRecyclerView.addItemDecoration(new NormalDecoration(ContextCompat.getColor(getActivity(), R.color.text_ea), (int) getActivity().getResources().getDimension(R.dimen.one)));
                rankItemAdapter = new GameRankItemAdapter(getActivity());
                rankItemAdapter.setItems(items);
                rankRecyclerView.setAdapter(rankItemAdapter);
            } else {
                rankItemAdapter.setItems(items);
                rankItemAdapter.notifyDataSetChanged();
            }
            // The click listener is set again on every bind so that it captures the list just
            // handed to the adapter. Positions from the adapter therefore index the same list
            // inside onRankItemClick.
            rankItemAdapter.setOnItemClickListener((position) -> {
                onRankItemClick(items, position);
            });
        }
    }

    /**
     * Entry point for a loaded ranking: writes the top notice, then the user's own card, then the
     * list.
     */
    private void bindRankData(GameRankingData data) {
        if (isAdded() && data != null) {
            noticeText.setText(data.getRankNotice());
            bindMyRanking(data.getMyRank());
            bindRankList(data.getRankItems());
        }
    }

    /**
     * Entry point for the race tab: notice, the user's race card, the race list, then the
     * countdown. A detached fragment or null data skips all of it.
     */
    private void bindRaceData(GameRaceData data) {
        if (isAdded() && data != null) {
            raceNoticeText.setText(data.getNotice());
            bindMyRace(data.getMyRace());
            bindRaceList(data.getRankItems());
            // The time left is passed to CountDownTimer as milliseconds. Zero or a negative value
            // hides the countdown instead of starting a timer.
            if (data.getLeftTime() > 0) {
                // An earlier timer from a previous bind is stopped first, so two timers never
                // write to the same text view.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownText.setVisibility(View.VISIBLE);
                // Ticks once per second, from the time left down to zero.
                countDownTimer = new CountDownTimer(data.getLeftTime(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Ticks can still arrive while the fragment is being torn down, so text is
                        // written only while it is added.
                        if (isAdded() && countDownText != null) {
                            // Turns the remaining milliseconds into zero-padded hours, minutes and
                            // seconds. Hours are the whole-hour integer division; minutes are the
                            // total whole minutes minus hours times 60. For example, 3,725,000 ms
                            // gives 1 hour, 62 total minutes and so 2 minutes, and 5 seconds,
                            // shown as "01:02:05". Hours of 100 or more print with three digits.
                            double hh = millisUntilFinished / (3600 * 1000);
                            String h = (int) Math.floor(hh) < 10 ? "0" + (int) Math.floor(hh) : "" + (int) Math.floor(hh);
                            int mm = (int) Math.floor(millisUntilFinished / (60 * 1000)) - (int) Math.floor(hh) * 60;
                            String m = mm < 10 ? "0" + mm : "" + mm;
                            // The seconds are the remainder within the current minute, divided by
                            // 1000 as long integers. So 3,725,999 ms still shows 5 seconds,
                            // because the partial second is dropped.
                            double ss = millisUntilFinished % (60 * 1000) / 1000;
                            String s = ((int) Math.floor(ss)) < 10 ? "0" + (int) Math.floor(ss) : "" + (int) Math.floor(ss);
                            countDownText.setText("剩余时间 " + h + ":" + m + ":" + s);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isAdded() && countDownText != null) {
                            countDownText.setVisibility(View.GONE);
                        }
                    }
                };
                countDownTimer.start();
            } else {
                countDownText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the overall ranking asynchronously. On a successful response with a data body, it
     * caches the data in rankingData and binds it. Failures are only logged, leaving the cache
     * null so the next switch to the tab tries again.
     */
    public void loadRank() {
        ApiClient.getInstance().getApiService().getGameRank().enqueue(new CustomCallback<GameRankResponse>() {
            @Override
            public void onResponse(Call<GameRankResponse> call, Response<GameRankResponse> response) {
                super.onResponse(call, response);
                // The response can arrive after the dialog is gone, so it is dropped unless the
                // fragment is still added.
                if (!isAdded()) return;
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // Responses without a data body leave rankingData untouched and the tab
                    // content unchanged.
                    if (response.body().getData() != null) {
                        rankingData = response.body().getData();
                        bindRankData(rankingData);
                        LogUtils2.logDebug(tag, "rank suc");
                    }
                }
            }

            @Override
            public void onFailure(Call<GameRankResponse> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils2.logDebug(tag, "rank onFailure");
            }
        });
    }

    /**
     * Race-tab counterpart of bindRankList. It creates the adapter and divider once, then on later
     * calls replaces the items and refreshes. A null or empty list leaves the previous contents.
     */
    public void bindRaceList(final List<GameRaceData.GameRaceRankItem> list) {
        if (isAdded() && !ListUtils.isEmpty(list)) {
            if (this.raceRankAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                this.raceRankList.setLayoutManager(layoutManager);
                this.raceRankList.addItemDecoration(new NormalDecoration(ContextCompat.getColor(getActivity(), R.color.text_ea), (int) getActivity().getResources().getDimension(R.dimen.one)));
                this.raceRankAdapter = new GameRaceRankItemAdapter(getActivity());
                this.raceRankAdapter.replaceRankItems(list);
                this.raceRankList.setAdapter(this.raceRankAdapter);
            } else {
                this.raceRankAdapter.replaceRankItems(list);
                this.raceRankAdapter.notifyDataSetChanged();
            }
            // Set again on each bind so the captured list matches the items just given to the
            // adapter.
            this.raceRankAdapter.setOnItemClickListener((position) -> {
                onRaceRankItemClick(list, position);
            });
        }
    }

    /**
     * Cancels the countdown before the fragment is destroyed, so the timer stops delivering ticks
     * into a dialog that no longer exists.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
