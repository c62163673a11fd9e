/*
 * Turns a city's stored weather data into spoken-style Chinese broadcast text and maps weather
 * codes, air-quality and pollutant readings, life-index levels and wind directions to color names,
 * image names, icon names and resource ids. Weather codes are first reduced to a category string
 * by weatherCategory. backgroundColor and the screen image name methods then add a _day or _night
 * suffix chosen by isDaytime, except for categories that have a single variant. Every method is
 * static; the only shared state is the color table filled once in the static block.
 */
package app.weather.text;

import android.text.TextUtils;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.WeatherInfo;

import data.WeatherRepository;
import app.util.DateUtils;
import util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds weather text snippets and maps weather data to colors, icons and image names.
 */
public class WeatherTextHelper {
    /**
     * Keys are a category alone or a category plus _day/_night, matching what backgroundColor
     * builds; a key with no entry, such as dust or dust_day, yields null here.
     */
    private static final HashMap<String, String> conditionColors = new HashMap<>();

    static {
        conditionColors.put("sun_day", "#4391F1");
        conditionColors.put("sun_night", "#0673D8");
        conditionColors.put("cloud_day", "#2566B8");
        conditionColors.put("cloud_night", "#3A5290");
        conditionColors.put("rain", "#99AFC1");
        conditionColors.put("thunder", "#99AFC1");
        conditionColors.put("fog", "#436882");
        conditionColors.put("smog", "#4D6573");
        conditionColors.put("shade", "#9EA5C1");
        conditionColors.put("snow", "#61A2CE");
        conditionColors.put("default", "#2566B8");
    }

