/*
 * Static wrappers that pass events and page starts and ends to the analytics agent with the
 * application context.
 */
package util;

import com.bellevio.weather.WeatherApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Event and page reports, handed to the analytics agent.
 */
public class Analytics {

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(WeatherApplication.getContext(), eventId);
    }

    public static void onEvent(String eventId, Map<String, ?> params) {
        // A null map is reported as a plain event.
        if (params == null) {
            onEvent(eventId);
            return;
        }
        // Copied into a map of Object values, the type onEventObject takes.
        MobclickAgent.onEventObject(WeatherApplication.getContext(), eventId, new HashMap<String, Object>(params));
    }

    public static void onEvent(String eventId, Map<String, ?> params, long duration) {
        Map<String, String> values = new HashMap<>();
        // A null map reports the event with no values.
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Each value becomes its text, and a null value becomes "null".
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The duration is narrowed to int, so a value past the int range wraps around.
        MobclickAgent.onEventValue(WeatherApplication.getContext(), eventId, values, (int) duration);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
