/*
 * Holds a task-receive reply with getters only. Gson maps "retCd" to status and "data" to a
 * TaskReceiveData.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.TaskReceiveData;

public class TaskReceiveResponse {

    //回执码
    @SerializedName(value = "retCd")
    private int status;

    //数据
    @SerializedName(value = "data")
    private TaskReceiveData data;

    public TaskReceiveData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
