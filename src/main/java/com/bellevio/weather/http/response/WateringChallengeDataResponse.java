/*
 * Describes the watering-challenge page as Gson reads it from a reply's "data" object. A top-level
 * page status selects the view, and two nested objects carry the application view and the
 * running-challenge view. The STATUS_* constants match the top-level status, while BTN_STATUS_*,
 * IS_ENTER and IS_NOT_ENTER match fields of ChallengeEnterInfo. Every class here implements
 * Serializable, so instances can go through Java serialization. The nested classes are non-static
 * inner classes tied to an enclosing instance.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WateringChallengeDataResponse implements Serializable {

    /**
     * Pins the serialized form: changing this value makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8446021914292021168L;

    /**
     * Values for the top-level status field, where 3 marks a page that shows both the application
     * view and the challenge view.
     */
    public static final int STATUS_NOT_APPLY_PAGE = 0;// 未申请页
    public static final int STATUS_APPLY_PAGE = 1;// 申请页
    public static final int STATUS_MATCH_PAGE = 2;// 挑战赛页
    public static final int STATUS_APPLY_MATCH_PAGE = 3;// 申请且挑战赛页


    /**
     * Values for ChallengeEnterInfo.button only. ChallengeCompleteInfo.button uses the same
     * numbers 0 to 3 for different water-button states.
     */
    public static final int BTN_STATUS_NO_SHOW = 0;// 不显示(status=2,同时申请挑战赛不可见)
    public static final int BTN_STATUS_NO_APPLY = 1;// 未申请挑战赛
    public static final int BTN_STATUS_APPLY = 2;// 申请了挑战赛，非参赛状态
    public static final int BTN_STATUS_APPLY_NEXT = 3;// 申请了挑战赛，且为下一次参赛状态

    /**
     * Values for ChallengeEnterInfo.isEnter.
     */
    public static final int IS_ENTER = 1;// 已参赛
    public static final int IS_NOT_ENTER = 0;// 未参赛

    /**
     * Gson leaves this at 0 when "status" is absent. That equals STATUS_NOT_APPLY_PAGE, so a
     * missing key cannot be told apart from that page state.
     */
    @SerializedName("status")
    private int status;// 页面状态 0-未申请页 1-申请页 2-挑战赛页

    @SerializedName("name")
    private String name;

    /**
     * Null when the JSON has no "challengeEnterInfo" object, so check it before reading button or
     * isEnter.
     */
    @SerializedName("challengeEnterInfo")
    private ChallengeEnterInfo challengeEnterInfo;// 申请挑战赛

    /**
     * Likewise null when "challengeCompleteInfo" is absent.
     */
    @SerializedName("challengeCompleteInfo")
    private ChallengeCompleteInfo challengeCompleteInfo;// 挑战赛


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ChallengeEnterInfo getChallengeEnterInfo() {
        return challengeEnterInfo;
    }

    public void setChallengeEnterInfo(ChallengeEnterInfo challengeEnterInfo) {
        this.challengeEnterInfo = challengeEnterInfo;
    }

    public ChallengeCompleteInfo getChallengeCompleteInfo() {
        return challengeCompleteInfo;
    }

    public void setChallengeCompleteInfo(ChallengeCompleteInfo challengeCompleteInfo) {
        this.challengeCompleteInfo = challengeCompleteInfo;
    }

    //申请挑战赛
    public class ChallengeEnterInfo implements Serializable {

        /**
         * As a non-static inner class, each ChallengeEnterInfo holds a hidden reference to its
         * enclosing WateringChallengeDataResponse, so serializing one also writes that outer
         * object; this UID pins its own serialized form.
         */
        private static final long serialVersionUID = -1597718824108244365L;

        @SerializedName("banner")
        private String banner;// 图片

        @SerializedName("bannerUrl")
        private String bannerUrl;// 图片跳转Url

        @SerializedName("ruleName")
        private String ruleName;// 活动规则按钮名称

        @SerializedName("ruleDetailName")
        private String ruleDetailName;// 活动规则文案

        @SerializedName("ruleDesc")
        private String ruleDesc;// 活动规则描述

        /**
         * Compare against the outer BTN_STATUS_* constants. A missing key leaves 0, which equals
         * BTN_STATUS_NO_SHOW.
         */
        @SerializedName("button")
        private int button;// 是否显示【申请挑战赛】按钮 0-不显示(status为2时,同时申请挑战赛不可见) 1-未申请挑战赛 2-申请了挑战赛,非参赛状态 3-申请了挑战赛,且为下一次参赛

        @SerializedName("buttonName")
        private String buttonName;// 申请挑战赛文案

        /**
         * A long is needed here because an int holds at most 2,147,483,647 ms, about 24.8 days.
         */
        @SerializedName("countDown")
        private long countDown;// 挑战赛距离本次申请开始还有多长时间(毫秒)

        /**
         * Compare against IS_ENTER and IS_NOT_ENTER. A missing key reads as IS_NOT_ENTER.
         */
        @SerializedName("isEnter")
        private int isEnter;// 是否是本期参赛状态 0-未参赛 1-参赛

        /**
         * Kept as a String, as in ChallengeCompleteInfo and the record entries, so terms from
         * different replies must be compared with equals.
         */
        @SerializedName("term")
        private String term;// 挑战赛期数

        @SerializedName("totalWater")
        private int totalWater;

        @SerializedName("totalCount")
        private int totalCount;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public String getRuleDetailName() {
            return ruleDetailName;
        }

        public void setRuleDetailName(String ruleDetailName) {
            this.ruleDetailName = ruleDetailName;
        }

        public String getRuleDesc() {
            return ruleDesc;
        }

        public void setRuleDesc(String ruleDesc) {
            this.ruleDesc = ruleDesc;
        }

        public int getButton() {
            return button;
        }

        public void setButton(int button) {
            this.button = button;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        /**
         * Returns the value as received, which does not count down by itself; a caller showing
         * live time must subtract the time elapsed since the reply arrived.
         */
        public long getCountDown() {
            return countDown;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public int getIsEnter() {
            return isEnter;
        }

        public void setIsEnter(int isEnter) {
            this.isEnter = isEnter;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public int getTotalWater() {
            return totalWater;
        }

        public void setTotalWater(int totalWater) {
            this.totalWater = totalWater;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    //挑战赛
    public class ChallengeCompleteInfo implements Serializable {

        /**
         * Also a non-static inner class, so it carries the same link to its enclosing object when
         * serialized.
         */
        private static final long serialVersionUID = -3083365888476833384L;

        /**
         * No constants are defined for these four values; the outer STATUS_* constants describe
         * the page, not this field.
         */
        @SerializedName("status")
        private int status;// 挑战赛页面状态，作为按钮判断使用 0-赛事进行中且未完成标准 1-赛事进行中且完成标准 2-赛事已结束但未发放奖励 3-赛事已结束且已发放奖励

        @SerializedName("statusName")
        private String statusName;// 挑战赛页面状态名称

        @SerializedName("term")
        private String term;// 挑战赛期数

        /**
         * These 0 to 3 meanings differ from the outer BTN_STATUS_* constants, so those constants
         * must not be used to test this field.
         */
        @SerializedName("button")
        private int button;// 加水按钮状态 0-不可领取按钮 1-可领取已完赛标准按钮 2-领取水滴按钮 3-已领取(点击Toast提示今日已领取水滴)

        @SerializedName("buttonName")
        private String buttonName;// 加水按钮名称

        @SerializedName("reachCount")
        private int reachCount;// 达成标准天数

        @SerializedName("waterTimes")
        private int waterTimes;// 已领水滴次数

        @SerializedName("totalWater")
        private int totalWater;// 已获得累计水滴数

        @SerializedName("completeTimes")
        private int completeTimes;// 累计完赛次数

        @SerializedName("countDown")
        private long countDown;

        @SerializedName("exceptCount")
        private int exceptCount;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public int getButton() {
            return button;
        }

        public void setButton(int button) {
            this.button = button;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public int getReachCount() {
            return reachCount;
        }

        public void setReachCount(int reachCount) {
            this.reachCount = reachCount;
        }

        public int getWaterTimes() {
            return waterTimes;
        }

        public void setWaterTimes(int waterTimes) {
            this.waterTimes = waterTimes;
        }

        public int getTotalWater() {
            return totalWater;
        }

        public void setTotalWater(int totalWater) {
            this.totalWater = totalWater;
        }

        public int getCompleteTimes() {
            return completeTimes;
        }

        public void setCompleteTimes(int completeTimes) {
            this.completeTimes = completeTimes;
        }

        public long getCountDown() {
            return countDown;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public int getExceptCount() {
            return exceptCount;
        }

        public void setExceptCount(int exceptCount) {
            this.exceptCount = exceptCount;
        }
    }

}
