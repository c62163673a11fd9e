package com.qq.e.ads.rewardvideo;

/**
 * Stand-in for the GDT server-side reward verification options (the app sets none).
 */
public class ServerSideVerificationOptions {

    public static class Builder {

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
