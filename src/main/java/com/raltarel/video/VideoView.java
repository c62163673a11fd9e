/*
 * Embeds an ExoPlayer-backed video player in a FrameLayout that stacks a poster image, a container
 * for the rendering TextureView and a control overlay. Callers fill a shared VideoItem through the
 * setters. Then start() applies a mobile-network gate and startInternal() builds the texture view
 * and player, which read through a cache shared with PreloadManager; stopPlayback() tears both
 * down again. A non-null textureView marks an active session, so start, stop and isPlaying all key
 * off it. Player callbacks, a delayed timeout message and Messager network messages feed back into
 * this view, which forwards numbered events to a VideoEventListener and, once enableLog set a tag,
 * reports session records to ReportManager.
 */
package com.raltarel.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.Gravity;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltarel.core.BLLog;
import com.raltarel.core.BLMeasure;
import com.raltarel.core.android.BLActivity;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.image.BLImageLoader;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;
import com.raltarel.video.impl.VideoControlViewImpl;
import com.raltarel.video.preload.PreloadManager;
import com.raltarel.video.report.ReportManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.UUID;

public class VideoView extends FrameLayout implements VideoInterface {

    /**
     * Message ids this handler is registered for with Messager; dispatchMessage treats this id as
     * a network change whose arg1 of 0 means a mobile connection.
     */
    private static final int[] handledMessageIds = {58000005};
    /**
     * Static, so shared by every VideoView: when true, a mobile network only shows a toast and
     * playback goes on, and when false the blocking network view is shown instead.
     */
    public static  boolean sMobileTipsShow = false;

    /**
     * Parent of the texture view; it is the part moved into the activity's decor view in
     * fullscreen, and it gets a black background for videos that need one.
     */
    private FrameLayout textureContainer;
    private VideoTextureView textureView;
    /**
     * Times the session: started in startInternal and resume, ended in pause, and stop() returns
     * the value kept in playTime.
     */
    private BLMeasure playTimer;
    private ImageView posterView;
    private VideoControlView controlView;

    private String logTag;
    /**
     * Set to "player-" plus a random UUID per session only when logging is on, and reset to an
     * empty string on stop, so every report of one session shares one id.
     */
    private String playerId;
    private VideoItem item;
    private int resizeMode = 0;

    private boolean fullscreen;
    private long playTime;
    /**
     * Duration captured at the first READY state of a session and reset to 0 in startInternal;
     * getDuration falls back to it.
     */
    private long knownDuration;
    /**
     * Guards the first-frame work so it runs once per session even if the player renders a first
     * frame again after a seek or loop.
     */
    private boolean firstFrameRendered;

