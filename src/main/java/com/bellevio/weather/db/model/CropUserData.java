/*
 * Holds one user's crop growth record. It can be mapped to and from JSON by Gson through the
 * SerializedName keys, and stored by DBFlow through BaseModel. The scalar fields form one row
 * keyed by uid. The three child lists use nested model types that live in their own tables and
 * link back only through a matching uid. Each list getter queries the database on demand when its
 * field is null or empty, so uid must be set before those getters run. A list handed to a setter
 * is returned as it is until it becomes null or empty.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

import app.weather.text.DatabaseHelper;

/**
 * 存储用户的能量树成长数据
 */
public class CropUserData extends BaseModel implements Serializable{

    /**
     * Primary key of the CropUserData table, and the key that each of the three child-list queries
     * filters on.
     */
    @SerializedName("uid")
    private long uid;//用户id
    @SerializedName("cropId")
    private int cropId;//植物id
    @SerializedName("cropLevel")
    private int cropLevel;//植物等级
    @SerializedName("nowCount")
    private int nowCount;//当前化能量
    @SerializedName("needWater")
    private int needWater;//是否需要浇水
    @SerializedName("waterCount")
    private int waterCount;//浇水次数
    @SerializedName("grown")
    private int grown;

    /**
     * This field is not one of the row columns written for this class. It is filled by
     * setDeliverInfos, by Gson under the field name, or by the on-demand query in getDeliverInfos.
     */
    private List<CropUserDeliverInfo> deliverInfos;
    private List<CropUserRemainEnergy> remainEnergyList;
    private List<CropUserWaiteCount> waiteCountList;



    public int getCropId() {
        return cropId;
    }

    public int getCropLevel() {
        return cropLevel;
    }

    public List<CropUserDeliverInfo> getDeliverInfos() {
        // An empty list is treated like null, so a user with no delivery rows causes a new query
        // on every call. The query selects CropUserDeliverInfo rows whose uid equals this object's
        // uid; for uid 42 it returns every delivery row saved with uid 42.
        if(deliverInfos == null || deliverInfos.isEmpty()){
            deliverInfos = DatabaseHelper.getInstance().queryList(CropUserDeliverInfo.class,
                    CropUserDeliverInfo_Table.uid, true, CropUserDeliverInfo_Table.uid.eq(uid));
        }
        return deliverInfos;
    }

    public int getGrown() {
        return grown;
    }

    public int getNeedWater() {
        return needWater;
    }

    public int getNowCount() {
        return nowCount;
    }

    public List<CropUserRemainEnergy> getRemainEnergyList() {
        // Same on-demand load as getDeliverInfos, reading CropUserRemainEnergy rows whose uid
        // matches this record's uid; an empty result is queried again on the next call.
        if(remainEnergyList == null || remainEnergyList.isEmpty()){
            remainEnergyList = DatabaseHelper.getInstance().queryList(CropUserRemainEnergy.class,
                    CropUserRemainEnergy_Table.uid, true, CropUserRemainEnergy_Table.uid.eq(uid));
        }
        return remainEnergyList;
    }

    public long getUid() {
        return uid;
    }

    public List<CropUserWaiteCount> getWaiteCountList() {
        // Same on-demand load again, reading CropUserWaiteCount rows that share this record's uid.
        if(waiteCountList == null || waiteCountList.isEmpty()){
            waiteCountList = DatabaseHelper.getInstance().queryList(CropUserWaiteCount.class,
                    CropUserWaiteCount_Table.uid, true, CropUserWaiteCount_Table.uid.eq(uid));
        }
        return waiteCountList;
    }

    public int getWaterCount() {
        return waterCount;
    }

    public void setCropId(int cropId) {
        this.cropId = cropId;
    }

    public void setCropLevel(int cropLevel) {
        this.cropLevel = cropLevel;
    }

    /**
     * Replaces the cached list; passing null or an empty list makes the next getDeliverInfos call
     * read from the database instead.
     */
    public void setDeliverInfos(List<CropUserDeliverInfo> deliverInfos) {
        this.deliverInfos = deliverInfos;
    }

