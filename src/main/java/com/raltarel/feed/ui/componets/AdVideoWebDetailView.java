/*
 * Shows an ad detail screen: a video player sized to the screen width sits above a web page, and a
 * progress bar and a tap-to-reload error view are stacked over both inside this FrameLayout. Web
 * page events arrive as messages on a MsgHandler that the constructor registers with Messager.
 * handleEvent routes each message code to the matching page callback, and those callbacks switch
 * the progress and error views on and off. The host forwards its lifecycle calls and calls load
 * with an AdItem. onDestroy unregisters the handler and releases the bridge and the web view, so
 * it must be the last call.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLLayout;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.webview.SystemWebView;
import com.raltarel.feed.webview.jsapi.WifikeyJsBridge;
import com.raltarel.video.VideoView;

public class AdVideoWebDetailView extends FrameLayout {
    /**
     * Width-to-height ratio of the video area. For example, a 1080 px wide screen gives 1080 /
     * 1.78 = 606.7, which is truncated to a 606 px tall player.
     */
    protected static final float IMG_RATIO = 1.78f;

    private SystemWebView webView;
    private ProgressBar progressBar;
    private DetailErrorView errorView;
    private VideoView videoView;
    private WifikeyJsBridge jsBridge;

    /**
     * Copies the message fields into handleEvent. Its name is passed to the web view through
     * attachComponent, so this instance receives that web view's page events.
     */
    private MsgHandler msgHandler = new MsgHandler() {

        @Override
        public void handleMessage(Message msg) {
            AdVideoWebDetailView.this.handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }

    };

    public AdVideoWebDetailView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundResource(R.color.araapp_framework_white_color);

        LinearLayout wrapperLayout = new LinearLayout(context);
        wrapperLayout.setOrientation(LinearLayout.VERTICAL);
        // The column holds the video and then the web view. The progress bar and error view are
        // added to the frame afterwards, so they draw on top of the column.
        this.addView(wrapperLayout, BLLayout.createLinearLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float hImgWidth = BLDensity.getScreenWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) hImgWidth, (int) (hImgWidth / IMG_RATIO));
        videoView = new VideoView(context);
        videoView.setNetworkTipMode(FeedConfig.videoMobileNetowrkTipMode());
        videoView.setLayoutParams(params);
        wrapperLayout.addView(videoView);

        // 加载webView数据
        this.webView = new SystemWebView(context);
        // Ties the web view's page events to this view's handler name. Without it, handleEvent
        // would receive no page callbacks.
        this.webView.attachComponent(msgHandler.getName());
        jsBridge = new WifikeyJsBridge(webView);
        // Page scripts reach the bridge under the name "wifikeyJsBridge", so renaming it breaks
        // those scripts.
        webView.addJavascriptInterface(jsBridge, "wifikeyJsBridge");

        this.webView.getSettings().setUserAgentString(FeedApp.getSingleton().getFeedUserAgent(webView));
        BLLog.d(webView.getSettings().getUserAgentString());

        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        wrapperLayout.addView(webView, wrapParams);

        // load bar
        this.progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.araapp_browser_progressbar, null);
        LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(progressBar, lp2);

        // errorView
        errorView = new DetailErrorView(context);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reloading fires the page-start message, and onPageStarted hides this error view
                // again.
                AdVideoWebDetailView.this.webView.reload();
            }
        });
        LayoutParams lp3 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(errorView, lp3);

        // The listener stays registered until onDestroy removes it.
        Messager.addListener(this.msgHandler);
    }

    public void onResume() {
        videoView.resume();
        webView.onResume();
    }

    public void onPause() {
        videoView.pause();
        webView.onPause();
    }

    public boolean onBackPressed() {
        BLLog.d("onBackPressed");
        // Back presses go to the video first, then to the web history; false lets the host handle
        // the press.
        if (videoView != null && videoView.onBackPressed()) {
            return true;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Stops playback and detaches the handler before the web view is destroyed. Afterwards webView
     * and jsBridge are null, so no other method may follow.
     */
    public void onDestroy() {
        videoView.stop();

        Messager.removeListener(msgHandler);

        jsBridge.onDestory();
        jsBridge = null;

        webView.onDestroy();
        webView = null;
    }

    public int getPercent() {
        // Always reports 0 for this view.
        return 0;
    }

    public String getUrl() {
        return this.webView.getUrl();
    }

    public void setShouldOverrideUrl(boolean shouldOverrideUrl) {
        webView.setShouldOverrideUrl(shouldOverrideUrl);
    }

    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        // Each known code maps to one callback; unknown codes are ignored. For the URL, title and
        // link codes, obj is cast to String.
        if (what == 58202100) {
            onPageStarted((String) obj);
        } else if (what == 58202101) {
            onPageFinished((String) obj);
        } else if (what == 58202104) {
            onProgressChanged(arg1);
        } else if (what == 58202103) {
            onReceivedTitle((String) obj);
        } else if (what == 58202105) {
            onReceivedError(obj);
        } else if (what == 58202102) {
            onWebContentHeightChanged(arg1);
        } else if (what == 58202106) {
            openLink((String) obj);
        }
    }

    public void load(AdItem item) {
        BLLog.i("url:" + item.getURL());
        this.webView.loadUrl(item.getURL());
        // Only an AdVideoItem shows the player, and it gets a poster only when the item has
        // exactly one picture. Other items hide the player, so the web view fills the column.
        if (item instanceof AdVideoItem) {
            this.videoView.setVisibility(View.VISIBLE);
            if (item.getPicCount() == 1) {
                this.videoView.setPoster(item.getPicUrl(0));
            }
            this.videoView.setResizeMode(0);
            this.videoView.setTitle(item.getTitle());
            this.videoView.setControls(true);
            this.videoView.setSrc(((AdVideoItem) item).getVideoUrl());
            this.videoView.setLoop(false);
            this.videoView.start();
        } else {
            this.videoView.setVisibility(View.GONE);
        }
    }

    public void onPageFinished(String url) {
        Utils.setViewVisibale(progressBar, View.GONE);
    }

    public void onPageStarted(String url) {
        Utils.setViewVisibale(errorView, View.GONE);
        Utils.setViewVisibale(progressBar, View.VISIBLE);
        // Starts the bar at 10 so it shows some progress before the first progress message
        // arrives.
        progressBar.setProgress(10);
    }

    public void onProgressChanged(int progress) {
        Utils.setViewVisibale(progressBar, View.VISIBLE);
        progressBar.setProgress(progress);
        // At 100 the bar is hidden through onPageFinished, whether or not a separate finish
        // message arrives.
        if (progress == 100) {
            onPageFinished(webView.getUrl());
        }
    }

    public void onWebContentHeightChanged(int newHeight) {

    }

    public void onReceivedTitle(String title) {

    }

    public void onReceivedError(Object errorResp) {
        Utils.setViewVisibale(progressBar, View.GONE);
        Utils.setViewVisibale(errorView, View.VISIBLE);
    }

    private void openLink(String url) {
        boolean isGame = false;
        // Any URL containing "game", for example ".../minigame/play", opens with isGame true. A
        // null URL is still passed on, with isGame false.
        if (url != null && url.contains("game")) {
            isGame = true;
        }
        OpenHelper.openUrl(getContext(), url, isGame);
    }
}
