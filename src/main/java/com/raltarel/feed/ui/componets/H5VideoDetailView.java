/*
 * Hosts a video detail screen as a vertical stack: either a web view sized from the screen width
 * or a supplied VideoView, with a comment bottom view under it and a full-size comment editor laid
 * over everything. load points the web view at the item's URL and decides whether the comment area
 * stays visible. Comment and toolbar callbacks share videoItem, sourceId and the commentReported
 * flag that load sets, and they report each step through ReportManager. A message handler
 * registered at construction and removed in onDestroy retries a pending comment submit after
 * login.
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
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.ICommentListener;
import com.raltarel.feed.comment.ICommentToolBarListener;
import com.raltarel.feed.comment.ui.components.CommentEditView;
import com.raltarel.feed.comment.ui.components.CommentToolBar;
import com.raltarel.feed.database.DatabaseHelper;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.webview.SystemWebView;
import com.raltarel.feed.webview.jsapi.WifikeyJsBridge;
import com.raltarel.video.VideoView;

public class H5VideoDetailView extends FrameLayout {

    /**
     * Width-to-height ratio for the web view: on a 1080 px wide screen the height is 1080 / 1.78,
     * about 606.7, cast down to 606.
     */
    protected static final float IMG_RATIO = 1.78F;

    /**
     * Created only when no VideoView is passed in; load, onPause, onResume and onDestroy call it
     * directly, so they expect the one-argument constructor.
     */
    private SystemWebView webView;
    private VideoItem videoItem;

    private CommentEditView commentEditView;
    private CommentToolBar commentToolBar;
    private String sourceId;
    private WifikeyJsBridge jsBridge;

    /**
     * Lets inputComment report at most once until load or a successful submit clears it.
     */
    private boolean commentReported = false;

    private VideoBottomView bottomView;

    public H5VideoDetailView(Context context) {
        super(context);
        initView(context, null);
    }

    public H5VideoDetailView(Context context, VideoView view) {
        super(context);
        initView(context, view);
    }

    /**
     * Runs from either constructor; msgHandler is a field initializer, so it is already set when
     * its name is attached to the web view below.
     */
    private void initView(Context context, VideoView view) {

        setBackgroundResource(R.color.araapp_framework_white_color);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.addView(linearLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


        if(view == null){
            float w = BLDensity.getScreenWidth();
            float h = w / IMG_RATIO;

            LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams((int) w, (int) h);
            webView = new SystemWebView(context);
            webView.setLayoutParams(videoParams);
            // 支持H5和Native互相通讯
            webView.attachComponent(msgHandler.getName());
            // Page scripts reach the bridge through the global name wifikeyJsBridge.
            jsBridge = new WifikeyJsBridge(webView);
            webView.addJavascriptInterface(this.jsBridge, "wifikeyJsBridge");

            webView.getSettings().setUserAgentString(FeedApp.getSingleton().getFeedUserAgent(webView));
            BLLog.d(webView.getSettings().getUserAgentString());

            linearLayout.addView(webView);
        } else {
            linearLayout.addView(view);
        }

        bottomView = new VideoBottomView(context);
        // MATCH_PARENT height inside the vertical LinearLayout gives the bottom view the space
        // left under the video.
        LinearLayout.LayoutParams bottleViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.addView(bottomView, bottleViewParams);

        // With comments disabled the toolbar is never fetched, so commentToolBar stays null and no
        // toolbar listener is installed.
        if (FeedConfig.isCommentsEnable()) {
            this.commentToolBar = this.bottomView.getCommentToolBar();
            this.commentToolBar.setListener(this.commentToolBarListener);
        }

        // The editor is added last to this frame, above the stack, so when shown it covers both
        // video and bottom view; it starts GONE and a tap on it hides it again.
        this.commentEditView = this.bottomView.getCommentEditView();
        this.commentEditView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                H5VideoDetailView.this.commentEditView.hide();
            }
        });
        this.commentEditView.setListener(this.commentListener);
        Utils.setViewVisibale(this.commentEditView, View.GONE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(this.commentEditView, layoutParams);

        // 账号登录消息
        msgHandler.register(58202017);
        Messager.addListener(msgHandler);

    }


    /**
     * True only when the URL's comment parameter is exactly "1": comment=1 gives true, while
     * comment=0, comment=true or no parameter give false.
     */
    private boolean isCommentInUrl(String url) {
        String comment = BLStringUtil.getParamFromUrl(url, "comment");

        if (TextUtils.isEmpty(comment) || !comment.equals("1")) {
            return false;
        }

        return true;
    }

    public int getPercent() {
        return 0;
    }

    private ICommentListener commentListener = new ICommentListener() {

        public void hideCommentEditView() {
            H5VideoDetailView.this.commentEditView.hide();
        }

        // Reports input once per session; later calls return early until commentReported is
        // cleared.
        public void inputComment() {
            if (H5VideoDetailView.this.commentReported) {
                return;
            }
            ReportManager.reportInputComment(H5VideoDetailView.this.sourceId, H5VideoDetailView.this.videoItem);
            H5VideoDetailView.this.commentReported = true;
        }

        public void showCommentEditView() {
            H5VideoDetailView.this.commentEditView.show();
            ReportManager.reportWriteComment(H5VideoDetailView.this.sourceId, H5VideoDetailView.this.videoItem);
        }

        // The submit report is sent before the empty check, so an empty submit is still counted. A
        // logged-out user is sent to login instead, and when the login message arrives handleEvent
        // calls this method again.
        public void submitComment() {
            ReportManager.reportSubmitComment(H5VideoDetailView.this.sourceId, H5VideoDetailView.this.videoItem);
            if (TextUtils.isEmpty(H5VideoDetailView.this.commentEditView.getContent())) {
                return;
            }
            if (BLAccountManager.getInstance().isLogin()) {
                H5VideoDetailView.this.bottomView.submitComment(H5VideoDetailView.this.commentEditView.getContent());
                H5VideoDetailView.this.commentEditView.hide(true);
                BLUtils.show(H5VideoDetailView.this.getContext(), R.string.araapp_feed_news_comment_success);

                // 延迟展示评论列表
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        H5VideoDetailView.this.bottomView.showCommentList();
                    }
                }, 300);
                ReportManager.reportSendComment(H5VideoDetailView.this.sourceId, H5VideoDetailView.this.videoItem);
                // Clearing the flag lets the next input on this page be reported again.
                H5VideoDetailView.this.commentReported = false;
                return;
            }
            BLAccountManager.getInstance().login(H5VideoDetailView.this.getContext());
        }
    };

    /**
     * Dispatches toolbar clicks by view id. The bubble opens the editor when the comment count is
     * 0 and otherwise toggles the comment list; the like button flips the favorite icon and adds
     * or removes the item in the database asynchronously.
     */
    private ICommentToolBarListener commentToolBarListener = new ICommentToolBarListener() {

        @Override
        public void onChildClickListener(View v) {

            if (v.getId() == R.id.feed_cmt_toolbar_input
                    || (v.getId() == R.id.feed_cmt_toolbar_bubble && H5VideoDetailView.this.commentToolBar.getCommentCount() == 0)) {
                H5VideoDetailView.this.commentEditView.show();
                ReportManager.reportWriteComment(H5VideoDetailView.this.sourceId, H5VideoDetailView.this.videoItem);
            } else if (v.getId() == R.id.feed_cmt_toolbar_bubble) {
                H5VideoDetailView.this.bottomView.toggleCommentList();
            } else if (v.getId() == R.id.feed_cmt_toolbar_share) {
                ShareDialog.showShareDialog(v.getContext(), H5VideoDetailView.this.videoItem);
            } else if (v.getId() == R.id.feed_cmt_toolbar_like) {
                if (H5VideoDetailView.this.commentToolBar.isFavortie()) {
                    H5VideoDetailView.this.commentToolBar.setFavIcon(false);
                    BLUtils.show(H5VideoDetailView.this.getContext(), R.string.araapp_feed_news_like_cancel);
                    DatabaseHelper.asyncDeleteFavorite(H5VideoDetailView.this.videoItem);
                    return;
                }
                H5VideoDetailView.this.commentToolBar.setFavIcon(true);
                BLUtils.show(H5VideoDetailView.this.getContext(), R.string.araapp_feed_news_like_success);
                DatabaseHelper.asyncInsertFavorite(H5VideoDetailView.this.videoItem);
            }
        }
    };

    /**
     * Unpacks each Message into handleEvent as what, arg1, arg2 and obj.
     */
    private MsgHandler msgHandler = new MsgHandler() {
        public void handleMessage(Message message) {
            H5VideoDetailView.this.handleEvent(message.what, message.arg1, message.arg2, message.obj);
        }
    };

    /**
     * The listed ids return at once; only the message registered in initView, with param 1,
     * retries a comment submit, and any other id has no effect.
     */
    public void handleEvent(int msgId, int param, int value, Object object) {
        if (msgId == 58202100
                || msgId == 58202101
                || msgId == 58202104
                || msgId == 58202103
                || msgId == 58202105
                || msgId == 58202102
                || msgId == 58202106) {
            return;
        }
        if (msgId == 58202017 && param == 1) {
            this.commentListener.submitComment();
        }
    }

    /**
     * Per-item state is reset first, so a commentReported value from the previous item does not
     * carry over.
     */
    public void load(VideoItem h5VideoItem, long position, String sourceId) {

        this.videoItem = h5VideoItem;
        this.sourceId = sourceId;
        this.commentReported = false;

        String url = BLStringUtil.appendParameter(h5VideoItem.getURL(), "_wksspno", "1");
        url = BLStringUtil.appendParameter(url, "smallwin", "1");
        webView.loadUrl(url);

        // Two flags are appended only to the URL sent to the web view; this check reads the
        // original. With comment=1 the bottom view is initialized with the item and sourceId,
        // otherwise the web view grows to fill the parent and the bottom view is hidden.
        if (isCommentInUrl(h5VideoItem.getURL())) {
            bottomView.onCreate(h5VideoItem, sourceId);
        } else {
            LinearLayout.LayoutParams videoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(videoParams);
            this.bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Back is consumed in order: web history first, then an open comment editor, then whatever the
     * bottom view handles; false means nothing here used the press.
     */
    public boolean onBackPressed() {
        BLLog.d("onBackPressed");
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (commentEditView.getVisibility() == View.VISIBLE) {
            commentEditView.hide();
            return true;
        }
        return bottomView.onBackPressed();
    }

    public void onDestroy() {
        // Message delivery stops first, so no event reaches the view while the bridge and web view
        // are torn down.
        Messager.removeListener(this.msgHandler);
        this.jsBridge.onDestory();
        this.jsBridge = null;
        this.webView.onDestroy();
        webView = null;
        this.bottomView.onDestroy();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }
}
