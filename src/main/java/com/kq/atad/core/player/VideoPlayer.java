/*
 * Drives one MediaPlayer lazily. The first play creates and prepares it asynchronously, and later
 * calls resume it once it is prepared. The video is drawn on the PlayerView's SurfaceView,
 * attached at once if the surface exists or later when it is created. The listener hears idle on
 * setUrl, buffering before preparing, ready before start, progress while playing, and end or
 * error. release stops the progress reports and drops the player, so the next play builds a new
 * one.
 */
package com.kq.atad.core.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Plays an ad's video into a PlayerView's surface and reports its state and progress (every
 * 500 ms) to the listener.
 */
public class VideoPlayer {
    private final Context context;
    /**
     * Main-looper handler that schedules the progress reports.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private PlayerView playerView;
    private VideoPlayerListener listener;
    private String url;
    private boolean mute;
    /**
     * Set in onPrepared and cleared in release; volume, start and progress all wait for it.
     */
    private boolean prepared;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once not playing (paused, ended or released); play posts
            // it again.
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                if (listener != null) {
                    listener.onVideoProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    public VideoPlayer(Context context) {
        this.context = context;
    }

    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
    }

    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored. A player already created keeps its old source until release, because play then
     * never reaches setDataSource.
     */
    public void setUrl(String url) {
        this.url = url;
        if (listener != null) {
            listener.onVideoIdle();
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        // Before preparation the value is only stored; onPrepared applies it.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    public void play() {
        if (mediaPlayer != null) {
            // A call while still preparing does nothing, since onPrepared starts playback anyway.
            if (prepared) {
                mediaPlayer.start();
                handler.post(progressTask);
            }
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Applies the mute value stored before preparation finished.
                setMute(mute);
                if (listener != null) {
                    listener.onVideoReady();
                }
                mp.start();
                handler.post(progressTask);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onVideoEnd();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onVideoError();
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(context, android.net.Uri.parse(url));
            if (playerView != null) {
                SurfaceHolder holder = ((SurfaceView) playerView.getVideoSurfaceView()).getHolder();
                if (holder.getSurface() != null && holder.getSurface().isValid()) {
                    mediaPlayer.setDisplay(holder);
                } else {
                    holder.addCallback(new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder h) {
                            // Removes itself, so only the first creation of the surface attaches
                            // the display.
                            h.removeCallback(this);
                            if (mediaPlayer != null) {
                                mediaPlayer.setDisplay(h);
                            }
                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder h) {
                        }
                    });
                }
            }
            if (listener != null) {
                listener.onVideoBuffering();
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // After a failure here the player stays created but unprepared, so later play calls do
            // nothing until release.
            if (listener != null) {
                listener.onVideoError();
            }
        }
    }

    public void release() {
        // Removed before release, so no progress run touches a released player.
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }
}
