/*
 * Builds a video controller overlay entirely in code. It stacks a cover shadow, a loading spinner,
 * an idle play icon, a duration badge, a top bar, a central play/pause button and a bottom bar
 * with volume, times, seek bar and fullscreen button, with a mobile-network prompt on top of them
 * all. Each clickable control and the view itself send taps to one clickListener, which tells them
 * apart by view identity and drives mVideoView. In fullscreen, a touch listener turns drags into
 * seeking, volume or window-brightness changes, shown through a lazily created
 * VideoProgressDialog. A self-reposting hideRunnable refreshes times, progress, buffer and battery
 * each second and hides the controller after a few ticks, while a static mute flag is kept in step
 * with a volume-change receiver registered while the view is attached.
 */
package com.raltarel.video.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLDensity;
import com.raltarel.core.android.BLLayout;
import com.raltarel.core.android.BLNetwork;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.player.R;
import com.raltarel.video.VideoControlView;
import com.raltarel.video.VideoItem;
import com.raltarel.video.VideoView;

import java.lang.reflect.Field;

/**
 * Holds every child view as a field filled in by init. mVideoView comes from the base class and
 * may be null: clickListener, setControllerVisible and updateMuteIcon check for that, while
 * refreshProgress and the gesture code expect it to be set.
 */
public class VideoControlViewImpl extends VideoControlView {

    /**
     * Static, so one mute state is shared by every controller instance. volumeBtn toggles it, any
     * system volume broadcast clears it, and updateMuteIcon pushes it to the icon and to
     * mVideoView.
     */
    private static boolean muted;

    private View coverShadow;
    private VideoControlTopView topBar;
    private ImageView playPauseBtn;
    private ImageView loadingIcon;
    private ImageView centerPlayIcon;
    private TextView timeOverlay;
    private LinearLayout bottomBar;
    private TextView currentTimeText;
    private SeekBar progressBar;
    private TextView durationText;
    private TextView extraText;
    private ImageView volumeBtn;
    private ImageView fullscreenBtn;
    private VideoControlNetworkView networkView;

