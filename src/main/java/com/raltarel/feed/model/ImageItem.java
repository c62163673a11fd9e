/*
 * Holds one image's url, width, height and md5, and converts it to and from a JSON object keyed
 * "url", "w", "h" and "md5". Parse and write errors are logged through BLLog rather than thrown,
 * so a bad input string yields an object whose fields keep their defaults.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageItem {
    private String url;
    private int width;
    private int height;
    private String md5;

    public int getH() {
        return height;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public int getW() {
        return width;
    }

    public void setH(int height) {
        this.height = height;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setW(int width) {
        this.width = width;
    }

    public JSONObject toJSON(){
        JSONObject json = new JSONObject();
        try {
            json.put("url", BLStringUtil.nonNull(url));
            json.put("w", width);
            json.put("h", height);
            // md5 is put as is, and org.json removes a key whose value is null, so a null md5
            // leaves no "md5" key; the constructor then reads it back as an empty string.
            json.put("md5", md5);
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }

    public ImageItem(){

    }

    public ImageItem(String jsonString){
        try {
            // The string is parsed before any field is set, so a failure, including a null string,
            // leaves every field at its default; absent keys give "" for strings and 0 for ints.
            JSONObject json = new JSONObject(jsonString);
            this.url = json.optString("url");
            this.width = json.optInt("w");
            this.height = json.optInt("h");
            this.md5 = json.optString("md5");
        } catch (Exception e) {
            BLLog.e(e);
        }
    }
}
