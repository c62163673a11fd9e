package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.9's constants (ExoPlayer is not served by the registries here): the
 * values the app's video player uses.
 */
public final class C {

    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int LENGTH_UNSET = -1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    private C() {}
}
