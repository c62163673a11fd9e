/*
 * Serializable description of a role: id, name, icon, poster, source, sourceType and a vip flag.
 * It also keeps one process-wide current Role in a static field that any instance can claim
 * through setCurrent.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class Role implements Serializable {

    private int id;
    private String name;
    private String icon;
    private String poster;
    private String source;
    private int sourceType;
    private boolean vip;

    /**
     * The field is static, so all Role instances share it. Java serialization does not write it,
     * so a deserialized Role becomes current only after setCurrent is called on it.
     */
    private static Role current;

    /**
     * The role picked by the user in this process; null until one is picked.
     */
    public static Role getCurrent() {
        return current;
    }

    /**
     * This replaces whatever Role was current before, so the last caller wins. The role being
     * replaced is not notified or cleared in any way.
     */
    public void setCurrent() {
        current = this;
    }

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
