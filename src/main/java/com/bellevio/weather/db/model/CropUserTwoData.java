/*
 * Holds one user's crop state as Gson parses it from JSON, where each @SerializedName gives the
 * JSON key, together with nested types for crop resources, remaining energy records and a reward.
 * CropResourceItem and CropUserRemainEnergyTwo extend DBFlow's BaseModel, and the getters for
 * their two lists fill the list from the database on first use, filtered by this object's cropId
 * or uid. Because the filter value is read at that moment, setCropId or setUid has to come before
 * the first such call; a non-empty list is then kept until its setter replaces it with null or an
 * empty list.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

import app.weather.text.DatabaseHelper;

public class CropUserTwoData extends BaseModel implements Serializable {

    @SerializedName("uid")//用户Id
    private long uid;
    @SerializedName("loginType")
    private int loginType;
    /**
     * 嘉奖信息
     */
    private RewardInfoDto rewardInfoDto;
    @SerializedName("cropLevel")//第几级作物
    private int cropLevel;
    @SerializedName("cropId")//种下的种子
    private int cropId;
    @SerializedName("charmBoxList")//所有福物示意图
    private List<BlessingItemData> blessingItemDataList;
    @SerializedName("charmList")//用户拥有福物：
    private List<BlessingItemData> ownBlessingItemDataList;
    /**
     * The JSON key userItemDtoList differs from the field name, so renaming the field does not
     * affect parsing.
     */
    @SerializedName("userItemDtoList")
    private List<CropUserItemDtoList> cropUserItemList;
    @SerializedName("nowCount")
    private int nowCount;

    // cached from the database when empty
    private List<CropUserRemainEnergyTwo> remainEnergyList;
    private List<CropResourceItem> cropResourceList;

    public List<BlessingItemData> getBlessingItemDataList() {
        return blessingItemDataList;
    }

    public int getCropId() {
        return cropId;
    }

    public int getCropLevel() {
        return cropLevel;
    }

    public List<CropResourceItem> getCropResourceList() {
        // An empty list counts as not loaded, so when no rows match, every call queries again; a
        // non-empty list is returned as it is, so after setCropId(3) a list loaded for crop 2
        // stays until cleared.
        if(cropResourceList == null || cropResourceList.isEmpty()){
            // Filters CropResourceItem rows on this object's current cropId and stores the result
            // in the field.
            cropResourceList = DatabaseHelper.getInstance().queryOrderedList(CropResourceItem.class, CropResourceItem_Table.cropId,true,CropResourceItem_Table.cropId.eq(cropId));
        }
        return cropResourceList;
    }

    public List<CropUserItemDtoList> getCropUserItemList() {
        return cropUserItemList;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getNowCount() {
        return nowCount;
    }

    public List<BlessingItemData> getOwnBlessingItemDataList() {
        return ownBlessingItemDataList;
    }

    public List<CropUserRemainEnergyTwo> getRemainEnergyList() {
        // Same caching rule as getCropResourceList: empty or null triggers a query, anything else
        // is reused even if uid has changed since.
        if(remainEnergyList == null || remainEnergyList.isEmpty()){
            // Selects CropUserRemainEnergyTwo rows with this uid; before setUid or parsing, uid is
            // 0 and only rows stored with uid 0 match.
            remainEnergyList = DatabaseHelper.getInstance().queryOrderedList(CropUserRemainEnergyTwo.class,CropUserRemainEnergyTwo_Table.uid,true,CropUserRemainEnergyTwo_Table.uid.eq(uid));
        }
        return remainEnergyList;
    }

    public RewardInfoDto getRewardInfoDto() {
        return rewardInfoDto;
    }

    public long getUid() {
        return uid;
    }

    public void setBlessingItemDataList(List<BlessingItemData> blessingItemDataList) {
        this.blessingItemDataList = blessingItemDataList;
    }

    public void setCropId(int cropId) {
        this.cropId = cropId;
    }

    public void setCropLevel(int cropLevel) {
        this.cropLevel = cropLevel;
    }

    public void setCropResourceList(List<CropResourceItem> cropResourceList) {
        // Passing null or an empty list makes the next getCropResourceList call reload from the
        // database.
        this.cropResourceList = cropResourceList;
    }

    public void setCropUserItemList(List<CropUserItemDtoList> cropUserItemList) {
        this.cropUserItemList = cropUserItemList;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setNowCount(int nowCount) {
        this.nowCount = nowCount;
    }

    public void setOwnBlessingItemDataList(List<BlessingItemData> ownBlessingItemDataList) {
        this.ownBlessingItemDataList = ownBlessingItemDataList;
    }

    public void setRemainEnergyList(List<CropUserRemainEnergyTwo> remainEnergyList) {
        // null or an empty list here forces the next getRemainEnergyList call to query the table
        // again.
        this.remainEnergyList = remainEnergyList;
    }

    public void setRewardInfoDto(RewardInfoDto rewardInfoDto) {
        this.rewardInfoDto = rewardInfoDto;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Row type filtered by cropId in getCropResourceList; cropLevel, needWater, waterCount and
     * resourceUrl are carried as parsed and stored.
     */
    public static class CropResourceItem extends BaseModel {
        @SerializedName("cropId")
        private int cropId;
        @SerializedName("cropLevel")
        private int cropLevel;
        private long id;
        @SerializedName("needWater")
        private int needWater;
        @SerializedName("resourceUrl")
        private String resourceUrl;
        @SerializedName("waterCount")
        private int waterCount;

        public int getCropId() {
            return cropId;
        }

        public int getCropLevel() {
            return cropLevel;
        }

        public long getId() {
            return id;
        }

        public int getNeedWater() {
            return needWater;
        }

        public String getResourceUrl() {
            return resourceUrl;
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

        public void setId(long id) {
            this.id = id;
        }

        public void setNeedWater(int needWater) {
            this.needWater = needWater;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public void setWaterCount(int waterCount) {
            this.waterCount = waterCount;
        }
    }

    /**
     * Row type of CropUserRemainEnergyTwo_Table, whose uid column is what getRemainEnergyList
     * filters on.
     */
    public static class CropUserRemainEnergyTwo extends BaseModel {

        @SerializedName("uid")
        private long uid;

        @SerializedName("source")
        private int source;

        @SerializedName("countCurrent")
        private int countCurrent;

        /**
         * Table key set by the adapter after insert; an id of 0 or below makes exists treat the
         * model as unsaved.
         */
        private long id;

        @SerializedName("patternType")
        private int patternType;

        public int getCountCurrent() {
            return countCurrent;
        }

        public long getId() {
            return id;
        }

        public int getPatternType() {
            return patternType;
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

        public void setPatternType(int patternType) {
            this.patternType = patternType;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }
    }

    /**
     * Unlike the two nested row types it does not extend BaseModel; it is read only through
     * rewardInfoDto, and its uid is an int where CropUserTwoData.uid is a long.
     */
    public static class RewardInfoDto {
        @SerializedName("cropId")
        private int cropId;
        @SerializedName("landUrl")
        private String landUrl;
        @SerializedName("status")
        private int status;
        @SerializedName("uid")
        private int uid;

        public int getCropId() {
            return cropId;
        }

        public String getLandUrl() {
            return landUrl;
        }

        public int getStatus() {
            return status;
        }

        public int getUid() {
            return uid;
        }

        public void setCropId(int cropId) {
            this.cropId = cropId;
        }

        public void setLandUrl(String landUrl) {
            this.landUrl = landUrl;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
