/*
 * Describes one reward task as received in JSON and parsed with Gson, together with constants that
 * give meaning to its int fields. The ID constants name eleven kinds of task, numbered 1 to 11.
 * LIST_IDS picks six of them, the STATUS values are progress codes, and the LOGIN_SHOW_TYPE values
 * are the allowed values of showType. The class only holds data: getters and setters read and
 * write fields without checks. It is Serializable, and UserTask, which holds a Task, is
 * Serializable as well.
 */
package com.bellevio.weather.db.model.itask;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Task implements Serializable {

    // task id
    public static final int ID_SIGN_IN = 1;  // 签到
    public static final int ID_VIDEO = 2;  // 视频
    public static final int ID_FEEDBACK_WEATHER = 3;  // 天气反馈
    public static final int ID_SHARE = 4;  // 分享
    public static final int ID_INVITE = 5;  // 邀请
    public static final int ID_COMMENT = 6;  // 评论
    public static final int ID_DRINK_WATER = 7; // 喝水
    public static final int ID_WATERING = 8;  // 浇水
    public static final int ID_LOGIN = 9;  // 登录
    public static final int ID_STEAL_WATER = 10; // 偷水
    public static final int ID_LUCK = 11;  // 幸运礼包

    /**
     * A subset of the ids above, kept in this order; sign-in, invite, drink water, watering and
     * login are left out.
     */
    public static final int[] LIST_IDS = {ID_VIDEO, ID_FEEDBACK_WEATHER, ID_SHARE, ID_COMMENT, ID_STEAL_WATER, ID_LUCK};

    // 任务状态
    public static final int STATUS_TODO = 0; //待完成
    /**
     * Status codes run from 0 to 4 with no gaps, so any other value matches none of these
     * constants.
     */
    public static final int STATUS_COMPLETE = 1; //已完成
    public static final int STATUS_RECEIVE = 2; //已领取
    public static final int STATUS_COOL_DOWN = 3; // 冷却中
    public static final int STATUS_FINISH = 4; // 已完成，不能再浇水

    /**
     * The allowed values of showType, listed with their meanings in that field's comment.
     */
    public static final int LOGIN_SHOW_TYPE_MUST = 0; // 必须登录
    public static final int LOGIN_SHOW_TYPE_TIP = 1; // 登录后有额外奖励
    public static final int LOGIN_SHOW_TYPE_NOT = 2; // 无需登录

    private int id;  // 任务id
    private String name; // 任务名
    private String icon;  // icon
    private String appId;  // 应用id
    private String feedAd;  // 信息流广告位id
    private String receiveAd; // 提交阶段视频广告id
    private String doubleAd;  // 冷却时间视频广告位id
    /**
     * When the JSON omits a key, Gson leaves primitive fields like this one at their defaults,
     * which is 0 here and false for booleans.
     */
    private int coolDown;  // 冷却时间s
    /**
     * Without this annotation Gson would expect a key named isReceiveDouble; the annotation binds
     * the JSON key receiveDouble to this field instead.
     */
    @SerializedName("receiveDouble")
    private boolean isReceiveDouble;  // 加倍领取标识，为false时，不显示加倍按钮
    private int rankNo;  //任务序号
    private int limitTimes; //任务重复次数
    private int showType; //任务弹框显示类型：0 必须登录 1 登录可获得额外奖励 ，2：无需登录
    /**
     * Stored as a raw int, and no constants in this class define its values.
     */
    private int propCountType; // 道具数量的操作类型
    private String webUrl;  //webView链接地址
    private String taskDesc; //任务描述
    /**
     * The annotation repeats the field name, so it leaves the JSON key unchanged.
     */
    @SerializedName("taskShareInfo")
    private TaskShareInfo taskShareInfo;  //任务分享信息

    /**
     * Gson uses this no-argument constructor to create an instance before it fills the fields.
     */
    public Task() {
    }

    public String getAppId() {
        return appId;
    }

    public int getCoolDown() {
        return coolDown;
    }

    public String getDoubleAd() {
        return doubleAd;
    }

    public String getFeedAd() {
        return feedAd;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getLimitTimes() {
        return limitTimes;
    }

    public String getName() {
        return name;
    }

    public int getPropCountType() {
        return propCountType;
    }

    public int getRankNo() {
        return rankNo;
    }

    public String getReceiveAd() {
        return receiveAd;
    }

    public int getShowType() {
        return showType;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public TaskShareInfo getTaskShareInfo() {
        return taskShareInfo;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isReceiveDouble() {
        return isReceiveDouble;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCoolDown(int coolDown) {
        this.coolDown = coolDown;
    }

    public void setDoubleAd(String doubleAd) {
        this.doubleAd = doubleAd;
    }

    public void setFeedAd(String feedAd) {
        this.feedAd = feedAd;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLimitTimes(int limitTimes) {
        this.limitTimes = limitTimes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPropCountType(int propCountType) {
        this.propCountType = propCountType;
    }

    public void setRankNo(int rankNo) {
        this.rankNo = rankNo;
    }

    public void setReceiveAd(String receiveAd) {
        this.receiveAd = receiveAd;
    }

    /**
     * The setter name drops the is prefix of the field it writes, matching the JSON key rather
     * than the field.
     */
    public void setReceiveDouble(boolean receiveDouble) {
        isReceiveDouble = receiveDouble;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskShareInfo(TaskShareInfo taskShareInfo) {
        this.taskShareInfo = taskShareInfo;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
