/*
 * Holds one user's progress on a task as read from JSON with Gson. Its fields carry counters such
 * as times and receivePropCount, a status code, and the full Task definition, and signInTaskList
 * can nest further UserTask entries. Every field has an @SerializedName equal to its own name, so
 * renaming a field keeps its JSON key only while the annotation stays. Getters and setters pass
 * values through without checks. A key missing from the JSON leaves its field at zero, false or
 * null.
 */
package com.bellevio.weather.db.model.itask;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserTask implements Serializable {
    @SerializedName("taskId")
    private int taskId;  //任务id
    @SerializedName("appId")
    private String appId;  //应用id
    @SerializedName("times")
    private int times;  // 当前任务任务次数
    @SerializedName("receivePropCount")
    private int receivePropCount;  // 当前任务成功获取水滴数量
    @SerializedName("coolDown")
    private int coolDown;  // 任务冷却时间s
    @SerializedName("status")
    private int status; // 任务激励状态
    /**
     * Unlike in Task, the field itself is named receiveDouble, yet the accessors here are still
     * isReceiveDouble and setReceiveDouble.
     */
    @SerializedName("receiveDouble")
    private boolean receiveDouble;  // 广告位是否已经加倍
    /**
     * A long rather than an int, so ids beyond the int range still parse.
     */
    @SerializedName("uid")
    private long uid;     //用户id
    @SerializedName("propCount")
    private int propCount;  // 当前水滴数量
    @SerializedName("signInCount")
    private int signInCount;  // 签到奖励水滴个数
    @SerializedName("buttonName")
    private String buttonName; // 按钮文案
    /**
     * Task is Serializable, so serializing a UserTask carries the nested Task along with it.
     */
    @SerializedName("task")
    private Task task;  // 任务信息
    /**
     * The element type is this class, so entries can nest further. The field is null when the JSON
     * lacks the key, so check it before iterating.
     */
    @SerializedName("signInTaskList")
    private List<UserTask> signInTaskList; // 连续签到的任务列表

    public UserTask() {
    }

    public String getAppId() {
        return appId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public int getCoolDown() {
        return coolDown;
    }

    public int getPropCount() {
        return propCount;
    }

    public int getReceivePropCount() {
        return receivePropCount;
    }

    public int getSignInCount() {
        return signInCount;
    }

    /**
     * Returns the stored list itself, so changes made through it reach this object; the setter
     * likewise keeps the list it is given.
     */
    public List<UserTask> getSignInTaskList() {
        return signInTaskList;
    }

    public int getStatus() {
        return status;
    }

    public Task getTask() {
        return task;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTimes() {
        return times;
    }

    public long getUid() {
        return uid;
    }

    public boolean isReceiveDouble() {
        return receiveDouble;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setCoolDown(int coolDown) {
        this.coolDown = coolDown;
    }

    public void setPropCount(int propCount) {
        this.propCount = propCount;
    }

    public void setReceiveDouble(boolean receiveDouble) {
        this.receiveDouble = receiveDouble;
    }

    public void setReceivePropCount(int receivePropCount) {
        this.receivePropCount = receivePropCount;
    }

    public void setSignInCount(int signInCount) {
        this.signInCount = signInCount;
    }

    public void setSignInTaskList(List<UserTask> signInTaskList) {
        this.signInTaskList = signInTaskList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
