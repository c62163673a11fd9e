/*
 * Request body describing the device and install: a type, brand, deviceId, channel, pushId, two
 * version fields, height and width, an mfrChannel flag, model, sdCard, three system fields,
 * product, manufacturer and language. It is a plain bean; every value comes from the caller and
 * nothing is read from the device here, so any field not set goes out as its default.
 */
package com.bellevio.weather.http.request;

public class RequestUserNewToken {

    /**
     * type and version are ints that read 0 when unset, while the String fields stay null.
     */
    private int type;
    private String brand;
    private String deviceId;
    private String channel;
    private String pushId;
    /**
     * The two version fields are independent: version is an int and versionCode a String, and each
     * must be set on its own.
     */
    private int version;
    private String versionCode;
    /**
     * height and width are Strings, so numeric sizes must be converted to text before setting.
     */
    private String height;
    private String width;
    /**
     * A primitive boolean, so it is false unless set.
     */
    private boolean mfrChannel;
    private String model;
    private String sdCard;
    /**
     * The system details come as three separate strings, systemCode, systemName and systemSdk,
     * each set independently.
     */
    private String systemCode;
    private String systemName;
    private String systemSdk;
    private String product;
    private String manufacturer;
    private String language;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public boolean isMfrChannel() {
        return mfrChannel;
    }

    public void setMfrChannel(boolean mfrChannel) {
        this.mfrChannel = mfrChannel;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSdCard() {
        return sdCard;
    }

    public void setSdCard(String sdCard) {
        this.sdCard = sdCard;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemSdk() {
        return systemSdk;
    }

    public void setSystemSdk(String systemSdk) {
        this.systemSdk = systemSdk;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
