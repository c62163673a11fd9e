/*
 * Holds a task-completion notice read by Gson from the "cardStatus" and "countDown" keys. The
 * fixed serialVersionUID keeps Java serialization of this class stable.
 */
package com.bellevio.weather.db.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskCompleteNoticeData implements Serializable {

    /**
     * Set explicitly, so changes to the class do not alter the serialization id.
     */
    private static final long serialVersionUID = -5857898769297661191L;

    @SerializedName("cardStatus")
    private int cardStatus;

    /**
     * Kept as a raw long; its unit is not defined here.
     */
    @SerializedName("countDown")
    private long countDown;

    public int getCardStatus() {
        return cardStatus;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }
}
