/*
 * Reports a result-card click through AdReporter as a card_click event under the trigger, with the
 * click source and the score sent as string extras.
 */
package com.kq.atad.common.utils;

import com.kq.atad.core.report.AdReporter;

import java.util.HashMap;
import java.util.Map;

public class ScanStatUtils {
    public static void reportCardClick(String trigger, String clickSource, int score) {
        Map<String, String> extra = new HashMap<>();
        extra.put("source", clickSource);
        extra.put("score", String.valueOf(score));
        AdReporter.report(trigger, "card_click", extra);
    }
}
