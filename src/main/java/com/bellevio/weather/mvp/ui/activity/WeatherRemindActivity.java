/*
 * Popup screen for a push message that can appear over the lock screen and wake the display. It
 * reads the first stored PushTransferModel and shows its title, content and optional icon, then
 * closes itself after a countdown. The countdown end, the close button, a tap outside the card and
 * the back button each log an analytics event keyed by message id and type before finishing.
 * Tapping the message body opens the page the push targets through IntentRouter and cancels its
 * system notification.
 */
package com.bellevio.weather.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.RequestOptions;
import com.kwad.sdk.R;
import com.bellevio.weather.mvp.model.PushTransferModel;

import app.util.LogUtils2;
import util.StringUtils;
import util.Analytics;

import com.bellevio.weather.ImageLoader;

import java.util.HashMap;

import app.weather.text.DatabaseHelper;
import app.weather.text.IntentRouter;

import app.account.NotificationHelper;

public class WeatherRemindActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView iconView;
    private TextView contentView;
    private LinearLayout clickLayout;
    private LinearLayout rootLayout;
    private LinearLayout closeLayout;
    private ConstraintLayout outsideLayout;
    private TextView countdownView;
    private PushTransferModel pushData;

    private CountDownTimer countDownTimer;
    /**
     * Seconds left before auto-close; replaced from the push data in bindData and lowered by one
     * on each timer tick.
     */
    private int autoDisSeconds = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window wind = this.getWindow();
        wind.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_weather_remind);
        LogUtils2.logDebug("WeatherRemindActivity", "Start");
        // initViews must run first because bindData writes straight into the views it looks up.
        initViews();
        bindData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from logging popup_auto_dis and calling finish after
        // the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.icon);
        contentView = (TextView) findViewById(R.id.content);
        clickLayout = (LinearLayout) findViewById(R.id.remind);
        closeLayout = (LinearLayout) findViewById(R.id.close);
        outsideLayout = (ConstraintLayout) findViewById(R.id.outside);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        countdownView = (TextView) findViewById(R.id.countdown);
        rootLayout.setVisibility(View.VISIBLE);
        closeLayout.setOnClickListener(this);
        outsideLayout.setOnClickListener(this);
        clickLayout.setOnClickListener(this);
    }

    private void bindData() {
        pushData = DatabaseHelper.getInstance().queryFirst(PushTransferModel.class);
        // With no stored message the screen closes at once, before any timer is started or event
        // logged.
        if (pushData == null) {
            finish();
            return;
        }
        titleView.setText(pushData.getTitle());
        // The autoDis field is parsed with 4 passed as the default.
        autoDisSeconds = StringUtils.parseInt(pushData.getAutoDis(), 4);
        contentView.setText(pushData.getContent());
        // The icon view is shown only when a URL is present; the placeholder drawable fills it
        // while Glide loads the image.
        if (StringUtils.isNotEmpty(pushData.getIconUrl())) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.feed_icon_default);
            ImageLoader.with(this)
                    .setDefaultRequestOptions(options)
                    .load(Uri.parse(pushData.getIconUrl())).into(iconView);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        startCountdown();
        // src stays empty when there is no intent and becomes whatever getStringExtra returns
        // otherwise.
        String src = "";
        if (getIntent() != null) {
            src = getIntent().getStringExtra("src");
        }
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("msgId", pushData.getMsgId());
        pMap.put("msgType", pushData.getType());
        pMap.put("ver", "newVer");
        pMap.put("src", src);
        Analytics.onEvent("popup_show", pMap);
    }

    private void startCountdown() {
        // Drops any earlier timer so two countdowns never race to finish the activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With the default of 4 the timer runs 4100 ms with a tick about every second. Each tick
        // shows the current value and then lowers it, so the label reads 4, 3, 2 and so on, and
        // the 100 ms margin keeps the total just past a whole number of seconds.
        countDownTimer = new CountDownTimer(autoDisSeconds * 1000 + 100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips label updates once the activity is already closing.
                if (!isFinishing() && countdownView != null) {
                    countdownView.setText(getString(R.string.auto_after_x_seconds, "" + autoDisSeconds));
                    autoDisSeconds -= 1;
                }
            }

            @Override
            public void onFinish() {
                // Shows whatever count remains, logs the auto-dismiss event when a message is
                // loaded, and closes the popup.
                if (!isFinishing() && countdownView != null) {
                    countdownView.setText(getString(R.string.auto_after_x_seconds, "" + autoDisSeconds));
                }
                if (pushData != null) {
                    HashMap<String, String> pMap = new HashMap<>();
                    pMap.put("msgId", pushData.getMsgId());
                    pMap.put("msgType", pushData.getType());
                    Analytics.onEvent("popup_auto_dis", pMap);
                }
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("msgId", pushData.getMsgId());
        pMap.put("msgType", pushData.getType());
        Analytics.onEvent("popup_back", pMap);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.remind) {
            if (pushData != null) {
                // The target intent carries src "1", the whole push model and an action marking
                // that it came from a push.
                Intent intent = IntentRouter.buildIntent(this, pushData.getTargetPage(), pushData.getUrl());
                intent.putExtra("src", "1");
                intent.putExtra("pushData", pushData);
                intent.setAction("fromPushNotify");
                startActivity(intent);
                // The store is queried again for the notification id, and only a positive id is
                // cancelled.
                PushTransferModel transferModel = DatabaseHelper.getInstance().queryFirst(PushTransferModel.class);
                if (transferModel != null && transferModel.getNotifyId() > 0) {
                    NotificationHelper.cancelNotification(this, transferModel.getNotifyId());
                }
                HashMap<String, String> pMap = new HashMap<>();
                pMap.put("msgId", pushData.getMsgId());
                pMap.put("msgType", pushData.getType());
                Analytics.onEvent("popup_cli", pMap);
                finish();
            }
        } else if (id == R.id.close) {
            if (pushData != null) {
                HashMap<String, String> pMap = new HashMap<>();
                pMap.put("msgId", pushData.getMsgId());
                pMap.put("msgType", pushData.getType());
                Analytics.onEvent("popup_clo", pMap);
            } else {
                Analytics.onEvent("popup_clo");
            }
            finish();
        } else if (id == R.id.outside) {
            if (pushData != null) {
                HashMap<String, String> pMap = new HashMap<>();
                pMap.put("msgId", pushData.getMsgId());
                pMap.put("msgType", pushData.getType());
                Analytics.onEvent("popup_clo_other", pMap);
            }
            finish();
        }
    }

}
