/*
 * Serializable holder for a single audio URL string, stored and returned without any checking.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class WeatherVoice implements Serializable {

    private String audioUrl;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
