/*
 * Holds one air-quality response as a Serializable object tree that Gson fills from JSON. The tree
 * has the current reading, a daily list, an hourly series of index values, a rank within a total,
 * the city and a list of monitoring stations. Fields without @SerializedName take their JSON key
 * from the field name under Gson's default naming, so renaming such a field changes what it reads.
 * The nested types are non-static inner classes, so each instance keeps a reference to an
 * enclosing AqiInfo, and Java serialization of a nested object also writes that outer object. Only
 * getters and setters touch the state; nothing here checks or derives values.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AqiInfo implements Serializable{

    /**
     * If city is non-null, its type must also be Serializable, or writing this object with Java
     * serialization throws NotSerializableException.
     */
    private City city;
    /**
     * The current reading uses the same Air shape as the daily entries.
     */
    private Air airNow;
    private Rank rankInfo;
    /**
     * The JSON key daily fills airList. The Java field can be renamed freely, but changing the
     * annotation breaks the mapping.
     */
    @SerializedName("daily")
    private List<Air> airList;
    /**
     * The JSON key hourly fills hourlyList, a series of index values, each with its time.
     */
    @SerializedName("hourly")
    private List<Hourly> hourlyList;
    /**
     * The lists stay null, not empty, when their key is missing from the JSON, so callers need a
     * null check before iterating.
     */
    private List<Station> station;

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setAirList(List<Air> airList) {
        this.airList = airList;
    }

    public void setAirNow(Air airNow) {
        this.airNow = airNow;
    }

    public void setRankInfo(Rank rankInfo) {
        this.rankInfo = rankInfo;
    }

    public void setHourlyList(List<Hourly> hourlyList) {
        this.hourlyList = hourlyList;
    }

    public void setStation(List<Station> station) {
        this.station = station;
    }

    /**
     * One monitoring station. lon and lat are boxed Doubles and stay null when absent, while the
     * primitive aqi, distance and rank default to 0 and the two flags default to false.
     */
    public class Station implements Serializable{
        private String stationName;
        private Double lon;
        private String level;
        private int aqi;
        private String cid;
        private float distance;
        private String provinceName;
        private String cityName;
        private Double lat;
        /**
         * The flags are exposed as isGps/setGps and isChoose/setChoose, but Gson reads them under
         * the field names isGps and isChoose.
         */
        private boolean isGps;
        private boolean isChoose;
        private int rank;

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public Double getLon() {
            return lon;
        }

        public void setLon(Double lon) {
            this.lon = lon;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public boolean isGps() {
            return isGps;
        }

        public void setGps(boolean gps) {
            isGps = gps;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    /**
     * One set of pollutant readings, where each number has a matching Tip string. distance is a
     * String here but a float in Station.
     */
    public class Air implements Serializable{
        private String coTip;
        private float so2;
        private String obsTime;
        private String distance;
        private int aqiAverage;
        private String sources;
        private float pm10;
        private String o3Tip;
        /**
         * The JSON key pm2p5 fills pm25, while the tip field keeps the JSON spelling pm2p5Tip as
         * its name.
         */
        @SerializedName(value = "pm2p5")
        private float pm25;
        private String pm2p5Tip;
        private float o3;
        private String so2Tip;
        private float co;
        private String no2Tip;
        private int aqi;
        private String pm10Tip;
        private float no2;
        /**
         * Parsed by the Date handling of the Gson instance in use, so its date format must match
         * the JSON.
         */
        private Date date;
        private String stationName;

        public String getCoTip() {
            return coTip;
        }

        public void setCoTip(String coTip) {
            this.coTip = coTip;
        }

        public float getSo2() {
            return so2;
        }

        public void setSo2(float so2) {
            this.so2 = so2;
        }

        public String getObsTime() {
            return obsTime;
        }

        public void setObsTime(String obsTime) {
            this.obsTime = obsTime;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getAqiAverage() {
            return aqiAverage;
        }

        public void setAqiAverage(int aqiAverage) {
            this.aqiAverage = aqiAverage;
        }

        public String getSources() {
            return sources;
        }

        public void setSources(String sources) {
            this.sources = sources;
        }

        public float getPm10() {
            return pm10;
        }

        public void setPm10(float pm10) {
            this.pm10 = pm10;
        }

        public String getO3Tip() {
            return o3Tip;
        }

        public void setO3Tip(String o3Tip) {
            this.o3Tip = o3Tip;
        }

        public float getPm25() {
            return pm25;
        }

        public void setPm25(float pm25) {
            this.pm25 = pm25;
        }

        public String getPm2p5Tip() {
            return pm2p5Tip;
        }

        public void setPm2p5Tip(String pm2p5Tip) {
            this.pm2p5Tip = pm2p5Tip;
        }

        public float getO3() {
            return o3;
        }

        public void setO3(float o3) {
            this.o3 = o3;
        }

        public String getSo2Tip() {
            return so2Tip;
        }

        public void setSo2Tip(String so2Tip) {
            this.so2Tip = so2Tip;
        }

        public float getCo() {
            return co;
        }

        public void setCo(float co) {
            this.co = co;
        }

        public String getNo2Tip() {
            return no2Tip;
        }

        public void setNo2Tip(String no2Tip) {
            this.no2Tip = no2Tip;
        }

        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public String getPm10Tip() {
            return pm10Tip;
        }

        public void setPm10Tip(String pm10Tip) {
            this.pm10Tip = pm10Tip;
        }

        public float getNo2() {
            return no2;
        }

        public void setNo2(float no2) {
            this.no2 = no2;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }
    }

    /**
     * A position rank out of rankTotal, for example 12 of 300; both fields stay 0 when their keys
     * are missing.
     */
    public class Rank implements Serializable{

        private int rank;
        private int rankTotal;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getRankTotal() {
            return rankTotal;
        }

        public void setRankTotal(int rankTotal) {
            this.rankTotal = rankTotal;
        }
    }

    /**
     * One hourly point: an index value and the time it belongs to.
     */
    public class Hourly implements Serializable{

        private int aqi;
        private Date time;

        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public Date getTime() {
            return time;
        }

        public void setTime(Date time) {
            this.time = time;
        }
    }

    /**
     * airNow and the lists are returned as stored, so a caller that changes a returned list
     * changes this object's list too.
     */
    public Air getAirNow() {
        return airNow;
    }

    public List<Air> getAirList() {
        return airList;
    }

    public List<Hourly> getHourlyList() {
        return hourlyList;
    }

    public Rank getRankInfo() {
        return rankInfo;
    }

    public List<Station> getStation() {
        return station;
    }

}
