/*
 * Serializable template record that pairs a style with its ads: style_id picks the view class,
 * style_content carries per-style JSON that some views parse, and ad_outer holds the ad those
 * views render. No field is checked, so any of them may be null.
 */
package com.kq.atad.template.models;

import com.kq.atad.common.utils.MkAdNeedKeep;

import java.io.Serializable;

/**
 * @description 广告样式模版实体
 */
public class MkAdTemplateModel implements MkAdNeedKeep, Serializable {

    private static final long serialVersionUID = -137493843864341600L;
    // 里层广告
    private MkAdTpAdModel ad_inner;
    // 外层广告
    private MkAdTpAdModel ad_outer;
    private int id;
    // 样式内容 JSON
    private String style_content;
    // 样式id
    private String style_id;

    public MkAdTpAdModel getAd_inner() {
        return ad_inner;
    }

    public MkAdTpAdModel getAd_outer() {
        return ad_outer;
    }

    public int getId() {
        return id;
    }

    public String getStyle_content() {
        return style_content;
    }

    /**
     * MkAdViewFactory turns this into a class name, so it must match a MkAdAdView_ suffix,
     * optionally ending in _default, or be home or wifi.
     */
    public String getStyle_id() {
        return style_id;
    }

    public void setAd_inner(MkAdTpAdModel ad_inner) {
        this.ad_inner = ad_inner;
    }

    public void setAd_outer(MkAdTpAdModel ad_outer) {
        this.ad_outer = ad_outer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStyle_content(String style_content) {
        this.style_content = style_content;
    }

    public void setStyle_id(String style_id) {
        this.style_id = style_id;
    }
}
