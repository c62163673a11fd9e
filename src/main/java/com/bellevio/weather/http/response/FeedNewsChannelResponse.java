/*
 * Models a channel-list reply that Gson builds from JSON. The reply holds the city it refers to, a
 * list of channel entries, the return code with its two messages, and a template id. Each entry
 * carries a title, a URL, ids and int fields, and ChannelResult also declares named int and string
 * constants. The class and its nested types implement Serializable, so a parsed reply can also be
 * passed on through Java serialization.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 获取频道信息
 */
public class FeedNewsChannelResponse implements Serializable {
    
    @SerializedName("location")
    private Location location;
    @SerializedName("result")
    private List<ChannelResult> result;
    @SerializedName("retMsg")
    private String retMsg;
    @SerializedName("showMsg")
    private String showMsg;
    /**
     * Because this is a primitive int, a reply without "retCd" parses to 0.
     */
    @SerializedName("retCd")
    private int status;
    @SerializedName("templateId")
    private int templateId;

    public Location getLocation() {
        return location;
    }

    public List<ChannelResult> getResult() {
        return result;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public int getStatus() {
        return status;
    }

    public int getTemplateId() {
        return templateId;
    }

    /**
     * The result list here, and cityId and positionType in ChannelResult, are the only fields with
     * setters, so they are the only fields that can be rewritten without reflection after parsing.
     */
    public void setResult(List<ChannelResult> result) {
        this.result = result;
    }

    /**
     * The city named by the reply, with code and name kept as strings; each stays null if its key
     * is absent.
     */
    public static class Location implements Serializable {
        @SerializedName("cityCode")
        private String cityCode;
        @SerializedName("cityName")
        private String cityName;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }
    }
    
    public static class ChannelResult implements Serializable {
        public static final int LINK_OUTSIDE = 1;
        public static final int LINK_NOT_OUTSIDE = 0;
        public static final String TAB_VIDEO = "视频";
        public static final int TYPE_COMMON = 0;
        public static final int TYPE_AD = 1;
        public static final int TYPE_VIDEO = 2;
        public static final int TYPE_POSITION_HOME = 0;
        public static final int TYPE_POSITION_LIST = 1;
        public static final int TYPE_POSITION_HOME_TAB = 2;
        @SerializedName("channelTitle")
        private String channelTitle;
        @SerializedName("channelUrl")
        private String channelUrl;

        /**
         * Read as a long from "cityId", so the JSON value must be numeric; setCityId can overwrite
         * it after parsing.
         */
        @SerializedName("cityId")
        private long cityId;
        @SerializedName("id")
        private int id;
        @SerializedName("isLink")
        private int isLink;
        /**
         * Starts at TYPE_POSITION_HOME (0). Gson builds this class through its implicit
         * no-argument constructor, so this initializer runs and the value stays 0 when
         * "positionType" is absent. setPositionType can change it afterwards.
         */
        @SerializedName("positionType")
        private int positionType = TYPE_POSITION_HOME;
        @SerializedName("type")
        private int type;
        

        public String getChannelTitle() {
            return channelTitle;
        }

        public String getChannelUrl() {
            return channelUrl;
        }

        public long getCityId() {
            return cityId;
        }

        public int getId() {
            return id;
        }

        public int getIsLink() {
            return isLink;
        }

        public int getPositionType() {
            return positionType;
        }

        public int getType() {
            return type;
        }

        public void setCityId(long cityId) {
            this.cityId = cityId;
        }

        public void setPositionType(int positionType) {
            this.positionType = positionType;
        }
    }
}
