/*
 * Holds one parsed JSON response with seven fields. Each field's name matches its JSON key through
 * its annotation, and the class has getters and setters only. When a key is missing from the
 * response, its int field keeps 0 and its String field keeps null. `countDown` is kept as text,
 * not as a number.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

public class DrinkWater {

    @SerializedName("currentDrink")
    private int currentDrink;

    @SerializedName("button")
    private int button;

    @SerializedName("buttonName")
    private String buttonName;

    @SerializedName("drinkType")
    private int drinkType;

    /**
     * Stored as a String, so no numeric parsing or range check happens here.
     */
    @SerializedName("countDown")
    private String countDown;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    public int getButton() {
        return button;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getContent() {
        return content;
    }

    public String getCountDown() {
        return countDown;
    }

    public int getCurrentDrink() {
        return currentDrink;
    }

    public int getDrinkType() {
        return drinkType;
    }

    public String getTitle() {
        return title;
    }

    public void setButton(int button) {
        this.button = button;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public void setCurrentDrink(int currentDrink) {
        this.currentDrink = currentDrink;
    }

    public void setDrinkType(int drinkType) {
        this.drinkType = drinkType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
