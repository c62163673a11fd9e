package com.bellevio.weather.db.model;

import java.io.Serializable;

public class SubmitInviteCodeData implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
