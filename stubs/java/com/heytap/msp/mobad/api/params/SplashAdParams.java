package com.heytap.msp.mobad.api.params;

import android.view.View;

/**
 * Stand-in for the heytap mobad splash settings.
 */
public class SplashAdParams {
    private long fetchTimeout;
    private boolean showPreLoadPage;
    private View bottomArea;

    public static class Builder {
        private final SplashAdParams params = new SplashAdParams();

        public Builder setFetchTimeout(long timeout) {
            params.fetchTimeout = timeout;
            return this;
        }

        public Builder setShowPreLoadPage(boolean show) {
            params.showPreLoadPage = show;
            return this;
        }

        public Builder setBottomArea(View view) {
            params.bottomArea = view;
            return this;
        }

        public SplashAdParams build() {
            return params;
        }
    }
}
