/*
 * Groups five static nested holders for the 24-hour view. The hour label, air and wind items carry
 * a Rect, while the temperature and condition items carry a Point and a Date. The outer class has
 * no members of its own, and each nested class is a plain bean whose fields start null or zero
 * until they are set.
 */
package com.bellevio.weather.mvp.model;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Date;

/**
 * The items the 24-hour view draws: hour labels, temperature points and weather status icons.
 */
public class Today24HourModel {

    /**
     * The Rect gives the label's bounds, and hour is a plain int with no range check here.
     */
    public static class HourItem {
        private Rect rect;
        private int hour;

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }
    }

    /**
     * Pairs a drawn point with its temperature, a weatherStatus string and the time the point
     * belongs to.
     */
    public static class TempItem {
        private Point point;
        private int temp;
        private String weatherStatus;
        private Date time;

        public Point getPoint() {
            return point;
        }

        public void setPoint(Point point) {
            this.point = point;
        }

        public int getTemp() {
            return temp;
        }

        public void setTemp(int temp) {
            this.temp = temp;
        }

        public String getWeatherStatus() {
            return weatherStatus;
        }

        public void setWeatherStatus(String weatherStatus) {
            this.weatherStatus = weatherStatus;
        }

        public Date getTime() {
            return time;
        }

        public void setTime(Date time) {
            this.time = time;
        }
    }

    /**
     * Carries a condCode string instead of a temperature, while its point and time place it the
     * same way a TempItem is placed.
     */
    public static class WeatherStatusItem {
        private Point point;
        private String condCode;
        private Date time;

        public Point getPoint() {
            return point;
        }

        public void setPoint(Point point) {
            this.point = point;
        }

        public String getCondCode() {
            return condCode;
        }

        public void setCondCode(String condCode) {
            this.condCode = condCode;
        }

        public Date getTime() {
            return time;
        }

        public void setTime(Date time) {
            this.time = time;
        }
    }

    /**
     * The aqi value is kept as a string, so any numeric reading must be parsed by the caller.
     */
    public static class AirItem {
        private Rect rect;
        private String aqi;

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public String getAqi() {
            return aqi;
        }

        public void setAqi(String aqi) {
            this.aqi = aqi;
        }
    }

    /**
     * The wind value is free text, drawn inside its Rect.
     */
    public static class WindItem {
        private Rect rect;
        private String wind;

        public Rect getRect() {
            return rect;
        }

        public void setRect(Rect rect) {
            this.rect = rect;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }
    }
}
