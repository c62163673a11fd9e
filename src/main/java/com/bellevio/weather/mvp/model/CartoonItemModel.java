/*
 * Serializable row of a cartoon list that holds a name, a display name, a userNumber string and
 * three flags for chosen, new and official. Each value is set and read through its own accessor,
 * with no checks and no links between the fields.
 */
package com.bellevio.weather.mvp.model;

import java.io.Serializable;

/**
 * One entry of the cartoon picker, built by CartoonModel and shown by CartoonSettingAdapter.
 */
public class CartoonItemModel implements Serializable {
    private String name;
    private String showName;
    private String userNumber;
    private boolean choose;
    /**
     * Although the field is named isNew, its accessors are isNew and setNew, which is bean naming
     * for a boolean property called new.
     */
    private boolean isNew;
    private boolean official;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }
}
