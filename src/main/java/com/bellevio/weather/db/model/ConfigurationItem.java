/*
 * A DBFlow model with only a generated id and a configurationId, saved and loaded by
 * ConfigurationItem_Table. Both ints stay 0 until set or loaded.
 */
package com.bellevio.weather.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ConfigurationItem extends BaseModel {

    private int id;
    private int configurationId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(int configurationId) {
        this.configurationId = configurationId;
    }
}