    public VideoControlViewImpl(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // 获取屏幕宽高
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Screen size in pixels is captured once here and used as the fixed scale for all drag
        // gestures.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        coverShadow = new View(context);
        coverShadow.setBackgroundResource(R.drawable.araapp_video_cover_shadow);
        LayoutParams flp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Added first so it sits beneath the other children, since later children are drawn on top
        // in the order they are added.
        addView(coverShadow, flp);
        loadingIcon = new ImageView(context);
        loadingIcon.setImageResource(R.drawable.araapp_video_loading_roate);
        // On Android 4.1 and later, the spinner drawable's frame count and per-frame duration are
        // set by method name through BLUtils.invokeMethod.
        if (BLPlatform.isJellyBean4_1OrLater()) {
            Drawable drawable = loadingIcon.getDrawable();

            BLUtils.invokeMethod(drawable, "setFramesCount", 36); //帧数
            BLUtils.invokeMethod(drawable, "setFramesDuration", 20); //帧时长

        }
        LayoutParams lp = new LayoutParams(BLDensity.dp2px(44), BLDensity.dp2px(44));
        lp.gravity = Gravity.CENTER;
        loadingIcon.setVisibility(View.GONE);//默认隐藏
        addView(loadingIcon, lp);

        // 空闲状态下居中显示的播放图标
        centerPlayIcon = new ImageView(context);
        centerPlayIcon.setImageResource(R.drawable.araapp_video_click_play_selector);
        LayoutParams id = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        id.gravity = Gravity.CENTER;
        addView(centerPlayIcon, id);

        // 空闲状态下右下角显示的视频时长
        timeOverlay = new TextView(context);
        timeOverlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.araapp_video_text_size_video_time));
        timeOverlay.setTextColor(getResources().getColor(R.color.araapp_framework_white_color));
        timeOverlay.setGravity(Gravity.CENTER);
        timeOverlay.setVisibility(GONE);
        timeOverlay.setBackgroundResource(R.drawable.araapp_video_time_bg);
        timeOverlay.setPadding(getResources().getDimensionPixelSize(R.dimen.araapp_video_padding_time_left_right), 0, getResources().getDimensionPixelSize(R.dimen.araapp_video_padding_time_left_right), 0);
        LayoutParams lpTime = new LayoutParams(
                LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.araapp_video_height_time));
        lpTime.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lpTime.rightMargin = getResources().getDimensionPixelSize(R.dimen.araapp_video_margin_time);
        lpTime.bottomMargin = getResources().getDimensionPixelSize(R.dimen.araapp_video_margin_time);
        addView(timeOverlay, lpTime);
        // The bars and play button must exist before showIdleController and setFullScreen below,
        // because those calls set their visibility, padding and icons.
        initTopBar(context);
        initPlayButton(context);
        initBottomBar(context);

        // network 处理
        networkView = new VideoControlNetworkView(context);
        networkView.setVisibility(GONE);
        // 网络提示视图上的播放按钮交给统一的点击监听处理
        networkView.getPlayBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        addView(networkView, BLLayout.createFrameLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 根据播放状态显示视图和隐藏视图
        showIdleController(true);

        // 设置默认是竖屏的
        setFullScreen(false, true);

        // 设置视频总体的点击和滑动监听
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        // Delegates to gestureListener, which returns false in every case, so the view's own click
        // handling still sees the touch and a tap reaches the click listener.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureListener != null) {
                    return gestureListener.onTouch(v, event);
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Attach and detach bracket the receiver's lifetime, so volume broadcasts are only handled
     * while the view is in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registVolumeReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregistVolumeReceiver();
    }

    /**
     * Registers on the application context, not the view's context; receiverRegistered turns
     * repeat calls into no-ops so only one receiver is registered at a time.
     */
    public void registVolumeReceiver() {
        if (!receiverRegistered) {
            volumeReceiver = new VolumeChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            MsgApplication.getAppContext().registerReceiver(volumeReceiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * percent is on the same 0–100 scale as progressBar's max; a zero is ignored, so the previous
     * secondary progress stays visible.
     */
    public void setBufferProgress(int percent) {
        // 缓冲进度显示为进度条的第二进度
        if (percent != 0) {
            progressBar.setSecondaryProgress(percent);
        }
    }

    /**
     * There are three padding layouts. Fullscreen with reset puts the status-bar height above the
     * top bar and below the bottom bar. Fullscreen without reset puts it on the left and right of
     * both bars, with 12dp above the top bar. Portrait uses only the 12dp top padding. The
     * fullscreen icon flips between shrink and enlarge to match.
     */
    @Override
    public void setFullScreen(boolean full, boolean reset) {

        if (full) {
            // 全屏时按状态栏高度增加上下视图的 padding
            if (reset) {
                int statusBarHeight = BLUtils.getStatusBarHeight(getContext());
                topBar.setPadding(0, statusBarHeight, 0, 0);
                bottomBar.setPadding(0, 0, 0, statusBarHeight);
            } else {
                int statusBarHeight = BLUtils.getStatusBarHeight(getContext());
                topBar.setPadding(statusBarHeight, BLDensity.dp2px(12), statusBarHeight, 0);
                bottomBar.setPadding(statusBarHeight, 0, statusBarHeight, 0);
            }
        } else {
            topBar.setPadding(0, BLDensity.dp2px(12), 0, 0);
            bottomBar.setPadding(0, 0, 0, 0);
        }
        topBar.setPortrait(!full);

        fullscreenBtn.setImageResource(full ?
                R.drawable.araapp_video_shrink : R.drawable.araapp_video_enlarge);
    }

    @Override
    public void setListMode(boolean listMode) {
        topBar.setListMode(listMode);
    }

    /**
     * Only changes the icon; the static muted flag and the video's mute state are left alone, so
     * the next updateMuteIcon call sets the icon from the flag again.
     */
    @Override
    public void setMuted(boolean mute) {
        if (null != volumeBtn) {
            volumeBtn.setImageResource(mute ?
                    R.drawable.araapp_feed_video_volume_mute : R.drawable.araapp_feed_video_volume_open);
        }
    }

    @Override
    public void setTitle(CharSequence feed) {
        // 设置顶部的布局的标题
        topBar.setText(feed);
    }

    /**
     * item.mDuration is in milliseconds: it is divided by 1000 for DateUtils.formatElapsedTime,
     * which takes seconds, and passed whole to formatTime for the badge.
     */
    @Override
    public void setVideoInfo(VideoItem item) {
        // 文件大小和视频时长
        String info = getResources().getString(
                R.string.appara_video_play_info,
                BLFile.getHumanFileSize(item.mSize),
                DateUtils.formatElapsedTime(item.mDuration / 1000)
        );
        networkView.getVideoInfo().setText(info);
        timeOverlay.setText(formatTime(item.mDuration));
    }

    /**
     * Going idle first hides the controller, which also clears controllerShown, then shows the
     * cover shadow, center play icon, top bar and duration badge. Leaving idle hides all four,
     * including the shadow and top bar that setControllerVisible also controls.
     */
    @Override
    public void showIdleController(boolean idle) {
        if (idle) {
            setControllerVisible(false);
        }
        coverShadow.setVisibility(idle ? VISIBLE : GONE);
        centerPlayIcon.setVisibility(idle ? VISIBLE : GONE);
        topBar.setVisibility(idle ? VISIBLE : GONE);
        timeOverlay.setVisibility(idle ? VISIBLE : GONE);
    }


    /**
     * 显示中心Loading
     */
    @Override
    public void showLoadingView(boolean isShow) {
        loadingIcon.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void showNetworkToast(VideoItem item) {
        // 显示 Toast 的流量弹窗
        String tip = getContext().getString(R.string.appara_video_wifi_tip) + " " + BLFile.getHumanFileSize(((VideoItem) item).mSize);
        BLUtils.show(MsgApplication.getAppContext(), tip);
    }

    @Override
    public void showNetworkView(boolean show) {
        // 显示网络提示视图
        networkView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Removing hideRunnable and zeroing idleSeconds keeps the controller up for the whole pause
     * instead of letting a pending tick hide it.
     */
    @Override
    public void showPausedController() {
        // 暂停后，显示控制栏和播放按钮，同时刷新底部时间进度条
        removeCallbacks(hideRunnable);
        idleSeconds = 0;
        setControllerVisible(true);
        refreshProgress();
    }

    /**
     * Starting from idleSeconds = 0, as left by showPausedController, hideRunnable refreshes after
     * 1 s and 2 s and hides the controller on the third tick, about 3 s after resuming.
     */
    @Override
    public void showResumedController() {
        // 恢复后，延迟后隐藏控制栏，同时改变播放按钮图标
        postDelayed(hideRunnable, 1000);
        updatePlayIcon(true);
    }

    /**
     * Only unregisters while registered; if unregisterReceiver throws, the exception is printed
     * and receiverRegistered stays true.
     */
    public void unregistVolumeReceiver() {
        if (receiverRegistered && volumeReceiver != null) {
            try {
                MsgApplication.getAppContext().unregisterReceiver(volumeReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any volume-change broadcast clears the shared mute flag and reapplies it, so changing the
     * system volume unmutes the player.
     */
    private class VolumeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (muted) {
                muted = false;
            }
            updateMuteIcon();
        }
    }

    private VolumeChangeReceiver volumeReceiver;

    /**
     * Records whether setControllerVisible last showed the controller; toggleController reads it
     * to choose between showing and hiding.
     */
    private boolean controllerShown;

    /**
     * Per-drag state, reset on each ACTION_DOWN; detectGesture sets at most one of the three
     * gesture flags per drag.
     */
    private long touchDownTime;
    private float touchStartX;
    private float touchStartY;
    private boolean volumeGesture;
    private boolean seekGesture;
    private boolean brightnessGesture;

    private int screenWidth;
    private int screenHeight;
    /**
     * Baselines captured when a gesture is chosen: startVolume in stream steps, startBrightness on
     * a 0–255 scale, seekBasePosition and seekTarget in milliseconds.
     */
    private int startVolume;
    private float startBrightness;
    private long seekBasePosition;
    private long seekTarget;
    private AudioManager audioManager;
    private VideoProgressDialog progressDialog;
    private boolean receiverRegistered = false;

    /**
     * Reacts only to touches on this view. ACTION_DOWN records the start point and time and clears
     * the flags. ACTION_MOVE picks a gesture, then ignores moves within 200 ms of touch-down
     * before applying the chosen adjustment. ACTION_UP dismisses the progress dialog and, for a
     * seek, seeks to the last computed target.
     */
    private OnTouchListener gestureListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            BLLog.d("onTouch v:" + v);
            if (v == VideoControlViewImpl.this) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        BLLog.d("onTouch surfaceContainer actionDown [" + this.hashCode() + "] ");
                        touchStartX = event.getX();
                        touchStartY = event.getY();
                        volumeGesture = false;
                        seekGesture = false;
                        brightnessGesture = false;
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        BLLog.d("onTouch surfaceContainer actionUp [" + this.hashCode() + "] ");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (seekGesture) {
                            mVideoView.seekTo(seekTarget);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        BLLog.d("onTouch surfaceContainer actionMove [" + this.hashCode() + "] ");

                        // Deltas are measured from the down point, not the previous move, so each
                        // adjustment is relative to the baseline captured when the gesture was
                        // detected.
                        float xVec = event.getX() - touchStartX;
                        float yVec = event.getY() - touchStartY;

                        // Detection runs only in fullscreen and only until a gesture is chosen, so
                        // the baseline is read once per drag.
                        if (mVideoView.isFullscreen() && !seekGesture && !volumeGesture && !brightnessGesture) {
                            detectGesture(Math.abs(xVec), Math.abs(yVec));
                        }
                        if (System.currentTimeMillis() - touchDownTime < 200) {
                            return false;
                        }
                        if (seekGesture) {
                            seekByGesture(xVec);
                        }
                        if (volumeGesture) {
                            // Screen Y grows downward, so negating it makes an upward drag
                            // positive and raises volume or brightness.
                            adjustVolume(-yVec);
                        }
                        if (brightnessGesture) {
                            adjustBrightness(-yVec);
                        }
                        break;
                }
            }
            return false;
        }
    };


    /**
     * Reads the music stream's current volume as the starting point for adjustVolume.
     */
    private void getCurrentVolume() {
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Relies on the view's context unwrapping to an Activity. A negative window screenBrightness
     * means the window follows the system setting, so the system value (0–255) is read; otherwise
     * the window's 0–1 value is scaled, e.g. 0.4 gives 102. If the setting is missing,
     * startBrightness keeps its previous value.
     */
    private void getCurrentBright() {
        WindowManager.LayoutParams lp = findActivity(getContext()).getWindow().getAttributes();
        if (lp.screenBrightness < 0) {
            try {
                startBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                BLLog.d("current system brightness: " + startBrightness);
            } catch (SettingNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            startBrightness = lp.screenBrightness * 255;
            BLLog.d("current activity brightness: " + startBrightness);
        }
    }

    /**
     * A drag of one third of screenWidth spans the full 0–255 range. With screenWidth 1080,
     * startBrightness 100 and detal 180, index is 127 and the window brightness becomes 227/255 ≈
     * 0.89. Sums at or above 255 clamp to 1, and at or below 0 to 0.01. The dialog percent is
     * computed from the same inputs without clamping, here 39.2 + 50 giving 89.
     */
    private void adjustBrightness(float detal) {
        int index = (int) (detal * 255 * 3 / screenWidth);
        WindowManager.LayoutParams lpa = findActivity(getContext()).getWindow().getAttributes();
        if ((startBrightness + index) / 255 >= 1) {
            lpa.screenBrightness = 1;
        } else if ((startBrightness + index) / 255 <= 0) {
            lpa.screenBrightness = (float) 0.01;
        } else {
            lpa.screenBrightness = (startBrightness + index) / 255;
        }
        findActivity(getContext()).getWindow().setAttributes(lpa);
        showBrightness((int) (startBrightness * 100 / 255 + detal * 3 * 100 / screenWidth));
    }

    /**
     * A drag of one third of screenWidth also spans the whole volume range. With max 15,
     * screenWidth 1080 and detal 360, index = 15*360*3/1080 = 15 steps added to startVolume. Flags
     * 0 means no system volume panel is shown. The start part of the dialog percent uses integer
     * division, e.g. startVolume 5 gives 500/15 = 33.
     */
    private void adjustVolume(float detal) {
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int index = (int) (streamMaxVolume * detal * 3 / screenWidth);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                startVolume + index, 0);
        showVolume((int) (startVolume * 100 / streamMaxVolume + detal * 3 * 100 / screenWidth));
    }

    /**
     * Example: seekBasePosition 30000 ms, duration 600000 ms, screenHeight 1920 and offsetX 192
     * give 30000 + 600000*192/1920 = 90000 ms. The value is kept in seekTarget so ACTION_UP can
     * seek to it.
     */
    private void seekByGesture(float offsetX) {
        long totalTime = mVideoView.getDuration();
        // 按横向滑动距离占屏幕高度的比例计算目标进度，且不超过总时间
        seekTarget = (int) (seekBasePosition + totalTime * offsetX / screenHeight);
        if (seekTarget > totalTime) {
            seekTarget = totalTime;
        }
        // 设置进度弹窗的UI
        String seekToTime = formatTime(seekTarget);
        String totalTimeText = formatTime(totalTime);
        updateSeekProgress(offsetX, seekToTime, seekTarget, totalTimeText, totalTime);
    }

    /**
     * Receives absolute deltas and chooses nothing until one of them passes 80 px. A horizontal
     * distance of at least 80 wins and starts a seek from the current position. Otherwise the drag
     * counts as vertical, but none is chosen if it began in the top tenth of screenHeight. A
     * touchStartX below half of screenHeight picks brightness and anything else picks volume.
     */
    private void detectGesture(float offsetX, float offsetY) {
        if (offsetX > 80 || offsetY > 80) {
            if (offsetX >= 80) {
                seekGesture = true;
                seekBasePosition = mVideoView.getCurrentPosition();
                return;
            }
            boolean fullFlag = touchStartY < screenHeight * 0.1;
            //禁止触摸状态栏控制声音亮度
            if (fullFlag) {
                return;
            }
            if (touchStartX < screenHeight * 0.5f) { // 左边滑动进度调节亮度
                brightnessGesture = true;
                getCurrentBright();
            } else { // 右边滑动进度调节声音
                volumeGesture = true;
                getCurrentVolume();
            }
        }
    }

    /**
     * The percent is guarded against a zero or negative duration; e.g. 90000 of 600000 ms gives
     * 15. The controller is hidden while the dialog shows the seek.
     */
    private void updateSeekProgress(float gestureX, String seekToTime, long seekTarget, String totalTimeText, long totalTime) {
        int percent;
        if (totalTime <= 0) {
            percent = 0;
        } else {
            percent = (int) (seekTarget * 100 / totalTime);
        }
        getVideoDialog().setProgress(gestureX, seekToTime, totalTimeText, percent);
        hideController();
    }

    private void showBrightness(int percent) {
        getVideoDialog().setBright(percent);
        hideController();
    }

    private void showVolume(int percent) {
        getVideoDialog().setVolume(percent);
        hideController();
    }

    /**
     * Added after the top bar, so it draws above it; updatePlayIcon sets its icon and
     * setControllerVisible its visibility.
     */
    private void initPlayButton(Context context) {
        playPauseBtn = new ImageView(context);
        playPauseBtn.setImageResource(R.drawable.araapp_video_click_play_selector);
        LayoutParams fp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.CENTER;
        playPauseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        addView(playPauseBtn, fp);
    }

    /**
     * The back button sends its taps to clickListener, which leaves fullscreen.
     */
    private void initTopBar(Context c) {
        topBar = new VideoControlTopView(c);
        topBar.getBackBtn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        LayoutParams fp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fp.gravity = Gravity.TOP;
        addView(topBar, fp);
    }

    private void initBottomBar(Context context) {
        // 底部进度条用一条线性布局 LinearLayout 实现，顺序如下
        // 音量图标 - 当前时间 - 进度条 - 结束时间 - 自定义文本 - 全屏图标
        // 全屏图标用来进入和退出全屏
        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setBackgroundResource(R.drawable.araapp_video_bottom_bg);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL); // 底部控制条居中

        // 音量按钮
        LinearLayout.LayoutParams volumeFlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        volumeBtn = new ImageView(context);
        volumeFlp.setMargins(BLDensity.dp2px(10), 0, 0, 0);
        volumeBtn.setLayoutParams(volumeFlp);
        // mVideoView is normally not set yet at this point, which updateMuteIcon tolerates; here
        // it only sets the icon from the shared flag.
        updateMuteIcon();
        volumeBtn.setPadding(BLDensity.dp2px(4), 0, BLDensity.dp2px(4), 0);
        volumeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        bottomBar.addView(volumeBtn);

        // 当前时间
        currentTimeText = new TextView(context);
        currentTimeText.setText("00:00");
        currentTimeText.setTextSize(12.3f);
        currentTimeText.setIncludeFontPadding(false);
        currentTimeText.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flp.setMargins(BLDensity.dp2px(13), 0, 0, 0);
        bottomBar.addView(currentTimeText, flp);

        // 进度条
        progressBar = new SeekBar(context);
        int progressLeftRightMargin = BLDensity.dp2px(10);
        int progressTopBottomMargin = BLDensity.dp2px(8);
        // 通过反射设置进度条的最大高度
        try {
            // SeekBar's grandparent class is ProgressBar, whose private mMaxHeight caps the track
            // height; setting it to 1dp draws a thin line. If reflection fails, the error is
            // logged and the default height stays.
            Field mMaxHeight = progressBar.getClass().getSuperclass().getSuperclass().getDeclaredField("mMaxHeight");
            mMaxHeight.setAccessible(true);
            mMaxHeight.set(progressBar, BLDensity.dp2px(1));
        } catch (Exception e) {
            BLLog.e(e);
        }
        progressBar.setPadding(progressLeftRightMargin, progressTopBottomMargin, progressLeftRightMargin, progressTopBottomMargin);
        progressBar.setBackgroundResource(0);
        progressBar.setMinimumHeight(BLDensity.dp2px(1));
        progressBar.setMax(100); // 百分比
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.araapp_video_bottom_seek_progress));  //底部进度条icon
        progressBar.setThumb(getResources().getDrawable(R.drawable.araapp_video_bottom_seek_thumb));// 滑块图标
        // Only user drags seek. The progress percentage is converted to milliseconds, e.g. 40 of
        // 300000 ms seeks to 120000. The setProgress call in refreshProgress reports fromUser
        // false and does not seek.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    long totalTime = mVideoView.getDuration();
                    mVideoView.seekTo(progress * totalTime / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        flp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        flp.weight = 1;
        bottomBar.addView(progressBar, flp);

        // 结束时间
        durationText = new TextView(context);
        durationText.setTextSize(12.3f);
        durationText.setIncludeFontPadding(false);
        durationText.setText("00:00");
        durationText.setTextColor(Color.WHITE);
        flp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flp.setMargins(0, 0, 0, 0);
        bottomBar.addView(durationText, flp);

        // 额外的文本，默认隐藏
        extraText = new TextView(context);
        extraText.setVisibility(View.GONE);
        flp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomBar.addView(extraText, flp);

        // 全屏图标
        fullscreenBtn = new ImageView(context);
        fullscreenBtn.setImageResource(R.drawable.araapp_video_enlarge);
        fullscreenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        flp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flp.leftMargin = BLDensity.dp2px(18);
        flp.rightMargin = BLDensity.dp2px(18);
        bottomBar.addView(fullscreenBtn, flp);
        if (Build.VERSION.SDK_INT == 26) {
            // 系统版本为 26 时隐藏全屏图标
            fullscreenBtn.setVisibility(View.GONE);
        }

        // A fixed 50dp strip pinned to the bottom of the frame.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, BLDensity.dp2px(50));
        lp.gravity = Gravity.BOTTOM;
        addView(bottomBar, lp);
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise.
     */
    private void updatePlayIcon(boolean isPlaying) {
        playPauseBtn.setImageResource(isPlaying ? R.drawable.araapp_video_click_pause_selector : R.drawable.araapp_video_click_play_selector);
    }

    private void toggleController() {
        if (controllerShown) {
            hideController();
        } else {
            showController();
        }
    }

    /**
     * Cancels any pending tick before posting again, so only one hideRunnable chain runs.
     * idleSeconds is not reset here, so the hide delay depends on its current count.
     */
    private void showController() {
        removeCallbacks(hideRunnable);
        setControllerVisible(true);
        refreshProgress();
        postDelayed(hideRunnable, 1000);
    }

    /**
     * Zeroing idleSeconds and removing hideRunnable ends the tick chain, so the periodic refresh
     * stops until the controller is shown again.
     */
    private void hideController() {
        setControllerVisible(false);
        idleSeconds = 0;
        removeCallbacks(hideRunnable);
    }

    /**
     * Also syncs the play/pause icon with mVideoView's paused state when a video view is attached,
     * and records the result in controllerShown for toggleController.
     */
    private void setControllerVisible(boolean visible) {
        // 设置四个view的显示和隐藏
        coverShadow.setVisibility(visible ? VISIBLE : GONE);
        topBar.setVisibility(visible ? VISIBLE : GONE);
        bottomBar.setVisibility(visible ? VISIBLE : GONE);
        playPauseBtn.setVisibility(visible ? VISIBLE : GONE);
        if (mVideoView != null) {
            updatePlayIcon(!mVideoView.isPaused());
        }
        controllerShown = visible;
    }

    /**
     * Progress is current*100/duration, with a zero duration treated as 1; e.g. 45000 of 180000 ms
     * gives 25. The buffer percent and battery level are refreshed on the same tick.
     */
    private void refreshProgress() {
        long currentPosition = mVideoView.getCurrentPosition();
        long duration = mVideoView.getDuration();

        // 设置当前时间和总时间
        currentTimeText.setText(formatTime(currentPosition));
        durationText.setText(formatTime(duration));

        // 设置进度条的百分比
        progressBar.setProgress((int) (currentPosition * 100 / (duration == 0 ? 1 : duration)));
        setBufferProgress(mVideoView.getBufferPercent());
        int batteryLevel = BLPlatform.getBatteryCapacity(getContext());
        setBatteryLevel(batteryLevel);
    }

    /**
     * Each run refreshes the progress and counts one idle second. Once the count passes 2 it hides
     * the controller and stops; otherwise it posts itself again one second later. Starting from 0,
     * that means refreshes at 1 s and 2 s and a hide at 3 s.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            refreshProgress();
            idleSeconds++;
            if (idleSeconds > 2) {
                hideController();
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    // 统一处理各个按钮和整个视图的点击
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing happens until a video view is attached. Branches are chosen by the identity
            // of the tapped view, and most of them first report an event code through onEvent,
            // then act on mVideoView.
            if (mVideoView == null) {
                return;
            }
            if (v == playPauseBtn && !mVideoView.isPaused()) {
                mVideoView.onEvent(2, 0, null, null);
                mVideoView.pause();
            } else if (v == playPauseBtn && mVideoView.isPaused()) {
                mVideoView.onEvent(3, 0, null, null);
                mVideoView.resume();
            } else if (v == fullscreenBtn) {
                mVideoView.onEvent(5, 0, null, null);
                mVideoView.setFullscreen(!mVideoView.isFullscreen());
            } else if (v == topBar.getBackBtn()) {
                mVideoView.onEvent(6, 0, null, null);
                mVideoView.setFullscreen(false);
            } else if (v == VideoControlViewImpl.this) {
                if (mVideoView.isPlaying()) {
                    toggleController();
                    return;
                }
                updateMuteIcon();
                mVideoView.onEvent(1, 0, null, null);
                // 移动网络下，根据提示模式显示弹窗或者开始播放
                if (mVideoView.getItem().mNeworkTipMode != 0 && BLNetwork.isMobileNetwork(getContext())) {
                    if (mVideoView.getItem().mNeworkTipMode == 1) {
                        if (!VideoView.sMobileTipsShow) {
                            showNetworkView(true);
                            return;
                        }
                        String tip = getContext().getString(R.string.appara_video_wifi_tip) + " " + BLFile.getHumanFileSize(mVideoView.getItem().mSize);
                        BLUtils.show(MsgApplication.getAppContext(), tip);
                    } else if (mVideoView.getItem().mNeworkTipMode == 999) {
                        showNetworkView(true);
                        return;
                    }
                }
                mVideoView.startInternal();
            } else if (v == networkView.getPlayBtn()) { // 网络提示视图上的播放按钮
                VideoView.sMobileTipsShow = true;
                showNetworkView(false);
                if (mVideoView.isPaused()) {
                    mVideoView.resume();
                } else if (!mVideoView.isPlaying()) {
                    mVideoView.startInternal();
                }
            } else if (v == volumeBtn) {
                // Flips the shared flag, so any controller picks up the new state the next time it
                // calls updateMuteIcon.
                muted = !muted;
                updateMuteIcon();
            }
        }
    };

    /**
     * Applies the shared flag to the icon and to mVideoView, each only when present.
     */
    private void updateMuteIcon() {
        if (null != volumeBtn) {
            volumeBtn.setImageResource(muted ? R.drawable.araapp_feed_video_volume_mute : R.drawable.araapp_feed_video_volume_open);
        }
        if (mVideoView != null) {
            mVideoView.setMuted(muted);
        }
    }

    /**
     * Counts hideRunnable ticks since the last reset; hideController and showPausedController set
     * it back to 0.
     */
    private int idleSeconds = 0;

    /**
     * Takes milliseconds. Values at or below 0, or a day or more, give "00:00". Hours appear only
     * when nonzero: 3725000 gives 1:02:05 and 65000 gives 01:05.
     */
    private static String formatTime(long duration) {
        if (duration <= 0 || duration >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = duration / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours = (int) (totalSeconds / 3600);
        return (hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds)).toString();
    }

    /**
     * Walks the ContextWrapper base-context chain until it finds an Activity; returns null for a
     * null context or a chain that ends in a non-wrapper.
     */
    private static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Created on first use and reused for every later gesture; ACTION_UP dismisses it but keeps
     * the reference.
     */
    private VideoProgressDialog getVideoDialog() {
        if (progressDialog == null) {
            progressDialog = VideoProgressDialog.createDialog(getContext());
        }
        return progressDialog;
    }

    private void setBatteryLevel(int level) {
        // 更新顶部栏的电量显示
        topBar.setBatteryLevel(level);
    }
}
