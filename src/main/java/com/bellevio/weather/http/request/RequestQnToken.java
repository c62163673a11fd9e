/*
 * Request body with one timestamp, kept as a String in whatever format the caller sets.
 */
package com.bellevio.weather.http.request;

public class RequestQnToken {

    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