    /**
     * Returns an empty string when either input is null or when no forecast entry falls on today's
     * date. Otherwise it joins a greeting, an optional name, the place, today's day and night
     * conditions, the temperature range and the wind.
     */
    public static String buildDailyBroadcast(City city, com.bellevio.weather.db.model.WeatherInfo weatherInfo, int mode, String name) {
        if (city == null || weatherInfo == null) {
            return "";
        }
        // Formatting now as yyyy-MM-dd and parsing it back drops the time of day, so today is
        // local midnight; if parsing fails, today stays null.
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        Date today = null;
        try {
            Date date = new Date();
            today = ymd.parse(DateUtils.formatDate(date, "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The first forecast entry on the same day wins, and the loop stops there.
        WeatherInfo.ForecastWeather todayFW = null;
        if (weatherInfo.getForecastWeatherList() != null) {
            for(WeatherInfo.ForecastWeather weather : weatherInfo.getForecastWeatherList()) {
                if (DateUtils.isSameDay(weather.getDate(), today)) {
                    todayFW = weather;
                    break;
                }
            }
        }
        if (todayFW == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // With sunrise and sunset known, the greeting is chosen by checking sunrise to 12:00
        // first, then 12:00 to sunset, and otherwise the evening form. Without them, fixed
        // 6:00–12:00 and 12:00–19:00 windows are used.
        if (StringUtils.isNotEmpty(todayFW.getSr()) && StringUtils.isNotEmpty(todayFW.getSs())) {
            if (DateUtils.isInTimeRange(todayFW.getSr(), "12:00")) {
                sb.append("上午好，");
            } else if (DateUtils.isInTimeRange("12:00", todayFW.getSs())) {
                sb.append("下午好，");
            } else {
                sb.append("晚上好，");
            }
        } else if (DateUtils.isInTimeRange("6:00", "12:00")) {
            sb.append("上午好，");
        } else if (DateUtils.isInTimeRange("12:00", "19:00")) {
            sb.append("下午好，");
        } else {
            sb.append("晚上好，");
        }
        // The name is inserted only when mode is 1; any other mode omits it.
        if (mode == 1) {
            sb.append(name);
        }
        sb.append("实况天气为您播报，");
        // The district is preferred, and the city name is used only when the district is empty.
        if (StringUtils.isEmpty(city.getDistrict())) {
            sb.append(city.getCity());
        } else {
            sb.append(city.getDistrict());
        }
        sb.append("，");
        sb.append("今天白天到夜间，");
        sb.append(todayFW.getCondTxtDay());
        // The night condition is appended after the joining word only when it differs from the day
        // text, so a day and night both reading the same condition print it once; a null day text
        // would throw here.
        if (!todayFW.getCondTxtDay().equals(todayFW.getCondTxtNight())) {
            sb.append("转");
            sb.append(todayFW.getCondTxtNight());
        }
        sb.append("，");
        // Minimum comes before maximum, for example min 12 and max 20 gives 温度12度到20度.
        sb.append("温度").append(todayFW.getMinTemp()).append("度到").append(todayFW.getMaxTemp())
                .append("度，");
        sb.append(todayFW.getWindDir()).append(todayFW.getWindSC()).append("级");
        return sb.toString();
    }

    /**
     * Same greeting and place logic as buildDailyBroadcast, but it does not give up when today's
     * forecast is missing. The greeting then falls back to the fixed time windows, the name is
     * always inserted, and the body comes from current conditions instead of the daily forecast.
     */
    public static String buildCurrentBroadcast(City city, com.bellevio.weather.db.model.WeatherInfo weatherInfo, String name) {
        if (city == null || weatherInfo == null) {
            return "";
        }
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
        Date today = null;
        try {
            Date date = new Date();
            today = ymd.parse(DateUtils.formatDate(date, "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        WeatherInfo.ForecastWeather todayFW = null;
        if (weatherInfo.getForecastWeatherList() != null) {
            for(WeatherInfo.ForecastWeather weather : weatherInfo.getForecastWeatherList()) {
                if (DateUtils.isSameDay(weather.getDate(), today)) {
                    todayFW = weather;
                    break;
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        // todayFW is null-checked here because, unlike the daily version, this method keeps going
        // without a forecast entry.
        if (todayFW != null && StringUtils.isNotEmpty(todayFW.getSr()) && StringUtils.isNotEmpty(todayFW.getSs())) {
            if (DateUtils.isInTimeRange(todayFW.getSr(), "12:00")) {
                sb.append("上午好，");
            } else if (DateUtils.isInTimeRange("12:00", todayFW.getSs())) {
                sb.append("下午好，");
            } else {
                sb.append("晚上好，");
            }
        } else if (DateUtils.isInTimeRange("6:00", "12:00")) {
            sb.append("上午好，");
        } else if (DateUtils.isInTimeRange("12:00", "19:00")) {
            sb.append("下午好，");
        } else {
            sb.append("晚上好，");
        }
        sb.append(name);
        sb.append("实况天气为您播报，");
        if (StringUtils.isEmpty(city.getDistrict())) {
            sb.append(city.getCity());
        } else {
            sb.append(city.getDistrict());
        }
        // With no current weather, the text ends after the place name, with no trailing separator.
        WeatherInfo.Weather w = weatherInfo.getWeather();
        if (w == null) {
            return sb.toString();
        }
        sb.append("，");
        sb.append("现在天气，");
        sb.append(w.getCondTxt());
        sb.append("，");
        sb.append("温度").append(w.getTemp()).append("度，");
        sb.append(w.getWindDir()).append(w.getWindSC()).append("级");
        return sb.toString();

    }

    /**
     * Maps a Chinese color word to an English color name, with null for any other word. A null
     * argument throws, because a switch on a String dereferences it.
     */
    public static String toColorName(String appColor) {
        switch(appColor) {
            case "红色": return "red";
            case "橙色": return "orange";
            case "黄色": return "yellow";
            case "蓝色": return "blue";
            case "白色": return "white";
            default: return null;
        }
    }

    /**
     * Unknown codes map to "default" rather than null; a null code throws as with any String
     * switch.
     */
    public static String toIconName(String code) {
        switch (code) {
            case "台风": return "taifeng";
            case "暴雨": return "baoyu";
            case "暴雪": return "baoxue";
            case "大风": return "dafeng";
            case "寒潮": return "hanchao";
            case "沙尘": return "shachen";
            case "冰雹": return "bingbao";
            case "高温": return "gaowen";
            case "霾": return "mai";
            case "大雾": return "dawu";
            case "持续低温": return "diwen";
            case "干旱": return "ganhan";
            case "霜冻": return "shangdong";
            case "沙尘暴": return "shachenbao";
            case "雷电": return "leidian";
            case "道路结冰": return "jiebing";
            // Both spellings of the forest fire warning share one icon name.
            case "森林火险": case "森林（草原）火险": return "huozai";
            case "雷雨大风": return "leiyudafeng";
            default: return "default";
        }
    }

    /**
     * Only five warning kinds have their own type, and all others become "default".
     */
    public static String toWarningType(String kind) {
        switch (kind) {
            case "暴雨": return "storm";
            case "台风": return "typhoon";
            case "高温": return "high_temp";
            case "大风": return "high_wind";
            case "雷电": return "thunder";
            default: return "default";
        }
    }

    /**
     * Bands are upper-inclusive: 50 stays green, 51 is yellow, 300 is purple and 301 is deep_red.
     * Zero and negative values stay green.
     */
    public static String aqiColor(int aqi) {
        String level = "green";
        if (aqi > 50 && aqi <= 100) {
            level = "yellow";
        } else if (aqi > 100 && aqi <= 150) {
            level = "orange";
        } else if (aqi > 150 && aqi <= 200) {
            level = "red";
        } else if (aqi > 200 && aqi <= 300) {
            level = "purple";
        } else if (aqi > 300) {
            level = "deep_red";
        }
        return level;
    }

    /**
     * Maps an AQI onto a 0..1 bar. The first two thirds cover 0–200, then 200–300 and 300–500 take
     * a sixth each, and anything over 500 is pinned at 1. For example, 100 gives 0.333, 250 gives
     * 0.75 and 400 gives about 0.917. A negative AQI yields a negative value, since the first
     * branch has no lower bound.
     */
    public static float aqiProgress(int aqi) {
        float progress;
        if (aqi <= 200) {
            progress = (float)aqi / 200f * 0.6666667f;
        } else if (aqi > 200 && aqi <= 300) {
            // Each later band fills one sixth of the bar linearly.
            progress = (aqi - 200) / 100f * 0.1666667f + 0.6666667f;
        } else if (aqi > 300 && aqi <= 500) {
            progress = (aqi - 300) / 200f * 0.1666667f + 0.8333333f;
        } else {
            progress = 1f;
        }
        return progress;
    }

    /**
     * Uses the same upper-inclusive bands as aqiColor, so the picked image always matches that
     * color name.
     */
    public static String aqiProgressImageUrl(int aqi) {
        String imageUrl = "https://static.weather.example/android/res/bg_aqi_progress_green.png";
        if (aqi > 50 && aqi <= 100) {
            imageUrl = "https://static.weather.example/android/res/bg_aqi_progress_yellow.png";
        } else if (aqi > 100 && aqi <= 150) {
            imageUrl = "https://static.weather.example/android/res/bg_aqi_progress_orange.png";
        } else if (aqi > 150 && aqi <= 200) {
            imageUrl = "https://static.weather.example/android/res/bg_aqi_progress_red.png";
        } else if (aqi > 200 && aqi <= 300) {
            imageUrl = "https://static.weather.example/android/res/bg_aqi_progress_purple.png";
        } else if (aqi > 300) {
            imageUrl = "https://static.weather.example/android/res/bg_aqi_progress_deep_red.png";
        }
        return imageUrl;
    }

    /**
     * The same bands as aqiColor, returned as level text. Every int lands in one branch, so the
     * trailing empty string is never reached.
     */
    public static String aqiLevelText(int aqi) {
        if (aqi <= 50) {
            return "优";
        } else if (aqi > 50 && aqi <= 100) {
            return "良";
        } else if (aqi > 100 && aqi <= 150) {
            return "轻度";
        } else if (aqi > 150 && aqi <= 200) {
            return "中度";
        } else if (aqi > 200 && aqi <= 300) {
            return "重度";
        } else if (aqi > 300) {
            return "严重";
        }
        return "";
    }

    /**
     * sun and cloud are absent from the list string, so only they take a _day or _night suffix.
     * Other categories look up their own name, and any key without a color, such as dust, falls
     * back to the default blue.
     */
    public static String backgroundColor(String weatherCode) {
        final String weatherCategory = weatherCategory(weatherCode);
        String path = "";
        // contains does substring matching on the joined list, which works here because every
        // category weatherCategory returns is spelled out in full.
        if ("default;thunder;dust;smog;shade;rain;snow;fog".contains(weatherCategory)) {
            path = conditionColors.get(weatherCategory);
        } else if (isDaytime()) {
            path = conditionColors.get(weatherCategory + "_day");
        } else {
            path = conditionColors.get(weatherCategory + "_night");
        }
        return TextUtils.isEmpty(path) ? "#2566B8" : path;
    }

    /**
     * Mirrors backgroundColor but builds an image name, so sun and cloud get screen_big_sun_day,
     * screen_big_cloud_night and the like. rain, snow and fog use one image for day and night.
     */
    public static String screenBigImageName(String weatherCode) {
        final String weatherCategory = weatherCategory(weatherCode);
        String path = "";
        if ("default;thunder;dust;smog;shade;rain;snow;fog".contains(weatherCategory)) {
            path = "screen_big_" + weatherCategory;
        } else if (isDaytime()) {
            path = "screen_big_" + weatherCategory + "_day";
        } else {
            path = "screen_big_" + weatherCategory + "_night";
        }
        return TextUtils.isEmpty(weatherCategory) ? "screen_big_default" : path;
    }

    /**
     * The first branch is empty on purpose: readings up to 5 keep the initial green. Each later
     * band is upper-inclusive, so 10 is yellow and 10.5 is orange.
     */
    public static String rainLevelColor(float rainValue) {
        String level = "green";
        if (rainValue <= 5) {

        } else if (rainValue > 5 && rainValue <= 10) {
            level = "yellow";
        } else if (rainValue > 10 && rainValue <= 35) {
            level = "orange";
        } else if (rainValue > 35 && rainValue <= 60) {
            level = "red";
        } else if (rainValue > 60 && rainValue <= 90) {
            level = "purple";
        } else if (rainValue > 90) {
            level = "deep_red";
        }
        return level;
    }

    // 生活指数说明
    public static String lifeIndexDescription(String type) {
        // The map is rebuilt on every call. A type that is not one of the five keys returns null.
        Map<String, String> descriptions = new HashMap<>();

        descriptions.put("drsg",
                "穿衣指数主要是根据体感温度、天空状况、气温变化、湿度及风等气象条件，对人们适宜穿着的服装进行分级，以提醒人们根据天气变化适当着装。");
        descriptions.put("flu",
                "临床实践表明，每当发生一次“天气突变”，感冒的人数常常随之突增。“天气突变”主要表现在气温、气压、降水、风、湿度等气象要素的剧烈变化上，一般都是由锋面天气系统带来的，尤其是冬春季，锋面活动更为频繁，常常诱发感冒或出现其它病症。");
        descriptions.put("uv",
                "紫外线指数是对紫外线强度由弱到强进行分级。紫外线指数的预报能够帮助人们在日常生活中避免在紫外线辐射最强烈的那一段时间里晒太阳或外出披长袖衬衣、涂抹防晒油等，防止强烈的紫外线过度照射危害人体健康。");
        descriptions.put("cw",
                "洗车指数是根据过去一天气候情况对路面的影响，未来四天内天气是否会导致路面积水和泥土，是否容易使爱车溅上泥水；有无大风和沙尘天气，是否会使您的爱车沾染灰尘；温度是否过低，是否会造成车辆结冰。另外，部分城市会根据城市路面清洁频率，综合计算洗车指数。");
        descriptions.put("sport",
                "户外运动受到天气影响较大，运动指数一般根据户外体感温度、空气污染情况、湿度、风力、气压等因素综合计算，提供户外运动建议。");

        return descriptions.get(type);
    }

    // 生活指数对应的资源 id
    public static int lifeIndexIconRes(String drsg) {
        // Keys are the index type followed by its level text, for example uv强. Every unknown key,
        // including a null one, falls back to the first car-wash color.
        Map<String, Integer> descriptions = new HashMap<>();

        // 穿衣
        descriptions.put("drsg炎热", R.color.bg_ls_detail_drsg1);
        descriptions.put("drsg热", R.color.bg_ls_detail_drsg2);
        descriptions.put("drsg舒适", R.color.bg_ls_detail_drsg3);
        descriptions.put("drsg较舒适", R.color.bg_ls_detail_drsg4);
        descriptions.put("drsg较冷", R.color.bg_ls_detail_drsg5);
        descriptions.put("drsg冷", R.color.bg_ls_detail_drsg6);
        descriptions.put("drsg寒冷", R.color.bg_ls_detail_drsg7);

        // 感冒
        descriptions.put("flu少发", R.color.bg_ls_detail_flu1);
        descriptions.put("flu易发", R.color.bg_ls_detail_flu2);
        descriptions.put("flu较易发", R.color.bg_ls_detail_flu3);
        descriptions.put("flu极易发", R.color.bg_ls_detail_flu4);

        // 洗车
        descriptions.put("cw非常适宜", R.color.bg_ls_detail_cw1);
        descriptions.put("cw较适宜", R.color.bg_ls_detail_cw2);
        descriptions.put("cw较不适宜", R.color.bg_ls_detail_cw3);
        descriptions.put("cw不宜", R.color.bg_ls_detail_cw4);

        // 紫外线
        descriptions.put("uv最弱", R.color.bg_ls_detail_uv1);
        descriptions.put("uv弱", R.color.bg_ls_detail_uv2);
        descriptions.put("uv中等", R.color.bg_ls_detail_uv3);
        descriptions.put("uv强", R.color.bg_ls_detail_uv4);
        descriptions.put("uv很强", R.color.bg_ls_detail_uv5);

        // 运动
        descriptions.put("sport适宜", R.color.bg_ls_detail_sport1);
        descriptions.put("sport较适宜", R.color.bg_ls_detail_sport2);
        descriptions.put("sport较不宜", R.color.bg_ls_detail_sport3);

        if (descriptions.get(drsg) == null) {
            return R.color.bg_ls_detail_cw1;
        }
        return descriptions.get(drsg);
    }


    /**
     * Turns a type-plus-level key into a severity string from 1 to 3. drsg keys have no entry
     * here, so they, like any unknown key, come back as "1".
     */
    public static String lifeIndexLevel(String drsg) {
        Map<String, Integer> descriptions = new HashMap<>();

        // 感冒
        descriptions.put("flu少发", 1);
        descriptions.put("flu易发", 2);
        descriptions.put("flu较易发", 3);
        // Both of the two highest flu levels share level 3.
        descriptions.put("flu极易发", 3);

        // 洗车
        descriptions.put("cw非常适宜", 1);
        descriptions.put("cw较适宜", 2);
        descriptions.put("cw较不适宜", 2);
        descriptions.put("cw不宜", 3);

        // 紫外线
        descriptions.put("uv最弱", 1);
        descriptions.put("uv弱", 1);
        descriptions.put("uv中等", 2);
        descriptions.put("uv强", 3);
        descriptions.put("uv很强", 3);

        // 运动
        descriptions.put("sport适宜", 1);
        descriptions.put("sport较适宜", 2);
        descriptions.put("sport较不宜", 3);

        if (descriptions.get(drsg) == null) {
            return "1";
        }
        return descriptions.get(drsg).toString();
    }


    /**
     * CO bands, upper-inclusive: 100 is green, 101 yellow, 700 orange and 2341 deep_red.
     */
    public static String coColor(int value) {
        String level = "green";
        if (value > 100 && value <= 200) {
            level = "yellow";
        } else if (value > 200 && value <= 700) {
            level = "orange";
        } else if (value > 700 && value <= 1200) {
            level = "red";
        } else if (value > 1200 && value <= 2340) {
            level = "purple";
        } else if (value > 2340) {
            level = "deep_red";
        }
        return level;
    }

    /**
     * SO2 stays green up to 160, a wider first band than the other pollutants.
     */
    public static String so2Color(int value) {
        String level = "green";
        if (value > 160 && value <= 200) {
            level = "yellow";
        } else if (value > 200 && value <= 300) {
            level = "orange";
        } else if (value > 300 && value <= 400) {
            level = "red";
        } else if (value > 400 && value <= 800) {
            level = "purple";
        } else if (value > 800) {
            level = "deep_red";
        }
        return level;
    }

    /**
     * NO2 and PM10 use identical thresholds of 50, 150, 250, 350 and 420.
     */
    public static String no2Color(int value) {
        String level = "green";
        if (value > 50 && value <= 150) {
            level = "yellow";
        } else if (value > 150 && value <= 250) {
            level = "orange";
        } else if (value > 250 && value <= 350) {
            level = "red";
        } else if (value > 350 && value <= 420) {
            level = "purple";
        } else if (value > 420) {
            level = "deep_red";
        }
        return level;
    }

    /**
     * O3 bands are the narrowest: 35 is still green, 36 is yellow and 251 is deep_red.
     */
    public static String o3Color(int value) {
        String level = "green";
        if (value > 35 && value <= 75) {
            level = "yellow";
        } else if (value > 75 && value <= 115) {
            level = "orange";
        } else if (value > 115 && value <= 150) {
            level = "red";
        } else if (value > 150 && value <= 250) {
            level = "purple";
        } else if (value > 250) {
            level = "deep_red";
        }
        return level;
    }

    public static String pm10Color(int value) {
        String level = "green";
        if (value > 50 && value <= 150) {
            level = "yellow";
        } else if (value > 150 && value <= 250) {
            level = "orange";
        } else if (value > 250 && value <= 350) {
            level = "red";
        } else if (value > 350 && value <= 420) {
            level = "purple";
        } else if (value > 420) {
            level = "deep_red";
        }
        return level;
    }

    /**
     * PM2.5 here stays green up to 150 and turns deep_red only above 1600.
     */
    public static String pm25Color(int value) {
        String level = "green";
        if (value > 150 && value <= 500) {
            level = "yellow";
        } else if (value > 500 && value <= 650) {
            level = "orange";
        } else if (value > 650 && value <= 800) {
            level = "red";
        } else if (value > 800 && value <= 1600) {
            level = "purple";
        } else if (value > 1600) {
            level = "deep_red";
        }
        return level;
    }

    /**
     * Unlike screenBigImageName, rain, snow and fog are missing from the list, so they also get
     * _day/_night variants, for example screen_rain_night.
     */
    public static String screenSmallImageName(String weatherCode) {
        final String weatherCategory = weatherCategory(weatherCode);
        String path = "";
        if ("default;thunder;dust;smog;shade".contains(weatherCategory)) {
            path = "screen_" + weatherCategory;
        } else if (isDaytime()) {
            path = "screen_" + weatherCategory + "_day";
        } else {
            path = "screen_" + weatherCategory + "_night";
        }
        return path;
    }

    /**
     * Lists are checked in order, and the first list containing the code decides the category;
     * null and unmatched codes give "default". Matching is by substring of the joined list, so 101
     * lands in cloud because no earlier list contains it.
     */
    public static String weatherCategory(String weatherCode) {
        String categoryName = "default";
        if (weatherCode != null) {
            if ("100;150;151;152;153;200;201;202;203;204;205;206;207;208;209;210;211;212;213;800;801;802;803;804;805;806;807;900"
                    .contains(weatherCode)) {
                categoryName = "sun";
            } else if ("101;102;103".contains(weatherCode)) {
                categoryName = "cloud";
            } else if ("300;301;302;303;304;305;306;307;308;309;310;311;312;313;314;315;316;317;318;319;399;350;351".contains(weatherCode)) {
                categoryName = "rain";
            } else if ("303;304".contains(weatherCode)) {
                categoryName = "thunder";
            } else if ("503;504;507;508".contains(weatherCode)) {
                categoryName = "dust";
            } else if ("500;501;509;510;514;515;509;510".contains(weatherCode)) {
                categoryName = "fog";
            } else if ("502;511;512;513".contains(weatherCode)) {
                categoryName = "smog";
            } else if ("104;154".contains(weatherCode)) {
                categoryName = "shade";
            } else if ("400;401;402;403;404;405;406;407;456;457;408;409;410;499;901".contains(weatherCode)) {
                categoryName = "snow";
            }
        }
        return categoryName;
    }

    /**
     * Two-character directions are tested before single ones, so 东北风 yields "en" rather than "e".
     * A string with none of the four characters yields "n", and null throws.
     */
    public static String windDirectionCode(String windDir) {
        String dirCode = "n";
        if (windDir.contains("东北")) {
            dirCode = "en";
        } else if (windDir.contains("西北")) {
            dirCode = "wn";
        } else if (windDir.contains("东南")) {
            dirCode = "es";
        } else if (windDir.contains("西南")) {
            dirCode = "ws";
        } else if (windDir.contains("东")) {
            dirCode = "e";
        } else if (windDir.contains("西")) {
            dirCode = "w";
        } else if (windDir.contains("南")) {
            dirCode = "s";
        } else if (windDir.contains("北")) {
            dirCode = "n";
        }
        return dirCode;
    }

    /**
     * Zero-padded HH:mm strings compare correctly as text, so daytime is 06:00 through 19:00
     * inclusive. For example, 05:59 is night and 19:00 is still day.
     */
    public static boolean isDaytime() {
        String currentTime = DateUtils.formatDate(new Date(), "HH:mm");
        String beginTime = "06:00";
        String endTime = "19:00";
        int beginCompare = beginTime.compareTo(currentTime);
        int endCompare = endTime.compareTo(currentTime);
        return beginCompare <= 0 && endCompare >= 0;
    }

    /**
     * Unlike the broadcast methods, this reads the city's weather from WeatherRepository by city
     * id, not from an argument.
     */
    public static String buildCitySummary(City city) {
        if (city == null) {
            return "";
        }
        WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
        if (weatherInfo == null) {
            return "";
        }
        WeatherInfo.Weather weather = weatherInfo.getWeather();
        StringBuilder sb = new StringBuilder();
        sb.append(city.getCityName());
        // Without current weather, the summary is only the city name.
        if (weather == null) {
            return sb.toString();
        }
        // Current temperature first, then today's condition, then today's maximum before the
        // minimum.
        sb.append(" ").append(weather.getTemp()).append("°，今天").append(weather.getCondTxt())
                .append(weather.getTodayTempMax()).append("°/").append(weather.getTodayTempMin())
                .append("°，查看更多 >");
        return sb.toString();
    }
}
