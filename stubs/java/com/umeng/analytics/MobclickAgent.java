package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the umeng analytics agent: keeps the page collection mode, and records the events
 * and pages it is handed in memory (nothing is sent anywhere).
 */
public class MobclickAgent {
    private static PageMode pageMode = PageMode.AUTO;
    private static final List<String> records = Collections.synchronizedList(new ArrayList<>());

    public static void setPageCollectionMode(PageMode mode) {
        // Stored only: no mode records pages by itself, unlike umeng's AUTO mode.
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        records.add(eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        records.add(eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        records.add(eventId + " " + map + " " + du);
    }

    public static void onPageStart(String viewName) {
        records.add("pageStart " + viewName);
    }

    public static void onPageEnd(String viewName) {
        records.add("pageEnd " + viewName);
    }

    public static List<String> getRecords() {
        return new ArrayList<>(records);
    }

    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }
}
