/*
 * Wraps a VideoView in a FrameLayout and stacks a VideoFinishShareView over it, with both children
 * filling the frame. Most VideoInterface calls are passed straight to the inner VideoView. Events
 * from the inner view go through an internal listener. On code 302 with sharing enabled in
 * FeedConfig, that listener hides the control view and shows the overlay. It then relays every
 * event to the optional outside listener, with this wrapper as the source. Replay on the overlay
 * restarts playback and restores the controls; resetView and updateItem restore the controls
 * without restarting.
 */
package com.raltarel.feed.ui.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.model.AdVideoItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.componets.VideoFinishShareView;
import com.raltarel.video.VideoControlView;
import com.raltarel.video.VideoEventListener;
import com.raltarel.video.VideoInterface;
import com.raltarel.video.VideoItem;
import com.raltarel.video.VideoView;

public class VideoViewEx extends FrameLayout implements VideoInterface {
    private VideoView video;
    private VideoFinishShareView finishShareView;

    /**
     * Outside listener, replaced by each setEventListener call; while null, events from the inner
     * view are handled here but not relayed.
     */
    private VideoEventListener eventListener;

    public VideoViewEx(Context context) {
        super(context);
        initViews(context);
    }

    public VideoViewEx(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoViewEx(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        video = new VideoView(context);
        // The tip mode comes from FeedConfig once at construction; setNetworkTipMode can override
        // it later.
        video.setNetworkTipMode(FeedConfig.videoMobileNetowrkTipMode());
        video.setEventListener(new VideoEventListener() {
            @Override
            public void onEvent(VideoInterface video, int what, int extra, String info, Object obj) {
                // 302: playback finished, show the share view when sharing is enabled
                if (what == 302 && FeedConfig.isShareEnable()) {
                    // The parameter named video is the inner view sending the event, so the field
                    // is reached through VideoViewEx.this.
                    VideoViewEx.this.video.getControlView().setVisibility(GONE);
                    finishShareView.setVisibility(VISIBLE);
                }
                if (eventListener != null) {
                    // The wrapper is passed as the source, so outside listeners see the same
                    // object they hold.
                    eventListener.onEvent(VideoViewEx.this, what, extra, info, obj);
                }
            }
        });
        // One LayoutParams object is shared by both children, so both fill the frame.
        FrameLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(video, lp);

        finishShareView = new VideoFinishShareView(context);
        // Stays hidden until the finish event shows it.
        finishShareView.setVisibility(GONE);
        finishShareView.setOnReplayClick(new VideoFinishShareView.OnReplayClickListener() {
            @Override
            public void onReplayClick() {
                // Playback restarts on the inner view before the controls come back and the
                // overlay hides, the reverse of the finish handler.
                video.start();
                video.getControlView().setVisibility(VISIBLE);
                finishShareView.setVisibility(GONE);
            }
        });
        // Added after the video, so it is drawn on top of it.
        addView(finishShareView, lp);
    }

    @Override
    public void enableLog(String tag) {
        video.enableLog(tag);
    }

    @Override
    public VideoControlView getControlView() {
        // Returns the inner view's control view, the same one the finish and replay handlers hide
        // and show.
        return video.getControlView();
    }

    @Override
    public long getCurrentPosition() {
        return video.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return video.getDuration();
    }

    @Override
    public VideoItem getItem() {
        return video.getItem();
    }

    @Override
    public long getPlayTime() {
        return video.getPlayTime();
    }

    @Override
    public boolean isFullscreen() {
        return video.isFullscreen();
    }

    @Override
    public boolean isPaused() {
        return video.isPaused();
    }

    @Override
    public boolean isPlaying() {
        return video.isPlaying();
    }

    @Override
    public boolean onBackPressed() {
        return video.onBackPressed();
    }

    @Override
    public void onEvent(int what, int extra, String info, Object obj) {
        video.onEvent(what, extra, info, obj);
    }

    @Override
    public void pause() {
        video.pause();
    }

    /**
     * Only the overlay and control visibility change; playback state and position are left as they
     * are.
     */
    public void resetView() {
        video.getControlView().setVisibility(VISIBLE);
        finishShareView.setVisibility(GONE);
    }

    @Override
    public void resume() {
        video.resume();
    }

    @Override
    public void seekTo(long msec) {
        video.seekTo(msec);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        video.setAutoPlay(autoPlay);
    }

    @Override
    public void setControlView(VideoControlView controlView) {
        video.setControlView(controlView);
    }

    @Override
    public void setControls(boolean controls) {
        video.setControls(controls);
    }

    public void setEventListener(VideoEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        video.setFullscreen(fullscreen);
    }

    @Override
    public void setInfo(long size, long time) {
        video.setInfo(size, time);
    }

    @Override
    public void setLoop(boolean loop) {
        video.setLoop(loop);
    }

    @Override
    public void setMuted(boolean muted) {
        video.setMuted(muted);
    }

    @Override
    public void setNetworkTipMode(int mode) {
        video.setNetworkTipMode(mode);
    }

    @Override
    public void setPoster(String poster) {
        video.setPoster(poster);
    }

    @Override
    public void setPreload(long preload) {
        video.setPreload(preload);
    }

    public void setResizeMode(int resizeMode) {
        video.setResizeMode(resizeMode);
    }

    @Override
    public void setSpeed(float speed) {
        video.setSpeed(speed);
    }

    @Override
    public void setSrc(String src) {
        video.setSrc(src);
    }

    @Override
    public void setStopWhenDetached(boolean stopWhenDetached) {
        video.setStopWhenDetached(stopWhenDetached);
    }

    @Override
    public void setTitle(String title) {
        video.setTitle(title);
    }

    @Override
    public void start() {
        video.start();
    }

    @Override
    public void startInternal() {
        video.startInternal();
    }

    @Override
    public void stop() {
        video.stop();
    }

    /**
     * Rebinds the player to a feed item, clearing any finish overlay left from the previous item.
     */
    public void updateItem(FeedItem item) {
        resetView();
        // Poster is only set when the item has pictures, otherwise the previous poster is cleared.
        if (item.getPicCount() > 0) {
            video.setPoster(item.getPicUrl(0));
        } else {
            video.setPoster(null);
        }
        video.setTitle(item.getTitle());
        // The fully qualified name is needed because the imported com.raltarel.video.VideoItem has
        // the same simple name; for FeedItem types other than the two checked, the source and info
        // stay as they were.
        if (item instanceof com.raltarel.feed.model.VideoItem) {
            video.setSrc(((com.raltarel.feed.model.VideoItem) item).getVideoUrl());
            video.setInfo(((com.raltarel.feed.model.VideoItem) item).getSize(), ((com.raltarel.feed.model.VideoItem) item).getTotalTime());
        } else if (item instanceof AdVideoItem) {
            video.setSrc(((AdVideoItem) item).getVideoUrl());
            video.setInfo(((AdVideoItem) item).getSize(), ((AdVideoItem) item).getTotalTime());
        }

        // Keeps the share overlay's content in step with the item now in the player.
        finishShareView.bindItem(item);
    }

}
