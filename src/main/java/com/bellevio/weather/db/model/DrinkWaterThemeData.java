/*
 * Wraps a parsed JSON response around one list of DrinkWaterTheme entries.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DrinkWaterThemeData {

    /**
     * The JSON key "drinkThemeDtoList" differs from the field name. The list stays null when that
     * key is absent.
     */
    @SerializedName("drinkThemeDtoList")
    private List<DrinkWaterTheme> drinkWaterThemes;


    public List<DrinkWaterTheme> getDrinkWaterThemes() {
        return drinkWaterThemes;
    }

    public void setDrinkWaterThemes(List<DrinkWaterTheme> drinkWaterThemes) {
        this.drinkWaterThemes = drinkWaterThemes;
    }
}
