/*
 * Shows a dialog for a game prop. The content depends on the type of the Serializable stored under
 * "trans_data": a received-prop result, a prop to use (posted to the server first and bound from
 * the reply), a store item, or a stolen-water result. The prop and store paths may preload a
 * rewarded video. RewardVideoLoadListener stores the loaded ad in rewardVideoAd.
 * RewardInteractionListener then reacts to playback by setting rewardEarned or calling
 * receiveProp, and the outcome reaches propListener. While an ad plays, showCloseOverlay lays a
 * countdown skip button over the resumed activity. RxBus registration in onViewReady is paired
 * with unregistration in onDestroy.
 */
package com.bellevio.weather.mvp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hwangjr.rxbus.thread.EventThread;
import com.bellevio.weather.R;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.model.GameStealWaterData;
import com.bellevio.weather.db.model.GameUsePropData;
import com.bellevio.weather.db.model.GameUserCropData;
import com.bellevio.weather.db.model.StoreItem;
import com.bellevio.weather.http.request.RequestGameReceiveProp;
import com.bellevio.weather.http.request.RequestGameUseProp;
import com.bellevio.weather.http.response.GameUsePropResponse;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import event.WxPayResultEvent;

import app.util.ActivityUtils;
import app.util.ApiClient;
import util.DensityUtils;
import app.util.LogUtils2;
import util.StringUtils;

import com.bellevio.weather.GlideOptions;
import com.bellevio.weather.ImageLoader;

import java.io.Serializable;
import java.util.HashMap;

import device.DeviceInfo;
import config.AdConfigManager;

import app.account.TokenManager;
import app.account.TtAdManagerHolder;

import retrofit2.Call;
import retrofit2.Response;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.RxBus;

public class ReceivePropDialog extends AbsDialogFragment implements View.OnClickListener {
    String logTag = ReceivePropDialog.class.getSimpleName();

