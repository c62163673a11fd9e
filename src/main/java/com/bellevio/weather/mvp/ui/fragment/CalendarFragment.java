/*
 * Shows a month calendar tab that marks holiday rest and work days and forecast weather on its
 * days, details the selected day with its Gregorian and lunar dates, the lunar day's yi and ji
 * lists and forecast temperature, and places one native feed ad below. onCreateView inflates the
 * layout and onActivityCreated binds views and marks holidays through initViews. Each onResume
 * requests a forecast for the stored or GPS city and, if no ad is marked loaded, picks one ad
 * network to load. calendarSchemes collects per-day marks from holidays and forecasts,
 * forecastByDate lets refreshDayInfo find a day's weather, and each path that changes either map
 * ends in refreshDayInfo, which repaints the panel and pushes all marks to the CalendarView. The
 * ad loaders share adContainer and the adLoaded flag; their SDK callbacks swap views in and out of
 * that container, and onDestroy releases the ad objects still held.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;
import com.hwangjr.rxbus.thread.EventThread;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.bellevio.weather.R;
import com.bellevio.weather.config.AdBaseInfoConfig;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.activity.BaseKpAdActivity;

import event.VipActiveEvent;

import app.util.ApiClient;
import util.DensityUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;
import util.Analytics;

import app.account.InstallTimeAdGate;
import app.account.TtAdManagerHolder;

import com.hwangjr.rxbus.annotation.Subscribe;

import com.nlf.calendar.Holiday;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import com.nlf.calendar.util.HolidayUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import config.AdConfigManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the calendar's select and year-change listener and as click handler for the previous and
 * back-to-today buttons, so initViews wires all three to this instance.
 */
public class CalendarFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, View.OnClickListener {

    /**
     * Inflated in onCreateView and searched by initViews, so it must exist before
     * onActivityCreated runs.
     */
    private View rootView;
    private Toolbar toolbar;
    private TextView cityNameText;
    private TextView dateText;
    private TextView dayText;
    private RelativeLayout backToTodayLayout;
    private TextView lunarMonthText;
    private TextView lunarYearText;
    private TextView tempText;
    private TextView condText;
    private TextView yiText;
    private TextView jiText;
    private CalendarView calendarView;
    private FrameLayout prevButton;
    private FrameLayout adContainer;

    /**
     * Filled lazily from UserCity.getGpsCity() by loadForecast; while it stays null no forecast is
     * requested and handleForecast is never reached.
     */
    private City city;

    /**
     * Forecasts keyed by their date formatted as yyyyMMdd, the same pattern refreshDayInfo applies
     * to the selected day's millis, so a lookup only matches when both sides use that pattern.
     */
    private HashMap<String, WeatherInfo.ForecastWeather> forecastByDate = new HashMap<>();

    /**
     * One Calendar per marked day, keyed by Date and shared by the holiday loop in initViews and
     * handleForecast, so a day's holiday and weather schemes land on the same object when their
     * Date keys are equal.
     */
    private HashMap<Date, Calendar> calendarSchemes = new HashMap<>();

    /**
     * Day shown in the detail panel; set from the view in initViews and replaced by
     * onCalendarSelect. refreshDayInfo dereferences it, so it must be non-null before any refresh.
     */
    private Calendar selectedCalendar;

    /**
     * Latest forecast request; each onResume overwrites it with a new call.
     */
    private Call<DataResult<WeatherInfo>> weatherCall;

    /**
     * Stops loadFeedAdIfNeeded from requesting again; set when a loader places or starts an ad and
     * cleared only by the TT express error callback.
     */
    private boolean adLoaded;

    /**
     * Created lazily by whichever TT loader runs first and then reused by both; a failed creation
     * leaves it null and that loader returns.
     */
    private TTAdNative adNative;
    private TTNativeExpressAd expressAd;
    private TTFeedAd feedAd;
    private NativeExpressAD gdtExpressAd;
    private NativeExpressADView gdtExpressAdView;
    private NativeTempletAd oppoTempletAd;

    /**
     * Callbacks for the request made in loadGdtAd; only the loaded and closed callbacks change the
     * UI, the rest only log.
     */
    private NativeExpressAD.NativeExpressADListener gdtAdListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADClicked(NativeExpressADView view) {
            LogUtils.i("CalendarFragment", "GDT onADClicked");
        }

