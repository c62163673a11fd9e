/*
 * Serializable carrier of one ad's display content: texts, image and video URL lists, a ready-made
 * View, bitmaps and app details. convertFrom fills it from an AdContentSource. The ad views reach
 * it through MkAdTpAdModel.getContent and put its description, title and button text into their
 * TextViews. Setters store values as given, without checks or copies.
 */
package com.kq.atad.template.models;

import android.graphics.Bitmap;
import android.view.View;

import com.kq.atad.ad.content.AdContentSource;
import com.kq.atad.common.utils.MkAdNeedKeep;

import java.io.Serializable;
import java.util.List;

public class MkAdTpAdContentModel implements MkAdNeedKeep, Serializable {

    private static final long serialVersionUID = 700058997529947172L;
    // 按钮文案
    private String adButtonText;
    // 描述
    private String adDesc;
    // 图片链接
    private List<String> adPicUrls;
    // 标题
    private String adTitle;
    // 广告类型
    private int adType;
    // 视频链接
    private List<String> adVideoUrls;
    // 广告视图
    private View adView;
    // 下载链接
    private String appDownloadUrl;
    // 图片 bitmap
    private Bitmap imgBitmap;

    // app icon img 链接
    private String appIconUrl;
    private String appLandingUrl;
    // app名称
    private String appName;
    private String appPackage;
    private String appScheme;
    // logo
    private Bitmap logo;

    /**
     * Copies all fifteen fields getter by getter, so the model holds the same list, View and
     * Bitmap objects that the source returns, and a change to one of those objects is seen through
     * both. A field added to this class also needs a line here, or converted models leave it at
     * its default.
     */
    public static MkAdTpAdContentModel convertFrom(AdContentSource adContentSource) {
        if (adContentSource == null) {
            // Null in gives null out rather than an empty model, so callers must check the result
            // before reading it.
            return null;
        }
        MkAdTpAdContentModel model = new MkAdTpAdContentModel();
        model.setAdTitle(adContentSource.getTitle());
        model.setAdDesc(adContentSource.getDesc());
        model.setAdButtonText(adContentSource.getButtonText());
        model.setAdType(adContentSource.getAdType());
        model.setAdPicUrls(adContentSource.getPicUrls());
        model.setAdVideoUrls(adContentSource.getVideoUrls());
        model.setAdView(adContentSource.getAdView());
        model.setImgBitmap(adContentSource.getImgBitmap());
        model.setLogo(adContentSource.getLogo());
        model.setAppName(adContentSource.getAppName());
        model.setAppPackage(adContentSource.getAppPackage());
        model.setAppIconUrl(adContentSource.getAppIconUrl());
        model.setAppDownloadUrl(adContentSource.getAppDownloadUrl());
        model.setAppLandingUrl(adContentSource.getAppLandingUrl());
        model.setAppScheme(adContentSource.getAppScheme());
        return model;
    }

    public String getAdButtonText() {
        return adButtonText;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public List<String> getAdPicUrls() {
        return adPicUrls;
    }

    public String getAdTitle() {
        return adTitle;
    }

    /**
     * Defaults to 0 when never set; convertFrom overwrites it with the source's value.
     */
    public int getAdType() {
        return adType;
    }

    public List<String> getAdVideoUrls() {
        return adVideoUrls;
    }

    /**
     * Returns the View passed to convertFrom or setAdView, or null if none was set.
     */
    public View getAdView() {
        return adView;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppLandingUrl() {
        return appLandingUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public Bitmap getImgBitmap() {
        return imgBitmap;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void setAdButtonText(String adButtonText) {
        this.adButtonText = adButtonText;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    /**
     * Keeps the caller's list reference, which may be null, so later edits to that list show up
     * here.
     */
    public void setAdPicUrls(List<String> adPicUrls) {
        this.adPicUrls = adPicUrls;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdVideoUrls(List<String> adVideoUrls) {
        this.adVideoUrls = adVideoUrls;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public void setAppLandingUrl(String appLandingUrl) {
        this.appLandingUrl = appLandingUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setAppScheme(String appScheme) {
        this.appScheme = appScheme;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }
}
