/*
 * Serializable record of where an ad comes from: its type, app id, code id and source name, all
 * plain strings with no checks.
 */
package com.kq.atad.template.models;

import com.kq.atad.common.utils.MkAdNeedKeep;

import java.io.Serializable;

public class MkAdTpAdSourceModel implements MkAdNeedKeep, Serializable {

    private static final long serialVersionUID = -4494879171754212676L;
    // 广告类型
    private String ad_type;
    // appid
    private String app_id;
    // codeid
    private String code_id;
    // 广告来源，对应 AdSource 的名称
    private String source;

    public String getAd_type() {
        return ad_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getCode_id() {
        return code_id;
    }

    /**
     * MkAdBaseAdView compares this with AdSource.host.name() case-sensitively: only the exact
     * string host picks the host presenter, and any other value, null included, picks the
     * third-party one.
     */
    public String getSource() {
        return source;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
