/*
 * Request body with one int type field, reading 0 until setType is called.
 */
package com.bellevio.weather.http.request;

public class RequestAuthLogin {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
