/*
 * Builds and binds an inline video row: a VideoView sized from the screen width, above a bar with
 * the author name, a share button and a thin shadow strip. Playback is driven from outside through
 * the IVideoCell methods, which pass the listener, start and stop calls straight to the VideoView.
 * updateItem sets up the player only for VideoItem and AdVideoItem, giving both the same settings.
 * Those are the poster from the first picture, the title, controls on, the source URL, the size
 * and total time, and no looping. Other item types change only what the base class binds.
 */
package com.raltarel.feed.manager.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.R;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.VideoItem;
import com.raltarel.feed.share.ShareDialog;
import com.raltarel.feed.ui.cells.BaseCell;
import com.raltarel.feed.ui.cells.IVideoCell;
import com.raltarel.video.VideoEventListener;
import com.raltarel.video.VideoView;

public class VideoCell extends BaseCell implements IVideoCell {

    /**
     * Assigned in initView, which must have run before the IVideoCell methods below are called.
     */
    protected VideoView mVideoView;

    protected TextView mAuther;
    protected ImageView mShare;

    public VideoCell(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);

        setPadding(0, 0, 0, 0);

        // 视频播放区
        int height = (int) (BLDensity.getScreenWidth() / 1.78f);
        LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        mVideoView = new VideoView(mContext);
        mVideoView.setId(R.id.feed_item_videoplayer);
        // The mobile-network tip mode is read from FeedConfig once, when the view is built.
        mVideoView.setNetworkTipMode(FeedConfig.videoMobileNetowrkTipMode());
        addView(mVideoView, rlParams);

        // 底部：作者、分享
        RelativeLayout infoBar = new RelativeLayout(mContext);
        addView(infoBar, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.araapp_feed_video_info_height)));

        View shadow = new View(context);
        shadow.setBackgroundColor(getResources().getColor(R.color.araapp_feed_ssxinheihui6));
        // A 6 dp strip along the bottom edge of the info bar.
        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, BLDensity.dp2px(6));
        shadowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        infoBar.addView(shadow, shadowParams);

        mAuther = new TextView(context);
        mAuther.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_feed_text_size_attach_title_ex));
        mAuther.setTextColor(getResources().getColor(R.color.araapp_feed_ssxinheihui1));

        RelativeLayout.LayoutParams autherParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        autherParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        autherParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The author name sits 15 dp in from the left edge, centred vertically in the bar.
        autherParams.leftMargin = BLDensity.dp2px(15);
        infoBar.addView(mAuther, autherParams);

        mShare = new ImageView(mContext);
        mShare.setImageResource(R.drawable.araapp_feed_more_button);
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mItem is read at click time, so the share dialog gets whichever item is bound at
                // that moment.
                ShareDialog.showShareDialog(mContext, mItem);
            }
        });
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tipParams.addRule(RelativeLayout.CENTER_VERTICAL);
        infoBar.addView(mShare, tipParams);
        // The share setting is checked only here, when the view is built; updateItem never changes
        // the button's visibility.
        if (!FeedConfig.isShareEnable()) {
            Utils.setViewVisibale(mShare, GONE);
        }
    }

    @Override
    public void setVideoViewEventListener(VideoEventListener mListener) {
        mVideoView.setEventListener(mListener);
    }

    @Override
    public void startPlay() {
        mVideoView.start();
    }

    @Override
    public void stopPlay() {
        mVideoView.stop();
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        // VideoItem is tested first and returns, so an item that matches both types is bound by
        // this branch only.
        if (item instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) item;

            String auther = "";
            // A null author or a null name leaves the text empty, and trim makes a name of only
            // whitespace count as empty too.
            if (videoItem.getAuther() != null) {
                auther = videoItem.getAuther().getName();
                if (auther != null) {
                    auther = auther.trim();
                }
            }
            // A missing or blank author name clears the text, so a reused cell never shows an
            // earlier author.
            if (!TextUtils.isEmpty(auther)) {
                mAuther.setText(auther);
            } else {
                mAuther.setText("");
            }

            // Without pictures the poster is cleared, so the previous binding's poster never remains.
            if (item.getPicCount() > 0) {
                mVideoView.setPoster(item.getPicUrl(0));
            } else {
                mVideoView.setPoster(null);
            }
            // Each bind sets all of these player fields, including controls on and looping off,
            // instead of relying on values from an earlier item.
            mVideoView.setTitle(item.getTitle());
            mVideoView.setControls(true);
            mVideoView.setSrc(videoItem.getVideoUrl());
            mVideoView.setInfo(videoItem.getSize(), videoItem.getTotalTime());
            mVideoView.setLoop(false);
            return;
        }

        // The ad branch repeats the author, poster and player steps of the VideoItem branch; an
        // item of neither type gets no player settings here.
        if (item instanceof AdVideoItem) {
            AdVideoItem videoItem = (AdVideoItem) item;

            String auther = "";
            if (videoItem.getAuther() != null) {
                auther = videoItem.getAuther().getName();
                if (auther != null) {
                    auther = auther.trim();
                }
            }
            if (!TextUtils.isEmpty(auther)) {
                mAuther.setText(auther);
            } else {
                mAuther.setText("");
            }

            if (item.getPicCount() > 0) {
                mVideoView.setPoster(item.getPicUrl(0));
            } else {
                mVideoView.setPoster(null);
            }
            mVideoView.setTitle(item.getTitle());

            mVideoView.setControls(true);
            mVideoView.setSrc(videoItem.getVideoUrl());
            mVideoView.setInfo(videoItem.getSize(), videoItem.getTotalTime());
            mVideoView.setLoop(false);
        }
    }

}
