package com.heytap.msp.mobad.api;

/**
 * Stand-in for the heytap (OPPO) mobad start-up settings.
 */
public class InitParams {
    private boolean debug;

    public static class Builder {
        private final InitParams params = new InitParams();

        public Builder setDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public InitParams build() {
            return params;
        }
    }
}