    private View rootView;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView expiryView;
    private TextView actionButton;
    private TextView secondaryButton;
    /**
     * Set from the arguments or replaced by the useProp reply, and read by the ad listeners to
     * check for prop id 14.
     */
    GameUsePropData gameUseProp; // contains receive prop info
    /**
     * Only set when the dialog opens on a prop to use, and read in onResume.
     */
    private GameUserCropData.GameUserGameProp selectedProp;
    private GameStealWaterData stealWaterData;
    PropReceiveListener propListener;
    /**
     * Written by RewardVideoLoadListener when a load succeeds, and set back to null by
     * showRewardVideo after showing, so each loaded ad is shown from there at most once.
     */
    TTRewardVideoAd rewardVideoAd;
    private TTAdNative adNative;
    private String adId;
    private AdSlot adSlot;
    /**
     * Reset to false by every loadRewardVideo call, set to true on video completion for prop id
     * 14, and checked in onAdClose before the reward is delivered.
     */
    boolean rewardEarned;
    private boolean textUpdated;
    private RelativeLayout overlayLayout;
    private CountDownTimer countDownTimer;
    /**
     * The default of 6 is overwritten by AdConfigManager.getAdMinPlayTime() each time the overlay
     * is shown.
     */
    private int countdownSeconds = 6;
    /**
     * Becomes true only when the countdown finishes, and until then clicks on the skip button do
     * nothing.
     */
    private boolean closeEnabled = false;
    /**
     * Returned from isCanceledOnTouchOutside and never changed in this class.
     */
    private boolean cancelable = true;
    /**
     * Returned from onKeyBack and stays false here.
     */
    private boolean outsideTouchable = false;
    StoreItem storeItem;
    /**
     * Used only as the tag set on the overlay layout.
     */
    private static final String METHOD_GET_AD_MIN_PLAY_TIME = "getAdMinPlayTime";

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return cancelable;
    }

    @Override
    protected String getDialogTag() {
        return logTag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_receive_prop;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        this.rootView = rootView.findViewById(R.id.rl_content);
        this.iconView = rootView.findViewById(R.id.iv_icon);
        this.titleView = rootView.findViewById(R.id.tv_title);
        this.descView = rootView.findViewById(R.id.tv_desc);
        this.expiryView = rootView.findViewById(R.id.tv_expiry);
        this.actionButton = rootView.findViewById(R.id.tv_ok);
        this.secondaryButton = rootView.findViewById(R.id.tv_cancel);
        // Fixes the window at 300dp wide with wrap-content height, and needs getDialog() to be
        // non-null at this point.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = DensityUtils.dpToPx(getContext(), 300.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);

        this.rootView.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        // Only the first matching type is handled. If the arguments are missing or hold another
        // type, the views keep their layout defaults and no ad is loaded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("trans_data");
            if (serializable instanceof GameUsePropData) {
                gameUseProp = (GameUsePropData) serializable;
                bindUseProp(gameUseProp);
            } else if (serializable instanceof GameUserCropData.GameUserGameProp) {
                selectedProp = (GameUserCropData.GameUserGameProp) serializable;
                // Nothing is bound on this path until the server replies, and the reply then goes
                // through bindUseProp.
                useProp(selectedProp);
            } else if (serializable instanceof StoreItem) {
                storeItem = (StoreItem) serializable;
                bindStoreItem(storeItem);
            } else if (serializable instanceof GameStealWaterData) {
                stealWaterData = (GameStealWaterData) serializable;
                showStealWaterInfo();
            }
        }
        // Must stay paired with the unregister in onDestroy so the bus does not keep a reference
        // to a destroyed dialog.
        RxBus.get().register(this);
    }

    @Override
    protected boolean shouldResizeOnStart() {
        return false;
    }

    // Adds a skip button on top of the activity currently showing the reward video
    void showCloseOverlay() {
        // The overlay uses the fragment's activity for context and resources, so it is skipped
        // once the fragment is detached.
        if (!isAdded()) {
            return;
        }
        // Drops any earlier overlay so that repeated onAdShow calls do not stack skip buttons.
        if (overlayLayout != null) {
            removeCloseOverlay();
        }
        overlayLayout = new RelativeLayout(getActivity());
        overlayLayout.setTag(METHOD_GET_AD_MIN_PLAY_TIME);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp.topMargin = DensityUtils.dpToPx(getActivity(), 60.0F);
        lp.rightMargin = DensityUtils.dpToPx(getActivity(), 15.0F);
        TextView textView = new TextView(getActivity());
        textView.setPadding(DensityUtils.dpToPx(getActivity(), 10.0F), DensityUtils.dpToPx(getActivity(), 3.0F),
                DensityUtils.dpToPx(getActivity(), 10.0F), DensityUtils.dpToPx(getActivity(), 3.0F));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setClickable(true);
        textView.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_tranc_bg_6borde));
        overlayLayout.addView(textView, lp);

        // The button is attached to whichever activity is resumed, which is the ad's player rather
        // than the dialog's host. If no activity is resumed, the countdown still runs but nothing
        // is visible.
        Activity activity = ActivityUtils.getResumedActivity();
        if (activity != null) {
            activity.addContentView(overlayLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        countdownSeconds = AdConfigManager.getAdMinPlayTime();
        closeEnabled = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts down countdownSeconds × 1000 ms in 1-second ticks. For example, 5 seconds gives
        // 5000 ms, and the button shows 5, 4, … before switching to the skip text.
        countDownTimer = new CountDownTimer(countdownSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 4200 ms left gives (4200 + 999) / 1000 = 5 and the display never
                // reaches 0 before onFinish.
                textView.setText(String.valueOf((millisUntilFinished + 999L) / 1000L));
            }

            @Override
            public void onFinish() {
                textView.setText(textView.getResources().getString(R.string.skip_ad));
                closeEnabled = true;
            }
        };
        countDownTimer.start();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click finishes the ad activity only after the countdown has ended and only
                // while that activity is still alive, and it removes the overlay first.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    if (closeEnabled) {
                        removeCloseOverlay();
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * If the SDK throws, the exception is swallowed and adNative stays null, and loadRewardVideo
     * then returns without loading anything.
     */
    private void initAdNative() {
        try {
            adNative = TtAdManagerHolder.getAdManager().createAdNative(WeatherApplication.getContext());
        } catch (Exception e) {
        }
    }

    /**
     * Requests a rewarded video. The result arrives asynchronously in a new
     * RewardVideoLoadListener, which plays the ad at once only when showAfterLoad is true.
     */
    private void loadRewardVideo(String id, final boolean showAfterLoad) {
        if (adNative == null) {
            initAdNative();
        }
        if (adNative == null) {
            return;
        }
        // An empty or null id falls back to the configured reward-video ad id.
        String videoAdId = StringUtils.isNotEmpty(id) ? id : AdConfigManager.getAdConfig().getAdVideoJlId();
        String uid = "" + TokenManager.getInstance().getUid2();
        if (StringUtils.isEmpty(uid)) {
            uid = DeviceInfo.getInstance().getDeviceId();
        }
        // The slot is built once and then reused, so later loads keep the code id and user id of
        // the first build, whatever id is passed in.
        if (adSlot == null) {
            float expressViewWidth = DensityUtils.getScreenWidth(getContext());
            float expressViewHeight = DensityUtils.getScreenHeight(getContext());
            adSlot = new AdSlot.Builder()
                    .setCodeId(videoAdId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setUserID(uid)
                    .setOrientation(TTAdConstant.VERTICAL).build();
        }
        // Clears the reward flag before every load so that a new ad cannot inherit an earlier
        // completion.
        rewardEarned = false;
        adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this, videoAdId, showAfterLoad));
        LogUtils2.logDebug(logTag, " loadRewardVideoAd load ");
        trackEvent("sktq_tasks_ad_reward_video_call", videoAdId);
    }

    /**
     * Clears the field after removal so that the next showCloseOverlay builds a fresh overlay.
     * Nothing is removed while the fragment is detached.
     */
    void removeCloseOverlay() {
        if (isAdded()) {
            if (overlayLayout != null && overlayLayout.getParent() != null
                    && (ViewGroup) overlayLayout.getParent() != null) {
                ((ViewGroup) overlayLayout.getParent()).removeView(overlayLayout);
                overlayLayout = null;
            }
        }
    }

    /**
     * Shows the ok text when possess is true and the exchange text otherwise, and records in
     * textUpdated that the label was changed.
     */
    private void updateActionText(boolean possess) {
        if (isAdded() && actionButton != null) {
            if (possess) {
                actionButton.setText(getString(R.string.ok));
            } else {
                actionButton.setText(getString(R.string.exchange_btn));
            }
            textUpdated = true;
        }
    }

    /**
     * Fills the views with fixed texts and the server's steal count. This path loads no ad.
     */
    private void showStealWaterInfo() {
        GlideOptions requestOptions = GlideOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(getActivity(), 8.0F)));
        ImageLoader.with(getActivity())
                .setDefaultRequestOptions(requestOptions)
                .load(R.drawable.icon_geshui_huge)
                .into(iconView);
        titleView.setText("成功偷水" + stealWaterData.getStealCount() + "G");
        titleView.setVisibility(View.VISIBLE);
        descView.setText("浇灌果树");
        descView.setVisibility(View.VISIBLE);
        expiryView.setText("有效期永久");
        expiryView.setVisibility(View.VISIBLE);
        actionButton.setText("再偷一次");
    }

    /**
     * Only non-empty fields are shown, and the button text is always set, even when empty.
     */
    private void bindUseProp(GameUsePropData useProp) {
        if (!isAdded() || useProp == null || useProp.getReceiveGameProp() == null) {
            return;
        }
        GameUsePropData.ReceiveGameProp prop = useProp.getReceiveGameProp();
        if (StringUtils.isNotEmpty(prop.getImgUrl())) {
            GlideOptions requestOptions = GlideOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(getActivity(), 8.0F)));
            ImageLoader.with(getActivity())
                    .setDefaultRequestOptions(requestOptions)
                    .load(prop.getImgUrl())
                    .into(iconView);
        }
        if (StringUtils.isNotEmpty(prop.getName())) {
            titleView.setText(prop.getName());
            titleView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(prop.getPropDesc())) {
            descView.setText(prop.getPropDesc());
            descView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(prop.getEffectiveDesc())) {
            expiryView.setText(prop.getEffectiveDesc());
            expiryView.setVisibility(View.VISIBLE);
        }
        actionButton.setText(prop.getButtonTxt());

        // Creates a new adNative on every bind, which replaces the one from any earlier call.
        initAdNative();
        // Type 1 takes its ad id from the prop's ad data. Type 3 reuses whatever adId already
        // holds, and if that is null, loadRewardVideo falls back to the config id. Any other type
        // preloads no ad.
        switch (prop.getReceiveType()) {
            case 1:
                if (prop.getGamePropAd() != null) {
                    adId = prop.getGamePropAd().getAdId();
                }
                loadRewardVideo(adId, false);
                break;
            case 3:
                loadRewardVideo(adId, false);
                break;
        }
    }

    /**
     * Binds a store item the same way as a prop and always preloads a reward video with the item's
     * ad id.
     */
    private void bindStoreItem(StoreItem item) {
        if (!isAdded() || item == null) {
            return;
        }
        if (StringUtils.isNotEmpty(item.getIcon())) {
            GlideOptions requestOptions = GlideOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(getActivity(), 8.0F)));
            ImageLoader.with(getActivity())
                    .setDefaultRequestOptions(requestOptions)
                    .load(item.getIcon())
                    .into(iconView);
        }
        if (StringUtils.isNotEmpty(item.getName())) {
            titleView.setText(item.getName());
            titleView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(item.getInfo())) {
            descView.setText(item.getInfo());
            descView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(item.getTimeLabel())) {
            expiryView.setText(item.getTimeLabel());
            expiryView.setVisibility(View.VISIBLE);
        }
        actionButton.setText(item.getTab());
        adId = item.getAdId();
        loadRewardVideo(adId, false);
    }

    /**
     * If no ad is ready, starts a load with showAfterLoad set to true, so the load listener calls
     * back here once the ad arrives, and meanwhile shows a "not loaded" toast. Otherwise it shows
     * the ad and clears the reference.
     */
    void showRewardVideo() {
        FragmentActivity activity = getActivity();
        if (!isAdded() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (rewardVideoAd == null) {
            loadRewardVideo(adId, true);
            showToast(activity, activity.getResources().getString(R.string.ad_load_not_complete));
        } else {
            if (rewardVideoAd != null) {
                rewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_rec_suc");
            }
            rewardVideoAd = null;
        }
    }

    /**
     * Called by all three ad listeners with an event name and the ad id, and forwards with no
     * extra parameters.
     */
    void trackEvent(String name, String id) {
        trackEventWithParams(name, id, null);
    }

    void trackEventWithParams(String name, String id, HashMap<String, String> args) {
    }

    /**
     * Shows a short toast centred on the screen instead of at the default position.
     */
    void showToast(final Context context, final String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Asks the server for one unit of the received prop, with an order number only when one is
     * given. On success, prop id 13 switches the button to the exchange text and any other id to
     * ok, and the updated crop data goes to propListener. Without a receive prop it returns at
     * once, as on the store-item path.
     */
    public void receiveProp(String orderNo) {
        if (gameUseProp == null || gameUseProp.getReceiveGameProp() == null) {
            return;
        }
        RequestGameReceiveProp request = new RequestGameReceiveProp();
        request.setGamePropId(gameUseProp.getReceiveGameProp().getGamePropId());
        if (StringUtils.isNotEmpty(orderNo)) {
            request.setOrderNo(orderNo);
        }
        request.setPropCount(1);
        ApiClient.getInstance().getApiService().postGameUsePropReceive(request).enqueue(new CustomCallback<GameUsePropResponse>() {
            @Override
            public void onFailure(Call<GameUsePropResponse> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils2.logDebug(logTag, "exchange onFailure");
            }

            @Override
            public void onResponse(Call<GameUsePropResponse> call, Response<GameUsePropResponse> response) {
                super.onResponse(call, response);
                if (!isAdded() || response == null || !response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    return;
                }
                if (gameUseProp.getReceiveGameProp().getGamePropId() == 13) {
                    updateActionText(false);
                } else {
                    updateActionText(true);
                }
                propListener.onPropReceived(response.body().getData().getUserCropDto());
                LogUtils2.logDebug(logTag, "exchange suc");
            }
        });
    }

    /**
     * Posts the prop's id, SKU, defence id and count. On success the reply replaces gameUseProp
     * and is re-bound, which may preload an ad. Only prop id 2 also triggers onPropUsed.
     */
    public void useProp(final GameUserCropData.GameUserGameProp prop) {
        if (prop == null) {
            return;
        }
        RequestGameUseProp request = new RequestGameUseProp();
        request.setGamePropId(prop.getGamePropId());
        request.setGamePropSkuId(prop.getGamePropSkuId());
        request.setDefenceId(prop.getDefenceId());
        request.setPropCount(prop.getPropCount());
        ApiClient.getInstance().getApiService().postGameUseProp(request).enqueue(new CustomCallback<GameUsePropResponse>() {
            @Override
            public void onFailure(Call<GameUsePropResponse> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils2.logDebug(logTag, "exchange onFailure");
            }

            @Override
            public void onResponse(Call<GameUsePropResponse> call, Response<GameUsePropResponse> response) {
                super.onResponse(call, response);
                if (!isAdded() || response == null || !response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    return;
                }
                gameUseProp = response.body().getData();
                if ((int) prop.getGamePropId() == 2 && propListener != null) {
                    propListener.onPropUsed(gameUseProp.getUserCropDto());
                }
                bindUseProp(gameUseProp);
                LogUtils2.logDebug(logTag, "exchange suc");
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void wxPayResult(WxPayResultEvent event) {
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gameUseProp == null || gameUseProp.getGamePropId() != 14) {
            HashMap<String, String> args = new HashMap<>();
            if (selectedProp != null) {
                args.put("id", "" + selectedProp.getGamePropId());
                args.put("name", selectedProp.getPropName());
            }
        }
    }

    /**
     * Should be set before the server or ad callbacks arrive, because they read the listener from
     * then on.
     */
    public void setPropListener(PropReceiveListener listener) {
        this.propListener = listener;
    }

    @Override
    protected boolean onKeyBack() {
        return outsideTouchable;
    }

    /**
     * onPropUsed carries the crop data returned for prop id 2. onPropReceived carries updated crop
     * data after a receive request, or null when an ad closes on the prop-14 or store-item paths.
     */
    public interface PropReceiveListener {
        void onPropUsed(GameUserCropData data);
        void onPropReceived(GameUserCropData data);
    }
}
