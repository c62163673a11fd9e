package com.bellevio.weather.mvp.model;

import android.graphics.Point;

/**
 * One temperature point of the forecast chart and where it is drawn.
 */
public class ChartPointModel {
    private Point point;
    /**
     * point is where the value is drawn. It is null until set.
     */
    private int temp;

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
}
