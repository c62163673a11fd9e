/*
 * Gson fills this from a reply holding "retCd" and "data". A key missing from the JSON leaves
 * status at 0 and data at null.
 */
package com.bellevio.weather.http.response;

import com.google.gson.annotations.SerializedName;
import com.bellevio.weather.db.model.TaskCompleteNoticeData;

public class TaskCompleteNoticeResponse {

    //回执码
    @SerializedName(value = "retCd")
    private int status;

    //数据
    @SerializedName(value = "data")
    private TaskCompleteNoticeData data;

    public TaskCompleteNoticeData getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
