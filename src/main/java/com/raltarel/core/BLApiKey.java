package com.raltarel.core;

/**
 * The host's credentials for the modules' servers: app id, AES key and IV, and the signing key.
 */
public class BLApiKey {

    private String appId;
    private String aesKey;
    private String aesIv;
    private String signKey;

    public BLApiKey(String appId, String aesKey, String aesIv, String signKey) {
        this.appId = appId;
        this.aesKey = aesKey;
        this.aesIv = aesIv;
        this.signKey = signKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAesKey() {
        return aesKey;
    }

    public String getAesIv() {
        return aesIv;
    }

    public String getSignKey() {
        return signKey;
    }
}
