/*
 * Serializable bean describing one VR item: a name and info text plus two URL strings, one for a
 * thumbnail image and one for the VR content itself, all held as plain strings with no validation.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class VrData implements Serializable {

    private String name;
    private String info;
    private String thumbnailUrl;
    private String vrUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }
}
