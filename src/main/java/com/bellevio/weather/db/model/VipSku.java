/*
 * Serializable bean for one purchasable membership option: a numeric id, display strings for name,
 * tag and notice, a price, a second price kept as text, and a default-selected flag. It only holds
 * values; nothing in it checks or derives them.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class VipSku implements Serializable {

    private int id;
    private String name;
    private String tag;
    private String notice;
    /**
     * price is an int while underlinePrice below is a String, so comparing the two needs the
     * latter parsed first.
     */
    private int price;
    private String underlinePrice;
    /**
     * A primitive boolean, so it reads false unless set; nothing here stops several options from
     * being flagged at once.
     */
    private boolean defaultSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUnderlinePrice() {
        return underlinePrice;
    }

    public void setUnderlinePrice(String underlinePrice) {
        this.underlinePrice = underlinePrice;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }
}
