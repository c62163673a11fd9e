/*
 * A FrameLayout that stacks a web view, a progress bar and an error overlay, and drives them from
 * events that arrive through a message handler registered with Messager when the view is built.
 * load records the start time and report context, then starts loading the page. Later
 * content-height events decide when the page counts as finished, and that end report is sent once
 * per load. Owners pass on pause, resume, back and destroy calls. After onDestroy, webView is
 * null, so no other method that uses it may be called.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.raltarel.core.BLLog;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.DeeplinkItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.webview.jsapi.WifikeyJsBridge;

public class DeeplinkDetailView extends FrameLayout {
    private AritcleWebView webView;
    private ProgressBar progressBar;
    private DeeplinkItem deeplinkItem;
    private String pageSource;
    private String pageExtra;
    private WifikeyJsBridge jsBridge;
    private long loadStartTime;// h5页面加载开始时间
	protected DetailErrorView mErrorView;
	/**
	 * Forwards each message's what, arg1, arg2 and obj to handleEvent. It is added to Messager in
	 * initView and removed in onDestroy.
	 */
	private MsgHandler messageHandler = new MsgHandler() {
		@Override
		public void handleMessage(Message msg) {
			handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	};

    public DeeplinkDetailView(Context context) {
        super(context);
        initView(context);
    }

    private void updateProgress(int progress) {
        Utils.setViewVisibale(progressBar, VISIBLE);
        progressBar.setProgress(progress);
        // At 100 the bar is hidden again, so a finished load leaves no bar showing.
        if (progress == 100) {
            hideProgress(webView.getUrl());
        }
    }

    private void initView(Context context) {
        setBackgroundResource(R.color.araapp_framework_white_color);
        webView = new AritcleWebView(context);
        webView.attachComponent(messageHandler.getName());
        jsBridge = new WifikeyJsBridge(webView);
        // Page scripts reach the bridge under the global name wifikeyJsBridge.
        webView.addJavascriptInterface(jsBridge, "wifikeyJsBridge");
        webView.getSettings().setUserAgentString(FeedApp.getSingleton().getFeedUserAgent(webView));
        BLLog.d(webView.getSettings().getUserAgentString());
        // The order of addView sets drawing order: the web view at the bottom, the progress bar
        // above it, and the error view on top covering both.
        addView(webView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflated with a null parent, so the layout params passed to addView below decide its
        // size.
        progressBar = (ProgressBar) (LayoutInflater.from(context).inflate(
                R.layout.araapp_browser_progressbar, null));
        addView(progressBar, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mErrorView = new DetailErrorView(context);
        mErrorView.setVisibility(GONE);
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers a tap that arrives after onDestroy has cleared webView.
                if (webView != null) {
                    webView.reload();
                }
            }
        });
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Registered last, once every child exists, so any event handled can touch them.
		Messager.addListener(messageHandler);
    }

    private void showError(Object obj) {
		Utils.setViewVisibale(progressBar, GONE);
		Utils.setViewVisibale(mErrorView, VISIBLE);
    }

    private void showLoading(String url) {
		Utils.setViewVisibale(mErrorView, GONE);
		Utils.setViewVisibale(progressBar, VISIBLE);
        // Loading starts the bar at 10 rather than 0.
        progressBar.setProgress(10);
    }

    private void onContentHeightChanged(int newHeight) {
		BLLog.d("newHeight:" + newHeight);
		reportPageEndIfLoaded(newHeight);
	}

	private void onUrlChanged(String title) {

	}

    /**
     * 判断页面是否加载完成
     * 方法如下：
     * webview 当前高>=10 ,  错误页面不展示可作为加载完成
     * @param height
     */
    private void reportPageEndIfLoaded(int height) {
        // loadStartTime is nonzero only between load and the first end report; resetting it to 0
        // below makes the report fire once. For example, height 5 returns and waits, while a later
        // height of 800 with the error view hidden sends the report.
        if (loadStartTime>0) {
            BLLog.i("webview H:"+height);
            if(height<10) {
                BLLog.i("webview no content");
                return;
            }
            else{
                if (mErrorView.getVisibility() != View.VISIBLE) {
                    long pastTime = System.currentTimeMillis()-loadStartTime;
                    // If no millisecond has passed, nothing is reported and a later height event
                    // tries again.
                    if (pastTime>0) {
                        ReportManager.getSingleton().reportPageEnd(pageSource, deeplinkItem, pageExtra);
                        loadStartTime = 0;
                    }
                } else {
                    BLLog.i("webview display error page");
                }
            }
        }
    }

	private void hideProgress(String title) {
		Utils.setViewVisibale(progressBar, GONE);
	}

    public int getPercent() {
        return 0;
    }

    public String getTitle() {
        if (webView != null)
            return webView.getTitle();
        else
            return "";
    }

	public String getUrl() {
		return webView.getUrl();
	}

    public void handleEvent(int tag, int arg1, int arg2, Object obj) {
		// Tags that match no branch are ignored. Several branches cast obj to String, so senders
		// of those tags must supply a String or null.
		if (tag == 58202100) {
			showLoading((String) obj);
		} else if (tag == 58202101) {
			hideProgress((String) obj);
		} else if (tag == 58202104) {
			updateProgress(arg1);
		} else if (tag == 58202103) {
			onUrlChanged((String) obj);
		} else if (tag == 58202105) {
			showError(obj);
		} else if (tag == 58202102) {
			onContentHeightChanged(arg1);
		} else if (tag == 58202106) {
			openLink((String) obj);
		}
    }

    private void openLink(String url) {
		// A URL containing "game" passes true as the last argument; a null URL takes the false
		// branch.
		if (url!=null && url.contains("game")) {
			OpenHelper.openUrl(getContext(), url,true);
		} else {
			OpenHelper.openUrl(getContext(), url,false);
		}
    }

    public void load(String url, String pageSource, String extra,DeeplinkItem deeplinkItem) {
        BLLog.i("url:"+url);
        // The start time is set before loadUrl so that height events raised by this load can
        // complete the report.
        loadStartTime = System.currentTimeMillis();
        this.pageSource = pageSource;
        this.pageExtra = extra;
        this.deeplinkItem = deeplinkItem;
        webView.loadUrl(url);
        ReportManager.getSingleton().reportPageLoad(this.pageSource, this.deeplinkItem, this.pageExtra);
    }

    public boolean onBackPressed() {
		BLLog.d("onBackPressed");
		// Returns true when history was consumed, and false to let the caller handle back itself.
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
    }

    public void onDestroy() {
		// The listener is removed first so that no event reaches this view after webView is
		// nulled.
		Messager.removeListener(messageHandler);
		jsBridge.onDestory();
    	jsBridge = null;
		webView.onDestroy();
		webView = null;
    }

    public void onPause() {
		webView.onPause();
    }

    public void onResume() {
		webView.onResume();
    }

    public void reload() {
        BLLog.i("reload");
        webView.reload();
    }

    public void setShouldOverrideUrl(boolean shouldOverrideUrl) {
		webView.setShouldOverrideUrl(shouldOverrideUrl);
    }
}
