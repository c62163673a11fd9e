package com.bellevio.weather.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.TaskInfoData;
import com.bellevio.weather.http.response.WateringChallengeDataResponse;
import com.bellevio.weather.mvp.ui.view.ReceiveSucDialog;

import util.DensityUtils;
import util.StringUtils;
import util.Analytics;

import com.bellevio.weather.ImageLoader;
import com.bellevio.weather.GlideOptions;

import java.util.HashMap;

import app.contract.WateringChallengeContract;

import app.view.WateringChallengeView;

import app.presenter.WateringChallengePresenter;

/**
 * 浇花赛场首页
 */
public class WateringChallengeActivity extends BaseTitleActivity implements WateringChallengeView, View.OnClickListener {

    /**
     * Created in onCreate. It fetches the challenge data and keeps the latest response, which the
     * banner click reads.
     */
    private WateringChallengeContract presenter;

    private RelativeLayout backgroundLayout;

    /**
     * Header title and value: the current water for statuses 0 and 1, and the promised count for
     * statuses 2 and 3.
     */
    private TextView statusTitleText;
    private TextView statusValueText;
    /**
     * Status badge, hidden only for status 0. Its text and background change between status 1 and
     * statuses 2 and 3.
     */
    private LinearLayout statusLayout;
    private TextView statusNameText;

    private TextView challengeRuleTitle;
    private LinearLayout completeTimesLayout;
    private TextView enterCountText;

    /**
     * Reach count and total water row, shown only for statuses 2 and 3.
     */
    private LinearLayout reachCountLayout;
    private TextView reachCountLabel;
    private TextView reachCountText;
    private TextView totalWaterLabel;
    private TextView totalWaterText;

    /**
     * Waiting row with the participant count, shown only for status 0.
     */
    private LinearLayout waitingLayout;
    private TextView waitingCountText;

    /**
     * Visible only for statuses 2 and 3, where countDownTimer writes to it once a second.
     */
    private TextView countDownText;

    private LinearLayout enterButtonLayout;
    private LinearLayout recordButtonLayout;
    private TextView helpButtonText;

    private TextView ruleNameText;
    private TextView ruleDescText;

    /**
     * Reward summary, shown only for status 3, where it takes the place of the action button.
     */
    private LinearLayout rewardLayout;
    private TextView rewardTitleText;
    private TextView rewardDescText;
    private TextView rewardWaterText;
    private TextView rewardCountText;

    private TextView actionButton;

    private ImageView bannerImage;
    private RelativeLayout bannerLayout;

    private TextView ruleDetailText;

