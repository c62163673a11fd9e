/*
 * Bundles a dog flag, a message text, an integer steal count and an embedded GameUserCropData, all
 * through plain accessors.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class GameStealWaterData implements Serializable {

    private boolean hasDog;
    private String message;
    private int stealCount;
    /**
     * The embedded object's lazy getters can run database queries keyed by its own uid, so reading
     * through this field is not always cheap.
     */
    private GameUserCropData userCropDto;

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

    public int getStealCount() {
        return stealCount;
    }

    public void setStealCount(int stealCount) {
        this.stealCount = stealCount;
    }

    public GameUserCropData getUserCropDto() {
        return userCropDto;
    }

    public void setUserCropDto(GameUserCropData userCropDto) {
        this.userCropDto = userCropDto;
    }
}
