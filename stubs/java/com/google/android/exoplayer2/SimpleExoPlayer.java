package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer 2.9's SimpleExoPlayer (ExoPlayer is not served by the registries here).
 * It decodes no frames: prepare reads the whole stream through the media source's data source
 * (so caches fill) on a loader thread and reads the MP4 header (the mvhd box's duration, the
 * video tkhd box's size); a stream without one fails with a source error. The playback position
 * then runs with the clock at the set speed while playing, and the player ends or repeats at the
 * duration. Listeners are called on the main thread.
 */
public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<VideoListener>();

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private int videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private PlaybackParameters parameters = PlaybackParameters.DEFAULT;
    private TextureView textureView;
    private boolean firstFrameRendered;

    private long durationMs = C.TIME_UNSET;
    private int width;
    private int height;
    private volatile long bytesLoaded;
    private volatile long bytesTotal = C.LENGTH_UNSET;
    private Thread loader;
    private int generation;

    private long basePositionMs;
    private long runningSinceMs = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            checkEnd();
        }
    };

    /**
     * Both arguments are ignored here, while ExoPlayer builds its renderers from the context and
     * picks the played tracks with the track selector.
     */
    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    /**
     * The mode is only stored here, while ExoPlayer hands it to its video renderers.
     */
    public void setVideoScalingMode(int videoScalingMode) {
        this.videoScalingMode = videoScalingMode;
    }

    public void setVideoTextureView(TextureView textureView) {
        this.textureView = textureView;
        renderFirstFrame();
    }

    /**
     * Volume is only stored, as no audio is output here, while ExoPlayer scales its audio output
     * by it.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        for (EventListener l : listeners) {
            l.onRepeatModeChanged(repeatMode);
        }
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        long position = getCurrentPosition();
        // Only the speed moves the position clock here, and pitch has no effect, unlike in
        // ExoPlayer's audio output.
        this.parameters = parameters != null ? parameters : PlaybackParameters.DEFAULT;
        restartClock(position);
        for (EventListener l : listeners) {
            l.onPlaybackParametersChanged(this.parameters);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        long position = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        restartClock(position);
        notifyState();
        renderFirstFrame();
    }

    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        long position = basePositionMs;
        if (runningSinceMs >= 0) {
            position += (long) ((SystemClock.elapsedRealtime() - runningSinceMs) * parameters.speed);
        }
        if (durationMs != C.TIME_UNSET && position > durationMs) {
            position = durationMs;
        }
        return position;
    }

    public int getBufferedPercentage() {
        // This is the share of bytes read, or 100 once ready or ended, while ExoPlayer derives it
        // from the buffered position against the duration.
        if (state == STATE_READY || state == STATE_ENDED) {
            return 100;
        }
        long total = bytesTotal;
        return total > 0 ? (int) (bytesLoaded * 100 / total) : 0;
    }

    public void seekTo(long positionMs) {
        restartClock(Math.max(0, positionMs));
        for (EventListener l : listeners) {
            l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            l.onSeekProcessed();
        }
        if (state == STATE_ENDED) {
            setState(STATE_READY);
        }
    }

    /**
     * Starts loading the source; the player is buffering until its header is read.
     */
    public void prepare(final MediaSource mediaSource) {
        stopLoading();
        final int current = ++generation;
        basePositionMs = 0;
        runningSinceMs = -1;
        durationMs = C.TIME_UNSET;
        firstFrameRendered = false;
        setState(STATE_BUFFERING);
        for (EventListener l : listeners) {
            l.onLoadingChanged(true);
        }
        loader = new Thread("ExoPlayer:Loader") {
            @Override
            public void run() {
                load(current, mediaSource);
            }
        };
        loader.start();
    }

    private void load(final int current, MediaSource mediaSource) {
        if (mediaSource instanceof ConcatenatingMediaSource) {
            loadPlaylist(current, (ConcatenatingMediaSource) mediaSource);
            return;
        }
        final long[] header = new long[3];
        final Exception error = read(current, mediaSource, header);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded(current, error, header);
            }
        });
    }

    /**
     * Each item of the playlist is read in turn; the playlist lasts as long as its items together
     * and fails with the first item that fails.
     */
    private void loadPlaylist(final int current, ConcatenatingMediaSource playlist) {
        final long[] header = new long[3];
        Exception failure = playlist.getSize() == 0 ? new IOException("empty playlist") : null;
        for (int i = 0; failure == null && i < playlist.getSize(); i++) {
            long[] item = new long[3];
            failure = read(current, playlist.getMediaSource(i), item);
            header[0] += item[0];
            header[1] = header[1] == 0 ? item[1] : header[1];
            header[2] = header[2] == 0 ? item[2] : header[2];
        }
        final Exception error = failure;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded(current, error, header);
            }
        });
    }

    /**
     * Reads one source whole into header {duration ms, width, height}; answers its failure, or null.
     */
    private Exception read(int current, MediaSource mediaSource, long[] into) {
        DataSource source = mediaSource.createDataSource();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        Exception failure = null;
        try {
            bytesTotal = source.open(new DataSpec(mediaSource.getUri()));
            byte[] buffer = new byte[64 * 1024];
            int count;
            while (current == generation && (count = source.read(buffer, 0, buffer.length)) >= 0) {
                data.write(buffer, 0, count);
                bytesLoaded += count;
            }
        } catch (IOException e) {
            failure = e;
        } finally {
            try {
                source.close();
            } catch (IOException e) {
                // the bytes read stay valid
            }
        }
        // Only a stream with an MP4 mvhd box is recognised here, while ExoPlayer's extractors also
        // read other containers such as WebM, MPEG-TS and MP3.
        long[] header = failure == null ? readMp4Header(data.toByteArray()) : null;
        if (header != null) {
            System.arraycopy(header, 0, into, 0, 3);
        }
        return failure != null ? failure
                : header == null ? new IOException("UnrecognizedInputFormatException: none of the "
                + "available extractors could read the stream") : null;
    }

    private void loaded(int current, Exception error, long[] header) {
        if (current != generation) {
            return;
        }
        for (EventListener l : listeners) {
            l.onLoadingChanged(false);
        }
        if (error != null) {
            ExoPlaybackException e = new ExoPlaybackException(
                    ExoPlaybackException.TYPE_SOURCE, error);
            setState(STATE_IDLE);
            for (EventListener l : listeners) {
                l.onPlayerError(e);
            }
            return;
        }
        durationMs = header[0];
        width = (int) header[1];
        height = (int) header[2];
        for (EventListener l : listeners) {
            l.onTimelineChanged(new Timeline(durationMs), null, 0);
            // This always reports one track group and one selection, whatever the stream holds,
            // while ExoPlayer reports the tracks it found.
            l.onTracksChanged(new TrackGroupArray(1), new TrackSelectionArray(1));
        }
        for (VideoListener l : videoListeners) {
            // Rotation is always 0 and pixel ratio always 1 here, while ExoPlayer reports the
            // stream's own values.
            l.onVideoSizeChanged(width, height, 0, 1f);
        }
        setState(STATE_READY);
        restartClock(basePositionMs);
        renderFirstFrame();
    }

    /**
     * {duration ms, width, height} from the mvhd and the first tkhd with a size, or null when the
     * data holds no mvhd box.
     */
    static long[] readMp4Header(byte[] data) {
        long[] result = null;
        long width = 0;
        long height = 0;
        for (int i = 4; i + 4 <= data.length; i++) {
            if (data[i] == 'm' && data[i + 1] == 'v' && data[i + 2] == 'h' && data[i + 3] == 'd'
                    && result == null) {
                int p = i + 4;
                int version = data[p] & 0xff;
                long timescale;
                long duration;
                if (version == 1) {
                    timescale = readInt(data, p + 20);
                    duration = readLong(data, p + 24);
                } else {
                    timescale = readInt(data, p + 12);
                    duration = readInt(data, p + 16);
                }
                if (timescale > 0) {
                    result = new long[]{duration * 1000 / timescale, 0, 0};
                }
            } else if (data[i] == 't' && data[i + 1] == 'k' && data[i + 2] == 'h'
                    && data[i + 3] == 'd' && width == 0) {
                long size = readInt(data, i - 4);
                int end = (int) (i - 4 + size);
                if (size >= 16 && end <= data.length) {
                    width = readInt(data, end - 8) >> 16;
                    height = readInt(data, end - 4) >> 16;
                }
            }
        }
        if (result != null) {
            result[1] = width;
            result[2] = height;
        }
        return result;
    }

    private static long readInt(byte[] data, int p) {
        if (p < 0 || p + 4 > data.length) {
            return 0;
        }
        return ((data[p] & 0xffL) << 24) | ((data[p + 1] & 0xffL) << 16)
                | ((data[p + 2] & 0xffL) << 8) | (data[p + 3] & 0xffL);
    }

    private static long readLong(byte[] data, int p) {
        return (readInt(data, p) << 32) | readInt(data, p + 4);
    }

    private void restartClock(long positionMs) {
        basePositionMs = positionMs;
        handler.removeCallbacks(tick);
        if (playWhenReady && state == STATE_READY) {
            runningSinceMs = SystemClock.elapsedRealtime();
            handler.postDelayed(tick, 100);
        } else {
            runningSinceMs = -1;
        }
    }

    private void checkEnd() {
        if (!playWhenReady || state != STATE_READY) {
            return;
        }
        if (durationMs != C.TIME_UNSET && getCurrentPosition() >= durationMs) {
            if (repeatMode != REPEAT_MODE_OFF) {
                restartClock(0);
                for (EventListener l : listeners) {
                    l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
                }
                return;
            }
            basePositionMs = durationMs;
            runningSinceMs = -1;
            setState(STATE_ENDED);
            return;
        }
        handler.postDelayed(tick, 100);
    }

    private void renderFirstFrame() {
        // The first-frame callback fires once the player is ready with a texture view set, though
        // nothing is drawn into it, while ExoPlayer fires it after a decoded frame is rendered.
        if (!firstFrameRendered && textureView != null && state == STATE_READY) {
            firstFrameRendered = true;
            for (VideoListener l : videoListeners) {
                l.onRenderedFirstFrame();
            }
        }
    }

    private void setState(int newState) {
        state = newState;
        notifyState();
    }

    private void notifyState() {
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void stopLoading() {
        generation++;
        loader = null;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        basePositionMs = getCurrentPosition();
        runningSinceMs = -1;
        stopLoading();
        if (state != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    /**
     * The reset flag is ignored and the position is kept, while ExoPlayer with reset true also
     * clears the timeline, the tracks and the position.
     */
    public void stop(boolean reset) {
        stop();
    }

    public void release() {
        stop();
        listeners.clear();
        videoListeners.clear();
        textureView = null;
    }
}
