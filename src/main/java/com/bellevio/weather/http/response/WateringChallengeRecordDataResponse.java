/*
 * Holds a watering-challenge history as Gson reads it: four integer totals and a list of
 * ChallengeDetailDtoList entries, each with its term, result and water counts. The RESULT_*
 * constants name the four values of an entry's result field. Both classes implement Serializable.
 * The entry type is a non-static inner class, so each entry is bound to an enclosing instance.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WateringChallengeRecordDataResponse implements Serializable {

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 2909935878074397573L;

    /**
     * Gson leaves these int totals at 0 when their keys are missing, so a zero may mean either
     * none or absent.
     */
    @SerializedName("enterTimes")
    private int enterTimes;

    @SerializedName("totalObtain")
    private int totalObtain;

    @SerializedName("maxWaters")
    private int maxWaters;

    @SerializedName("maxObtain")
    private int maxObtain;

    /**
     * Null, not empty, when "challengeDetailDtoList" is missing; an empty JSON array gives an
     * empty list.
     */
    @SerializedName("challengeDetailDtoList")
    private List<ChallengeDetailDtoList> challengeDetailDtoList;


    public int getEnterTimes() {
        return enterTimes;
    }

    public void setEnterTimes(int enterTimes) {
        this.enterTimes = enterTimes;
    }

    public int getTotalObtain() {
        return totalObtain;
    }

    public void setTotalObtain(int totalObtain) {
        this.totalObtain = totalObtain;
    }

    public int getMaxWaters() {
        return maxWaters;
    }

    public void setMaxWaters(int maxWaters) {
        this.maxWaters = maxWaters;
    }

    public int getMaxObtain() {
        return maxObtain;
    }

    public void setMaxObtain(int maxObtain) {
        this.maxObtain = maxObtain;
    }

    public List<ChallengeDetailDtoList> getChallengeDetailDtoList() {
        return challengeDetailDtoList;
    }

    public void setChallengeDetailDtoList(List<ChallengeDetailDtoList> challengeDetailDtoList) {
        this.challengeDetailDtoList = challengeDetailDtoList;
    }


    /**
     * Non-static inner class: each entry holds a hidden reference to its enclosing
     * WateringChallengeDataResponse-style outer record, so Java serialization of one entry also
     * writes that outer object.
     */
    public class ChallengeDetailDtoList implements Serializable {

        /**
         * Only RESULT_ALREADY (3) means water has been granted; RESULT_NOT_START (1) has met the
         * standard but has no award yet, and RESULT_PROGRESS (2) has not ended.
         */
        public static final int RESULT_NOT_STANDARD = 0;// 未达标
        public static final int RESULT_NOT_START = 1;// 未开奖
        public static final int RESULT_PROGRESS = 2;// 进行中
        public static final int RESULT_ALREADY = 3;// 已发放

        private static final long serialVersionUID = 5561205165519807286L;

        @SerializedName("term")
        private String term;// 挑战赛期数

        /**
         * A missing key leaves 0, which equals RESULT_NOT_STANDARD.
         */
        @SerializedName("result")
        private int result;// 是否完赛 0-赛事已结束但未达成标准 1-赛事已结束且已达成标准但未开奖 2-赛事进行中 3-赛事已结束且已达成标准并已开奖

        /**
         * Display text sent as a separate key; nothing here checks that it agrees with result.
         */
        @SerializedName("resultName")
        private String resultName;// 本期挑战赛结果名称 0-未达标  1-未开奖 2-进行中  3-已发放

        /**
         * Read together with totalCount. For example, 5 of 7 days gives a ratio of 5/7, but int
         * division 5 / 7 yields 0, so cast to double before dividing.
         */
        @SerializedName("reachCount")
        private int reachCount;// 达成天数

        @SerializedName("totalCount")
        private int totalCount;// 总天数

        @SerializedName("obtainWater")
        private int obtainWater;// 本条参赛获得水滴总数

        @SerializedName("totalWater")
        private int totalWater;// 本期赛事获得水滴总数

        @SerializedName("timeCreate")
        private long timeCreate;

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getResultName() {
            return resultName;
        }

        public void setResultName(String resultName) {
            this.resultName = resultName;
        }

        public int getReachCount() {
            return reachCount;
        }

        public void setReachCount(int reachCount) {
            this.reachCount = reachCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getObtainWater() {
            return obtainWater;
        }

        public void setObtainWater(int obtainWater) {
            this.obtainWater = obtainWater;
        }

        public int getTotalWater() {
            return totalWater;
        }

        public void setTotalWater(int totalWater) {
            this.totalWater = totalWater;
        }

        public long getTimeCreate() {
            return timeCreate;
        }

        public void setTimeCreate(long timeCreate) {
            this.timeCreate = timeCreate;
        }
    }
}
