package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT video play options.
 */
public class VideoOption {
    /**
     * Stored but never read, unlike the GDT SDK, which applies them to playback.
     */
    private int autoPlayPolicy;
    private boolean autoPlayMuted;

    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;
        public static final int ALWAYS = 1;
        public static final int NEVER = 2;
    }

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
