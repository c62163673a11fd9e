package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.9's playback error: a type and the cause.
 */
public final class ExoPlaybackException extends Exception {

    public static final int TYPE_SOURCE = 0;

    public final int type;

    /**
     * Public here; ExoPlayer hides this constructor behind createForSource and its other
     * factories.
     */
    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
