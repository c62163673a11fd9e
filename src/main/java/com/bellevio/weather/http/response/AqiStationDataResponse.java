/*
 * Serializable payload of an air-quality station lookup, parsed by Gson. The site coordinates, the
 * zoom bounds and the list of stations arrive from the server. The caller then tags the result
 * with a request type and can flag single stations as chosen or GPS-based. The three nested types
 * have no annotations, so their JSON keys are exactly their field names.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AqiStationDataResponse implements Serializable{

    @SerializedName("site")
    private Location location;

    private int reqType;

    public int getReqType(){
        return reqType;
    }

    @SerializedName("zoom")
    private Zoom zoom;

    /**
     * Null when the reply lacks "map_air_dist"; callers must check before iterating.
     */
    @SerializedName("map_air_dist")
    private List<AqiStationItem> aqiStationItemList;

    public  List<AqiStationItem> getAqiStationItemList(){
        return aqiStationItemList;
    }

    public Location getLocation(){
        return location;
    }

    public Zoom getZoom() {
        return zoom;
    }

    public void setReqType(int reqType){
        this.reqType = reqType;
    }

    /**
     * One station as sent by the server. isChoose and isGps are the only fields with setters, so
     * they are the only state the app changes after parsing; located is read-only.
     */
    public static class AqiStationItem implements Serializable {
        private String city;
        private String air_sta;
        private int aqi;
        private String level;
        /**
         * Coordinates and distance are kept as the raw strings from the JSON, so callers must
         * parse them before doing any arithmetic.
         */
        private String lat;
        private String lon;
        private String distance;
        private boolean located;
        private boolean isChoose;
        private boolean isGps;

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        public boolean isGps() {
            return isGps;
        }

        public void setGps(boolean gps) {
            isGps = gps;
        }

        public boolean isLocated() {
            return located;
        }

        public String getCity() {
            return city;
        }

        public String getDistance() {
            return distance;
        }

        public int getAqi() {
            return aqi;
        }

        public String getLat() {
            return lat;
        }

        public String getLevel() {
            return level;
        }

        public String getLon() {
            return lon;
        }

        /**
         * Returns the station name, which Gson reads from the "air_sta" key.
         */
        public String getName() {
            return air_sta;
        }

    }

    /**
     * Site coordinates from the "site" object, kept as strings.
     */
    public static class Location implements Serializable {

        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

    }

    /**
     * Zoom bounds from the "zoom" object: min and max are floats and size is an int, each 0 when
     * its key is missing.
     */
    public static class Zoom implements Serializable {

        private float max;
        private float min;
        private int size;

        public int getSize() {
            return size;
        }

        public float getMax() {
            return max;
        }

        public float getMin() {
            return min;
        }

    }
}