        @Override
        public void onADClosed(NativeExpressADView view) {
            LogUtils.i("CalendarFragment", "GDT onADClosed");
            // Closing empties and collapses the container but keeps gdtExpressAdView for onDestroy
            // to release.
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onADExposure(NativeExpressADView view) {
            LogUtils.i("CalendarFragment", "GDT onADExposure");
        }

        @Override
        public void onADLeftApplication(NativeExpressADView view) {
            LogUtils.i("CalendarFragment", "GDT onADLeftApplication");
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // Ignores an empty result or one that arrives once the fragment is no longer added.
            if (list == null || list.size() == 0 || !isAdded()) {
                return;
            }
            // A later load destroys the view shown before replacing it, so at most one GDT view is
            // held at a time.
            if (gdtExpressAdView != null) {
                gdtExpressAdView.destroy();
            }
            adContainer.removeAllViews();
            // Only the first view is used, matching the single ad requested by loadAD(1).
            gdtExpressAdView = list.get(0);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(gdtExpressAdView);
            // adLoaded is set as soon as the view is attached, before rendering reports success or
            // failure.
            adLoaded = true;
            gdtExpressAdView.render();
        }

        @Override
        public void onNoAD(AdError error) {
            LogUtils.i("CalendarFragment", "GDT onNoAD");
        }

        @Override
        public void onRenderFail(NativeExpressADView view) {
            LogUtils.i("CalendarFragment", "GDT onRenderFail");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView view) {
            LogUtils.i("CalendarFragment", "GDT onRenderSuccess");
        }
    };

    /**
     * Callbacks for the template ad requested in loadOppoAd; only onAdSuccess touches the UI.
     */
    private INativeTempletAdListener oppoAdListener = new INativeTempletAdListener() {
        @Override
        public void onAdClick(INativeTempletAdView view) {
            LogUtils.i("CalendarFragment", "oppo feed onAdClick");
        }

        @Override
        public void onAdClose(INativeTempletAdView view) {
            LogUtils.i("CalendarFragment", "oppo feed onAdClose");
        }

        @Override
        public void onAdFailed(NativeAdError error) {
            LogUtils.i("CalendarFragment", "oppo feed onAdFailed");
        }

        @Override
        public void onAdShow(INativeTempletAdView view) {
            LogUtils.i("CalendarFragment", "oppo feed onAdShow");
        }

        @Override
        public void onAdSuccess(List<INativeTempletAdView> list) {
            LogUtils.i("CalendarFragment", "oppo feed onAdSuccess");
            if (ListUtils.isEmpty(list)) {
                return;
            }
            // Takes only the first returned view; earlier views are removed from the container,
            // and the ad itself is released through oppoTempletAd in onDestroy.
            adContainer.removeAllViews();
            INativeTempletAdView view = list.get(0);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(view.getAdView());
            adLoaded = true;
            view.render();
        }

        @Override
        public void onRenderFailed(NativeAdError error, INativeTempletAdView view) {
            LogUtils.i("CalendarFragment", "oppo feed onRenderFailed + " + error.msg + error.code);
        }

        @Override
        public void onRenderSuccess(INativeTempletAdView view) {
            LogUtils.i("CalendarFragment", "oppo feed onRenderSuccess");
        }
    };

