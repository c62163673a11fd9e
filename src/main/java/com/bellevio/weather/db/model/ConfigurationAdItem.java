/*
 * Describes one ad entry that belongs to a Configuration record, filled from JSON and stored as a
 * DBFlow model. configurationId links it to its parent and is the column Configuration.getAdItems
 * queries on.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class ConfigurationAdItem extends BaseModel {

    /**
     * Values compared against adStyleType; the setter does not restrict the field, so any other
     * JSON number is kept as given.
     */
    public static final int AD_STYLE_TYPE_BTN = 1;
    public static final int AD_STYLE_TYPE_SMALL_PIC = 2;
    public static final int AD_STYLE_TYPE_BIG_PIC = 3;

    @SerializedName("id")
    private int id;

    /**
     * Has no SerializedName, so Gson fills it only from a JSON key named configurationId.
     * Otherwise it stays 0 until setConfigurationId is called, and the row will not match its
     * parent's id in getAdItems.
     */
    private int configurationId;

    @SerializedName("deeplink")
    private String deepLink;

    /**
     * The JSON key is package, which is a Java keyword, so the field needs another name.
     */
    @SerializedName("package")
    private String packageName;

    @SerializedName("text")
    private String text;

    @SerializedName("btn_text")
    private String btnText;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("ad_style_type")
    private int adStyleType;

    @SerializedName("goto_path")
    private String gotoPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(int configurationId) {
        this.configurationId = configurationId;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getAdStyleType() {
        return adStyleType;
    }

    public void setAdStyleType(int adStyleType) {
        this.adStyleType = adStyleType;
    }

    public String getGotoPath() {
        return gotoPath;
    }

    public void setGotoPath(String gotoPath) {
        this.gotoPath = gotoPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
