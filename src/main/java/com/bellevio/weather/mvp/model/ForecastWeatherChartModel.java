package com.bellevio.weather.mvp.model;

/**
 * One day's high and low on the forecast chart.
 */
public class ForecastWeatherChartModel {
    /**
     * Nothing here checks that maxTemp is at least minTemp, and both read as 0 until set.
     */
    private int maxTemp;
    private int minTemp;

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }
}
