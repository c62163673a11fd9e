package com.bellevio.weather.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.bellevio.weather.R;
import com.bellevio.weather.config.AdBaseInfoConfig;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;
import com.bellevio.weather.mvp.ui.view.custom.SharedDialogFragment;
import com.bellevio.weather.webview.base.BaseWebViewActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.jsoup.Jsoup;

import app.util.ListUtils;
import app.util.DateUtils;
import util.DensityUtils;
import app.util.LogUtils2;
import util.StringUtils;
import util.Analytics;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.weather.text.HttpClientHolder;
import app.weather.text.PreferenceUtils;

import app.account.InstallTimeAdGate;
import app.account.TtAdManagerHolder;

import contract.WebPageContract;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.nodes.Element;

import app.presenter.WebPagePresenter;

import ui.WebPageUi;

import config.AdConfigManager;
import device.DeviceInfo;

import com.bellevio.weather.ImageLoader;
import app.share.wx.WeChatShareHelper;

public class WebViewActivity extends BaseWebViewActivity implements WebPageUi {

    private static final int MSG_SHARE = 0x000100;

    private WebViewHandler handler;

    private ImageView backButton;
    private ImageView closeButton;
    private TextView titleView;
    private View topBar;
    private View bottomBar;
    private RelativeLayout shareLayout;
    private ImageView shareRedDot;

    private WebPageContract presenter;
    private LinearLayout adContainer;
    private TTAdNative adNative;

    private RelativeLayout shareTipContainer;
    private TTNativeExpressAd feedAd;

    private UnifiedBannerView bannerView;

    private String shareTitle;
    private String shareContent;

