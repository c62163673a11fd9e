package com.bellevio.weather.webview.core;

/**
 * The ways a page may open another app.
 */
public class DefaultWebClient {

    /**
     * It has no constants, so setOpenOtherPageWays can only be passed null.
     */
    public enum OpenOtherPageWays {
    }
}
