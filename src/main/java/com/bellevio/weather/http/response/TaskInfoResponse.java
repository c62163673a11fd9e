/*
 * Wraps a task-info reply. Gson stores "retCd" in status and the "data" object in a TaskInfoData,
 * and both are exposed through getters only.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.TaskInfoData;

public class TaskInfoResponse {


    //回执码
    @SerializedName(value = "retCd")
    private int status;

    //数据
    @SerializedName(value = "data")
    private TaskInfoData data;

    public TaskInfoData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