    /**
     * At most one timer runs: startCountDown cancels the previous one before replacing it, and
     * onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watering_challenge;
    }

    @Override
    public void initViews() {
        setTitleStyle(101);
        backgroundLayout = findViewById(R.id.background_layout);

        statusTitleText = findViewById(R.id.status_title_text);
        statusValueText = findViewById(R.id.total_obtain_text);
        statusLayout = findViewById(R.id.status_layout);
        statusNameText = findViewById(R.id.status_name_text);

        challengeRuleTitle = findViewById(R.id.challenge_rule_title);
        completeTimesLayout = findViewById(R.id.rule_times_layout);
        enterCountText = findViewById(R.id.enter_count_text);

        reachCountLayout = findViewById(R.id.reach_layout);
        reachCountLabel = findViewById(R.id.reach_count_label);
        reachCountText = findViewById(R.id.reach_count_text);
        totalWaterLabel = findViewById(R.id.total_water_label);
        totalWaterText = findViewById(R.id.total_water_text);

        waitingLayout = findViewById(R.id.waiting_layout);
        waitingCountText = findViewById(R.id.waiting_count_text);

        countDownText = findViewById(R.id.count_down_text);

        enterButtonLayout = findViewById(R.id.enter_button_layout);
        recordButtonLayout = findViewById(R.id.watering_record_button_layout);
        helpButtonText = findViewById(R.id.help_text);

        ruleNameText = findViewById(R.id.rule_name_text);
        ruleDescText = findViewById(R.id.rule_desc_text);

        rewardLayout = findViewById(R.id.reward_layout);
        rewardTitleText = findViewById(R.id.reward_title_text);
        rewardDescText = findViewById(R.id.reward_desc_text);
        rewardWaterText = findViewById(R.id.reward_water_text);
        rewardCountText = findViewById(R.id.reward_count_text);

        actionButton = findViewById(R.id.action_button);

        bannerImage = findViewById(R.id.banner_image);
        bannerLayout = findViewById(R.id.banner_layout);

        ruleDetailText = findViewById(R.id.rule_detail_text);

        // All five clickable views share onClick. The enter layout and the action button both end
        // in the reward-video branch.
        enterButtonLayout.setOnClickListener(this);
        recordButtonLayout.setOnClickListener(this);
        helpButtonText.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        bannerImage.setOnClickListener(this);

        // Results come back through renderChallenge.
        presenter.requestTaskDetail();

        // The background is loaded remotely and may arrive after the page has finished. The
        // destroyed check stops it from being set on a dead view.
        ImageLoader.with(this)
                .load("https://static.3ktq.com/android/res/bg_challenge.png")
                .fitCenter()
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (isActivityDestroyed()) {
                            return;
                        }
                        backgroundLayout.setBackground(resource);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before init and before onStart forwards to it.
        presenter = new WateringChallengePresenter(this);
        presenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("sktq_watering_challenge_shows");
        // Double-brace anonymous map. The "from" extra may be absent, in which case a null value
        // is stored under "from", which HashMap allows.
        HashMap<String, String> map = new HashMap<String, String>() {{
            if (getIntent() != null) {
                put("from", getIntent().getStringExtra("from"));
            }
        }};
        Analytics.onEvent("sktq_watering_challenge_shows", map);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwarded on every start, so the presenter gets each return to the visible state.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.onPageEnd("sktq_watering_challenge_shows");
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, so no tick or finish callback runs after teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The enter buttons start the reward video; the record button opens the records, the
        // banner its link. The help text has no page of its own.
        if (v.getId() == R.id.watering_record_button_layout) {
            startActivity(new Intent(this, WateringChallengeRecordActivity.class));
        } else if (v.getId() == R.id.banner_image) {
            WateringChallengeDataResponse data = presenter.getChallengeData();
            // Each link of the chain is checked for null, and any missing part yields a null url.
            // isNotEmpty then skips the launch, so a missing banner link makes the click do
            // nothing.
            String bannerUrl = data == null || data.getChallengeEnterInfo() == null ? null : data.getChallengeEnterInfo().getBannerUrl();
            if (StringUtils.isNotEmpty(bannerUrl)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("intent_uri", bannerUrl);
                startActivity(intent);
            }
        } else if (v.getId() != R.id.help_text) {
            // Reached by the enter layout and the action button, since the help text is excluded.
            presenter.showRewardVideo();
        }
    }

    /**
     * @param challengeResponse 浇花赛场首页数据
     */
    @Override
    public void renderChallenge(WateringChallengeDataResponse challengeResponse) {
        // Without enter info the call returns before touching any view, so whatever was shown
        // before stays on screen.
        if (challengeResponse == null || challengeResponse.getChallengeEnterInfo() == null) {
            return;
        }

        WateringChallengeDataResponse.ChallengeEnterInfo enterInfo =
                challengeResponse.getChallengeEnterInfo();
        WateringChallengeDataResponse.ChallengeCompleteInfo completeInfo =
                challengeResponse.getChallengeCompleteInfo();

        // 设置banner
        bannerImage.setVisibility(View.VISIBLE);
        // The banner appears in every status, with 6dp rounded corners converted to pixels for the
        // current density.
        GlideOptions options = GlideOptions.bitmapTransform(
                new RoundedCorners(DensityUtils.dp2px(this, 6)));
        ImageLoader.with(this)
                .setDefaultRequestOptions(options)
                .load(enterInfo.getBanner())
                .into(bannerImage);

        // 0 is waiting, 1 shows the entry count, 2 adds the completion stats and countdown, and 3
        // is like 2 but replaces the button with the reward summary. Any other value changes only
        // the banner.
        switch (challengeResponse.getStatus()) {
            // This branch does not set challengeRuleTitle or completeTimesLayout, so those keep
            // whatever the layout or an earlier render left. The countdown text is hidden, but a
            // running timer is not cancelled.
            case 0:
                setTitle(enterInfo.getTerm() + getString(R.string.watering_challenge_subject));
                statusTitleText.setText(R.string.watering_current_water);
                statusValueText.setText("" + enterInfo.getTotalWater());
                statusLayout.setVisibility(View.GONE);
                reachCountLayout.setVisibility(View.GONE);
                waitingLayout.setVisibility(View.VISIBLE);
                waitingCountText.setText("" + enterInfo.getTotalCount());
                countDownText.setVisibility(View.GONE);
                ruleNameText.setText(enterInfo.getRuleName());
                ruleDescText.setText(enterInfo.getRuleDesc());
                actionButton.setBackgroundResource(R.drawable.bg_adaption_btn_enable);
                actionButton.setText(enterInfo.getButtonName());
                actionButton.setVisibility(View.VISIBLE);
                rewardLayout.setVisibility(View.GONE);
                ruleDetailText.setText(enterInfo.getRuleDetailName());
                break;
            // The entry count goes into completeTimesLayout, and the rule title is hidden.
            case 1:
                setTitle(enterInfo.getTerm() + getString(R.string.watering_challenge_subject));
                statusTitleText.setText(R.string.watering_current_water);
                statusValueText.setText("" + enterInfo.getTotalWater());
                statusLayout.setVisibility(View.VISIBLE);
                statusNameText.setText(R.string.watering_challenge_status1);
                statusNameText.setBackgroundResource(R.drawable.bg_challenge_status1);
                challengeRuleTitle.setVisibility(View.GONE);
                completeTimesLayout.setVisibility(View.VISIBLE);
                enterCountText.setText(enterInfo.getTotalCount() + "");
                reachCountLayout.setVisibility(View.GONE);
                waitingLayout.setVisibility(View.GONE);
                countDownText.setVisibility(View.GONE);
                ruleNameText.setText(enterInfo.getRuleName());
                ruleDescText.setText(enterInfo.getRuleDesc());
                actionButton.setBackgroundResource(R.drawable.bg_adaption_btn_enable2);
                actionButton.setText(enterInfo.getButtonName());
                actionButton.setVisibility(View.VISIBLE);
                rewardLayout.setVisibility(View.GONE);
                ruleDetailText.setText(enterInfo.getRuleDetailName());
                break;
            case 2:
                // Without complete info the method returns after the banner has already been set,
                // leaving the rest of the page as it was.
                if (completeInfo == null) {
                    return;
                }

                setTitle(completeInfo.getTerm() + getString(R.string.watering_challenge_subject));
                statusTitleText.setText(R.string.watering_promise_counts);
                statusValueText.setText("" + completeInfo.getExceptCount());
                statusLayout.setVisibility(View.VISIBLE);
                statusNameText.setText(completeInfo.getStatusName());
                statusNameText.setBackgroundResource(R.drawable.bg_challenge_status2);
                challengeRuleTitle.setVisibility(View.VISIBLE);
                // Formatted with the complete times and the water times, in that order, into the
                // string resource.
                challengeRuleTitle.setText(getString(R.string.watering_rule_times,
                        completeInfo.getCompleteTimes(), completeInfo.getWaterTimes()));
                completeTimesLayout.setVisibility(View.GONE);
                reachCountLayout.setVisibility(View.VISIBLE);
                reachCountText.setText("" + completeInfo.getReachCount());
                totalWaterText.setText("" + completeInfo.getTotalWater());
                waitingLayout.setVisibility(View.GONE);
                countDownText.setVisibility(View.VISIBLE);
                // The countdown length comes from the complete info in milliseconds, the unit
                // CountDownTimer uses.
                startCountDown(countDownText, challengeResponse.getStatus(),
                        completeInfo.getCountDown());
                ruleNameText.setText(enterInfo.getRuleName());
                ruleDescText.setText(enterInfo.getRuleDesc());
                actionButton.setBackgroundResource(R.drawable.bg_adaption_btn_enable);
                // Only this status takes the button text from the complete info. The other
                // statuses use the enter info.
                actionButton.setText(completeInfo.getButtonName());
                actionButton.setVisibility(View.VISIBLE);
                rewardLayout.setVisibility(View.GONE);
                ruleDetailText.setText(enterInfo.getRuleDetailName());
                break;
            case 3:
                // Same guard as status 2. Apart from the lines below, this branch matches status
                // 2, including its countdown.
                if (completeInfo == null) {
                    return;
                }
                setTitle(completeInfo.getTerm() + getString(R.string.watering_challenge_subject));
                statusTitleText.setText(R.string.watering_promise_counts);
                statusValueText.setText("" + completeInfo.getExceptCount());
                statusLayout.setVisibility(View.VISIBLE);
                statusNameText.setText(completeInfo.getStatusName());
                statusNameText.setBackgroundResource(R.drawable.bg_challenge_status2);
                challengeRuleTitle.setVisibility(View.VISIBLE);
                challengeRuleTitle.setText(getString(R.string.watering_rule_times,
                        completeInfo.getCompleteTimes(), completeInfo.getWaterTimes()));
                completeTimesLayout.setVisibility(View.GONE);
                reachCountLayout.setVisibility(View.VISIBLE);
                reachCountText.setText("" + completeInfo.getReachCount());
                totalWaterText.setText("" + completeInfo.getTotalWater());
                waitingLayout.setVisibility(View.GONE);
                countDownText.setVisibility(View.VISIBLE);
                startCountDown(countDownText, challengeResponse.getStatus(),
                        completeInfo.getCountDown());
                ruleNameText.setText(enterInfo.getRuleName());
                ruleDescText.setText(enterInfo.getRuleDesc());
                actionButton.setBackgroundResource(R.drawable.bg_adaption_btn_enable);
                // Background and text are still set even though the button is hidden on the next
                // line.
                actionButton.setText(enterInfo.getButtonName());

                actionButton.setVisibility(View.GONE);
                rewardLayout.setVisibility(View.VISIBLE);
                // Formatted with the enter term and the total count.
                rewardDescText.setText(getString(R.string.watering_reward_desc,
                        enterInfo.getTerm(), enterInfo.getTotalCount()));
                rewardWaterText.setText(enterInfo.getTotalWater() + "");
                rewardCountText.setText(enterInfo.getTotalCount() + "");
                ruleDetailText.setText(enterInfo.getRuleDetailName());
                break;
            default:
                break;
        }
    }

