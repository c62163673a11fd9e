/*
 * Generic page of results read by Gson: the "content" value goes into mT, while cursorId and last
 * use their field names as JSON keys.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of a page works only if the content object is itself serializable.
 */
public class PageResult<T> implements Serializable {
    @SerializedName("content")
    private T mT;
    private int cursorId;
    private boolean last;

    public int getCursorId() {
        return cursorId;
    }

    /**
     * Returns the same field as getT.
     */
    public T getResult() {
        return mT;
    }

    public T getT() {
        return mT;
    }

    public boolean isLast() {
        return last;
    }

    public void setCursorId(int cursorId) {
        this.cursorId = cursorId;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setT(T t) {
        mT = t;
    }
}
