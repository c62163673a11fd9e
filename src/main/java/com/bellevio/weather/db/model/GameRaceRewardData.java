/*
 * Describes one reward as a prop name, a count and an icon. Only getters exist, so nothing in this
 * class assigns these fields.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class GameRaceRewardData implements Serializable {

    private String propName;
    private int count;
    private String icon;

    public String getPropName() {
        return propName;
    }

    public int getCount() {
        return count;
    }

    public String getIcon() {
        return icon;
    }
}
