/*
 * Holds the GameUserCropData that Gson reads from the "userCrop" key; it is null when that key is
 * missing and can be replaced through the setter.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.GameUserCropData;

public class GameGiftData {

    @SerializedName("userCrop")
    private GameUserCropData gameUserCropData;

    public GameUserCropData getGameUserCropData() {
        return gameUserCropData;
    }

    public void setGameUserCropData(GameUserCropData gameUserCropData) {
        this.gameUserCropData = gameUserCropData;
    }
}
