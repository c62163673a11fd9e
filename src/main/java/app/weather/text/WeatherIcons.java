/*
 * Maps string codes to Android drawable resource ids. A static table, filled once when the class
 * loads, links each code to a drawable base name, and many codes share one name. resolveIconId
 * looks the code up, uses ic_weather_999 when the lookup gives no usable name, and asks the app's
 * Resources for the id by name, falling back again if that drawable is absent. getDayIconId,
 * getNightIconId, getCurrentIconId, getIconIdForTime and getIconIdForPeriod all end in
 * resolveIconId. getBackgroundIconId does the same lookup but appends "_b" to the name before
 * resolving it.
 */
package app.weather.text;

import android.content.Context;

import util.StringUtils;

import java.util.Date;
import java.util.HashMap;

public class WeatherIcons {
    /**
     * Filled only by the static block below and only read afterwards; e.g. "101", "102" and "103"
     * all give "ic_weather_101".
     */
    private static final HashMap<String, String> codeToIcon = new HashMap<>();

    static {
        codeToIcon.put("100", "ic_weather_100");
        codeToIcon.put("101", "ic_weather_101");
        codeToIcon.put("102", "ic_weather_101");
        codeToIcon.put("103", "ic_weather_101");
        codeToIcon.put("104", "ic_weather_104");

        codeToIcon.put("150", "ic_weather_100_n");
        codeToIcon.put("151", "ic_weather_101_n");
        codeToIcon.put("152", "ic_weather_101_n");
        codeToIcon.put("153", "ic_weather_101_n");
        codeToIcon.put("154", "ic_weather_104_n");

        codeToIcon.put("300", "ic_weather_300");
        codeToIcon.put("301", "ic_weather_301");
        codeToIcon.put("350", "ic_weather_300_n");
        codeToIcon.put("351", "ic_weather_301");

        codeToIcon.put("302", "ic_weather_302");
        codeToIcon.put("303", "ic_weather_302");
        codeToIcon.put("304", "ic_weather_302");

        codeToIcon.put("305", "ic_weather_305");
        codeToIcon.put("306", "ic_weather_306");
        codeToIcon.put("307", "ic_weather_307");
        codeToIcon.put("308", "ic_weather_308");
        codeToIcon.put("309", "ic_weather_305");

        codeToIcon.put("310", "ic_weather_310");
        codeToIcon.put("311", "ic_weather_312");
        codeToIcon.put("312", "ic_weather_312");
        codeToIcon.put("313", "ic_weather_313");
        codeToIcon.put("314", "ic_weather_305");
        codeToIcon.put("315", "ic_weather_306");
        codeToIcon.put("316", "ic_weather_310");
        codeToIcon.put("317", "ic_weather_312");
        codeToIcon.put("318", "ic_weather_312");

        codeToIcon.put("399", "ic_weather_399");

        codeToIcon.put("400", "ic_weather_400");
        codeToIcon.put("401", "ic_weather_401");
        codeToIcon.put("402", "ic_weather_402");
        codeToIcon.put("403", "ic_weather_403");
        codeToIcon.put("404", "ic_weather_404");
        codeToIcon.put("405", "ic_weather_404");

        codeToIcon.put("406", "ic_weather_407");
        codeToIcon.put("407", "ic_weather_407");
        codeToIcon.put("456", "ic_weather_407_n");
        codeToIcon.put("457", "ic_weather_407_n");

        codeToIcon.put("408", "ic_weather_401");
        codeToIcon.put("409", "ic_weather_402");
        codeToIcon.put("410", "ic_weather_403");

        codeToIcon.put("499", "ic_weather_400");

        codeToIcon.put("500", "ic_weather_500");
        codeToIcon.put("501", "ic_weather_500");
        codeToIcon.put("502", "ic_weather_502");
        codeToIcon.put("503", "ic_weather_503");
        codeToIcon.put("504", "ic_weather_504");
        codeToIcon.put("507", "ic_weather_507");
        codeToIcon.put("508", "ic_weather_507");

        codeToIcon.put("509", "ic_weather_500");
        codeToIcon.put("510", "ic_weather_500");
        codeToIcon.put("511", "ic_weather_502");
        codeToIcon.put("512", "ic_weather_502");
        codeToIcon.put("513", "ic_weather_502");
        codeToIcon.put("514", "ic_weather_500");
        codeToIcon.put("515", "ic_weather_500");

        // Codes 800 to 807 all give the same name.
        codeToIcon.put("800", "ic_weather_100_n");
        codeToIcon.put("801", "ic_weather_100_n");
        codeToIcon.put("802", "ic_weather_100_n");
        codeToIcon.put("803", "ic_weather_100_n");
        codeToIcon.put("804", "ic_weather_100_n");
        codeToIcon.put("805", "ic_weather_100_n");
        codeToIcon.put("806", "ic_weather_100_n");
        codeToIcon.put("807", "ic_weather_100_n");

        codeToIcon.put("900", "ic_weather_100");
        codeToIcon.put("901", "ic_weather_901");
        // 999 has its own entry, and both lookup methods fall back to this base name.
        codeToIcon.put("999", "ic_weather_999");

    }


    /**
     * Returns the id of the code's background drawable, or 0 only if even the generic background
     * drawable is not packaged.
     */
    public static int getBackgroundIconId(Context context,String stCode) {

        // For example "102" gives "ic_weather_101", which becomes "ic_weather_101_b" on the lookup
        // below.
        String strIconId = codeToIcon.get(stCode);
        if (StringUtils.isEmpty(strIconId)) {
            strIconId = "ic_weather_999_b";
        }

        // Background drawables carry a "_b" suffix; fall back to the generic one if missing
        int id = context.getResources().getIdentifier(strIconId +"_b", "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable of that name exists in the package, so a second
        // lookup by the generic name is tried.
        if (id == 0) {
            id = context.getResources().getIdentifier("ic_weather_999_b", "drawable", context.getPackageName());
        }
        return  id;
    }

    public static int getDayIconId(Context context, String stCode) {
        return getIconIdForPeriod(context, stCode, "day");
    }

    public static int getCurrentIconId(Context context, String stCode) {
        // Milliseconds since the epoch, handed down as dayTime.
        long nowTime = new Date().getTime();
        return getIconIdForTime(context, stCode, nowTime);
    }

    public static int getIconIdForTime(Context context, String stCode, long dayTime) {
        // Passes the time through with the period label "default".
        return resolveIconId(context, stCode, dayTime, "default");
    }

    /**
     * The id is found in three steps: table lookup by stCode, a fallback base name when the
     * isEmpty check rejects the result, then a drawable lookup by name in this app's own package.
     */
    public static int resolveIconId(Context context, String stCode, long dayTime, String strPeriod) {
        String iconName = codeToIcon.get(stCode);
        if (StringUtils.isEmpty(iconName)) {
            iconName = "ic_weather_999";
        }
        // For example "150" gives "ic_weather_100_n", and the returned id is that drawable's.
        int id = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        // A 0 here means the mapped name has no drawable, so the generic one is tried; the result
        // is still 0 if that one is missing too.
        if (id == 0) {
            id = context.getResources().getIdentifier("ic_weather_999", "drawable", context.getPackageName());
        }
        return id;
    }

    public static int getIconIdForPeriod(Context context, String stCode, String strPeriod) {
        // No time is given on this path, so 0L is passed.
        return resolveIconId(context, stCode, 0L, strPeriod);
    }

    public static int getNightIconId(Context context, String stCode) {
        // Same path as getDayIconId with the label "night".
        return getIconIdForPeriod(context, stCode, "night");
    }
}
