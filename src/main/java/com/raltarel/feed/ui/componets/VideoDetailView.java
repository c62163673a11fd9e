/*
 * Builds a video detail screen: a player sized to the screen width sits above a bottom panel, and
 * a comment editor is laid over both. A host drives it through load, onResume, onPause,
 * onBackPressed and onDestroy. The player is either created here or handed in by the caller; a
 * handed-in player is left alone by load and onDestroy. Comment and toolbar callbacks reach the
 * bottom panel, the editor, reporting and the favorites database. A message registered with
 * Messager in initView arrives through msgHandler and handleEvent to trigger a submit, so
 * onDestroy must run to remove that listener.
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
import com.raltarel.feed.ui.widget.VideoViewEx;

public class VideoDetailView extends FrameLayout {

    /**
     * Width-to-height ratio for a self-created player: a 1080-pixel-wide screen gives 1080 / 1.78
     * = 606.7, which is cast to a height of 606.
     */
    protected static final float IMG_RATIO = 1.78f;

    private VideoViewEx videoView;
    private CommentEditView commentEditView;
    private CommentToolBar commentToolBar;
    private VideoBottomView bottomView;

    private VideoItem videoItem;
    private String source;
    /**
     * True when the player came from the constructor argument. In that case load skips configuring
     * and starting it, and onDestroy does not stop it.
     */
    private boolean externalVideo;

    /**
     * Makes the input report fire once per load or per successful send. load and submitComment
     * reset it, and inputComment sets it.
     */
    private boolean inputReported = false;

    public VideoDetailView(Context context) {
        super(context);
        initView(context, null);
    }

    public VideoDetailView(Context context, VideoViewEx videoViewEx) {
        super(context);
        initView(context, videoViewEx);
    }

    /**
     * Runs from the constructors. The listener and handler fields below are already assigned by
     * then, because Java runs field initializers before the constructor body.
     */
    private void initView(Context context, VideoViewEx videoViewEx) {
        setBackgroundResource(R.color.araapp_framework_white_color);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (videoViewEx == null) {
            float width = BLDensity.getScreenWidth();
            float height = width / IMG_RATIO;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) width, (int) height);
            videoView = new VideoViewEx(context);
            videoView.enableLog("detail");
            videoView.setLayoutParams(params);
        } else {
            externalVideo = true;
            videoView = videoViewEx;
        }
        // Applies to both created and supplied players, so a supplied player also leaves list
        // mode.
        if (videoView.getControlView() != null) {
            videoView.getControlView().setListMode(false);
        }
        layout.addView(videoView);

        bottomView = new VideoBottomView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.addView(bottomView, params);

        // commentToolBar stays null when comments are disabled. toolBarListener is only attached
        // here, so its callbacks can assume the toolbar exists.
        if (FeedConfig.isCommentsEnable()) {
            commentToolBar = bottomView.getCommentToolBar();
            commentToolBar.setListener(toolBarListener);
        }
        commentEditView = bottomView.getCommentEditView();
        commentEditView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commentEditView.hide();
            }
        });
        commentEditView.setListener(commentListener);
        Utils.setViewVisibale(commentEditView, View.GONE);
        // Added as the last child of this FrameLayout so the editor draws over both the player and
        // the bottom panel; a click on it hides it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(commentEditView, layoutParams);

        // comment submit message
        msgHandler.register(58202017);
        Messager.addListener(msgHandler);
    }

    /**
     * Played share of the video in whole percent: 30000 of 120000 gives 25. A non-positive
     * duration yields 0, and a position past the end is capped at 100.
     */
    public int getPercent() {
        long duration = videoView.getDuration();
        long position = videoView.getPlayTime();
        int percent = duration > 0 ? (int) (position * 1.0f / duration * 100) : 0;
        return percent > 100 ? 100 : percent;
    }

    public void onResume() {
        videoView.resume();
    }

    public void onPause() {
        videoView.pause();
    }

    public void onDestroy() {
        Messager.removeListener(msgHandler);
        if (!externalVideo) {
            videoView.stop();
        }
        bottomView.onDestroy();
    }

    /**
     * Resets the input report flag for the new item. A playTime above 0 seeks to that offset after
     * start; 0 or less plays from the beginning.
     */
    public void load(VideoItem item, long playTime, String source) {
        this.videoItem = item;
        this.source = source;
        inputReported = false;
        if (!externalVideo) {
            videoView.updateItem(item);
            videoView.setResizeMode(0);
            videoView.setControls(true);
            videoView.setLoop(false);
            videoView.start();
            if (playTime > 0) {
                videoView.seekTo(playTime);
            }
        }
        bottomView.onCreate(item, source);
    }

    /**
     * Back press is consumed in order: the player first, then an open comment editor, then the
     * bottom panel, whose result is returned.
     */
    public boolean onBackPressed() {
        BLLog.d("onBackPressed");
        if (videoView != null && videoView.onBackPressed()) {
            return true;
        }
        if (commentEditView.getVisibility() == VISIBLE) {
            commentEditView.hide();
            return true;
        }
        return bottomView.onBackPressed();
    }

    /**
     * Only the code registered in initView is handled, and only arg1 of 1 submits; other codes and
     * args are ignored.
     */
    public void handleEvent(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case 58202017:
                if (arg1 == 1) {
                    commentListener.submitComment();
                }
                break;
        }
    }

    private ICommentListener commentListener = new ICommentListener() {

        @Override
        public void showCommentEditView() {
            commentEditView.show();
            ReportManager.reportWriteComment(source, videoItem);
        }

        @Override
        public void hideCommentEditView() {
            commentEditView.hide();
        }

        // The submit report is sent before the empty check, so empty attempts are reported too.
        // Without a login, the text stays in the open editor and login starts instead. On success,
        // the text goes to the bottom panel, the editor closes, and the comment list opens 300 ms
        // later.
        @Override
        public void submitComment() {
            ReportManager.reportSubmitComment(source, videoItem);
            if (TextUtils.isEmpty(commentEditView.getContent())) {
                return;
            }
            if (BLAccountManager.getInstance().isLogin()) {
                bottomView.submitComment(commentEditView.getContent());
                commentEditView.hide(true);
                BLUtils.show(getContext(), R.string.araapp_feed_news_comment_success);
                VideoDetailView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomView.showCommentList();
                    }
                }, 300);
                ReportManager.reportSendComment(source, videoItem);
                inputReported = false;
            } else {
                BLAccountManager.getInstance().login(getContext());
            }
        }

        @Override
        public void inputComment() {
            if (!inputReported) {
                ReportManager.reportInputComment(source, videoItem);
                inputReported = true;
            }
        }
    };

    private ICommentToolBarListener toolBarListener = new ICommentToolBarListener() {

        // A tap on the bubble opens the editor when the toolbar count is 0 and toggles the comment
        // list otherwise. The like button flips favorite state based on the toolbar's current
        // state and writes the change asynchronously.
        @Override
        public void onChildClickListener(View v) {
            if (v.getId() == R.id.feed_cmt_toolbar_input
                    || (v.getId() == R.id.feed_cmt_toolbar_bubble && commentToolBar.getCommentCount() == 0)) {
                commentEditView.show();
                ReportManager.reportWriteComment(source, videoItem);
            } else if (v.getId() == R.id.feed_cmt_toolbar_bubble) {
                bottomView.toggleCommentList();
            } else if (v.getId() == R.id.feed_cmt_toolbar_share) {
                ShareDialog.showShareDialog(v.getContext(), videoItem);
            } else if (v.getId() == R.id.feed_cmt_toolbar_like) {
                if (commentToolBar.isFavortie()) {
                    commentToolBar.setFavIcon(false);
                    BLUtils.show(getContext(), R.string.araapp_feed_news_like_cancel);
                    DatabaseHelper.asyncDeleteFavorite(videoItem);
                } else {
                    commentToolBar.setFavIcon(true);
                    BLUtils.show(getContext(), R.string.araapp_feed_news_like_success);
                    DatabaseHelper.asyncInsertFavorite(videoItem);
                }
            }
        }
    };

    /**
     * Bridges Messager messages onto handleEvent; it is registered in initView and removed in
     * onDestroy.
     */
    private MsgHandler msgHandler = new MsgHandler() {

        @Override
        public void handleMessage(Message msg) {
            VideoDetailView.this.handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };
}
