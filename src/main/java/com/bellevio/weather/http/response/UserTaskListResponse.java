/*
 * Deserializes a reply whose "data" key holds a JSON array into a list of UserTask, alongside the
 * "retCd" code.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.itask.UserTask;

import java.util.List;

public class UserTaskListResponse {

    //回执码
    @SerializedName(value = "retCd")
    private int status;

    //数据
    @SerializedName(value = "data")
    private List<UserTask> userTaskList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so callers share it with this object. It is null when the
     * reply had no "data" array.
     */
    public List<UserTask> getUserTaskList() {
        return userTaskList;
    }

    public void setUserTaskList(List<UserTask> userTaskList) {
        this.userTaskList = userTaskList;
    }
}
