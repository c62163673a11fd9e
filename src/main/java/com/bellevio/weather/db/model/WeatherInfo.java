/*
 * Models one location's weather payload (live conditions, air quality, alerts, hourly and daily
 * forecasts, minute-level rainfall, life indices and summaries), with Gson @SerializedName mapping
 * JSON keys onto fields wherever the names differ. Most members are plain accessors. The main
 * exception is getWeather: on every read, it copies the today and tomorrow entries of the daily
 * forecast list into derived fields of the live Weather object, so those fields depend on the list
 * and on the current date at the moment of the call. ForecastWeather also shortens its sunrise and
 * sunset strings in place when they are read. The nested types are non-static inner classes, so
 * each instance belongs to an enclosing WeatherInfo.
 */
package com.bellevio.weather.db.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateUtils;
import app.util.ListUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeatherInfo implements Serializable {
    private Air air; //实况空气质量
    /**
     * Gson fills the list from the "warningInfo" key. When the key is absent the field stays null,
     * so callers must check for null before iterating.
     */
    @SerializedName("warningInfo")
    private List<Alarm> alarmList; //天气预警
    private City city; //地理位置信息
    private long createTime;
    private String dailyObsTime; //天级天气数据观测时间
    private List<DailySummary> dailySummary; //近期天气概况,最高、最低温度和天气
    /**
     * getWeather scans this list in order. Entry order does not matter for correctness, but if two
     * entries fall on the same day, the later one wins because its values overwrite the earlier
     * ones.
     */
    @SerializedName("daily")
    private List<ForecastWeather> forecastWeatherList; //每日预测天气数据
    private FortySummary fortySummary; //40天天气概况
    private String hourlyObsTime; //小时级天气数据观测时间
    @SerializedName("hourly")
    private List<HourlyWeather> hourlyWeatherList; //小时天气数据
    @SerializedName("lifeStyle")
    private List<LifeStyle> lifeStyleList; //生活指数数据
    @SerializedName("minute")
    private Minute minute; //分钟级降雨信息
    /**
     * Stored raw. Its today and tomorrow fields are only brought up to date by getWeather, so a
     * caller holding an earlier reference sees whatever values were filled last.
     */
    @SerializedName("now")
    private Weather weather; //实况天气
    private long updateTime;

    public Air getAir() {
        return air;
    }

    public List<Alarm> getAlarmList() {
        return alarmList;
    }

    public City getCity() {
        return city;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDailyObsTime() {
        return dailyObsTime;
    }

    public List<DailySummary> getDailySummary() {
        return dailySummary;
    }

    public List<ForecastWeather> getForecastWeatherList() {
        return forecastWeatherList;
    }

    public FortySummary getFortySummary() {
        return fortySummary;
    }

    public String getHourlyObsTime() {
        return hourlyObsTime;
    }

    public List<HourlyWeather> getHourlyWeatherList() {
        return hourlyWeatherList;
    }

    public List<LifeStyle> getLifeStyleList() {
        return lifeStyleList;
    }

    public Minute getMinute() {
        return minute;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Fills the derived today/tomorrow fields of the live weather from the daily forecast on every
     * call, so each read recomputes them against the current date. When weather is null nothing
     * is filled and null is returned.
     */
    public Weather getWeather() {
        // The merge needs both the live object and a non-empty forecast list. Otherwise the
        // derived fields keep their previous values, which are null or 0 if nothing has filled
        // them yet.
        if (this.weather != null && ListUtils.isNotEmpty(forecastWeatherList)) {
            // The loop variable shadows the field named weather, which is why the live object is
            // reached through this.weather inside the loop.
            for (ForecastWeather weather : forecastWeatherList) {
                // Each entry is tested against today first. An entry that is neither today nor
                // tomorrow is skipped. A day with no matching entry keeps its old derived values
                // rather than having them cleared.
                if (DateUtils.isToday(weather.date)) {
                    this.weather.setTodayCondCode(weather.condCodeDay);
                    // TextUtils.equals is null-safe. Equal day and night texts give a single text,
                    // and two nulls set null. Different non-null texts are joined with 转: day 晴
                    // and night 多云 give 晴转多云. If exactly one text is null, the earlier
                    // todayCondTxt is left untouched.
                    if (TextUtils.equals(weather.condTxtDay, weather.condTxtNight)){
                        this.weather.setTodayCondTxt(weather.condTxtDay);
                    }else if (weather.condTxtDay != null && weather.condTxtNight != null) {
                        this.weather.setTodayCondTxt(weather.condTxtDay + "转" + weather.condTxtNight);
                    }
                    // The forecast's int temperatures are copied as they are. If the JSON lacked
                    // tempMax or tempMin, Gson leaves them at 0, and 0 is what gets copied.
                    this.weather.setTodayTempMax(weather.maxTemp);
                    this.weather.setTodayTempMin(weather.minTemp);
                    // The AQI becomes its decimal string, so 57 turns into "57". If the forecast
                    // has no air object, todayAqi keeps its earlier value.
                    if (weather.getAir() != null)
                        this.weather.setTodayAqi(String.valueOf(weather.getAir().getAqi()));
                } else if (DateUtils.isTomorrow(weather.date)) {
                    this.weather.setTomorrowCondCode(weather.condCodeDay);
                    if (TextUtils.equals(weather.condTxtDay, weather.condTxtNight)){
                        this.weather.setTomorrowCondTxt(weather.condTxtDay);
                    }else if (weather.condTxtDay != null && weather.condTxtNight != null) {
                        this.weather.setTomorrowCondTxt(weather.condTxtDay + "转" + weather.condTxtNight);
                    }
                    this.weather.setTomorrowTempMax(weather.maxTemp);
                    this.weather.setTomorrowTempMin(weather.minTemp);
                    if (weather.getAir() != null)
                        this.weather.setTomorrowAqi(String.valueOf(weather.getAir().getAqi()));
                }
            }
        }
        // Returns the field itself, so callers share the object whose derived fields were just
        // written. A later getWeather call mutates that same instance again.
        return weather;
    }

    public void setAir(Air air) {
        this.air = air;
    }

    public void setAlarmList(List<Alarm> alarmList) {
        this.alarmList = alarmList;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDailyObsTime(String dailyObsTime) {
        this.dailyObsTime = dailyObsTime;
    }

    public void setDailySummary(List<DailySummary> dailySummary) {
        this.dailySummary = dailySummary;
    }

    /**
     * Swapping the list does not touch the live Weather right away. The derived fields only catch
     * up on the next getWeather call.
     */
    public void setForecastWeatherList(List<ForecastWeather> forecastWeatherList) {
        this.forecastWeatherList = forecastWeatherList;
    }

    public void setFortySummary(FortySummary fortySummary) {
        this.fortySummary = fortySummary;
    }

    public void setHourlyObsTime(String hourlyObsTime) {
        this.hourlyObsTime = hourlyObsTime;
    }

    public void setHourlyWeatherList(List<HourlyWeather> hourlyWeatherList) {
        this.hourlyWeatherList = hourlyWeatherList;
    }

    public void setLifeStyleList(List<LifeStyle> lifeStyleList) {
        this.lifeStyleList = lifeStyleList;
    }

    public void setMinute(Minute minute) {
        this.minute = minute;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A fresh Weather carries no derived values until getWeather runs. Even then, only days with a
     * matching forecast entry get filled.
     */
    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    /**
     * Holds just the AQI. It serves the top-level live reading as well as each forecast day and
     * each hourly entry, and reads 0 when the key was absent.
     */
    public class Air implements Serializable {
        @SerializedName("aqi")
        private int aqi; //空气质量指数

        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }
    }

    public class Alarm implements Serializable {
        @SerializedName("status")
        private String stat; //预警状态
        private String title; //预警标题
        @SerializedName("level")
        private String level; //预警等级
        @SerializedName("typeName")
        private String type; //预警类型
        @SerializedName("text")
        private String txt; //预警详细文字描述

        public String getLevel() {
            return level;
        }

        public String getStat() {
            return stat;
        }

        public String getTitle() {
            return title;
        }

        public String getTxt() {
            return txt;
        }

        public String getType() {
            return type;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Prints title before stat, the reverse of the declaration order. Each string is
            // single-quoted, and null fields print as null.
            return "Alarm{" +
                    ", title='" + title + '\'' +
                    ", stat='" + stat + '\'' +
                    ", level='" + level + '\'' +
                    ", type='" + type + '\'' +
                    ", txt='" + txt + '\'' +
                    '}';
        }

        public Alarm() {
        }

        /**
         * Leaves title and stat null. Being a non-static inner class, it can only be created
         * through an enclosing instance, for example info.new Alarm(level, type, txt).
         */
        public Alarm(String level, String type, String txt) {
            this.level = level;
            this.type = type;
            this.txt = txt;
        }
    }

    /**
     * These temperatures are strings, unlike the int temperatures in ForecastWeather. All four
     * fields map from JSON keys of the same name.
     */
    public class DailySummary implements Serializable {
        private String maxTemp;
        private String minTemp;
        private String text;
        private String time;

        public String getMaxTemp() {
            return maxTemp;
        }

        public String getMinTemp() {
            return minTemp;
        }

        public String getText() {
            return text;
        }

        public String getTime() {
            return time;
        }

        public void setMaxTemp(String maxTemp) {
            this.maxTemp = maxTemp;
        }

        public void setMinTemp(String minTemp) {
            this.minTemp = minTemp;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * One forecast day. getWeather reads its date, day condition code, day and night texts, max
     * and min temperature, and air object.
     */
    public class ForecastWeather implements Serializable {
        private Air air; //空气质量
        @SerializedName("iconDay")
        private String condCodeDay; //白天天气状况代码
        @SerializedName("iconNight")
        private String condCodeNight; //夜间天气状况代码
        @SerializedName("textDay")
        private String condTxtDay; //白天天气状况描述
        @SerializedName("textNight")
        private String condTxtNight; //夜间天气状况描述
        @SerializedName("dayLabel")
        private Date date;  //预测日期
        @SerializedName("humidity")
        private String hum; //相对湿度
        /**
         * Mapped from a key of the same name. Its getter hands out the array itself, so changes a
         * caller makes to the elements show up here.
         */
        private String[] importWeatherIcon; //重要天气图标
        @SerializedName("tempMax")
        private int maxTemp; //最高温度
        @SerializedName("tempMin")
        private int minTemp; //最低温度
        @SerializedName("mr")
        private String mr; //月升时间, 24小时进制
        @SerializedName("ms")
        private String ms; //月落时间, 24小时进制
        @SerializedName("pressure")
        private String pres; //大气压强
        @SerializedName("sunrise")
        private String sr; //日出时间, 24小时进制
        @SerializedName("sunset")
        private String ss; //日落时间, 24小时进制
        @SerializedName("uvText")
        private String uvIndex; //紫外线强度
        @SerializedName("wind")
        private String windDir; //风向
        @SerializedName("windScale")
        private String windSC; //风力等级

        public Air getAir() {
            return air;
        }

        public String getCondCodeDay() {
            return condCodeDay;
        }

        public String getCondCodeNight() {
            return condCodeNight;
        }

        public String getCondTxtDay() {
            return condTxtDay;
        }

        public String getCondTxtNight() {
            return condTxtNight;
        }

        public Date getDate() {
            return date;
        }

        public String getHum() {
            return hum;
        }

        public String[] getImportWeatherIcon() {
            return importWeatherIcon;
        }

        public int getMaxTemp() {
            return maxTemp;
        }

        public int getMinTemp() {
            return minTemp;
        }

        public String getMr() {
            return mr;
        }

        public String getMs() {
            return ms;
        }

        public String getPres() {
            return pres;
        }

        public String getSr() {
            // Keeps the first five characters and stores the result back, so the field itself
            // changes on first read. For example, "06:12:30" becomes "06:12". Null, or any string
            // of five characters or fewer, passes through unchanged.
            if (sr != null && sr.length() >= 6) {
                sr = sr.substring(0, 5);
            }
            return sr;
        }

        public String getSs() {
            // Performs the same in-place truncation as getSr. Since toString prints the stored
            // value, it shows the longer form until this getter has run once.
            if (ss != null && ss.length() >= 6) {
                ss = ss.substring(0, 5);
            }
            return ss;
        }

        public String getUvIndex() {
            return uvIndex;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getWindSC() {
            return windSC;
        }

        public void setAir(Air air) {
            this.air = air;
        }

        public void setCondCodeDay(String condCodeDay) {
            this.condCodeDay = condCodeDay;
        }

        public void setCondCodeNight(String condCodeNight) {
            this.condCodeNight = condCodeNight;
        }

        public void setCondTxtDay(String condTxtDay) {
            this.condTxtDay = condTxtDay;
        }

        public void setCondTxtNight(String condTxtNight) {
            this.condTxtNight = condTxtNight;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setHum(String hum) {
            this.hum = hum;
        }

        public void setImportWeatherIcon(String[] importWeatherIcon) {
            this.importWeatherIcon = importWeatherIcon;
        }

        public void setMaxTemp(int maxTemp) {
            this.maxTemp = maxTemp;
        }

        public void setMinTemp(int minTemp) {
            this.minTemp = minTemp;
        }

        public void setMr(String mr) {
            this.mr = mr;
        }

        public void setMs(String ms) {
            this.ms = ms;
        }

        public void setPres(String pres) {
            this.pres = pres;
        }

        public void setSr(String sr) {
            this.sr = sr;
        }

        public void setSs(String ss) {
            this.ss = ss;
        }

        public void setUvIndex(String uvIndex) {
            this.uvIndex = uvIndex;
        }

        public void setWindDir(String windDir) {
            this.windDir = windDir;
        }

        public void setWindSC(String windSC) {
            this.windSC = windSC;
        }

        @Override
        public String toString() {
            // Leaves out air and importWeatherIcon, and prints sr and ss in whatever form is
            // currently stored.
            return "ForecastWeather{" +
                    ", date=" + date +
                    ", sr='" + sr + '\'' +
                    ", ss='" + ss + '\'' +
                    ", mr='" + mr + '\'' +
                    ", ms='" + ms + '\'' +
                    ", condCodeDay='" + condCodeDay + '\'' +
                    ", condTxtDay='" + condTxtDay + '\'' +
                    ", maxTemp=" + maxTemp +
                    ", minTemp=" + minTemp +
                    ", condCodeNight='" + condCodeNight + '\'' +
                    ", condTxtNight='" + condTxtNight + '\'' +
                    ", windDir='" + windDir + '\'' +
                    ", windSC='" + windSC + '\'' +
                    ", hum='" + hum + '\'' +
                    ", uvIndex='" + uvIndex + '\'' +
                    ", pres='" + pres + '\'' +
                    '}';
        }
    }

    /**
     * Both values map from keys of the same name and stay 0 when absent.
     */
    public class FortySummary implements Serializable {
        private int countRainDay;
        private int tempAverage;

        public int getCountRainDay() {
            return countRainDay;
        }

        public int getTempAverage() {
            return tempAverage;
        }

        public void setCountRainDay(int countRainDay) {
            this.countRainDay = countRainDay;
        }

        public void setTempAverage(int tempAverage) {
            this.tempAverage = tempAverage;
        }
    }

    /**
     * One hourly reading. getDay and getHour derive calendar fields from time instead of storing
     * them.
     */
    public class HourlyWeather implements Serializable {
        private Air air; //空气质量
        @SerializedName("icon")
        private String condCode; //天气状况代码
        @SerializedName("text")
        private String condTxt; //天气状况描述
        @SerializedName("time")
        private Date time;
        @SerializedName("temp")
        private int temp; //温度（℃）
        @SerializedName("windScale")
        private String wind; //风力等级

        public Air getAir() {
            return air;
        }

        public String getCondCode() {
            return condCode;
        }

        public String getCondTxt() {
            return condTxt;
        }

        /**
         * Calendar.getInstance uses the device's default time zone and locale, so the day of month
         * follows the device clock's zone. A null time makes Calendar.setTime throw a
         * NullPointerException.
         */
        public int getDay() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(time);
            return calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * Returns 0 to 23 in the default time zone, so a time of 14:30 local gives 14. It has the
         * same null-time failure as getDay.
         */
        public int getHour() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(time);
            return calendar.get(Calendar.HOUR_OF_DAY);
        }

        public int getTemp() {
            return temp;
        }

        public Date getTime() {
            return time;
        }

        public String getWind() {
            return wind;
        }

        public void setAir(Air air) {
            this.air = air;
        }

        public void setCondCode(String condCode) {
            this.condCode = condCode;
        }

        public void setCondTxt(String condTxt) {
            this.condTxt = condTxt;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public void setTime(Date time) {
            this.time = time;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        @Override
        public String toString() {
            return "HourlyWeather{" +
                    ", time=" + time +
                    ", temp=" + temp +
                    ", condCode='" + condCode + '\'' +
                    ", condTxt='" + condTxt + '\'' +
                    ", wind='" + wind + '\'' +
                    '}';
        }
    }

    public class LifeStyle implements Serializable {
        @SerializedName("category")
        private String brf; //生活指数简介
        @SerializedName("icon")
        private String icon; //图标链接
        @SerializedName("name")
        private String name; //生活指数名称
        private String linkTo; //跳转链接
        @SerializedName("text")
        private String txt; //生活指数详细描述
        @SerializedName("type")
        private String type; //生活指数类型

        public String getBrf() {
            return brf;
        }

        public String getIcon() {
            return icon;
        }

        public String getLinkTo() {
            return linkTo;
        }

        public String getName() {
            return name;
        }

        public String getTxt() {
            return txt;
        }

        public String getType() {
            return type;
        }

        public void setBrf(String brf) {
            this.brf = brf;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLinkTo(String linkTo) {
            this.linkTo = linkTo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "LifeStyle{" +
                    ", name='" + name + '\'' +
                    ", brf='" + brf + '\'' +
                    ", txt='" + txt + '\'' +
                    ", type='" + type + '\'' +
                    ", icon='" + icon + '\'' +
                    '}';
        }

        public LifeStyle() {
        }

        /**
         * Leaves icon, name and linkTo null, and has the same inner-class construction rule as
         * Alarm.
         */
        public LifeStyle(String brf, String txt, String type) {
            this.brf = brf;
            this.txt = txt;
            this.type = type;
        }
    }

    /**
     * summary and hasWater map by field name, with hasWater defaulting to false when absent. The
     * list comes from the "minuteItem" key.
     */
    public class Minute implements Serializable {
        @SerializedName("minuteItem")
        private List<Rainfall> rainfallList; //数据实体
        private String summary; //分钟级降雨简述
        private boolean hasWater; //是否有降水

        public List<Rainfall> getRainfallList() {
            return rainfallList;
        }

        public String getSummary() {
            return summary;
        }

        public boolean isHasWater() {
            return hasWater;
        }

        public void setHasWater(boolean hasWater) {
            this.hasWater = hasWater;
        }

        public void setRainfallList(List<Rainfall> rainfallList) {
            this.rainfallList = rainfallList;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }

    /**
     * Holds the observed live values plus ten derived today and tomorrow fields, which only
     * WeatherInfo.getWeather writes.
     */
    public class Weather implements Serializable {
        @SerializedName("cloud")
        private String cloud; //云量
        @SerializedName("icon")
        private String condCode; //天气状况代码
        @SerializedName("text")
        private String condTxt; //天气状况描述
        @SerializedName("feelsLike")
        private int fl; //体感温度，默认单位：摄氏度
        @SerializedName("humidity")
        private int hum; //相对湿度
        @SerializedName("pcpn")
        private String pcpn; //降水量
        @SerializedName("pressure")
        private int pres; //大气压强
        @SerializedName("temp")
        private int temp; //温度
        @SerializedName("uvText")
        private String uv; //紫外线强度
        @SerializedName("vis")
        private String vis; //能见度
        @SerializedName("wind_deg")
        private String windDeg; //风向360角度
        @SerializedName("windDir")
        private String windDir; //风向
        @SerializedName("windScale")
        private String windSC; //风力

        private String todayCondCode; //天气状况代码 (处理后)
        private String todayCondTxt; //天气状况描述 (处理后)
        private int todayTempMax; //最高温度 (处理后)
        private int todayTempMin; //最低温度 (处理后)
        private String todayAqi; //空气质量指数 (处理后)
        private String tomorrowCondCode; //天气状况代码 (处理后)
        private String tomorrowCondTxt; //天气状况描述 (处理后)
        private int tomorrowTempMax; //最高温度 (处理后)
        private int tomorrowTempMin; //最低温度 (处理后)
        private String tomorrowAqi; //空气质量指数 (处理后)

        public String getCloud() {
            return cloud;
        }

        public String getCondCode() {
            return condCode;
        }

        public String getCondTxt() {
            return condTxt;
        }

        public int getFl() {
            return fl;
        }

        public int getHum() {
            return hum;
        }

        public String getPcpn() {
            return pcpn;
        }

        public int getPres() {
            return pres;
        }

        public int getTemp() {
            return temp;
        }

        public String getTodayAqi() {
            return todayAqi;
        }

        public String getTodayCondCode() {
            return todayCondCode;
        }

        public String getTodayCondTxt() {
            return todayCondTxt;
        }

        public int getTodayTempMax() {
            return todayTempMax;
        }

        public int getTodayTempMin() {
            return todayTempMin;
        }

        public String getTomorrowAqi() {
            return tomorrowAqi;
        }

        public String getTomorrowCondCode() {
            return tomorrowCondCode;
        }

        public String getTomorrowCondTxt() {
            return tomorrowCondTxt;
        }

        public int getTomorrowTempMax() {
            return tomorrowTempMax;
        }

        public int getTomorrowTempMin() {
            return tomorrowTempMin;
        }

        public String getUv() {
            return uv;
        }

        public String getVis() {
            return vis;
        }

        public String getWindDeg() {
            return windDeg;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getWindSC() {
            return windSC;
        }

        /**
         * Matching on 雨 or 雪 means snow also counts as rain. For example, 小雪 and 雷阵雨 give true, 晴
         * gives false, and a null text gives false.
         */
        public boolean isRain() {
            return condTxt != null && (condTxt.contains("雨") || condTxt.contains("雪"));
        }

        public void setCloud(String cloud) {
            this.cloud = cloud;
        }

        public void setCondCode(String condCode) {
            this.condCode = condCode;
        }

        public void setCondTxt(String condTxt) {
            this.condTxt = condTxt;
        }

        public void setFl(int fl) {
            this.fl = fl;
        }

        public void setHum(int hum) {
            this.hum = hum;
        }

        public void setPcpn(String pcpn) {
            this.pcpn = pcpn;
        }

        public void setPres(int pres) {
            this.pres = pres;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public void setTodayAqi(String todayAqi) {
            this.todayAqi = todayAqi;
        }

        public void setTodayCondCode(String todayCondCode) {
            this.todayCondCode = todayCondCode;
        }

        public void setTodayCondTxt(String todayCondTxt) {
            this.todayCondTxt = todayCondTxt;
        }

        public void setTodayTempMax(int todayTempMax) {
            this.todayTempMax = todayTempMax;
        }

        public void setTodayTempMin(int todayTempMin) {
            this.todayTempMin = todayTempMin;
        }

        public void setTomorrowAqi(String tomorrowAqi) {
            this.tomorrowAqi = tomorrowAqi;
        }

        public void setTomorrowCondCode(String tomorrowCondCode) {
            this.tomorrowCondCode = tomorrowCondCode;
        }

        public void setTomorrowCondTxt(String tomorrowCondTxt) {
            this.tomorrowCondTxt = tomorrowCondTxt;
        }

        public void setTomorrowTempMax(int tomorrowTempMax) {
            this.tomorrowTempMax = tomorrowTempMax;
        }

        public void setTomorrowTempMin(int tomorrowTempMin) {
            this.tomorrowTempMin = tomorrowTempMin;
        }

        public void setUv(String uv) {
            this.uv = uv;
        }

        public void setVis(String vis) {
            this.vis = vis;
        }

        public void setWindDeg(String windDeg) {
            this.windDeg = windDeg;
        }

        public void setWindDir(String windDir) {
            this.windDir = windDir;
        }

        public void setWindSC(String windSC) {
            this.windSC = windSC;
        }

        @Override
        public String toString() {
            // Prints only the observed fields. The derived today and tomorrow values and windDeg's
            // ordering follow the listed concatenation, not the declaration order.
            return "Weather{" +
                    ", temp=" + temp +
                    ", condCode='" + condCode + '\'' +
                    ", condTxt='" + condTxt + '\'' +
                    ", windDeg='" + windDeg + '\'' +
                    ", windDir='" + windDir + '\'' +
                    ", windSC='" + windSC + '\'' +
                    ", pres=" + pres +
                    ", hum=" + hum +
                    ", uv='" + uv + '\'' +
                    ", fl=" + fl +
                    ", pcpn='" + pcpn + '\'' +
                    ", vis='" + vis + '\'' +
                    ", cloud='" + cloud + '\'' +
                    '}';
        }
    }
}
