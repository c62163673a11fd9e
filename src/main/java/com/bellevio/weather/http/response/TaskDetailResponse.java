/*
 * Carries a task-detail reply as Gson reads it: the integer "retCd" code, plus a TaskDetailData
 * built from the "data" key.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.TaskDetailData;

public class TaskDetailResponse {

    //回执码
    @SerializedName(value = "retCd")
    private int status;

    //数据
    @SerializedName(value = "data")
    private TaskDetailData data;

    public TaskDetailData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
