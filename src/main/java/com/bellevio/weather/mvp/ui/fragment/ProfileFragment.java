/*
 * Builds the profile tab: a user header, a grid of feature entries, a VIP SKU grid with a purchase
 * button, a gift icon and one feed-ad slot. onCreateView inflates the layout, initViews binds the
 * views and starts the SKU request, and the fragment registers with RxBus until onDestroyView.
 * Each onResume calls refreshData, which reloads the user header, settings tip, gift info and feed
 * ad. loadFeedAd picks one of four ad SDK paths, and all of them render into the shared
 * adContainer. The shared adLoaded flag stops later resumes from requesting another ad until
 * onDestroyView clears it and destroys whatever ad objects are held. VIP state is reflected in the
 * button text and ad visibility by loadVipInfo and by the pay dialog callback.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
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
import com.bellevio.weather.db.model.CommonEntry;
import com.bellevio.weather.db.model.GameGiftInfo;
import com.bellevio.weather.db.model.UserInfo;
import com.bellevio.weather.db.model.VipInfo;
import com.bellevio.weather.db.model.VipSku;
import com.bellevio.weather.http.response.DataResult;
import com.bellevio.weather.http.response.GameGiftInfoResponse;
import com.bellevio.weather.http.response.GameGiftResponse;
import com.bellevio.weather.http.response.VipSkuResponse;
import com.bellevio.weather.http.service.CustomCallback;
import com.bellevio.weather.mvp.ui.activity.AlarmClockListActivity;
import com.bellevio.weather.mvp.ui.activity.BaseKpAdActivity;
import com.bellevio.weather.mvp.ui.activity.CartoonHelperActivity;
import com.bellevio.weather.mvp.ui.activity.DesktopSkinActivity;
import com.bellevio.weather.mvp.ui.activity.FeedbackActivity;
import com.bellevio.weather.mvp.ui.activity.FillInviteCodeActivity;
import com.bellevio.weather.mvp.ui.activity.RoleActivity;
import com.bellevio.weather.mvp.ui.activity.SettingsActivity;
import com.bellevio.weather.mvp.ui.activity.SpineSettingActivity;
import com.bellevio.weather.mvp.ui.activity.VipActivity;
import com.bellevio.weather.mvp.ui.view.LoginDialog;
import com.bellevio.weather.mvp.ui.view.custom.CommonOneButtonDialog;
import com.bellevio.weather.mvp.ui.view.custom.MessageDialog;
import com.bellevio.weather.mvp.ui.view.custom.NiceImageView;
import com.bellevio.weather.mvp.ui.view.custom.ObservableNestedScrollView;
import com.bellevio.weather.mvp.ui.view.custom.VipPayDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import event.ShareChangedEvent;
import event.LoginEvent;
import event.VipActiveEvent;

import util.Analytics;
import app.util.ApiClient;
import app.util.DeviceUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import app.util.MarketUtils;
import util.StringUtils;

import app.share.wx.WeChatShareHelper;

import app.account.InstallTimeAdGate;
import app.account.TokenManager;
import app.account.TtAdManagerHolder;

import app.weather.adapter.CommonEntryAdapter;
import app.weather.adapter.VipSkuAdapter;

import app.weather.text.DatabaseHelper;
import app.weather.text.PreferenceUtils;
import app.weather.text.WeatherTextHelper;

import config.AdConfigManager;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView. Every findViewById in initViews goes through it, so initViews must
     * run only after inflation.
     */
    private View rootView;
    private LinearLayout userLayout;
    private NiceImageView avatarView;
    private TextView nameView;
    private TextView settingTip;
    private ImageView settingsIcon;
    private GridView menuGrid;
    private ImageView giftIcon;
    private GridView vipGrid;
    /**
     * Backs the menu grid. menuItemClickListener indexes into this field by click position, so it
     * must hold the same list the adapter shows; shareChanged replaces both together.
     */
    private List<CommonEntry> commonEntries;
    private Button vipButton;
    /**
     * Null means the grid has no adapter yet, and setCommonEntries creates and binds one in that
     * case. onDestroyView nulls it so that a recreated view gets a fresh adapter bound to its new
     * grid.
     */
    private CommonEntryAdapter menuAdapter;
    private VipSkuAdapter vipAdapter;
    /**
     * Assigned inside the SKU network callback and read by the runnable that callback posts to the
     * UI thread.
     */
    private List<VipSku> vipSkuList;

    /**
     * Held so onDestroyView can destroy it. ttFeedAd is also destroyed and nulled by the close
     * button and the dislike callback.
     */
    private TTNativeExpressAd ttExpressAd;
    private TTFeedAd ttFeedAd;
    /**
     * Created lazily by either TT load path and then reused. It stays null if creation throws, and
     * in that case both paths return without loading.
     */
    private TTAdNative ttAdNative;
    /**
     * The one slot shared by all four ad paths. Each success path clears it before adding its
     * view, so at most the latest ad view is shown.
     */
    private FrameLayout adContainer;
    /**
     * Guards loadFeedAd, because refreshData runs on every onResume. It is set on each successful
     * load, and before the request in the TT express path. It is reset by the express path's
     * onError and by onDestroyView.
     */
    private boolean adLoaded = false;

    private NativeTempletAd oppoAd;
    private NativeExpressAD gdtExpressAd;
    private NativeExpressADView gdtAdView;

    /**
     * Last gift info returned by loadGameGift. It is null until the first successful response, and
     * showGiftDialog does nothing while it is null.
     */
    private GameGiftInfo gameGiftInfo;
    /**
     * Kept so that a successful receiveGift2 response can dismiss the dialog that started it.
     */
    private CommonOneButtonDialog giftDialog;

    /**
     * Created on login event type 3 and dismissed on type 1 or type 9.
     */
    private MessageDialog loginLoadingDialog;

    private ObservableNestedScrollView scrollView;

    private LinearLayout vipLayout;


    /**
     * Must run after rootView is inflated. Order matters inside it: the menu and the header are
     * filled from local data first, and the SKU request is then enqueued before vipAdapter exists.
     */
    private void initViews() {
        scrollView = (ObservableNestedScrollView) rootView.findViewById(R.id.scrollView);
        userLayout = (LinearLayout) rootView.findViewById(R.id.user_layout);
        avatarView = (NiceImageView) rootView.findViewById(R.id.avatar);
        nameView = (TextView) rootView.findViewById(R.id.name);
        settingTip = (TextView) rootView.findViewById(R.id.settingTip);
        settingsIcon = (ImageView) rootView.findViewById(R.id.settingsIcon);
        menuGrid = (GridView) rootView.findViewById(R.id.menuGrid);
        giftIcon = (ImageView) rootView.findViewById(R.id.gift_icon);
        adContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);


        commonEntries = CommonEntry.buildCommonEntry();
        setCommonEntries(commonEntries);

        userLayout.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);
        settingTip.setOnClickListener(this);
        giftIcon.setOnClickListener(this);
        scrollView.setOnScrollListener(scrollListener);
        scrollView.setNeedScroll(true);

        //用户信息
        updateUserInfo(TokenManager.getInstance().getUserInfo2());
        refreshSettingTip();

        vipGrid = (GridView) rootView.findViewById(R.id.vipGrid);
        vipButton = (Button) rootView.findViewById(R.id.vipButton);
        vipLayout = (LinearLayout) rootView.findViewById(R.id.vipLayout);

        // The SKU callback touches vipAdapter only inside a runnable run on the main thread.
        // initViews runs on the main thread, so that runnable cannot start before initViews
        // returns and vipAdapter has been assigned.
        loadVipSkuList();
        vipButton.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        vipAdapter = new VipSkuAdapter(getContext());
        vipGrid.setAdapter(vipAdapter);
        vipGrid.setFocusable(false);
        // Selection only. The chosen SKU is read later by showVipPayDialog through getSelectedSku.
        vipGrid.setOnItemClickListener((parent, view, position, id) -> {
            onVipItemClick(parent, view, position, id);
        });

        // Only checks whether a VIP time is saved, not whether it has passed. Any saved time gives
        // 续费, the same text set by loadVipInfo and by the pay success callback.
        if (TokenManager.getInstance().getVipTime() == null) {
            vipButton.setText("开通会员免广告");
        } else {
            vipButton.setText("续费");
        }
    }



    /**
     * Maps the clicked entry's type string to an action. The bounds check guards against the list
     * being replaced by shareChanged while a click is pending. Types with no matching case do
     * nothing.
     */
    private AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ListUtils.isEmpty(commonEntries) || commonEntries.size() <= position) {
                return;
            }
            String type = commonEntries.get(position).getType();
            switch (type) {
                case "desktop_widget":
                    openDesktopSkin();
                    break;
                case "cartoon_helper":
                    openCartoonHelper();
                    break;
                case "alarm_clock":
                    openAlarmClock();
                    break;
                case "cartoon_background":
                    openSpineSetting();
                    break;
                case "good_comment":
                    openGoodFeedback();
                    break;
                case "app_suggest":
                    openBadFeedback();
                    break;
                case "share_friend":
                    shareToWeChat();
                    break;
                case "secy":
                    RoleActivity.start(getContext());
                    break;
                case "invite_code":
                    FillInviteCodeActivity.start(getActivity(), "profile");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores the position in the adapter and redraws so the chosen SKU is highlighted. No request
     * is made here.
     */
    private void onVipItemClick(AdapterView parent, View view, int position, long id) {
        vipAdapter.setSelectedPosition(position);
        vipAdapter.notifyDataSetChanged();
    }


    /**
     * Each open method starts its screen from the host activity and then records an analytics
     * event, so the event is logged only if startActivity did not throw.
     */
    private void openAlarmClock() {
        Intent intent = new Intent(getActivity(), AlarmClockListActivity.class);
        getActivity().startActivity(intent);

        Analytics.onEvent("mineClickClockMenu");
    }

    private void openCartoonHelper() {
        Intent intent = new Intent(getActivity(), CartoonHelperActivity.class);
        getActivity().startActivity(intent);

        Analytics.onEvent("clickMineCartoonHelperEntry");
    }

    private void openDesktopSkin() {
        Intent intent = new Intent(getActivity(), DesktopSkinActivity.class);
        getActivity().startActivity(intent);

        Analytics.onEvent("mineClickSkinMenu");
    }

    private void onGuideClick() {
    }

    private ObservableNestedScrollView.OnScrollListener scrollListener = new ObservableNestedScrollView.OnScrollListener() {
        @Override
        public void onScrollChanged(ObservableNestedScrollView scroll, boolean touchScroll, int x, int y, int oldx, int oldy) {

        }

        @Override
        public void onScrollStateChanged(ObservableNestedScrollView scroll, int newState) {

        }

        @Override
        public void onScrollPositionChanged(int dx, int dy) {

        }

        @Override
        public void onScrollProgress(double progress) {

        }
    };

    /**
     * The string in the feedbackFragment extra tells FeedbackActivity which of its feedback
     * screens to show. Here it is the complaint variant, with no analytics event.
     */
    private void openBadFeedback() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        intent.putExtra("feedbackFragment", "feedbackBadFragment");
        getActivity().startActivity(intent);
    }

    /**
     * Chooses the store variant when MarketUtils returns a non-empty market package, and the plain
     * variant otherwise. The analytics map records that same market value, which may be empty.
     */
    private void openGoodFeedback() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        String market = MarketUtils.getMarketPackage(getContext());
        if (StringUtils.isNotEmpty(market)) {
            intent.putExtra("feedbackFragment", "feedbackGoodStoreFragment");
        } else {
            intent.putExtra("feedbackFragment", "feedbackGoodFragment");
        }
        getActivity().startActivity(intent);


        HashMap<String, String> map = new HashMap<>();
        map.put("market", market);
        map.put("from", "my");
        Analytics.onEvent("launchFeedbackGood", map);
    }

    private void openSettings() {
        Intent intent = new Intent(getContext(), SettingsActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Compares the WeChat API support level reported by the SDK against a fixed minimum. At or
     * above it, the first stored City is summarised and shared; below it, a toast is shown. The
     * click event is logged in both cases.
     */
    private void shareToWeChat() {
        IWXAPI api = WeChatShareHelper.getApi(getActivity());
        if (api.getWXAppSupportAPI() >= 0x21020001) {
            City city = DatabaseHelper.getInstance().findFirst(City.class);
            String cityDes = WeatherTextHelper.buildCitySummary(city);
            WeChatShareHelper.shareMiniProgramHome(getActivity(), api, cityDes, "","ProfileFragment");
        } else {
            Toast.makeText(getActivity(), R.string.share_wechat_unsupport, Toast.LENGTH_SHORT).show();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("from", "my");
        Analytics.onEvent("clickRCMDFriend", map);
    }

    private void openSpineSetting() {
        Intent intent = new Intent(getActivity(), SpineSettingActivity.class);
        getActivity().startActivity(intent);

        Analytics.onEvent("mineClickBGMenu");
    }

    /**
     * Returns early when InstallTimeAdGate.isAdAllowed() is true or an ad is already loaded. It
     * then needs a non-null feed config with isOpen() true. For example, on a non-OPPO device
     * outside the install-time window with getAdProvider() equal to 5, control reaches
     * loadTtFeedAd.
     */
    private void loadFeedAd() {
        if (InstallTimeAdGate.isAdAllowed()) {
            return;
        }
        if (adLoaded) {
            return;
        }
        AdBaseInfoConfig config = AdBaseInfoConfig.getFeedAd();
        if (config != null && config.isOpen()) {
            // The provider order is fixed. The OPPO template ad wins when RomUtils.isOppo() holds and its
            // switch is on. Next comes the install-time check, which forces GDT. Only after both
            // fail does getAdProvider() choose: 2 means GDT, 5 means the Toutiao feed ad, and any
            // other value means the Toutiao express ad.
            if (RomUtils.isOppo() && config.isOppoSwitch()) {
                loadOppoFeedAd();
            } else {
                if (InstallTimeAdGate.isEligibleInstallTime()) {
                    loadGdtFeedAd();
                } else {
                    if (config.getAdProvider() == 2) {
                        loadGdtFeedAd();
                    } else if (config.getAdProvider() == 5) {
                        loadTtFeedAd();
                    } else {
                        loadTtExpressFeedAd();
                    }
                }
            }
        }
    }

    /**
     * For example, a 1080 px wide screen at density 3.0 gives dp2px(30) = 90 and (1080 − 90) / 3 =
     * 330 for the width.
     */
    private void loadGdtFeedAd() {
        // The width is the screen width minus 30 dp of margin, divided by ScreenUtils.getScreenDensity(). ADSize takes
        // this value, with AUTO_HEIGHT letting the SDK choose the height.
        int width = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30))/ScreenUtils.getScreenDensity());
        int height = ADSize.AUTO_HEIGHT;

        // Results arrive in gdtAdListener. loadAD(1) asks for a single ad, and onADLoaded uses
        // only the first entry anyway.
        gdtExpressAd = new NativeExpressAD(getActivity(), new ADSize(width, height), AdConfigManager.getAdConfig().getAdXxlId(), gdtAdListener);
        gdtExpressAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0) // WIFI network can automatically play
                .setAutoPlayMuted(true)
                .build());
        gdtExpressAd.loadAD(1);
    }

    /**
     * Unlike the express path, adLoaded is set only when ads arrive. An error therefore leaves it
     * false, and the next onResume tries again.
     */
    private void loadTtFeedAd() {
        String adId = AdConfigManager.getAdConfig().getAdXxlId();
        if (ttAdNative == null) {
            try {
                ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(getActivity());
            } catch (Exception ignored) {
            }
        }
        if (ttAdNative == null || adContainer == null) {
            return;
        }

        // The accepted image size is in pixels: screen width minus 30 dp of margin. A height of 0
        // leaves the height to the SDK.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30), 0)
                .setAdCount(1)
                .build();


        HashMap<String, String> map = new HashMap<>();
        map.put("page", "home");
        Analytics.onEvent("loadFeedAd", map);

        LogUtils.i("ProfileFragmentNew", "loadTtFeedAd", adId);
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.i("ProfileFragmentNew", "code:" + code + ", message:" + message + "::" + AdConfigManager.getAdConfig().getAdXxlId());
                HashMap<String, String> map = new HashMap<>();
                map.put("code", "" + code);
                map.put("message", message);
                map.put("page", "home");
                Analytics.onEvent("feedAdError", map);

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.size() == 0) {
                    LogUtils.i("ProfileFragmentNew", "ads size: no ad");
                    return;
                }
                LogUtils.i("ProfileFragmentNew", "ads size: " + ads.size());
                // Only the first ad is used, even if more arrive.
                ttFeedAd = ads.get(0);

                // Render listeners and dislike handling are attached only for express-mediated
                // ads. For other ads the block is skipped, but adLoaded is still set below.
                if (ttFeedAd.getMediationManager().isExpress()) {
                    ttFeedAd.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                        @Override
                        public void onRenderSuccess(View view, float width, float height, boolean b) {
                            try {
                                View feedAdView = ttFeedAd.getAdView();
                                // The container is made visible and cleared first, so an earlier
                                // ad view is replaced rather than stacked under the new one.
                                adContainer.setVisibility(View.VISIBLE);
                                adContainer.removeAllViews();
                                if (feedAdView != null) {
                                    adContainer.addView(feedAdView);
                                    // Inflated with no parent, so it has no layout params of its
                                    // own. addView then gives it the container's default
                                    // FrameLayout.LayoutParams, which is why the cast below works
                                    // only after the view has been added.
                                    View closeView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_ad_close, null);
                                    adContainer.addView(closeView);

                                    // Pins the close view to the end edge at 50 × 14 dp, on top of
                                    // the ad view inside the FrameLayout.
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) closeView.getLayoutParams();
                                    params.gravity = Gravity.END;
                                    params.width = SizeUtils.dp2px(50);
                                    params.height = SizeUtils.dp2px(14);
                                    closeView.setLayoutParams(params);
                                    closeView.setOnClickListener((view1) -> {
                                        closeAd(view1);
                                    });
                                }
                            } catch (Exception ex) {
                            }
                        }


                        // Destroys and forgets the ad, empties and hides the slot, and then asks
                        // the host activity for its close-ad dialog. The cast assumes the host is
                        // a BaseKpAdActivity, and it is skipped when the activity is gone or
                        // destroyed.
                        private void closeAd(View view) {
                            if (ttFeedAd != null) {
                                ttFeedAd.destroy();
                                ttFeedAd = null;
                            }
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                ((BaseKpAdActivity) getActivity()).showCloseAdDialog();
                            }
                        }
                    });
                    // Picking a dislike reason has the same effect on the ad and the slot as
                    // closeAd, but shows no dialog.
                    ttFeedAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSelected(int position, String s, boolean b) {
                            ttFeedAd.destroy();
                            ttFeedAd = null;
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onShow() {
                        }
                    });
                    // Starts rendering. The view is attached only in onRenderSuccess above.
                    ttFeedAd.render();
                }
                adLoaded = true;
            }

        });
    }

    /**
     * Requests one OPPO template ad at a fixed 340 × 20 dp, using the position ID literal shown.
     * The outcome arrives in oppoAdListener.
     */
    private void loadOppoFeedAd() {
        NativeAdSize nativeAdSize = new NativeAdSize.Builder().setWidthInDp(340).setHeightInDp(20).build();
        oppoAd = new NativeTempletAd(getActivity(), "OPPO_NATIVE_TEMPLET_POS_ID", nativeAdSize, oppoAdListener);
        oppoAd.loadAd();
    }

    /**
     * adLoaded is set before the request, so loadFeedAd calls made while the request is in flight
     * are skipped. onError clears the flag so a later resume can retry.
     */
    private void loadTtExpressFeedAd() {
        if (ttAdNative == null) {
            try {
                ttAdNative = TtAdManagerHolder.getAdManager().createAdNative(getContext());
            } catch (Exception ignored) {
            }
        }
        if (ttAdNative == null || adContainer == null) {
            return;
        }
        adLoaded = true;

        // Uses the same ad ID and accepted image size as loadTtFeedAd, with supportRenderControl
        // added for express rendering.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfigManager.getAdConfig().getAdXxlId())
                .supportRenderControl()
                .setImageAcceptedSize(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30), 0)
                .setAdCount(1)
                .build();


        HashMap<String, String> map = new HashMap<>();
        map.put("page", "home");
        Analytics.onEvent("loadFeedAd", map);

        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                LogUtils2.logInfo("ProfileFragmentNew", "ads size: " + ads.size());
                ttExpressAd = ads.get(0);
                // Listeners are bound before render() so that onRenderSuccess, which attaches the
                // view, is not missed.
                bindExpressAd(ttExpressAd, 0);
                ttExpressAd.render();
                adLoaded = true;
            }

            @Override
            public void onError(int code, String message) {
                HashMap<String, String> map = new HashMap<>();
                map.put("code", "" + code);
                map.put("message", message);
                map.put("page", "home");
                Analytics.onEvent("feedAdError", map);
                adLoaded = false;
            }
        });
    }

    /**
     * Logs a second loadFeedAd event with the same page map, and reuses that map for feedAdLoadSuc
     * when the ad is shown. The index parameter is not read.
     */
    private void bindExpressAd(TTNativeExpressAd ad, int i) {

        HashMap<String, String> map = new HashMap<>();
        map.put("page", "home");
        Analytics.onEvent("loadFeedAd", map);

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils2.logInfo("ProfileFragmentNew", "onAdShow");
                Analytics.onEvent("feedAdLoadSuc", map);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils2.logInfo("ProfileFragmentNew", "code:" + code + ", message:" + msg);
            }

            // Clears the slot before adding the rendered view, so only this ad is shown.
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils2.logInfo("ProfileFragmentNew", "success");
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(view);
            }

        });
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            // Only hides the slot. The ad object stays in ttExpressAd until onDestroyView destroys
            // it.
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
            }
        });
        // Only download-type ads get a download listener. Every callback in that listener is
        // empty.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    /**
     * Only onAdSuccess changes state. Failures are logged only, so adLoaded stays false and the
     * next resume retries.
     */
    private INativeTempletAdListener oppoAdListener = new INativeTempletAdListener() {


        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            LogUtils.i("ProfileFragmentNew", "oppo feed onAdFailed");
        }

        @Override
        public void onAdSuccess(List<INativeTempletAdView> list) {
            LogUtils.i("ProfileFragmentNew", "oppo feed onAdSuccess");
            if (ListUtils.isEmpty(list)) {
                return;
            }
            // Clears the slot, adds the first template view, marks the ad as loaded, and then
            // renders it.
            adContainer.removeAllViews();
            INativeTempletAdView view = list.get(0);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(view.getAdView());
            adLoaded = true;
            view.render();
        }

        @Override
        public void onAdClick(INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i("ProfileFragmentNew", "oppo feed onAdClick");
        }

        @Override
        public void onAdShow(INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i("ProfileFragmentNew", "oppo feed onAdShow");
        }

        @Override
        public void onAdClose(INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i("ProfileFragmentNew", "oppo feed onAdClose");
        }

        @Override
        public void onRenderSuccess(INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i("ProfileFragmentNew", "oppo feed onRenderSuccess");
        }

        @Override
        public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView iNativeTempletAdView) {
            LogUtils.i("ProfileFragmentNew", "oppo feed onRenderFailed + " + nativeAdError.msg + nativeAdError.code);
        }
    };

    /**
     * Handles the GDT express ad requested by loadGdtFeedAd.
     */
    private NativeExpressAD.NativeExpressADListener gdtAdListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onNoAD(AdError adError) {
            LogUtils.i("ProfileFragmentNew", "GDT onNoAD");
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // The isAdded check drops ads that arrive after the fragment has been detached, so
            // views that are no longer shown are not touched.
            if (list == null || list.size() == 0 || !isAdded()) {
                return;
            }
            // Destroys the previously held view before replacing it, so a second load does not
            // leave two GDT views alive.
            if (gdtAdView != null) {
                gdtAdView.destroy();
            }
            adContainer.removeAllViews();
            gdtAdView = list.get(0);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(gdtAdView);
            adLoaded = true;
            gdtAdView.render();
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            LogUtils.i("ProfileFragmentNew", "GDT onRenderFail");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            LogUtils.i("ProfileFragmentNew", "GDT onRenderSuccess");
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            LogUtils.i("ProfileFragmentNew", "GDT onADExposure");
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            LogUtils.i("ProfileFragmentNew", "GDT onADClicked");
        }

        // Empties and hides the slot but keeps gdtAdView, which onDestroyView later destroys.
        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            LogUtils.i("ProfileFragmentNew", "GDT onADClosed");
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            LogUtils.i("ProfileFragmentNew", "GDT onADLeftApplication");
        }

    };

    /**
     * Takes no arguments and sets none. All state is loaded after creation.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        return fragment;
    }


    /**
     * A successful response with data replaces gameGiftInfo and refreshes the icon. Failures and
     * empty bodies leave the previous info and icon as they were. The isAdded check keeps late
     * responses away from a detached fragment's views.
     */
    private void loadGameGift() {
        ApiClient.getInstance().getApiService().giftInfo().enqueue(new CustomCallback<GameGiftInfoResponse>() {
            @Override
            public void onFailure(Call<GameGiftInfoResponse> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils2.logDebug("ProfileFragmentNew", "game gift onFailure");
            }

            @Override
            public void onResponse(Call<GameGiftInfoResponse> call, Response<GameGiftInfoResponse> response) {
                super.onResponse(call, response);
                if (!isAdded() || response == null || !response.isSuccessful()
                        || response.body() == null || response.body().getData() == null) {
                    return;
                }
                gameGiftInfo = response.body().getData();
                updateGiftIcon();
                LogUtils2.logDebug("ProfileFragmentNew", "game gift suc");
            }
        });
    }

    /**
     * Reached only from updateUserInfo's not-logged-in branch. An active VIP posts VipActiveEvent,
     * saves the start and end times, hides the ad slot and switches the button to 續费.
     */
    private void loadVipInfo() {
        ApiClient.getInstance().getApiService().vipInfo().enqueue(new CustomCallback<DataResult<VipInfo>>() {
            @Override
            public void onFailure(Call<DataResult<VipInfo>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<DataResult<VipInfo>> call, Response<DataResult<VipInfo>> response) {
                // A missing body or result is ignored like a failure. Failures are ignored, so
                // the button keeps its initial text.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    VipInfo vipData = response.body().getResult();
                    if (vipData != null && vipData.isActive()) {
                        RxBus.get().post(new VipActiveEvent());
                        TokenManager.getInstance().saveVipTime(vipData.getStartTime(), vipData.getEndTime());
                        if (adContainer != null) {
                            adContainer.setVisibility(View.GONE);
                        }
                        vipButton.setText("续费");
                    }
                }
            }
        });
    }

    /**
     * The SKU list arrives on a callback. The adapter update is posted through ThreadUtils.m, and
     * vipAdapter is created in initViews right after this call is enqueued.
     */
    private void loadVipSkuList() {
        ApiClient.getInstance().getApiService().getVipData().enqueue(new CustomCallback<DataResult<VipSkuResponse>>() {
            @Override
            public void onFailure(Call<DataResult<VipSkuResponse>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<DataResult<VipSkuResponse>> call, Response<DataResult<VipSkuResponse>> response) {
                // A non-success HTTP status or a failed result leaves the grid showing whatever it
                // had before.
                if (!response.isSuccessful() || !response.body().isSuccess()) {
                    return;
                }
                VipSkuResponse vipSkuResponse = response.body().getResult();
                vipSkuList = vipSkuResponse.getVipSkuList();
                // The adapter must be updated and redrawn on the main thread, so the update is
                // wrapped in a runnable run there.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vipAdapter.setSkus(vipSkuList);
                        vipAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * The first call after a view is created makes the adapter and wires both the click listener
     * and the grid. Later calls only swap the entries and redraw.
     */
    private void setCommonEntries(List<CommonEntry> entries) {
        if (menuAdapter == null) {
            menuAdapter = new CommonEntryAdapter(getActivity());
            menuAdapter.setEntries(entries);
            menuGrid.setOnItemClickListener(menuItemClickListener);
            menuGrid.setAdapter(menuAdapter);
        } else {
            menuAdapter.setEntries(entries);
            menuAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The tip stays visible until the enter_user_setting preference is true. Its default of false
     * shows the tip on a fresh install.
     */
    private void refreshSettingTip() {
        if (!isAdded() || settingTip == null) {
            return;
        }
        if (!PreferenceUtils.getBoolean(getActivity(), "enter_user_setting", false)) {
            settingTip.setVisibility(View.VISIBLE);
        } else {
            settingTip.setVisibility(View.GONE);
        }
    }

    /**
     * Null info or no bound account shows the login placeholder and then checks VIP status.
     * Otherwise the name is shown, and the avatar is loaded only when its URL is non-empty. With
     * an empty URL the current image stays, which may be the default avatar.
     */
    private void updateUserInfo(@Nullable UserInfo userInfo) {
        if (!isAdded()) {
            return;
        }
        if (userInfo == null || !(TokenManager.getInstance().hasBoundAccount())) {
            nameView.setText(getString(R.string.login_profile));
            avatarView.setImageResource(R.mipmap.ic_default_avatar);
            loadVipInfo();
            return;
        }
        nameView.setText(userInfo.getName());
        if (StringUtils.isNotEmpty(userInfo.getAvatar())) {
            Glide.with(getActivity()).load(userInfo.getAvatar()).into(avatarView);
        }
    }


    /**
     * Builds a new dialog on each tap from the stored gift title, info and tab. Its button calls
     * receiveGift2.
     */
    private void showGiftDialog() {
        if (gameGiftInfo == null) {
            return;
        }
        giftDialog = new CommonOneButtonDialog();
        giftDialog.setParams(gameGiftInfo.getTitle(), gameGiftInfo.getInfo(), gameGiftInfo.getTab(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveGift2();
            }
        }, getClass().getSimpleName());
        giftDialog.showDialog(getActivity());
    }

    /**
     * The login prompt replaces the pay dialog only when there is no bound account and
     * DeviceUtils.isDebugBuild() is true. In every other case the pay dialog opens with the
     * adapter's selected SKU.
     */
    private void showVipPayDialog() {
        if (!TokenManager.getInstance().hasBoundAccount() && DeviceUtils.isDebugBuild()) {
            LoginDialog dialog = new LoginDialog();
            Bundle bundle = new Bundle();
            bundle.putString("from", "profile");
            dialog.setArguments(bundle);
            dialog.showDialog(getActivity());
            ToastUtils.showShort("登录后才能充值会员哦！");
            return;
        }
        VipPayDialog dialog = new VipPayDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("trans_data", vipAdapter.getSelectedSku());
        dialog.setArguments(bundle);
        dialog.setPayCallback(new VipPayDialog.PayCallback() {
            // A successful payment hides the ad slot and switches the button to 续费, the same as an
            // active result in loadVipInfo. onFailure2 changes nothing.
            @Override
            public void onSuccess() {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }
                vipButton.setText("续费");
            }

            @Override
            public void onFailure2() {

            }
        });
        dialog.showDialog(getContext());
    }

    /**
     * The icon is shown and loaded only when gameGiftInfo is non-null and its status is 1. A null
     * info or any other status hides it.
     */
    private void updateGiftIcon() {
        if (gameGiftInfo == null || gameGiftInfo.getStatus() != 1) {
            giftIcon.setVisibility(View.GONE);
        } else {
            giftIcon.setVisibility(View.VISIBLE);
            Glide.with(this).load(gameGiftInfo.getIcon()).into(giftIcon);
        }
    }

    /**
     * Runs on the main thread. Type 3 opens the loading dialog, type 1 closes it and shows the
     * user or a toast, and type 9 closes it and shows a failure toast. Any other type is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void LoginChanged(LoginEvent event) {
        LogUtils2.logDebug("ProfileFragmentNew", "LoginChanged event " + event.getType());
        if (!isAdded()) {
            return;
        }
        switch (event.getType()) {
            case 3:
                loginLoadingDialog = new MessageDialog(getContext(), "正在登录...");
                loginLoadingDialog.show();
                break;
            case 1:
                if (loginLoadingDialog != null) {
                    loginLoadingDialog.dismiss();
                }
                if (event.getUserInfo() != null) {
                    updateUserInfo(event.getUserInfo());
                } else {
                    Toast.makeText(getContext(), "用户信息请求失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 9:
                if (loginLoadingDialog != null) {
                    loginLoadingDialog.dismiss();
                }
                Toast.makeText(getContext(), "登录失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * On success it shows a toast, dismisses the dialog and hides the icon. gameGiftInfo is left
     * unchanged, so the next loadGameGift response decides visibility again. On failure it only
     * logs.
     */
    public void receiveGift2() {
        ApiClient.getInstance().getApiService().receiveGift().enqueue(new CustomCallback<GameGiftResponse>() {
            @Override
            public void onFailure(Call<GameGiftResponse> call, Throwable t) {
                super.onFailure(call, t);
                LogUtils2.logDebug("ProfileFragmentNew", "UseProp onFailure");
            }

            @Override
            public void onResponse(Call<GameGiftResponse> call, Response<GameGiftResponse> response) {
                super.onResponse(call, response);
                if (!isAdded() || response == null || !response.isSuccessful()
                        || response.body() == null || response.body().getData() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "礼包领取成功", Toast.LENGTH_SHORT).show();
                if (giftDialog != null) {
                    giftDialog.dismiss();
                }

                giftIcon.setVisibility(View.GONE);

                LogUtils2.logDebug("ProfileFragmentNew", "UseProp suc");
            }
        });
    }

    /**
     * Ignored when detached or when from is empty. The value of from is not otherwise used.
     */
    public void scrollToTop(String from) {
        if (!isAdded() || StringUtils.isEmpty(from)) {
            return;
        }
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Runs on every onResume. Ad loading comes last and is skipped by loadFeedAd once an ad is
     * marked loaded.
     */
    public void refreshData() {
        updateUserInfo(TokenManager.getInstance().getUserInfo2());
        refreshSettingTip();

        loadGameGift();

        loadFeedAd();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_layout:
                // Tapping the header opens the login dialog only when no account is bound. A
                // logged-in user's tap does nothing.
                if (!TokenManager.getInstance().hasBoundAccount()) {
                    LoginDialog dialog = new LoginDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "profile");
                    dialog.setArguments(bundle);
                    dialog.showDialog(getActivity());
                }
                break;
            case R.id.settingsIcon:
            case R.id.settingTip:
                openSettings();
                break;
            case R.id.guide_layout:
                onGuideClick();
                break;
            case R.id.gift_icon:
                showGiftDialog();
                break;
            case R.id.vipButton:
                showVipPayDialog();
                break;
            case R.id.vipLayout:
                VipActivity.start(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_ attributes are not resolved
        // against the fragment's container at this point.
        rootView = inflater.inflate(R.layout.fragment_profile_new, null);
        initViews();

        // Registered after initViews so that event handlers always find bound views. onDestroyView
        // unregisters before those views go away.
        RxBus.get().register(this);

        return rootView;
    }

    /**
     * Resets menuAdapter and adLoaded so a recreated view binds a new adapter and loads a fresh
     * ad. It also destroys every held ad object and unregisters from RxBus.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        menuAdapter = null;
        adLoaded = false;
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
            ttExpressAd = null;
        }
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
            ttFeedAd = null;
        }
        if (gdtAdView != null) {
            gdtAdView.destroy();
            gdtAdView = null;
        }
        if (oppoAd != null) {
            oppoAd.destroyAd();
            oppoAd = null;
        }
        RxBus.get().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Logs the tab view, refreshes all data, and asks TokenManager to refresh the token when the
     * stored one is empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("ProfileTab");
        refreshData();

        if (StringUtils.isEmpty(TokenManager.getInstance().getToken())) {
            TokenManager.getInstance().refreshTokenIfNeeded(false);
        }
    }


    /**
     * Rebuilds the menu entries and pushes them to the adapter. The click listener reads the same
     * field, so click positions keep matching the redrawn grid.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void shareChanged(ShareChangedEvent event) {
        commonEntries = CommonEntry.buildCommonEntry();
        setCommonEntries(commonEntries);
    }

}
