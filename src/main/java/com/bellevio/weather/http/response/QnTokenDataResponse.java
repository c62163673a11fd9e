/*
 * Holds a single token string, which the getter and setter store and return unchanged.
 */
package com.bellevio.weather.http.response;

public class QnTokenDataResponse {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
