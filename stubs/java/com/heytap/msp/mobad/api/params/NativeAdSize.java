package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the heytap mobad template ad size in dp.
 */
public class NativeAdSize {
    private int widthInDp;
    private int heightInDp;

    public static class Builder {
        private final NativeAdSize size = new NativeAdSize();

        public Builder setWidthInDp(int width) {
            size.widthInDp = width;
            return this;
        }

        public Builder setHeightInDp(int height) {
            size.heightInDp = height;
            return this;
        }

        public NativeAdSize build() {
            return size;
        }
    }
}
