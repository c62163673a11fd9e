/*
 * Body of the life style reply; the "life_styles" array is parsed into a list of LifeStyle.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.LifeStyle;

import java.util.List;

public class LifeStyleDateResponse {

    @SerializedName("life_styles")
    private List<LifeStyle> lifeStyles;

    public List<LifeStyle> getLifeStyles() {
        return lifeStyles;
    }
}