    @Override
    public void showReceiveSuccess(int energy) {
        // Asks the presenter to refresh the list before the success dialog is shown.
        presenter.requestChallengeList();

        // The dialog receives a TaskItem carrying the energy amount, pattern type 19, not doubled,
        // with the ad flag set, under "trans_data" with the source "watering_challenge".
        TaskInfoData.TaskItem taskItem = new TaskInfoData.TaskItem();
        taskItem.setEnergyCount(energy);
        taskItem.setPatternType(19);
        taskItem.setIsDouble(0);
        taskItem.setIsAd(1);

        ReceiveSucDialog receiveSucDialog = new ReceiveSucDialog();
        Bundle args = new Bundle();
        args.putSerializable("trans_data", taskItem);
        args.putString("from", "watering_challenge");
        receiveSucDialog.setArguments(args);
        receiveSucDialog.showDialog(this);

        Analytics.onEvent("sktq_watering_challenge_apply_suc");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isActivityDestroyed() {
        // Also true while the page is finishing but not yet destroyed. The asynchronous image and
        // timer callbacks use it to skip view updates.
        return isFinishing() || isDestroyed();
    }

    /**
     * 开始倒计时
     */
    private void startCountDown(TextView targetView, int status, long countDownTime) {
        // Stops the old timer so that only one timer writes to countDownText.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second for countDownTime milliseconds.
        countDownTimer = new CountDownTimer(countDownTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Guards against ticks that arrive after the page has started finishing.
                if (isActivityDestroyed() || targetView == null) {
                    return;
                }

                // 时
                String hour = "";
                // Hours come from long integer division, so floor has no further effect. For
                // example, 3,725,000 ms gives 1 hour, then 125,000 ms remainder gives 2 minutes,
                // and 3,725,000 mod 60,000 = 5,000 gives 5 seconds, shown as "01:02:05". Values of
                // 100 hours or more print in full.
                if ((int) Math.floor(millisUntilFinished / (60 * 60 * 1000)) < 10) {
                    hour += "0" + ((int) Math.floor(millisUntilFinished / (60 * 60 * 1000)));
                } else {
                    hour += ((int) Math.floor(millisUntilFinished / (60 * 60 * 1000)));
                }

                // 分
                String minute = "";
                // Minutes are the remainder within the hour divided by 60,000 and padded to two
                // digits.
                if ((int) Math.floor((millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000)) < 10) {
                    minute += "0" + (int) Math.floor((millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000));
                } else {
                    minute += (int) Math.floor((millisUntilFinished % (60 * 60 * 1000)) / (60 * 1000));
                }

                // 秒
                String second = "";
                // Seconds are the remainder within the minute divided by 1,000 and padded to two
                // digits.
                if ((int) Math.floor((millisUntilFinished % (60 * 1000)) / 1000) < 10) {
                    second += "0" + (int) Math.floor((millisUntilFinished % (60 * 1000)) / 1000);
                } else {
                    second += (int) Math.floor((millisUntilFinished % (60 * 1000)) / 1000);
                }

                String showText = "";
                // Statuses 0 and 1 use the count-down string, and statuses 2 and 3 use the
                // next-challenge string. Any other status leaves the text empty, and
                // renderChallenge only calls this method with 2 or 3.
                switch (status) {
                    case 0:
                    case 1:
                        showText = getString(R.string.watering_count_down,
                                hour + ":" + minute + ":" + second);
                        break;
                    case 2:
                    case 3:
                        showText = getString(R.string.watering_next_challenge,
                                hour + ":" + minute + ":" + second);
                        break;
                }
                targetView.setText(showText);
            }

            @Override
            public void onFinish() {
                if (isActivityDestroyed() || targetView == null) {
                    return;
                }

                // The final ticks do not reach zero exactly, so the finish callback writes
                // "00:00:00" explicitly in the same format as the ticks.
                String showText = "";
                switch (status) {
                    case 0:
                    case 1:
                        showText = getString(R.string.watering_count_down, "00:00:00");
                        break;
                    case 2:
                    case 3:
                        showText = getString(R.string.watering_next_challenge, "00:00:00");
                        break;
                }
                targetView.setText(showText);
            }
        };

        countDownTimer.start();
    }

}
