/*
 * Request body naming one user task by its id and the action to take on it; Gson writes the fields
 * under the keys "type" and "taskId".
 */
package com.bellevio.weather.http.request;

import com.google.gson.annotations.SerializedName;

public class RequestUserTask {
    /**
     * Values meant for type; setType stores any int without checking it against these three.
     */
    public static final int TYPE_COMPLETE = 0;
    public static final int TYPE_RECEIVE = 1;
    public static final int TYPE_DOUBLE_RECEIVE = 2;

    @SerializedName("type")
    private int type;

    @SerializedName("taskId")
    private long taskId;

    public long getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
