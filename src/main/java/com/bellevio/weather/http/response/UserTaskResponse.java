/*
 * Holds a single-task reply. Gson puts "retCd" in status and the "data" object in a UserTask, and
 * setters let callers replace either one.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.itask.UserTask;

public class UserTaskResponse {

    //回执码
    @SerializedName(value = "retCd")
    private int status;

    //数据
    @SerializedName(value = "data")
    private UserTask userTask;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null when the reply carried no "data" object.
     */
    public UserTask getUserTask() {
        return userTask;
    }

    public void setUserTask(UserTask userTask) {
        this.userTask = userTask;
    }
}