    /**
     * Requests one TT feed ad with the id from AdConfigManager.getAdConfig() and, for
     * express-rendered results, renders it into adContainer with an added close button.
     */
    private void loadTtFeedAd() {
        String adXxlId = AdConfigManager.getAdConfig().getAdXxlId();
        if (adNative == null) {
            try {
                // Any exception from the manager is swallowed, leaving adNative null for the check
                // below.
                adNative = TtAdManagerHolder.getAdManager().createAdNative(getActivity());
            } catch (Exception ignored) {}
        }

        if (adNative == null || adContainer == null) {
            return;
        }

        // Accepted width is screen width minus 30dp, e.g. 1080px minus 90px at density 3 gives
        // 990px; height is passed as 0.
        AdSlot feedAdSlot = new AdSlot.Builder()
                .setCodeId(adXxlId)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F), 0)
                .setAdCount(1)
                .build();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "home");
        Analytics.onEvent("loadFeedAd", params);
        LogUtils.i("CalendarFragment", "loadTtFeedAd", adXxlId);
        adNative.loadFeedAd(feedAdSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs and reports a feedAdError event; adLoaded is left as it was, so a later
                // resume can request again.
                LogUtils.i("CalendarFragment", "code:" + code + ", message:" + message + "::"
                        + AdConfigManager.getTtConfig().getAdXxlId());
                HashMap<String, String> params = new HashMap<>();
                params.put("code", "" + code);
                params.put("message", message);
                params.put("page", "home");
                Analytics.onEvent("feedAdError", params);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list == null || list.size() == 0) {
                    LogUtils.i("CalendarFragment", "ads size: no ad");
                    return;
                }
                LogUtils.i("CalendarFragment", "ads size: " + list.size());
                feedAd = list.get(0);
                // Only express-rendered ads get a render listener, dislike handling and render();
                // other ads are kept in feedAd but nothing is added to the container.
                if (feedAd.getMediationManager().isExpress()) {
                    feedAd.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                        // Used by the overlay close button: destroys the ad, empties and hides the
                        // container, then asks the host activity for its close-ad dialog, which
                        // requires the activity to be a BaseKpAdActivity or the cast throws.
                        private void closeAd(View view) {
                            if (feedAd != null) {
                                feedAd.destroy();
                                feedAd = null;
                            }
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                ((BaseKpAdActivity) getActivity()).showCloseAdDialog();
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                            try {
                                // Places feedAd.getAdView() rather than the callback's view; a
                                // null view leaves the container visible but empty.
                                View adView = feedAd.getAdView();
                                adContainer.setVisibility(View.VISIBLE);
                                adContainer.removeAllViews();
                                if (adView != null) {
                                    adContainer.addView(adView);
                                    // Close button laid over the end side of the ad
                                    View closeView = LayoutInflater.from(getContext()).inflate(R.layout.close_ad, null);
                                    // Added without layout params, FrameLayout supplies its
                                    // default FrameLayout.LayoutParams, which is why the cast
                                    // below holds and gravity can be set.
                                    adContainer.addView(closeView);
                                    FrameLayout.LayoutParams layoutParams =
                                            (FrameLayout.LayoutParams) closeView.getLayoutParams();
                                    layoutParams.gravity = Gravity.END;
                                    layoutParams.width = SizeUtils.dp2px(50.0F);
                                    layoutParams.height = SizeUtils.dp2px(14.0F);
                                    closeView.setLayoutParams(layoutParams);
                                    closeView.setOnClickListener(v -> closeAd(v));
                                }
                            } catch (Exception ignored) {}
                        }
                    });
                    feedAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onCancel() {}

                        @Override
                        public void onSelected(int code, String message, boolean enforce) {
                            // Dislike destroys and drops the ad like closeAd but shows no dialog.
                            feedAd.destroy();
                            feedAd = null;
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onShow() {}
                    });
                    feedAd.render();
                }
                // Set for any non-empty result, including non-express ads that were never placed.
                adLoaded = true;
            }
        });
    }

    /**
     * Requests a template ad sized 340 by 20 dp whose results arrive in oppoAdListener; each call
     * replaces oppoTempletAd, and only the one held at that point is destroyed in onDestroy.
     */
    private void loadOppoAd() {
        NativeAdSize nativeAdSize = new NativeAdSize.Builder()
                .setWidthInDp(340)
                .setHeightInDp(20)
                .build();
        oppoTempletAd = new NativeTempletAd(getActivity(), "YOUR_OPPO_POS_ID", nativeAdSize, oppoAdListener);
        oppoTempletAd.loadAd();
    }

    /**
     * Requests one TT express ad with the TT config id; bindExpressAd attaches the listeners that
     * place the rendered view.
     */
    private void loadTtExpressAd() {
        if (adNative == null) {
            try {
                adNative = TtAdManagerHolder.getAdManager().createAdNative(getContext());
            } catch (Exception ignored) {}
        }

        if (adNative == null || adContainer == null) {
            return;
        }

        // Marked before the request so further resumes do not start a second load while this one
        // is pending; onError clears it so a later resume can retry.
        adLoaded = true;
        AdSlot ttAdSlot = new AdSlot.Builder()
                .setCodeId(AdConfigManager.getTtConfig().getAdXxlId())
                .supportRenderControl()
                .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F), 0)
                .setAdCount(1)
                .build();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "home");
        Analytics.onEvent("loadFeedAd", params);
        adNative.loadNativeExpressAd(ttAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                HashMap<String, String> params = new HashMap<>();
                params.put("code", "" + code);
                params.put("message", message);
                params.put("page", "home");
                Analytics.onEvent("feedAdError", params);
                adLoaded = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                LogUtils2.logInfo("CalendarFragment", "ads size: " + list.size());
                expressAd = list.get(0);
                // Listeners are bound before render() so the render result reaches the callback
                // set in bindExpressAd.
                bindExpressAd(expressAd, 0);
                expressAd.render();
                adLoaded = true;
            }
        });
    }

    /**
     * Arguments are an empty Bundle; this class never reads them.
     */
    public static CalendarFragment newInstance() {
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Requests forecasts through getFortyWeathers for the city's code; failures and unsuccessful
     * HTTP responses are ignored, and a successful body reaches handleForecast only while the
     * fragment is added.
     */
    private void loadForecast() {
        if (city == null) {
            // Falls back to the GPS city; when that is null too, no request is made.
            city = UserCity.getGpsCity();
        }
        if (city == null) {
            return;
        }
        weatherCall = ApiClient.getInstance().getApiService().getFortyWeathers(city.getCode());
        weatherCall.enqueue(new CustomCallback<DataResult<WeatherInfo>>() {
            @Override
            public void onFailure(Call<DataResult<WeatherInfo>> call, Throwable t) {}

            @Override
            public void onResponse(Call<DataResult<WeatherInfo>> call, Response<DataResult<WeatherInfo>> response) {
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    handleForecast(response.body());
                }
            }
        });
    }

    /**
     * Repaints the detail panel from selectedCalendar and forecastByDate, then hands every
     * collected mark to the calendar view; callers must have bound the views in initViews first.
     */
    private void refreshDayInfo() {
        // The big day number shows the selected day.
        dayText.setText(String.valueOf(selectedCalendar.getDay()));
        // Example: year Y and month 5 give "Y年5月 " followed by the Chinese weekday of that day's
        // millis.
        dateText.setText(selectedCalendar.getYear() + "年" + selectedCalendar.getMonth()
                + "月 " + TimeUtils.getChineseWeek(selectedCalendar.getTimeInMillis()));
        // Solar takes a 1-based month, the same form createCalendar stores, and converts to the
        // lunar day used below.
        Solar solar = new Solar(selectedCalendar.getYear(), selectedCalendar.getMonth(), selectedCalendar.getDay());
        Lunar lunar = solar.getLunar();
        lunarMonthText.setText("农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        lunarYearText.setText(lunar.getYearGan() + lunar.getYearZhi() + "年 " + lunar.getMonthInGanZhi() + "月 "
                + lunar.getDayInGanZhi() + "日");

        // Each yi and ji entry is followed by a space; an empty list yields empty text.
        String yiStr = "";
        for (String yi : lunar.getDayYi()) {
            yiStr = yiStr + yi + " ";
        }
        yiText.setText(yiStr);

        String jiStr = "";
        for (String ji : lunar.getDayJi()) {
            jiStr = jiStr + ji + " ";
        }
        jiText.setText(jiStr);

        // Uses the same yyyyMMdd key handleForecast writes; a day without a forecast hides both
        // weather views.
        WeatherInfo.ForecastWeather weather = forecastByDate.get(TimeUtils.millis2String(selectedCalendar.getTimeInMillis(), "yyyyMMdd"));
        if (weather != null) {
            tempText.setVisibility(View.VISIBLE);
            condText.setVisibility(View.VISIBLE);
            // e.g. min 12 and max 20 show "12/20°C".
            tempText.setText(weather.getMinTemp() + "/" + weather.getMaxTemp() + "°C");
            // If either condition text is null the previous condition text stays; equal texts show
            // once, different ones as day转night, e.g. 晴 and 多云 give 晴转多云.
            if (weather.getCondTxtDay() != null && weather.getCondTxtNight() != null) {
                if (weather.getCondTxtDay().equals(weather.getCondTxtNight())) {
                    condText.setText(weather.getCondTxtDay());
                } else {
                    condText.setText(weather.getCondTxtDay() + "转" + weather.getCondTxtNight());
                }
            }
        } else {
            tempText.setVisibility(View.GONE);
            condText.setVisibility(View.GONE);
        }

        // Rebuilt from all collected marks on each refresh, keyed by each Calendar's toString(),
        // and passed whole to setSchemeDate.
        HashMap<String, Calendar> schemes = new HashMap<>();
        for (Calendar calendar : calendarSchemes.values()) {
            schemes.put(calendar.toString(), calendar);
        }
        calendarView.setSchemeDate(schemes);
    }

    /**
     * Merges a forecast response into the day marks and forecast map, then refreshes; a response
     * without a list skips both but still sets the city name.
     */
    private void handleForecast(DataResult<WeatherInfo> result) {
        if (result.isSuccess() && result.getResult() != null && result.getResult().getForecastWeatherList() != null) {
            for (WeatherInfo.ForecastWeather weather : result.getResult().getForecastWeatherList()) {
                // Reuses a holiday Calendar with an equal Date key so its marks and the weather
                // mark sit together.
                Calendar calendar = calendarSchemes.get(weather.getDate());
                if (calendar == null) {
                    calendar = createCalendar(weather.getDate());
                }
                // Days without a day condition text get neither a scheme nor a map entry, so they
                // show no weather.
                if (StringUtils.isNotEmpty(weather.getCondTxtDay())) {
                    // Weather marks use scheme type 0 with the day condition as text, while
                    // holidays use type 1.
                    calendar.addScheme(new Calendar.Scheme(0, weather.getCondTxtDay()));
                    forecastByDate.put(TimeUtils.date2String(weather.getDate(), "yyyyMMdd"), weather);
                    calendarSchemes.put(weather.getDate(), calendar);
                }
            }
            refreshDayInfo();
        }
        // city is non-null here because loadForecast returns before requesting when it is null.
        if (cityNameText != null && city.getCityName() != null) {
            cityNameText.setText(city.getCityName());
        }
    }

    /**
     * Attaches interaction, dislike and, for one interaction type only, download listeners to a TT
     * express ad.
     */
    private void bindExpressAd(TTNativeExpressAd ad, int position) {
        // Reports loadFeedAd and reuses the same params for the feedAdLoadSuc event sent when the
        // ad is shown.
        final HashMap<String, String> params = new HashMap<>();
        params.put("page", "home");
        Analytics.onEvent("loadFeedAd", params);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {}

            @Override
            public void onAdShow(View view, int type) {
                Analytics.onEvent("feedAdLoadSuc", params);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {}

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view replaces whatever the container held.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(view);
            }
        });

        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {}

            @Override
            public void onSelected(int code, String message, boolean enforce) {
                // Dislike only hides the container; the ad stays in expressAd until onDestroy.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {}
        });

        // Ads of any other interaction type return here without a download listener; the
        // listener's callbacks do nothing.
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long total, long progress, String fileName, String appName) {}
            @Override
            public void onDownloadFailed(long total, long progress, String fileName, String appName) {}
            @Override
            public void onDownloadFinished(long total, String fileName, String appName) {}
            @Override
            public void onDownloadPaused(long total, long progress, String fileName, String appName) {}
            @Override
            public void onIdle() {}
            @Override
            public void onInstalled(String fileName, String appName) {}
        });
    }

    /**
     * Converts a Date in the default time zone to the view's Calendar; java.util.Calendar months
     * start at 0, so a March date has MONTH 2 and is stored as 3.
     */
    private Calendar createCalendar(Date date) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        Calendar calendar = new Calendar();
        calendar.setYear(cal.get(java.util.Calendar.YEAR));
        calendar.setMonth(cal.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(cal.get(java.util.Calendar.DATE));
        return calendar;
    }

    /**
     * Binds views, wires listeners, selects today, marks the current year's holidays and paints
     * the first panel; it runs from onActivityCreated, after rootView exists.
     */
    private void initViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        cityNameText = (TextView) rootView.findViewById(R.id.tv_city_name);
        dayText = (TextView) rootView.findViewById(R.id.tv_day);
        prevButton = (FrameLayout) rootView.findViewById(R.id.btn_prev);
        prevButton.setOnClickListener(this);
        calendarView = (CalendarView) rootView.findViewById(R.id.calendar_view);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        // Cell height is 56dp converted to pixels for the current density.
        calendarView.setCalendarItemHeight(DensityUtils.dp2px(getContext(), 56.0F));
        calendarView.scrollToCurrent();
        // The selection is read after scrollToCurrent() runs, so refreshDayInfo has a date to work with from the
        // first draw.
        selectedCalendar = calendarView.getSelectedCalendar();
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        backToTodayLayout = (RelativeLayout) rootView.findViewById(R.id.btn_back_to_today);
        backToTodayLayout.setOnClickListener(this);
        lunarMonthText = (TextView) rootView.findViewById(R.id.tv_lunar_month);
        lunarYearText = (TextView) rootView.findViewById(R.id.tv_lunar_year);
        tempText = (TextView) rootView.findViewById(R.id.tv_temp);
        condText = (TextView) rootView.findViewById(R.id.tv_cond);
        yiText = (TextView) rootView.findViewById(R.id.tv_yi);
        jiText = (TextView) rootView.findViewById(R.id.tv_jichong);
        adContainer = (FrameLayout) rootView.findViewById(R.id.calendar_ad_container);

        // Holiday marks
        for (Holiday holiday : HolidayUtil.getHolidays(calendarView.getCurYear())) {
            // Holidays come only for the view's current year and are parsed from yyyy-MM-dd
            // strings into Date keys.
            Date holidayDate = TimeUtils.string2Date(holiday.getDay(), "yyyy-MM-dd");
            Calendar calendar = calendarSchemes.get(holidayDate);
            if (calendar == null) {
                calendar = createCalendar(holidayDate);
            }
            // Work days get the label 班 and rest days 休, both as type 1 schemes merged into any
            // Calendar already held for that date.
            if (holiday.isWork()) {
                calendar.addScheme(new Calendar.Scheme(1, 0xffffaa7d, "班"));
            } else {
                calendar.addScheme(new Calendar.Scheme(1, 0xff66bb6a, "休"));
            }
            calendarSchemes.put(holidayDate, calendar);
        }
        // Runs only after selectedCalendar and every panel view are bound, which refreshDayInfo
        // needs.
        refreshDayInfo();
    }

    /**
     * Picks at most one ad network per call through a fixed order of checks, and returns without
     * loading when InstallTimeAdGate.isAdAllowed() returns true, an ad is already marked loaded,
     * or the feed-ad config is missing or closed.
     */
    private void loadFeedAdIfNeeded() {
        if (InstallTimeAdGate.isAdAllowed()) {
            return;
        }
        if (adLoaded) {
            return;
        }
        AdBaseInfoConfig adConfig = AdBaseInfoConfig.getFeedAd();
        if (adConfig == null || !adConfig.isOpen()) {
            return;
        }
        // Only this branch depends on RomUtils.isOppo(); when it is false or the Oppo switch is off, the
        // chain falls through to the provider checks below.
        if (RomUtils.isOppo() && adConfig.isOppoSwitch()) {
            loadOppoAd();
        } else if (InstallTimeAdGate.isEligibleInstallTime()) {
            loadGdtAd();
        } else if (adConfig.getAdProvider() == 2) {
            loadGdtAd();
        } else if (adConfig.getAdProvider() == 5) {
            loadTtFeedAd();
        } else {
            loadTtExpressAd();
        }
    }

    /**
     * Requests one GDT express ad with its width in dp, e.g. a 1080px screen at density 3 gives
     * (1080 - 90) / 3 = 330; videos auto-play muted, results reach gdtAdListener, and each call
     * replaces gdtExpressAd.
     */
    private void loadGdtAd() {
        int screenWidth = ScreenUtils.getScreenWidth();
        int adWidth = (int) ((screenWidth - SizeUtils.dp2px(30.0F)) / ScreenUtils.getScreenDensity());
        gdtExpressAd = new NativeExpressAD(getActivity(),
                new ADSize(adWidth, -2), AdConfigManager.getGdtConfig().getAdXxlId(), gdtAdListener);
        gdtExpressAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        gdtExpressAd.loadAD(1);
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        selectedCalendar = calendar;
        refreshDayInfo();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {}

    /**
     * On a VipActiveEvent the container is hidden, while its views and ad objects remain until
     * onDestroy.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void closeAdSuc(VipActiveEvent event) {
        if (isAdded() && event != null) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onClick(View view) {
        // The previous button pages the view back and the today button returns it to the current
        // date.
        int id = view.getId();
        if (id == R.id.btn_prev) {
            calendarView.scrollToPre();
        } else if (id == R.id.btn_back_to_today) {
            calendarView.scrollToCurrent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_calendar, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (feedAd != null) {
            feedAd.destroy();
        }
        if (gdtExpressAdView != null) {
            gdtExpressAdView.destroy();
        }
        if (oppoTempletAd != null) {
            oppoTempletAd.destroyAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("sktq_calendar_tab");
        loadForecast();
        loadFeedAdIfNeeded();
    }

    @Override
    public void onYearChange(int year) {}
}
