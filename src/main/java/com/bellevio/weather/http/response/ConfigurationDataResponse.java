/*
 * Wraps a list of Configuration records in one response object, which is read and replaced as a
 * whole through a single getter and setter.
 */
package com.bellevio.weather.http.response;

import com.bellevio.weather.db.model.Configuration;

import java.util.List;

public class ConfigurationDataResponse {

    private List<Configuration> configurations;

    public List<Configuration> getConfigurations() {
        return configurations;
    }

    public void setConfigurations(List<Configuration> configurations) {
        this.configurations = configurations;
    }
}