    public void setGrown(int grown) {
        this.grown = grown;
    }

    public void setNeedWater(int needWater) {
        this.needWater = needWater;
    }

    public void setNowCount(int nowCount) {
        this.nowCount = nowCount;
    }

    public void setRemainEnergyList(List<CropUserRemainEnergy> remainEnergyList) {
        this.remainEnergyList = remainEnergyList;
    }

    /**
     * Changing uid leaves already loaded lists in place, so the list getters keep returning the
     * previous uid's rows until those lists are replaced or emptied.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWaiteCountList(List<CropUserWaiteCount> waiteCountList) {
        this.waiteCountList = waiteCountList;
    }

    public void setWaterCount(int waterCount) {
        this.waterCount = waterCount;
    }

    /**
     * One delivery entry of a user, kept in its own table with id as primary key and uid linking
     * it to CropUserData; CropUserDeliverInfo_Table holds the column mapping.
     */
    public static class CropUserDeliverInfo extends BaseModel implements Serializable{

        /**
         * Row key of the delivery table; it has no SerializedName, so Gson matches it by the field
         * name id.
         */
        private long id;

        @SerializedName("uid")
        private long uid;

        @SerializedName("cropId")
        private int cropId;

        @SerializedName("sceneName")
        private String sceneName;

        @SerializedName("energyCount")
        private int energyCount;

        @SerializedName("timeInterval")
        private int timeInterval;

        @SerializedName("patternType")
        private int patternType;

        @SerializedName("source")
        private int source;

        @SerializedName("times")
        private int times;

        @SerializedName("remainTimes")
        private int remainTimes;


        public int getCropId() {
            return cropId;
        }

        public int getEnergyCount() {
            return energyCount;
        }

        public long getId() {
            return id;
        }

        public int getPatternType() {
            return patternType;
        }

        public int getRemainTimes() {
            return remainTimes;
        }

        public String getSceneName() {
            return sceneName;
        }

        public int getSource() {
            return source;
        }

        public int getTimeInterval() {
            return timeInterval;
        }

        public int getTimes() {
            return times;
        }

        public long getUid() {
            return uid;
        }

        public void setCropId(int cropId) {
            this.cropId = cropId;
        }

        public void setEnergyCount(int energyCount) {
            this.energyCount = energyCount;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setPatternType(int patternType) {
            this.patternType = patternType;
        }

        public void setRemainTimes(int remainTimes) {
            this.remainTimes = remainTimes;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setTimeInterval(int timeInterval) {
            this.timeInterval = timeInterval;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }

    /**
     * One per-source energy value of a user, stored in its own table and fetched by uid through
     * getRemainEnergyList.
     */
    public static class CropUserRemainEnergy extends BaseModel implements Serializable{
        private long id;
        @SerializedName("uid")
        private long uid;//用户id
        @SerializedName("source")
        private int source;
        @SerializedName("countCurrent")
        private int countCurrent;

        public int getCountCurrent() {
            return countCurrent;
        }

        public long getId() {
            return id;
        }

        public int getSource() {
            return source;
        }

        public long getUid() {
            return uid;
        }

        public void setCountCurrent(int countCurrent) {
            this.countCurrent = countCurrent;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }

    /**
     * One per-source count of a user, stored in its own table and fetched by uid through
     * getWaiteCountList.
     */
    public static class CropUserWaiteCount extends BaseModel implements Serializable{
        private long id;
        @SerializedName("uid")
        private long uid;//用户id
        @SerializedName("source")
        private int source;
        @SerializedName("waiteCount")
        private int waiteCount;

        public long getId() {
            return id;
        }

        public int getSource() {
            return source;
        }

        public long getUid() {
            return uid;
        }

        public int getWaiteCount() {
            return waiteCount;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setWaiteCount(int waiteCount) {
            this.waiteCount = waiteCount;
        }
    }
}
