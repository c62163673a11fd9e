/*
 * Base control overlay for a video view: a FrameLayout whose hooks all do nothing. Subclasses
 * override init to build their UI and the show and set methods to react to player state.
 * attachVideoView stores the owning VideoView for them to call back into.
 */
package com.raltarel.video;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoControlView extends FrameLayout {

    /**
     * Null until attachVideoView is called, so subclasses must not use it inside init.
     */
    protected VideoView mVideoView;

    public VideoControlView(Context context) {
        super(context);
        init(context);
    }

    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Each constructor calls this after super, so in a subclass it runs before that subclass's own
     * field initializers.
     */
    protected void init(Context context) {
    }

    public void attachVideoView(VideoView videoView) {
        mVideoView = videoView;
    }

    /**
     * Empty default; subclasses override only the states they draw.
     */
    public void showLoadingView(boolean show) {
    }

    public void showIdleController(boolean isFullscreen) {
    }

    public void showPausedController() {
    }

    public void showResumedController() {
    }

    public void showNetworkToast(VideoItem mVideoItem) {
    }

    public void showNetworkView(boolean v) {
    }

    public void setListMode(boolean isListMode) {
    }

    public void setMuted(boolean muted) {

    }

    public void setTitle(CharSequence title) {

    }

    public void setFullScreen(boolean fullScreen, boolean switchScreen) {
    }

    public void setVideoInfo(VideoItem mVideoItem) {

    }
}
