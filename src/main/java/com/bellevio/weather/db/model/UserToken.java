/*
 * Serializable holder of an int state and a list of bind type names, with plain accessors.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;
import java.util.List;

public class UserToken implements Serializable {

    private int state;
    private List<String> bindTypes;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<String> getBindTypes() {
        return bindTypes;
    }

    /**
     * The list is stored and returned by reference, so later changes to the caller's list show
     * through. It stays null until it is set.
     */
    public void setBindTypes(List<String> bindTypes) {
        this.bindTypes = bindTypes;
    }
}