    private VideoEventListener eventListener;
    private SimpleExoPlayer player;
    private DataSource.Factory dataSourceFactory;
    /**
     * Static, so one bandwidth estimate is shared by all instances, both for adaptive track
     * selection and for the upstream data source.
     */
    private static DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * Checked in onDetachedFromWindow; fullscreen clears it so a detach while fullscreen does not
     * stop playback, and leaving fullscreen sets it again.
     */
    private boolean stopWhenDetached = true;

    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            BLLog.d("onSurfaceTextureAvailable:%s %s", width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            BLLog.d("onSurfaceTextureDestroyed");
            // Returning false tells the TextureView not to release the SurfaceTexture itself when
            // it is destroyed.
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            BLLog.d("onSurfaceTextureSizeChanged");

        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            BLLog.d("onSurfaceTextureUpdated");
        }
    };

    /**
     * Receives both the Messager network broadcasts and the self-posted timeout message, and
     * routes every message into dispatchMessage with its fields unpacked.
     */
    private MsgHandler messageHandler = new MsgHandler(handledMessageIds) {
        @Override
        public void handleMessage(Message msg) {
            VideoView.this.dispatchMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
        }
    };

    public VideoView(Context context) {
        super(context);

        // Setters write into this item before any player exists; initPlayer and start read loop,
        // mute, src and network mode from it later.
        item = new VideoItem();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        posterView = new ImageView(context);
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Child order sets drawing order: the poster is at the bottom, the texture container
        // covers it once a frame renders, and the control view is added last so it draws on top.
        addView(posterView, layoutParams);

        textureContainer = new FrameLayout(context);
        addView(textureContainer, layoutParams);

        setControlView(new VideoControlViewImpl(context));
        playTimer = new BLMeasure(getClass().getSimpleName() + "-" + hashCode());

        // setupDataSource and startInternal call PreloadManager.getSingleton() without a null
        // check, so the singleton must exist before either runs.
        if (PreloadManager.getSingleton() == null) {
            PreloadManager.initSingleton(getContext());
        }
    }

    private void addTextureView() {
        // Adds the texture view only if it is not already parented, so calling this twice in one
        // session does not add it twice.
        if (textureView != null && textureView.getParent() == null) {
            BLLog.d("addTextureView:" + textureView);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            textureContainer.addView(textureView, layoutParams);
        }
    }

    private void dispatchMessage(int what, int arg1, int arg2, Object obj) {
        if (what == 58000005) {
            // A network tip mode of 0 ignores network changes entirely.
            if (item.mNeworkTipMode != 0) {
                showNetworkTip(arg1 == 0);
            }
        } else if (what == 10000) {
            // start timed out before the first frame was rendered
            if (isPlaying()) {
                if (logTag != null) {
                    String netType = null;
                    int[] networkInfo = BLNetwork.getCurrentNetworkInfo(MsgApplication.getAppContext());
                    // The network info is used only when it has exactly two entries, joined as
                    // "a_b"; otherwise the report carries a null network type.
                    if (networkInfo != null && networkInfo.length == 2) {
                        netType = networkInfo[0] + "_" + networkInfo[1];
                    }
                    ReportManager.reportPlayer(logTag, playerId, "error", 2002, null, netType);
                    ReportManager.initSingleton(MsgApplication.getAppContext()).uploadNetworkInfo(logTag, playerId);
                }
                // The "timeout" reason is passed on to the stop report, and because it is not null
                // the stop path does not upload network info a second time.
                stopPlayback("timeout");
            }
        }
    }

    private void notifyEvent(int what, Object extra) {
        onEvent(what, 0, null, extra);
    }

    private void setupDataSource(Context context) {
        // Builds the upstream factory from the application context, so the factory does not keep a
        // reference to an activity.
        DataSource.Factory factory = new DefaultDataSourceFactory(context.getApplicationContext(), Util.getUserAgent(
                context.getApplicationContext(), context.getPackageName()), bandwidthMeter);
        // Wrapping with the PreloadManager cache means playback reads bytes that preload already
        // fetched, and anything it fetches is cached for later.
        dataSourceFactory = new CacheDataSourceFactory(PreloadManager.getSingleton().getSimpleCache(), factory);
        // Preload runs only for a positive size and uses the logTag in effect at this moment, so
        // enableLog must come before setSrc for the preload to be tagged.
        if (item.mPreloadSize > 0) {
            PreloadManager.getSingleton().preload(logTag, item.mSrc, dataSourceFactory, item.mPreloadSize);
        }
    }

    /**
     * Shared teardown for stop(), errors, the timeout and the end of playback. The error argument
     * is null for a plain stop and otherwise names the reason given in the stop report.
     */
    private void stopPlayback(String error) {
        if (item.mSrc == null) {
            BLLog.e("invalid video src");
            // A missing source sends event 404 and returns before any teardown.
            notifyEvent(404, item);
            return;
        }

        if (controlView != null) {
            controlView.showNetworkView(false);
        }

        // A null textureView means no session is active, so a second stop returns here before
        // reporting or notifying.
        if (textureView == null) {
            BLLog.e("called stop twice!!");
            return;
        }

        if (logTag != null) {
            ReportManager.reportPlayer(logTag, playerId, "stop", 0, error, null);
            // On a plain stop before any frame was shown, the network info is uploaded so a silent
            // failure to render still gets diagnosed.
            if (error == null && !firstFrameRendered) {
                ReportManager.initSingleton(MsgApplication.getAppContext()).uploadNetworkInfo(logTag, playerId);
            }
            playerId = "";
        }

        // The elapsed time is read before event 104 goes out, so listeners can call getPlayTime()
        // while handling that event.
        playTime = playTimer.stop();
        notifyEvent(104, item);

        // Fullscreen must be left before textureView is nulled below, because setFullscreen
        // returns early when textureView is null and would leave the container in the decor view.
        if (fullscreen) {
            setFullscreen(false);
        }

        textureContainer.setBackgroundResource(0);

        if (textureView != null) {
            textureContainer.removeView(textureView);
            textureView = null;
        }

        if (player != null) {
            // The listeners are removed before stop() so the player's final state changes do not
            // call back into this view during teardown.
            player.removeVideoListener(videoListener);
            player.removeListener(playerListener);
            player.stop();
            // the player is not released on this device model
            if (!"LON-AL00".equals(Build.MODEL)){
                player.release();
            }
            player = null;
        }

        Messager.removeListener(messageHandler);
        // Clears a pending timeout so it cannot fire after the session ended, where isPlaying()
        // would be false anyway.
        messageHandler.removeMessages(10000);

        if (controlView != null) {
            controlView.showLoadingView(false);
            // Restores the idle controls so the user can start again.
            controlView.showIdleController(true);
        }

        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Reacts to a network change during a session. Moving to a non-mobile network, or a change
     * while nothing plays, does nothing; the tip modes are the same ones start() applies before
     * playback.
     */
    private void showNetworkTip(boolean isMobile) {
        if (!isMobile) {
            return;
        }
        if (!isPlaying()) {
            return;
        }
        // Mode 1 with the static flag set only shows a toast and keeps playing; without the flag
        // it pauses and shows the blocking network view.
        if (item.mNeworkTipMode == 1) {
            if (sMobileTipsShow) {
                if (controlView != null) {
                    controlView.showNetworkToast(item);
                }
            } else {
                pause();
                if (controlView != null) {
                    controlView.showNetworkView(true);
                }
            }
        } else if (item.mNeworkTipMode == 999) {
            pause();
            if (controlView != null) {
                controlView.showNetworkView(true);
            }
        }
    }

    private void initTextureView() {
        if (textureView == null) {
            BLLog.d("initTextureView");
            // The resize mode is read only here, so setResizeMode affects the next session's
            // texture view and not the current one.
            textureView = new VideoTextureView(getContext(), resizeMode);
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    /**
     * Creates the player once per session. It needs textureView to exist already, since it is
     * bound to the player at the end.
     */
    private void initPlayer(Context context) {

        if (player == null) {
            AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(factory);
            // The application context is used so the player does not hold the activity.
            player = ExoPlayerFactory.newSimpleInstance(MsgApplication.getAppContext(), trackSelector);
            player.addVideoListener(videoListener);
            player.addListener(playerListener);

            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

            Uri uri = Uri.parse(item.mSrc);
            // setSrc normally builds the factory already; this covers a source that was set before
            // setSrc could build one.
            if (dataSourceFactory == null) {
                setupDataSource(context);
            }
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);

            if (item.mLoop) {
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
            } else {
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
            }

            // Applied after the player exists because setMuted only sets the volume and the
            // control view when player is non-null.
            setMuted(item.mMuted);

            player.prepare(mediaSource);
            player.setVideoTextureView(textureView);
            // Playback begins as soon as the source is prepared; pause() and resume() toggle this
            // flag later.
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void enableLog(String tag) {
        logTag = tag;
    }

    @Override
    public VideoControlView getControlView() {
        return controlView;
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        long duration = player != null ? player.getDuration() : 0L;
        // A player duration of 0, or no player at all, falls back to the value saved at the first
        // READY state; with no session yet that is 0 as well.
        return duration == 0 ? knownDuration : duration;
    }

    @Override
    public VideoItem getItem() {
        return item;
    }

    @Override
    public long getPlayTime() {
        return playTime;
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public boolean isPaused() {
        // Paused means a player exists with playWhenReady off; with no player this reports false,
        // not paused.
        return player != null ? !player.getPlayWhenReady() : false;
    }

    @Override
    public boolean isPlaying() {
        // The texture view exists exactly from startInternal until stopPlayback, so this counts a
        // session as playing even while paused or buffering.
        return textureView != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public boolean onBackPressed() {
        if (isFullscreen()) {
            setFullscreen(false);
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running session when the view leaves the window, unless fullscreen cleared
        // stopWhenDetached.
        if (stopWhenDetached && isPlaying()) {
            stop();
        }

        if (controlView != null) {
            controlView.showNetworkView(false);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onEvent(int what, int arg1, String arg2, Object extra) {
        // Events with no registered listener are dropped.
        if (eventListener != null) {
            eventListener.onEvent(this, what, arg1, arg2, extra);
        }
    }

    @Override
    public void pause() {
        // With no player both pause and resume do nothing, so neither the timer nor the controls
        // change.
        if (player != null) {
            playTimer.end();
            player.setPlayWhenReady(false);
            if (controlView != null) {
                controlView.showPausedController();
            }
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            playTimer.start();
            player.setPlayWhenReady(true);
            if (controlView != null) {
                controlView.showResumedController();
            }
        }
    }

    @Override
    public void seekTo(long position) {
        if (player != null) {
            // Position in milliseconds, passed straight to the player; ignored when there is no
            // session.
            player.seekTo(position);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        item.mAutoPlay = autoPlay;
    }

    @Override
    public void setControlView(VideoControlView view) {
        // A null view is ignored. The new view becomes the top child and stays hidden until
        // setControls(true).
        if (view != null) {
            controlView = view;
            controlView.attachVideoView(this);
            controlView.setVisibility(GONE);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(controlView, layoutParams);
        }
    }

    @Override
    public void setControls(boolean controls) {
        item.mControls = controls;
        if (controlView != null) {
            controlView.setVisibility(controls ? VISIBLE : GONE);
        }
    }

    public void setEventListener(VideoEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return;
        }

        // Fullscreen is only possible during a session, since the landscape check and the stop
        // teardown both need textureView.
        if (textureView == null) {
            return;
        }

        Activity activity = (Activity) context;
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        if (fullscreen) {
            this.fullscreen = true;
            setStopWhenDetached(false);
            BLActivity.setFullscreen(activity);
            // Landscape is requested only for landscape videos; a portrait video goes fullscreen
            // in the current orientation.
            if (textureView.isLandscapeVideo()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // The container and controls move to the decor view while this view stays in its
            // parent, which is why a detach must not stop playback meanwhile.
            removeView(textureContainer);
            if (controlView != null) {
                removeView(controlView);
            }

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The opaque black background hides the app content behind letterboxed video in the
            // decor view.
            textureContainer.setBackgroundColor(0xFF000000);
            decor.addView(textureContainer, layoutParams);
            if (controlView != null) {
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                decor.addView(controlView, layoutParams);
                // The second argument tells the control view whether the video is not landscape.
                controlView.setFullScreen(fullscreen, !textureView.isLandscapeVideo());
            }
        } else {
            this.fullscreen = false;
            setStopWhenDetached(true);
            BLActivity.clearFullscreen(activity);
            // Leaving fullscreen always forces portrait, even when the video never rotated the
            // screen.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            decor.removeView(textureContainer);
            if (controlView != null) {
                decor.removeView(controlView);
            }

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Re-adding the container before the control view keeps the controls drawn above the
            // video; the poster stays the bottom child.
            addView(textureContainer, layoutParams);
            if (controlView != null) {
                addView(controlView, layoutParams);
                // The second argument is always true when fullscreen is left.
                controlView.setFullScreen(fullscreen, true);
            }
        }
    }

    @Override
    public void setInfo(long size, long duration) {
        // Stores the size and duration given by the caller for the control view to show; these do
        // not change what getDuration returns.
        item.mSize = size;
        item.mDuration = duration;

        if (controlView != null) {
            controlView.setVideoInfo(item);
        }
    }

    @Override
    public void setLoop(boolean loop) {
        item.mLoop = loop;
        if (player != null) {
            // With no player the stored flag is applied when initPlayer builds the next one.
            player.setRepeatMode(item.mLoop ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public void setMuted(boolean mute) {
        item.mMuted = mute;
        if (player != null) {
            // Volume 0 mutes and 1 restores full volume; the flag is still stored when there is no
            // player yet.
            player.setVolume(item.mMuted ? 0 : 1);
            if (controlView != null) {
                controlView.setMuted(mute);
            }
        }
    }

    @Override
    public void setNetworkTipMode(int mode) {
        item.mNeworkTipMode = mode;
    }

    @Override
    public void setPoster(String url) {
        item.mPoster = url;
        if (posterView != null) {
            // Loads into the poster view at the bottom of the stack, so the image shows until the
            // video covers it.
            BLImageLoader.getInstance().loadImage(item.mPoster, posterView);
        }
    }

    @Override
    public void setPreload(long size) {
        // Read by setupDataSource, so it must be set before setSrc for the preload to run.
        item.mPreloadSize = size;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            // The pitch is fixed at 1. The speed is not stored in the item, so it applies only to
            // the current player and a new session starts at the player's default speed.
            PlaybackParameters parameters = new PlaybackParameters(speed, 1);
            player.setPlaybackParameters(parameters);
        }
    }

    @Override
    public void setSrc(String src) {
        item.mSrc = src;
        if (item.mSrc != null) {
            // A fresh data source is built for each new non-null source, which also starts its
            // preload when a preload size is set.
            setupDataSource(getContext());
        }
    }

    @Override
    public void setStopWhenDetached(boolean stop) {
        this.stopWhenDetached = stop;
    }

    @Override
    public void setTitle(String title) {
        item.mTitle = title;
        if (controlView != null) {
            controlView.setTitle(item.mTitle);
        }
    }

    @Override
    public void start() {
        BLLog.d("start:" + item.mTitle + " " + item.mSrc);
        if (item.mSrc == null) {
            BLLog.e("invalid video src");
            // Start with no source sends 401, unlike stop which sends 404.
            notifyEvent(401, item);
            return;
        }

        if (textureView != null) {
            BLLog.e("called start twice!!");
            return;
        }

        // Event 101 goes out before the network gate, so listeners get it even when the gate then
        // holds playback back.
        notifyEvent(101, item);

        // On a mobile network with a non-zero tip mode, mode 1 with the flag plays with a toast,
        // mode 1 without it or mode 999 only shows the network view, and any other mode neither
        // starts nor shows anything.
        if (item.mNeworkTipMode != 0 && BLNetwork.isMobileNetwork(
                getContext())) {
            if (item.mNeworkTipMode == 1) {
                if (sMobileTipsShow) {

                    if (controlView != null) {
                        controlView.showNetworkToast(item);
                    }
                    startInternal();
                } else {
                    if (controlView != null) {
                        controlView.showNetworkView(true);
                    }
                }
            } else if (item.mNeworkTipMode == 999) {
                if (controlView != null) {
                    controlView.showNetworkView(true);
                }
            }
        } else {
            startInternal();
        }
    }

    @Override
    public void startInternal() {
        if (textureView != null) {
            BLLog.e("called startInternal twice!!");
            return;
        }

        firstFrameRendered = false;
        if (logTag != null) {
            playerId = "player-" + UUID.randomUUID().toString();
            // Reports 1 when the preload cache already holds data for this source, otherwise 0.
            int isCache = PreloadManager.getSingleton().hasCache(item.mSrc) ? 1 : 0;
            ReportManager.reportPlayer(logTag, playerId, "start", isCache, null, item.mSrc);
            // Arms the 10 second first-frame timeout only while logging, because it exists to
            // report a timeout.
            messageHandler.sendEmptyMessageDelayed(10000, 10000L);
        }

        playTime = 0L;
        knownDuration = 0L;
        playTimer.start();

        // Order matters: the texture view is created and attached before initPlayer binds the
        // player to it.
        initTextureView();
        addTextureView();
        initPlayer(getContext());

        // Subscribes to network messages only for the life of the session; stopPlayback
        // unsubscribes.
        Messager.addListener(messageHandler);

        if (controlView != null) {
            controlView.showLoadingView(true);
            controlView.showIdleController(false);
        }

        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void stop() {
        // A null reason marks a plain stop, which uploads network info when no frame was rendered.
        stopPlayback((String) null);
    }

    private VideoListener videoListener = new VideoListener() {
        @Override
        public void onRenderedFirstFrame() {
            BLLog.d("onRenderedFirstFrame");
            if (!firstFrameRendered) {
                firstFrameRendered = true;
                if (logTag != null) {
                    ReportManager.reportPlayer(logTag, playerId, "first", 0, null, null);
                    // The first frame cancels the pending timeout only in the logging branch,
                    // because only that branch posts it.
                    messageHandler.removeMessages(10000);
                }
                notifyEvent(601, item);
                if (controlView != null) {
                    // Loading shows from startInternal until the first frame; buffering later in
                    // the session does not show it again.
                    controlView.showLoadingView(false);
                }
            }
        }

        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {

            BLLog.d("onVideoSizeChanged:width:%s height:%s pixelWidthHeightRatio:%s", videoWidth, videoHeight, pixelWidthHeightRatio);
            // Display aspect is width times pixel ratio over height, so 1280x720 with ratio 1
            // gives 1.78; a height of 0 falls back to 1 and avoids dividing by zero.
            float ratio = videoHeight == 0 ? 1 : videoWidth * pixelWidthHeightRatio / videoHeight;
            textureView.setAspectRatio(ratio);
            textureView.setVideoSize(videoWidth, videoHeight);

            if (textureView.isNeedBlackBg()) {
                BLLog.d("need set black bg");
                textureContainer.setBackgroundColor(Color.BLACK);
            }
        }
    };

    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            BLLog.d("onLoadingChanged:" + isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            BLLog.e(error);
            // Only errors during an active session are handled, so an error reaching this listener
            // after stopPlayback has no effect.
            if (isPlaying()) {
                messageHandler.removeMessages(10000);
                if (logTag != null) {
                    // When connected, the code is the player error type plus 1000 with the network
                    // type and an info upload; when offline it is 2001.
                    if (BLNetwork.isNetworkConnected(getContext())) {
                        String netType = null;
                        int[] networkInfo = BLNetwork.getCurrentNetworkInfo(MsgApplication.getAppContext());
                        if (networkInfo != null && networkInfo.length == 2) {
                            netType = networkInfo[0] + "_" + networkInfo[1];
                        }
                        ReportManager.reportPlayer(logTag, playerId, "error",
                                error.type + 1000, error.getCause().getMessage(), netType);
                        ReportManager.initSingleton(MsgApplication.getAppContext()).uploadNetworkInfo(logTag, playerId);
                    } else {
                        ReportManager.reportPlayer(logTag, playerId, "error", 2001, error.getCause().getMessage(), null);
                    }
                }



                // Listeners get event 500 with the error type and cause message before teardown,
                // while the session is still active.
                onEvent(500, error.type, error.getCause().getMessage(), null);
                stopPlayback("error");
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            BLLog.d("onPlayerStateChanged:" + playWhenReady + " " + playbackState);
            switch (playbackState) {
                case Player.STATE_IDLE:
                    break;
                case Player.STATE_BUFFERING:
                    notifyEvent(303, item);
                    break;
                case Player.STATE_READY:
                    // Only the first READY of a session stores the duration; later READY states
                    // after seeking or buffering keep it.
                    if (knownDuration == 0) {
                        knownDuration = player.getDuration();
                    }
                    notifyEvent(301, item);
                    break;
                case Player.STATE_ENDED:
                    // Stopping first means listeners get event 104 from the stop before 302 for
                    // the end; with looping on, the end state is not reached and the video
                    // repeats.
                    stop();
                    notifyEvent(302, item);
                    break;
            }
        }

        @Override
        public void onPositionDiscontinuity(@Player.DiscontinuityReason int reason) {
        }

        @Override
        public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            BLLog.d("onTimelineChanged");
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            BLLog.d("onTracksChanged");
        }
    };

    public int getBufferPercent() {
        int bufferedPercentage = 0;
        // A failure while querying the player is logged and reported as 0 percent, like having no
        // player.
        try {
            bufferedPercentage = player != null ? player.getBufferedPercentage() : 0;
        } catch (Exception e) {
            BLLog.e(e);
        }
        return bufferedPercentage;
    }
}
