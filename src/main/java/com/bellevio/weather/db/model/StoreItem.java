/*
 * Holds one store item as a Serializable bean: identity and display texts, price and price type,
 * ownership and use flags, and the ids it links to. Its only derived value is the expiry text,
 * which getExpireTimeStr produces by passing expireTime to DateUtils.getElapsedText.
 */
package com.bellevio.weather.db.model;

import app.util.DateUtils;

import java.io.Serializable;

/**
 * 商品数据
 */
public class StoreItem implements Serializable {

    /**
     * The priceType value for paid items; PRICE_TYPE_VIDEO is the only other value defined here.
     */
    public static final int PRICE_TYPE_PAY = 0;

    // 看视频 或 做任务
    public static final int PRICE_TYPE_VIDEO = 1;

    //商品id
    private long id;
    //商品名
    private String name;
    //商品图
    private String icon;
    //价格
    private long price;
    //商品描述
    private String info;
    //商品大图
    private String image;
    //时间标签
    private String timeLabel;
    //tab名
    private String tab;
    //是否使用或装备
    private boolean used;
    //是否正在使用
    private boolean using;
    //是否已拥有
    private boolean got;
    //用于看视频购买的参数
    private String adId;
    //道具对应皮肤id
    private long propSkinId;
    //对应游戏道具id
    private long gamePropId;
    //价格类型 0-付费 1-看视频或做任务
    private int priceType;

    /**
     * Raw expiry value, which keeps the long default 0 until set; its unit is whatever
     * DateUtils.getElapsedText expects.
     */
    private long expireTime;


    public boolean isUsing() {
        return using;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }

    public void setGot(boolean got) {
        this.got = got;
    }

    public boolean isGot() {
        return got;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public long getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getInfo() {
        return info;
    }

    public String getTimeLabel() {
        return timeLabel;
    }


    public String getTab() {
        return tab;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }


    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public long getPropSkinId() {
        return propSkinId;
    }

    public void setPropSkinId(long propSkinId) {
        this.propSkinId = propSkinId;
    }


    public long getGamePropId() {
        return gamePropId;
    }

    public void setGamePropId(long gamePropId) {
        this.gamePropId = gamePropId;
    }

    /**
     * Not checked against PRICE_TYPE_PAY or PRICE_TYPE_VIDEO, so any int can be stored.
     */
    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Passes expireTime unchanged to DateUtils, including 0 when it was never set, so the text
     * depends wholly on that helper.
     */
    public String getExpireTimeStr() {
        return DateUtils.getElapsedText(expireTime);
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

}
