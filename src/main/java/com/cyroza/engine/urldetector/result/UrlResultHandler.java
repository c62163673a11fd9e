package com.cyroza.engine.urldetector.result;

import com.cyroza.engine.util.UrlLogger;

/**
 * Takes the detail the native matcher gives beside a URL's risk code.
 */
public final class UrlResultHandler {
    private UrlResultHandler() {
    }

    public static void handleResult(String result) {
        // The detail is only logged at debug level; nothing is returned or kept.
        UrlLogger.debug("UrlDtr", "match detail %s", result);
    }
}
