/*
 * Holds the attachment block of an ad (title, button type and text, URL, phone) and converts it to
 * and from JSON. AdItem stores it under "attach" and reads it back from the text that toJSON
 * produces.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachItem {
    /**
     * Button type codes are kept as strings, matching btnType, which is read with optString.
     */
    public static final String ATTACH_WEB = "1";
    public static final String ATTACH_FORM = "2";
    public static final String ATTACH_DOWNLOAD = "3";
    public static final String ATTACH_TEL = "4";

    private String title;
    private String btnType;
    private String btnTxt;
    private String url;
    private String tel;

    public AttachItem() {
    }

    /**
     * Any parse failure, including a null result, is logged and leaves every field null. Keys that
     * are absent from valid JSON become "".
     */
    public AttachItem(String result) {
        try {
            JSONObject json = new JSONObject(result);
            title = json.optString("title");
            btnType = json.optString("btnType");
            btnTxt = json.optString("btnTxt");
            url = json.optString("url");
            tel = json.optString("tel");
        } catch (Exception ex) {
            BLLog.e(ex);
        }
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public String getBtnType() {
        return btnType;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public void setBtnType(String btnType) {
        this.btnType = btnType;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", BLStringUtil.nonNull(title));
            json.put("btnType", BLStringUtil.nonNull(btnType));
            json.put("btnTxt", BLStringUtil.nonNull(btnTxt));
            json.put("url", BLStringUtil.nonNull(url));
            json.put("tel", BLStringUtil.nonNull(tel));
        } catch (JSONException ex) {
            BLLog.e(ex);
        }
        return json;
    }

    /**
     * Returns the JSON text, which is the form the string constructor accepts back.
     */
    @Override
    public String toString() {
        return toJSON().toString();
    }

}
