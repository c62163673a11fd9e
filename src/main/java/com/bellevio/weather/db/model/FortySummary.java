/*
 * Serializable bean with two int values, a count of rainy days and an average temperature. Both
 * are 0 until set, and each has a plain getter and setter.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class FortySummary implements Serializable {

    private int countRainDay;
    private int tempAverage;

    public int getCountRainDay() {
        return countRainDay;
    }

    public void setCountRainDay(int countRainDay) {
        this.countRainDay = countRainDay;
    }

    public int getTempAverage() {
        return tempAverage;
    }

    public void setTempAverage(int tempAverage) {
        this.tempAverage = tempAverage;
    }
}
