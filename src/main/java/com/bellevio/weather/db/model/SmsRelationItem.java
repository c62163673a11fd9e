package com.bellevio.weather.db.model;

/**
 * One relation a weather SMS can be sent to: its name and its type.
 */
public class SmsRelationItem {
    /**
     * Values are fixed at construction since no setters exist. Unlike the sibling models it is not
     * Serializable.
     */
    private String name;
    private int type;

    public SmsRelationItem(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
