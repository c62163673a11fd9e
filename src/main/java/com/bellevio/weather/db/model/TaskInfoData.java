/*
 * Holds a task-details payload as plain Gson-mapped beans: a top-level object carries an
 * early-rise card, a sign-in block, a task list, a page-info list and a uid, and each nested type
 * is a static inner class. Gson fills every field through its @SerializedName key, so the JSON
 * key, not the Java field name, decides what is read. Getters and setters only pass references
 * through and add no checks or copies. Each class implements Serializable with its own fixed
 * serialVersionUID, and every nested element type must stay Serializable for the lists inside an
 * instance to serialize as well.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 任务详情
 *
 *
 */
public class TaskInfoData implements Serializable {

    /**
     * The fixed UID keeps serialized instances readable across builds as long as the field layout
     * stays compatible; changing it makes bytes written earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7841258364429272009L;
    /**
     * Gson leaves an object or list field null when its key is absent from the JSON, so callers of
     * getEarlyInfo, getSignInfo, getTaskItemList and getPageInfo must be ready for null.
     */
    @SerializedName(value = "earlyInfo")
    private EarlyInfo earlyInfo;
    @SerializedName(value = "signInfo")
    private SignInfo signInfo;
    /**
     * The JSON key taskList is mapped onto the field taskItemList; the field can be renamed only
     * while the annotation keeps the key unchanged.
     */
    @SerializedName(value = "taskList")
    private List<TaskItem> taskItemList;
    /**
     * The key pageInfoList fills a field named pageInfo that nevertheless holds a List of PageInfo
     * entries.
     */
    @SerializedName(value = "pageInfoList")
    private List<PageInfo> pageInfo;
    /**
     * A missing uid key deserializes as 0, because Gson skips absent keys and the primitive keeps
     * its default value.
     */
    @SerializedName(value = "uid")
    private int uid;

