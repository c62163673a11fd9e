package com.bellevio.weather.mvp.model;

import android.graphics.Point;

import java.util.Date;

/**
 * One point of the rainfall curve: where it is drawn and the time it stands for.
 */
public class RainfallChatViewModel {
    private Point point;
    /**
     * setTime keeps the caller's Date itself, so later changes to that Date show here too.
     */
    private Date time;

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
