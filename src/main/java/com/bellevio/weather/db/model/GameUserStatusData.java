/*
 * Serializable holder of one user's status: uid, cname, cropLevel, a hasDog flag and a message.
 * Each field has a plain getter and setter with no validation.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class GameUserStatusData implements Serializable {

    private long uid;
    private String cname;
    private int cropLevel;
    /**
     * The flag reads as false until setHasDog is called, and its getter is named isHasDog.
     */
    private boolean hasDog;
    private String message;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public int getCropLevel() {
        return cropLevel;
    }

    public void setCropLevel(int cropLevel) {
        this.cropLevel = cropLevel;
    }

    public boolean isHasDog() {
        return hasDog;
    }

    public void setHasDog(boolean hasDog) {
        this.hasDog = hasDog;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