    public EarlyInfo getEarlyInfo() {
        return earlyInfo;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is seen by this object.
     */
    public List<PageInfo> getPageInfo() {
        return pageInfo;
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    public List<TaskItem> getTaskItemList() {
        return taskItemList;
    }

    public int getUid() {
        return uid;
    }

    public void setEarlyInfo(EarlyInfo earlyInfo) {
        this.earlyInfo = earlyInfo;
    }

    public void setPageInfo(List<PageInfo> pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }

    /**
     * Stores the reference exactly as given, without copying; null is accepted and later returned
     * by the getter.
     */
    public void setTaskItemList(List<TaskItem> taskItemList) {
        this.taskItemList = taskItemList;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Early-rise card: cardStatus is meant to be compared with the two constants declared just
     * below.
     */
    public static class EarlyInfo implements Serializable {
        /**
         * 卡片状态-不能早起领取
         */
        public static final int CART_STATUS_CAN_NOT_CHECK_IN = 0;

        /**
         * 卡片状态-可以早起领取
         */
        public static final int CART_STATUS_CAN_CHECK_IN = 1;

        /**
         * Each nested class carries its own UID because Java serialization checks compatibility
         * class by class.
         */
        private static final long serialVersionUID = 584864031214032483L;
        @SerializedName(value = "buttonName")
        private String buttonName;
        /**
         * A missing cardStatus reads as 0, which equals CART_STATUS_CAN_NOT_CHECK_IN, so an
         * incomplete payload marks the card as not claimable; any value other than 0 or 1 matches
         * neither constant.
         */
        @SerializedName(value = "cardStatus")
        private int cardStatus;
        /**
         * countDown is kept as a long exactly as sent; no unit is applied or converted here.
         */
        @SerializedName(value = "countDown")
        private long countDown;
        /**
         * description1 and description2 are two independent strings, kept as sent with no joining
         * or checks.
         */
        @SerializedName(value = "description1")
        private String description1;
        @SerializedName(value = "description2")
        private String description2;
        @SerializedName(value = "energyCount")
        private int energyCount;
        /**
         * patternType appears as an int in every nested class here; none of them validates its
         * range.
         */
        @SerializedName(value = "patternType")
        private int patternType;

        public String getButtonName() {
            return buttonName;
        }

        public int getCardStatus() {
            return cardStatus;
        }

        public long getCountDown() {
            return countDown;
        }

        public String getDescription1() {
            return description1;
        }

        public String getDescription2() {
            return description2;
        }

        public int getEnergyCount() {
            return energyCount;
        }

        public int getPatternType() {
            return patternType;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setCardStatus(int cardStatus) {
            this.cardStatus = cardStatus;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public void setDescription1(String description1) {
            this.description1 = description1;
        }

        public void setDescription2(String description2) {
            this.description2 = description2;
        }

        public void setEnergyCount(int energyCount) {
            this.energyCount = energyCount;
        }

        public void setPatternType(int patternType) {
            this.patternType = patternType;
        }
    }

    /**
     * Sign-in block: days is an int while signDays is a String, so the two are not
     * interchangeable, and nothing here checks that they agree.
     */
    public static class SignInfo implements Serializable {

        private static final long serialVersionUID = -864986795132565251L;
        @SerializedName(value = "days")
        private int days;
        /**
         * Each element is a DetailItem; the list is null if the key is missing and empty if the
         * JSON array is empty.
         */
        @SerializedName(value = "detailList")
        private List<DetailItem> detailList;
        @SerializedName(value = "energyCount")
        private int energyCount;
        @SerializedName(value = "patternType")
        private int patternType;
        @SerializedName(value = "signDays")
        private String signDays;

        public int getDays() {
            return days;
        }

        public List<DetailItem> getDetailList() {
            return detailList;
        }

        public int getEnergyCount() {
            return energyCount;
        }

        public int getPatternType() {
            return patternType;
        }

        public String getSignDays() {
            return signDays;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setDetailList(List<DetailItem> detailList) {
            this.detailList = detailList;
        }

        public void setEnergyCount(int energyCount) {
            this.energyCount = energyCount;
        }

        public void setPatternType(int patternType) {
            this.patternType = patternType;
        }

        public void setSignDays(String signDays) {
            this.signDays = signDays;
        }
    }

    /**
     * One entry of SignInfo.detailList; its fields largely match TaskItem, so a change to shared
     * keys may need to be made in both places.
     */
    public static class DetailItem implements Serializable {

        private static final long serialVersionUID = -2213069558635417814L;
        @SerializedName(value = "button")
        private int button;
        @SerializedName(value = "buttonName")
        private String buttonName;
        @SerializedName(value = "dayName")
        private String dayName;
        /**
         * doubleAd and receiveAd are strings while isAd and isDouble are ints; the pairs are
         * stored independently and nothing here keeps them consistent.
         */
        @SerializedName(value = "doubleAd")
        private String doubleAd;
        @SerializedName(value = "energyCount")
        private int energyCount;
        @SerializedName(value = "isAd")
        private int isAd;
        @SerializedName(value = "isDouble")
        private int isDouble;
        @SerializedName(value = "patternType")
        private int patternType;
        @SerializedName(value = "receiveAd")
        private String receiveAd;
        @SerializedName(value = "status")
        private int status;
        /**
         * timeCreate stays a raw long as sent and is not turned into a Date here.
         */
        @SerializedName(value = "timeCreate")
        private long timeCreate;
        @SerializedName(value = "weekName")
        private String weekName;

        public int getButton() {
            return button;
        }

        public String getButtonName() {
            return buttonName;
        }

        public String getDayName() {
            return dayName;
        }

        public String getDoubleAd() {
            return doubleAd;
        }

        public int getEnergyCount() {
            return energyCount;
        }

        public int getIsAd() {
            return isAd;
        }

        public int getIsDouble() {
            return isDouble;
        }

        public int getPatternType() {
            return patternType;
        }

        public String getReceiveAd() {
            return receiveAd;
        }

        public int getStatus() {
            return status;
        }

        public long getTimeCreate() {
            return timeCreate;
        }

        public String getWeekName() {
            return weekName;
        }

        public void setButton(int button) {
            this.button = button;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setDayName(String dayName) {
            this.dayName = dayName;
        }

        public void setDoubleAd(String doubleAd) {
            this.doubleAd = doubleAd;
        }

        public void setEnergyCount(int energyCount) {
            this.energyCount = energyCount;
        }

        public void setIsAd(int isAd) {
            this.isAd = isAd;
        }

        public void setIsDouble(int isDouble) {
            this.isDouble = isDouble;
        }

        public void setPatternType(int patternType) {
            this.patternType = patternType;
        }

        public void setReceiveAd(String receiveAd) {
            this.receiveAd = receiveAd;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTimeCreate(long timeCreate) {
            this.timeCreate = timeCreate;
        }

        public void setWeekName(String weekName) {
            this.weekName = weekName;
        }
    }

    /**
     * One entry of taskItemList; it shares button, buttonName, doubleAd, energyCount, isAd,
     * isDouble, patternType, receiveAd and status with DetailItem and adds task-specific fields.
     */
    public static class TaskItem implements Serializable {

        private static final long serialVersionUID = 1033202746075719639L;
        @SerializedName(value = "button")
        private int button;
        @SerializedName(value = "buttonName")
        private String buttonName;
        /**
         * Like EarlyInfo.countDown, this is kept as a long with no unit conversion.
         */
        @SerializedName(value = "countDown")
        private long countDown;
        @SerializedName(value = "description")
        private String description;
        @SerializedName(value = "doubleAd")
        private String doubleAd;
        @SerializedName(value = "energyCount")
        private int energyCount;
        @SerializedName(value = "icon")
        private String icon;
        @SerializedName(value = "isAd")
        private int isAd;
        @SerializedName(value = "isDouble")
        private int isDouble;
        @SerializedName(value = "patternType")
        private int patternType;
        @SerializedName(value = "receiveAd")
        private String receiveAd;
        /**
         * receiveCount and times are separate ints, and no relation between them is enforced here.
         */
        @SerializedName(value = "receiveCount")
        private int receiveCount;
        /**
         * source also appears in PageInfo; the two are plain ints and nothing here links them.
         */
        @SerializedName(value = "source")
        private int source;
        @SerializedName(value = "status")
        private int status;
        @SerializedName(value = "taskName")
        private String taskName;
        @SerializedName(value = "times")
        private int times;
        /**
         * url is kept as a raw string and is neither parsed nor validated.
         */
        @SerializedName(value = "url")
        private String url;

        public int getButton() {
            return button;
        }

        public String getButtonName() {
            return buttonName;
        }

        public long getCountDown() {
            return countDown;
        }

        public String getDescription() {
            return description;
        }

        public String getDoubleAd() {
            return doubleAd;
        }

        public int getEnergyCount() {
            return energyCount;
        }

        public String getIcon() {
            return icon;
        }

        public int getIsAd() {
            return isAd;
        }

        public int getIsDouble() {
            return isDouble;
        }

        public int getPatternType() {
            return patternType;
        }

        public String getReceiveAd() {
            return receiveAd;
        }

        public int getReceiveCount() {
            return receiveCount;
        }

        public int getSource() {
            return source;
        }

        public int getStatus() {
            return status;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getTimes() {
            return times;
        }

        public String getUrl() {
            return url;
        }

        public void setButton(int button) {
            this.button = button;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDoubleAd(String doubleAd) {
            this.doubleAd = doubleAd;
        }

        public void setEnergyCount(int energyCount) {
            this.energyCount = energyCount;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIsAd(int isAd) {
            this.isAd = isAd;
        }

        public void setIsDouble(int isDouble) {
            this.isDouble = isDouble;
        }

        public void setPatternType(int patternType) {
            this.patternType = patternType;
        }

        public void setReceiveAd(String receiveAd) {
            this.receiveAd = receiveAd;
        }

        public void setReceiveCount(int receiveCount) {
            this.receiveCount = receiveCount;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Element type of the pageInfo list, made of four ints that each default to 0 when their key
     * is absent.
     */
    public static class PageInfo implements Serializable {

        private static final long serialVersionUID = -2897687379222446092L;
        @SerializedName(value = "energyCount")
        private int energyCount;
        @SerializedName(value = "patternType")
        private int patternType;
        @SerializedName(value = "source")
        private int source;
        @SerializedName(value = "status")
        private int status;

        public int getEnergyCount() {
            return energyCount;
        }

        public int getPatternType() {
            return patternType;
        }

        public int getSource() {
            return source;
        }

        /**
         * A missing status deserializes as 0, as for every other int field in these beans.
         */
        public int getStatus() {
            return status;
        }

        public void setEnergyCount(int energyCount) {
            this.energyCount = energyCount;
        }

        public void setPatternType(int patternType) {
            this.patternType = patternType;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
