/*
 * Shows a dialog with the current weather of the GPS city and, below it, a feed express ad from
 * the openadsdk SDK. onViewReady binds the views and fills the weather once from
 * WeatherRepository. Each onResume requests an ad, and on load the first ad is bound to listeners
 * and rendered. A successful render puts the ad view into adContainer. The adLoading flag keeps
 * requests from overlapping, and onPause clears it so the next resume can request again.
 */
package com.bellevio.weather.mvp.ui.view.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.view.base.AbsDialogFragment;

import util.StringUtils;
import util.Analytics;
import app.util.LogUtils2;

import java.util.HashMap;
import java.util.List;

import app.weather.text.WeatherIcons;

import app.account.InstallTimeAdGate;
import app.account.TtAdManagerHolder;

import data.WeatherRepository;

public class BackDialog extends AbsDialogFragment implements View.OnClickListener {
    private TextView dismissButton;
    private TextView moreButton;
    private ImageView weatherIcon;
    private TextView tempText;
    private TextView condText;
    private TextView publishTimeText;
    private LinearLayout adContainer;

    private String tag = BackDialog.class.getSimpleName();

    private TTAdNative adNative;
    private TTNativeExpressAd expressAd;
    /**
     * Only adLoading changes in this class; these two flags are declared but never read here.
     */
    private boolean backgroundEnabled = false;
    private boolean showBackground = true;
    /**
     * Set when a request starts, cleared on onError and onPause, and set again after a load, so a
     * loaded ad blocks new requests until the dialog pauses.
     */
    private boolean adLoading = false;

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean onKeyBack() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return tag;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_back_dialog;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View rootView) {
        dismissButton = (TextView) rootView.findViewById(R.id.tv_dismiss);
        moreButton = (TextView) rootView.findViewById(R.id.open_know_more);
        weatherIcon = (ImageView) rootView.findViewById(R.id.iv_weather);
        tempText = (TextView) rootView.findViewById(R.id.tv_temp);
        condText = (TextView) rootView.findViewById(R.id.tv_weather);
        publishTimeText = (TextView) rootView.findViewById(R.id.tv_publish_time);
        adContainer = (LinearLayout) rootView.findViewById(R.id.container);

        dismissButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // Without a GPS city, or with no stored weather, the weather views keep their layout
        // defaults.
        City city = UserCity.getGpsCity();
        if (city != null) {
            WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
            updateWeather(weatherInfo);
        }
    }

    /**
     * Each null check returns before any view is touched, so partial data never leaves half-filled
     * views.
     */
    private void updateWeather(WeatherInfo weatherInfo) {
        if (weatherInfo == null) return;
        WeatherInfo.Weather weather = weatherInfo.getWeather();
        if (weather == null) return;

        int weatherIconResourceId = WeatherIcons.getCurrentIconId(getActivity(), weather.getCondCode());
        weatherIcon.setImageResource(weatherIconResourceId);

        String tempTxt = weather.getTemp() + "°";
        tempText.setText(tempTxt);

        String weatherTxt = weather.getCondTxt() + " ";
        String winDir;
        String publishTxt;
        // Integer.valueOf throws NumberFormatException for a non-numeric wind scale; the catch
        // then skips the publish time too, but condText below is still set with the condition text
        // and a trailing space.
        try {
            winDir = weather.getWindSC();
            // A scale of "3" appends the direction plus the formatted wind_dir_sc string, while
            // "0" or an empty value appends only the direction.
            if (StringUtils.isNotEmpty(winDir) && Integer.valueOf(winDir) > 0) {
                weatherTxt += weather.getWindDir() + getContext().getResources().getString(R.string.wind_dir_sc, weather.getWindSC());
            } else {
                weatherTxt += weather.getWindDir();
            }

            // The creation time is formatted as hour:minute, for example 14:05, and the suffix is
            // appended.
            publishTxt = TimeUtils.millis2String(weatherInfo.getCreateTime(), "HH:mm");
            publishTimeText.setText(publishTxt + "发布");
        } catch (Exception e) {
        }
        condText.setText(weatherTxt);
    }

    @Override
    protected boolean shouldResizeOnStart() {
        return false;
    }

    /**
     * The dismiss button also finishes the host activity when one is attached; every other click,
     * such as the more button, only closes the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dismiss && getActivity() != null) {
            getActivity().finish();
        }
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here lets the next onResume start a new request, even after a request
        // had succeeded.
        adLoading = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the ad is requested again each time the dialog comes back to
        // the foreground.
        loadFeedAd();
        Analytics.onEvent("sktq_back_dia_shows");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void loadFeedAd() {
        if (InstallTimeAdGate.isAdAllowed()) {
            return;
        }
        if (adLoading) return;
        // The native ad object is created lazily and reused; if creation throws, it stays null and
        // the method returns below.
        if (adNative == null) {
            try {
                adNative = TtAdManagerHolder.getAdManager().createAdNative(getContext());
            } catch (Exception e) {
            }
        }
        if (adNative == null || adContainer == null) {
            return;
        }
        adLoading = true;

        // Converts to dp because the accepted size is in dp. For example, on a 1080 px wide screen
        // with density 3, the calculation is (1080 - 180) / 3 = 300 dp, which leaves 30 dp on each
        // side.
        int width = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60.0F)) / ScreenUtils.getScreenDensity());

        //创建接口回调监听器
        TTAdNative.NativeExpressAdListener nativeExpressAdListener =  new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String msg) {
                LogUtils2.logDebug(tag, "code:" + i + ", message:" + msg);
                HashMap<String, String> params2 = new HashMap<>();
                params2.put("code", "" + i);
                params2.put("message", msg);
                params2.put("page", "home");
                Analytics.onEvent("feedAdError", params2);
                // Clearing the flag after an error lets the next resume try again.
                adLoading = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // In this empty case adLoading stays true, so no further request is made until
                // onPause clears it.
                if (list == null || list.size() == 0) {
                    return;
                }
                LogUtils2.logDebug(tag, "ads size: " + list.size());
                // Only the first ad is used, matching the ad count of 1 requested in the AdSlot.
                expressAd = list.get(0);
                bindExpressAd(expressAd, 0);
                expressAd.render();
                adLoading = true;
            }
        };

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FEED_AD_CODE_ID")
                .supportRenderControl()
                .setExpressViewAcceptedSize(width, 0f) //期望模板广告view的size,单位dp
                .setAdCount(1)
                .build();

        HashMap<String, String> params = new HashMap<>();
        params.put("page", "home");
        Analytics.onEvent("loadFeedAd", params);

        //加载广告，结果回调到NativeExpressAdListener
        adNative.loadNativeExpressAd(adSlot, nativeExpressAdListener);
    }

    /**
     * Attaches show, render and dislike listeners before rendering, since render() is called right
     * after this returns. The adSize argument is not read.
     */
    private void bindExpressAd(TTNativeExpressAd ad, int adSize) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("page", "home");
        // This logs the same loadFeedAd event as loadFeedAd, so each bound ad adds a second event.
        Analytics.onEvent("loadFeedAd", params);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils2.logDebug(tag, "onAdShow");
                Analytics.onEvent("feedAdLoadSuc", params);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils2.logDebug(tag, "code:" + code + ", message:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                LogUtils2.logDebug(tag, "success");
                // Clearing first means only one ad view is ever in the container, even after
                // repeated resumes.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(view);
            }
        });

        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                // A dislike choice hides the whole container; a later successful render makes it
                // visible again.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
            }

        });

        // 仅下载类广告需要下载监听
        if (ad.getInteractionType() != 4) {
            return;

        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {
            }

            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {
            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {
            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {
            }

            @Override
            public void onInstalled(String s, String s1) {
            }

        });
    }
}
