/*
 * Shows a news article: a web page and a comment list share a DetailWrapperLayout, with an
 * optional comment toolbar below and overlays for the comment editor, loading and errors. load
 * chooses one of three paths: stored preloaded HTML, a background FetchPageTask whose result
 * returns as native-page messages, or a plain URL load. It records that choice in loadType along
 * with a start time. Page and comment-submit messages arrive through the MsgHandler and are routed
 * by handleEvent. The first large enough content height after a load reports the load time.
 * onDestroy releases everything and must be the last call.
 */
package com.raltarel.feed.ui.componets;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raltarel.core.BLLog;
import com.raltarel.core.account.BLAccountManager;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.core.msg.SmartExecutor;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.ICommentListener;
import com.raltarel.feed.comment.ICommentToolBarListener;
import com.raltarel.feed.comment.ui.components.CommentEditView;
import com.raltarel.feed.comment.ui.components.CommentToolBar;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.preload.PreloadManager;
import com.raltarel.feed.preload.task.FetchPageTask;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.webview.jsapi.WifikeyJsBridge;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class ArticleDetailView extends FrameLayout {

    private DetailWrapperLayout wrapperLayout;
    private AritcleWebView webView;
    private WifikeyJsBridge jsBridge;
    private ArticleBottomView bottomView;
    private CommentEditView commentEditView;
    private CommentToolBar commentToolBar;
    private DetailErrorView errorView;
    private DetailLoadingView loadingView;
    private NewsItem newsItem;
    private String channel;
    /**
     * Placeholder position used until load or loadURL supplies the real one.
     */
    private int listPosition = 1000;
    /**
     * 1 means preloaded HTML from a file, 2 means a background fetch, and 0 means a direct URL
     * load, including a failed fetch.
     */
    private int loadType;
    /**
     * Set by each load and reset to 0 after a successful load report, so the load time is reported
     * at most once per load.
     */
    private long startTime;
    /**
     * Cleared after a successful load report or after an error upload. If it is still set at
     * onDestroy, network info is uploaded then.
     */
    private boolean networkUploadPending = true;
    /**
     * Makes the input report fire once per editing round. It is reset on each load and after a
     * comment is sent.
     */
    private boolean commentReported = false;

    /**
     * 评论按钮回调
     */
    private ICommentListener commentListener = new ICommentListener() {

        @Override
        public void showCommentEditView() {
            commentEditView.show();
            ReportManager.reportWriteComment(channel, newsItem);
        }

        @Override
        public void submitComment() {
            // The submit click is reported even when the text is empty. Empty text then returns
            // without posting, and a logged-out user is sent to login instead of posting.
            ReportManager.reportSubmitComment(channel, newsItem);
            if (TextUtils.isEmpty(commentEditView.getContent())) {
                return;
            }
            if (!BLAccountManager.getInstance().isLogin()) {
                BLAccountManager.getInstance().login(getContext());
                return;
            }

            bottomView.submitComment(commentEditView.getContent());

            commentEditView.hide(true);
            BLUtils.show(getContext(), R.string.araapp_feed_news_comment_success);
            // Shows the comment list 300 ms after the editor closes.
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    wrapperLayout.showCommentList();
                }
            }, 300);
            ReportManager.reportSendComment(channel, newsItem);
            commentReported = false;
        }

        @Override
        public void inputComment() {
            if (!commentReported) {
                ReportManager.reportInputComment(channel, newsItem);
                commentReported = true;
            }
        }

        @Override
        public void hideCommentEditView() {
            commentEditView.hide();
        }

    };

    private ICommentToolBarListener toolBarListener = new ICommentToolBarListener() {
        @Override
        public void onChildClickListener(View v) {
            if (v.getId() == R.id.feed_cmt_toolbar_input
                    || (v.getId() == R.id.feed_cmt_toolbar_bubble && commentToolBar.getCommentCount() == 0)) {
                commentEditView.show();
                ReportManager.reportWriteComment(channel, newsItem);
            } else if (v.getId() == R.id.feed_cmt_toolbar_bubble) {
                wrapperLayout.toggleCommentList();
            } else if (v.getId() == R.id.feed_cmt_toolbar_share) {
                ShareDialog.showShareDialog(v.getContext(), newsItem);
            } else if (v.getId() == R.id.feed_cmt_toolbar_like) {
                // Liking toggles: the icon and the toast change immediately, while the database
                // change runs asynchronously.
                if (commentToolBar.isFavortie()) {
                    commentToolBar.setFavIcon(false);
                    BLUtils.show(getContext(), R.string.araapp_feed_news_like_cancel);
                    DatabaseHelper.asyncDeleteFavorite(newsItem);
                } else {
                    commentToolBar.setFavIcon(true);
                    BLUtils.show(getContext(), R.string.araapp_feed_news_like_success);
                    DatabaseHelper.asyncInsertFavorite(newsItem);
                }
            }
        }
    };

    /**
     * Runs FetchPageTask and is shared with the bottom view.
     */
    private SmartExecutor executor = new SmartExecutor(1, 10);

    private MsgHandler msgHandler = new MsgHandler() {

        @Override
        public void handleMessage(Message msg) {
            ArticleDetailView.this.handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }

    };

    public ArticleDetailView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundResource(R.color.araapp_framework_white_color);

        this.wrapperLayout = new DetailWrapperLayout(context);

        // 加载webView数据
        if (webView == null) {
            this.webView = new AritcleWebView(context);
            this.webView.attachComponent(msgHandler.getName());
            // Sets URL overriding to true; the ad view leaves this to its host through
            // setShouldOverrideUrl.
            this.webView.setShouldOverrideUrl(true);
            this.webView.getSettings().setUserAgentString(FeedApp.getSingleton().getFeedUserAgent(webView));

            jsBridge = new WifikeyJsBridge(webView);
            this.webView.addJavascriptInterface(jsBridge, "wifikeyJsBridge");
        }
        LayoutParams wrapParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.wrapperLayout.addView(this.webView, wrapParams);

        bottomView = new ArticleBottomView(context, executor);
        LayoutParams listParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        wrapperLayout.addView(bottomView.getListView(), listParam);
        // Hands the wrapper its web view, bottom view and list, which it uses for
        // toggleCommentList, showCommentList and getViewedPercent.
        wrapperLayout.registerChildren(webView, bottomView, bottomView.getListView());

        // This local column hides the field of the same name. Below, this.wrapperLayout means the
        // DetailWrapperLayout and the bare name means the column.
        LinearLayout wrapperLayout = new LinearLayout(context);
        wrapperLayout.setOrientation(LinearLayout.VERTICAL);
        this.addView(wrapperLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A weight of 1 lets the article take whatever height the 45 dp toolbar leaves.
        lp1.weight = 1f;
        wrapperLayout.addView(this.wrapperLayout, lp1);

        // 底部工具条
        if (FeedConfig.isCommentsEnable()) {
            commentToolBar = bottomView.getCommentToolBar();
            commentToolBar.setListener(toolBarListener);
            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(45f));
            wrapperLayout.addView(commentToolBar, lp3);
        }

        this.commentEditView = bottomView.getCommentEditView();
        // Tapping the editor overlay itself closes the editor.
        commentEditView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                commentEditView.hide();
            }
        });
        commentEditView.setListener(commentListener);
        Utils.setViewVisibale(commentEditView, View.GONE);
        LayoutParams lp4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(commentEditView, lp4);

        // loadingView
        loadingView = new DetailLoadingView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(loadingView, lp);

        // errorView
        errorView = new DetailErrorView(context);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                // Retrying reloads both the page and the bottom comment area for the current item.
                bottomView.reload(newsItem);
            }
        });
        LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(errorView, lp3);

        // Subscribes to the comment-submit code that handleEvent handles further down.
        msgHandler.register(58202017);
        Messager.addListener(msgHandler);
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Back only closes an open comment editor; anything else goes to the host.
     */
    public boolean onBackPressed() {
        if (commentEditView.getVisibility() == View.VISIBLE) {
            commentEditView.hide();
            return true;
        }
        return false;
    }

    /**
     * The handler is removed before the bridge and the web view are released. Network info is
     * uploaded here only if no success report or error upload has happened.
     */
    public void onDestroy() {
        Messager.removeListener(msgHandler);

        jsBridge.onDestory();
        jsBridge = null;

        webView.onDestroy();
        webView = null;

        bottomView.onDestroy();
        bottomView = null;

        if (networkUploadPending) {
            com.raltarel.core.report.ReportManager.getSingleton().uploadNetworkInfo(channel, "article");
        }
    }

    public int getPercent() {
        return wrapperLayout.getViewedPercent();
    }

    public void handleEvent(int what, int arg1, int arg2, Object obj) {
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
        } else if (what == 58202017) {
            // Only arg1 == 1 triggers a submit, which runs the same checks as the editor's send
            // action.
            if (arg1 == 1) {
                commentListener.submitComment();
            }
        } else if (what == 58202107) {
            onNativePageStarted((String) obj);
        } else if (what == 58202108) {
            onNativePageFinished(arg1, (String) obj);
        }
    }

    public void load(String channel, NewsItem newsItem, int listPosition) {
        startTime = System.currentTimeMillis();
        this.listPosition = listPosition;
        this.newsItem = newsItem;
        this.channel = channel;
        commentReported = false;

        // Preloaded data counts only when it is longer than 10 bytes; shorter or missing data
        // falls through to the other paths.
        byte[] data = PreloadManager.getSingleton().readFile(newsItem.getID());
        if (data != null && data.length > 10) {
            BLLog.d("preload:" + newsItem.getID());
            loadType = 1;
            loadingView.setVisibility(View.GONE);
            try {
                String html = new String(data, "utf-8");
                // The article URL is used as the base, so relative links in the stored HTML
                // resolve against it. An encoding failure is only logged, and the bottom view
                // still loads.
                this.webView.loadDataWithBaseURL(newsItem.getURL(), html, "text/html", "utf-8", null);
            } catch (UnsupportedEncodingException e) {
                BLLog.e(e);
            }

            bottomView.load(newsItem, loadType, this.channel);
        } else if (PreloadManager.getSingleton().getMode() != 0) {
            loadType = 2;
            executor.execute(new FetchPageTask(this.msgHandler.getName(), newsItem.getURL(), newsItem.getID(), newsItem.getPvId(), newsItem.mScene));

        } else {
            loadType = 0;
            this.webView.loadUrl(this.newsItem.getURL());
            bottomView.load(newsItem, loadType, this.channel);
        }

        // 上报事件
        ReportManager.getSingleton().reportItemLoadStart(this.channel, this.newsItem, loadType, this.listPosition);
    }

    /**
     * Same bookkeeping as load, but always loads the URL directly with loadType 0.
     */
    public void loadURL(String channel, NewsItem newsItem, int listPosition) {
        startTime = System.currentTimeMillis();
        this.listPosition = listPosition;
        this.newsItem = newsItem;
        this.channel = channel;
        commentReported = false;

        loadType = 0;
        this.webView.loadUrl(this.newsItem.getURL());
        bottomView.load(newsItem, loadType, this.channel);

        // 上报事件
        ReportManager.getSingleton().reportItemLoadStart(this.channel, this.newsItem, loadType, this.listPosition);
    }

    private void reportWebHeight(int newHeight) {
        // Runs only while a load time is pending. A height under 10 or a visible error view only
        // logs a reason and keeps startTime, so a later height change can still report.
        if (startTime > 0) {
            BLLog.i("webview H:" + newHeight);
            String reason = null;
            if (newHeight < 10) {
                reason = "webview no content";
            } else if (errorView.getVisibility() == View.VISIBLE) {
                reason = "webview display error page";
            } else { // 成功加载情况
                long endTime = System.currentTimeMillis();
                long loadTime = endTime - startTime;
                // Example: content 1200 px tall arriving 850 ms after load reports 850 and zeroes
                // startTime, so later heights are ignored. A 0 ms difference reports nothing and
                // keeps waiting.
                if (loadTime > 0) {
                    networkUploadPending = false;
                    ReportManager.getSingleton().reportItemLoad(channel, newsItem, loadTime, loadType, listPosition);
                    startTime = 0;
                }
                return;
            }
            BLLog.i(reason);
        }
    }

    public void onWebContentHeightChanged(int newHeight) {
        BLLog.d("newHeight:" + newHeight);
        reportWebHeight(newHeight);

        wrapperLayout.onWebContentHeightChanged(newHeight);
        // The loading overlay goes away once the content is at least as tall as this view, for
        // example 1700 px of content in a 1600 px view.
        if (newHeight >= getMeasuredHeight()) {
            if (loadingView.getVisibility() != View.GONE) {
                Utils.setViewVisibale(loadingView, View.GONE);
                loadingView.stopAnimation();
            }
        }
    }

    public void onNativePageStarted(String url) {
        Utils.setViewVisibale(errorView, View.GONE);
        Utils.setViewVisibale(loadingView, View.VISIBLE);
        loadingView.startAnimation();
    }

    public void onNativePageFinished(int result, String html) {
        Utils.setViewVisibale(loadingView, View.GONE);
        loadingView.stopAnimation();

        // A successful fetch loads the returned HTML and keeps loadType 2. Otherwise the page
        // falls back to its URL and loadType becomes 0, so the later load report reflects the
        // fallback.
        if (result == 1 && html != null) {
            this.webView.loadDataWithBaseURL(newsItem.getURL(), html, "text/html", "utf-8", null);
        } else {
            loadType = 0;
            this.webView.loadUrl(newsItem.getURL());
        }
        bottomView.load(newsItem, loadType, channel);
    }

    public void onPageFinished(String url) {
        Utils.setViewVisibale(loadingView, View.GONE);
        loadingView.stopAnimation();
        wrapperLayout.onPageFinished();
    }

    public void onPageStarted(String url) {
        Utils.setViewVisibale(errorView, View.GONE);
        Utils.setViewVisibale(loadingView, View.VISIBLE);
        loadingView.startAnimation();
    }

    public void onProgressChanged(int progress) {
        // At 100 the page is treated as finished, even without a separate finish message.
        if (progress == 100) {
            onPageFinished(webView.getUrl());
        }
    }

    public void onReceivedTitle(String title) {

    }

    public void onReceivedError(Object errorResp) {
        BLLog.i("onReceivedError:" + errorResp);

        // A response that is not a JSONObject is still reported, with code 0 and null reason and
        // URL.
        String name = "error", reason = null, url = null;
        int errorCode = 0;
        if (errorResp instanceof JSONObject) {
            JSONObject info = (JSONObject) errorResp;
            errorCode = info.optInt("code");
            reason = info.optString("msg");
            url = info.optString("url");
        }
        com.raltarel.core.report.ReportManager.getSingleton().reportEvent(channel, "article", name, errorCode, reason, url);
        // Network info is uploaded at most once per view, here or in onDestroy.
        if (networkUploadPending) {
            networkUploadPending = false;
            com.raltarel.core.report.ReportManager.getSingleton().uploadNetworkInfo(channel, "article");
        }

        Utils.setViewVisibale(loadingView, View.GONE);
        loadingView.stopAnimation();
        Utils.setViewVisibale(errorView, View.VISIBLE);
    }

    private void openLink(String url) {
        OpenHelper.openUrl(getContext(), url, false);
    }

}