    private UnifiedBannerADListener adListener = new UnifiedBannerADListener() {
        @Override
        public void onNoAD(AdError error) {
        }

        @Override
        public void onADReceive() {
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADClosed() {
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
            }
            if (bannerView != null) {
                bannerView.destroy();
            }
            if (!isDestroyed()) {
                onAdRemoved();
            }
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADLeftApplication() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        presenter = new WebPagePresenter(this, this);
        presenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedAd != null) {
            feedAd.destroy();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        } else if (presenter != null) {
            presenter.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white)
                .navigationBarColor(com.bytedance.sdk.openadsdk.adhost.R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        topBar = findViewById(R.id.rl_top);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        bottomBar = findViewById(R.id.ll_bottom_bar);
        shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
        shareRedDot = (ImageView) findViewById(R.id.iv_cricle);
        adContainer = findViewById(R.id.ll_banner_container);

        shareTipContainer = (RelativeLayout) findViewById(R.id.rl_share_tip_container);

        updateToolbarState(presenter.getWebType(), true);

        loadWebPage();
        if (presenter.getCacheMode() != -1) {
            agentWeb.setCacheMode(presenter.getCacheMode());
        }
        presenter.setAgentWeb(agentWeb);
        bindClickListeners();

        loadBannerAd();
    }

    void bindClickListeners() {
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        shareLayout.setOnClickListener(clickListener);
    }

    private void reportWxShareClick() {
        if (TextUtils.equals(getIntent().getStringExtra("intent_source"), "source_type_typhoon")) {
            Analytics.onEvent("clickWxShare");
        }
    }

    @Override
    protected int getIndicatorSize() {
        return 1;
    }

    @Nullable
    @Override
    protected String getUrl() {
        return presenter.getUrl();
    }

    @NonNull
    @Override
    protected ViewGroup getAgentParent() {
        return findViewById(com.baidu.alllocation.R.id.container);
    }

    @Nullable
    @Override
    protected WebChromeClient getWebChromeClient() {
        return presenter.getWebChromeClient();
    }

    @Nullable
    @Override
    protected WebViewClient getWebViewClient() {
        return presenter.getWebViewClient();
    }

    @Override
    protected int getIndicatorColor() {
        return getResources().getColor(R.color.weather_blue_color);
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setShareVisible(boolean visible) {
        if (shareTipContainer == null) return;
        if (visible) {
            shareTipContainer.setVisibility(View.VISIBLE);
        } else {
            shareTipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateToolbarState(int webType, boolean isMainPage) {
        // The top bar, close button and bottom bar only appear for web types 2, 4 and 5
        boolean showToolbar;
        switch (webType) {
            case 2:
            case 4:
            case 5:
                showToolbar = true;
                break;
            default:
                showToolbar = false;
        }

        if (isMainPage) {
            showToolbar = false;
        }

        if (showToolbar) {
            topBar.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
        if (webType == 6 || webType == 5 || webType == 7) {
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            if (DateUtils.getSecondsSince(PreferenceUtils.getLong(this, "web_share_red_dot", 0L)) > 86400) {
                shareRedDot.setVisibility(View.VISIBLE);
                Analytics.onEvent("wvReddotShow");
            } else {
                shareRedDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        if (agentWeb != null && agentWeb.getUrlLoader() != null) {
            try {
                if (url.contains("__CID__")) {
                    City gpsCity = UserCity.getGpsCity();
                    if (gpsCity != null) {
                        url = url.replaceAll("__CID__", gpsCity.getCode());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            agentWeb.getUrlLoader().loadUrl(url);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.iv_back) {
                if (agentWeb.back() == false) {
                    if (presenter != null) presenter.onBackPressed();
                    finish();
                }
            } else if (i == R.id.iv_close) {
                if (presenter != null) presenter.onBackPressed();
                finish();
            } else if (i == R.id.rl_share) {
                Analytics.onEvent("ClickWebShare");
                PreferenceUtils.putLong(WebViewActivity.this, "web_share_red_dot", new Date().getTime());
                shareRedDot.setVisibility(View.GONE);
                if (isTyphoonSource()) {
                    showShareDialog();
                    reportWxShareClick();
                } else {
                    loadShareContent();
                }
            }
        }
    };

    private void loadShareContent() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = HttpClientHolder.getInstance().getClient();
                    client.newBuilder().build();
                    Response response = client.newCall(new Request.Builder().get().url(getUrl()).build()).execute();
                    String html = response.body().string();
                    List<String> images = WebViewActivity.extractImageUrls(html);
                    if (ListUtils.isNotEmpty(images)) {
                        for (String url : images) {
                            if (url != null && (url.toLowerCase().contains(".png") || url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg"))) {
                                presenter.setShareUri(url);
                                break;
                            }
                        }
                    }
                    AbstractList elements = Jsoup.parse(html).body().select("article.box").select("div.article-detail").select("div.article-content");
                    LogUtils2.logDebug("WebViewActivity", "H5 content : " + ((Element) elements.get(0)).text());
                    String shareContent = ((Element) elements.get(0)).text();
                    if (StringUtils.isNotEmpty(shareContent) && shareContent.length() > 30) {
                        shareContent = shareContent.substring(0, 30) + "...";
                    }
                    WebViewActivity.this.shareTitle = presenter.getTitle();
                    WebViewActivity.this.shareContent = shareContent;
                    WebViewActivity.this.scheduleShare(256, 0L);
                } catch (Exception e) {
                    WebViewActivity.this.shareTitle = presenter.getTitle();
                    WebViewActivity.this.shareContent = presenter.getTitle();
                    WebViewActivity.this.scheduleShare(256, 0L);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static List<String> extractImageUrls(String html) {
        List<String> imageUrls = new ArrayList<>();
        Pattern imgPattern = Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>|<img\\u000a.*src\\s*=\\s*(.*?)[^>]*?>|<img\\u000d.*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE);
        Matcher imgMatcher = imgPattern.matcher(html);
        while (imgMatcher.find()) {
            String imgTag = imgMatcher.group();
            Pattern srcPattern = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
            Matcher srcMatcher = srcPattern.matcher(imgTag);
            while (srcMatcher.find()) {
                String srcUrl = srcMatcher.group(1);
                imageUrls.add(srcUrl);
            }
        }
        return imageUrls;
    }

    private static class WebViewHandler extends Handler {
        WeakReference<Activity> activityRef;

        public WebViewHandler(Activity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case WebViewActivity.MSG_SHARE: {
                    if (activity instanceof WebViewActivity) {
                        if (activity.isFinishing()) return;
                        WebViewActivity activity1 = (WebViewActivity) activity;
                        activity1.shareWebPage(activity1.getUrl(), activity1.shareTitle, activity1.shareContent);
                    }
                }
                break;
            }
        }
    }

    public void scheduleShare(int what, long delayed) {
        if (handler == null) {
            handler = new WebViewHandler(this);
        }
        // 分享此处进行防抖动
        handler.removeMessages(what);
        handler.sendEmptyMessageDelayed(what, delayed);
    }

    private void bindFeedAd(final TTNativeExpressAd ad) {
        final HashMap param = new HashMap();
        param.put("page", "home");
        Analytics.onEvent("loadFeedAd", param);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils2.logDebug("WebViewActivity", "onAdShow");
                Analytics.onEvent("feedAdLoadSuc", param);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils2.logDebug("WebViewActivity", "code:" + code + ", message:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils2.logDebug("WebViewActivity", "success");
                try {
                    if (view == null) {
                        view = feedAd.getExpressAdView();
                    }
                    if (view != null) {
                        adContainer.removeAllViews();
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.addView(view);
                    }
                } catch (Exception e) {

                }
            }
        });
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                adContainer.setVisibility(View.GONE);
                if (isDestroyed()) {
                    onAdRemoved();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    private void loadBannerAd() {
        if (InstallTimeAdGate.isAdAllowed()) {
            return;
        }
        if ("UserProtocolDialogFragment".equals(presenter.getBuryName())) {
            return;
        }
        try {
            adNative = TtAdManagerHolder.getAdManager().createAdNative(this);
        } catch (Exception e) {

        }
        AdBaseInfoConfig adBaseInfoConfig = AdBaseInfoConfig.getHomeBannerAd();
        if (adBaseInfoConfig == null || !adBaseInfoConfig.isOpen()) {
            return;
        }
        if (adBaseInfoConfig.getAdProvider() == 2) {
            showUnifiedBanner(adBaseInfoConfig);
        } else if (adBaseInfoConfig.getAdProvider() == 5) {
            showExpressBanner(adBaseInfoConfig, AdConfigManager.getTtConfig().getAdBannerId());
        } else {
            showExpressBanner(adBaseInfoConfig, AdConfigManager.getTtConfig().getAdBannerId());
        }
    }

    private void showUnifiedBanner(AdBaseInfoConfig adBaseInfoConfig) {
        if (bannerView == null) {
            bannerView = new UnifiedBannerView(this, AdConfigManager.getGdtConfig().getAdBannerId(), adListener);
        }
        adContainer.setVisibility(View.VISIBLE);
        adContainer.addView(bannerView);
        bannerView.loadAD();
    }

    private void showExpressBanner(AdBaseInfoConfig adBaseInfoConfig, String bannerId) {
        if (adNative == null) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfigManager.getTtConfig().getAdBannerId())
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), SizeUtils.dp2px(60.0F))
                .setAdCount(1)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.i("WebViewActivity", code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ListUtils.isEmpty(ads)) return;
                feedAd = ads.get(0);
                bindFeedAd(feedAd);
                feedAd.render();
                feedAd.setSlideIntervalTime(30 * 1000);
            }
        });
    }

    private boolean isTyphoonSource() {
        Intent intent = getIntent();
        if (intent == null) return false;
        return agentWeb != null && agentWeb.getWebCreator() != null && agentWeb.getWebCreator().getWebView() != null && TextUtils.equals("source_type_typhoon", getIntent().getStringExtra("intent_source"));
    }

    private void showShareDialog() {
        final SharedDialogFragment dialog = new SharedDialogFragment();
        dialog.setOnOptionSelectedListener(new SharedDialogFragment.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position) {
                if (agentWeb == null || agentWeb.getWebCreator() == null || agentWeb.getWebCreator().getWebView() == null) {
                    Toast.makeText(getApplicationContext(), R.string.web_share_not_ready, Toast.LENGTH_SHORT).show();
                    return;
                }
                View webView = agentWeb.getWebCreator().getWebView();
                webView.setDrawingCacheEnabled(true);
                Bitmap bitmap = webView.getDrawingCache();
                IWXAPI wxapi = WeChatShareHelper.getApi(WebViewActivity.this);
                int wxSdkVersion = wxapi.getWXAppSupportAPI();
                if (wxSdkVersion >= Build.TIMELINE_SUPPORTED_SDK_INT) {
                    if (position == SendMessageToWX.Req.WXSceneSession) {
                        WeChatShareHelper.shareWebpage(WebViewActivity.this, wxapi, position, getIntent().getStringExtra("intent_uri"), "\u5b9e\u51b5\u5929\u6c14\u9884\u62a5", "\u53c8\u6709\u53f0\u98ce\u6765\u4e86\uff0c\u67e5\u770b\u4e2d\u56fd\u5929\u6c14\u7f51\u6700\u65b0\u53f0\u98ce\u4fe1\u606f...", null, false);
                    } else if (position == SendMessageToWX.Req.WXSceneTimeline) {
                        WeChatShareHelper.shareImage(wxapi, bitmap, position);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.not_support_wx_share, Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dialog.showDialog(this);
    }

    private void shareWebPage(final String url, final String title, final String content) {
        if (isFinishing()) return;
        if (StringUtils.isNotEmpty(presenter.getShareUri())) {
            try {
                boolean isTypnoohTag = url.contains("sktq-hd-wx-tag");
                RequestBuilder<Bitmap> request = isTypnoohTag
                        ? ImageLoader.with(this).asBitmap().load(presenter.getShareUri()).fitCenter()
                        : ImageLoader.with(this).asBitmap().load(presenter.getShareUri()).fitCenter().override(DensityUtils.dp2px(this, 40.0F), DensityUtils.dp2px(this, 40.0F));
                request.into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        if (!isFinishing()) sendWxShare(url, title, content, bitmap, false);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (!isFinishing()) sendWxShare(url, title, content, null, false);
                    }
                });
            } catch (Throwable e) {
                HashMap<String, String> map = new HashMap();
                map.put("e", DeviceInfo.getInstance().getExceptionInfo(e));
                Analytics.onEvent("shareWebException", map);
                LogUtils2.logConsole("WebViewActivity", DeviceInfo.getInstance().getExceptionInfo(e));
            }
        } else {
            sendWxShare(url, title, content, null, true);
        }
    }

    private void sendWxShare(String url, String title, String content, Bitmap bitmapThumb, boolean b) {
        if (isFinishing()) return;
        IWXAPI wxapi = WeChatShareHelper.getApi(this);
        int wxSdkVersion = wxapi.getWXAppSupportAPI();
        if (wxSdkVersion >= Build.TIMELINE_SUPPORTED_SDK_INT && StringUtils.isNotEmpty(url)) {
            Uri shareUri = Uri.parse(url);
            if (shareUri != null && "static.weather-share.example".equals(shareUri.getHost())) {
                WeChatShareHelper.shareMiniProgramUrl(this, wxapi, url, title, content, bitmapThumb, b, "WebViewActivity");
            } else {
                WeChatShareHelper.shareWebpage(this, wxapi, SendMessageToWX.Req.WXSceneSession, url, title, content, bitmapThumb, b);
            }
        }
    }
}
