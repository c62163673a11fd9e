package com.huawei.hms.push;

import android.os.Bundle;

/**
 * Stand-in for an HMS push message: its data (a string, usually JSON) and its notification
 * title and body.
 */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getData() {
        return bundle.getString("data");
    }

    public String getTitle() {
        return bundle.getString("title");
    }

    public String getBody() {
        return bundle.getString("body");
    }
}
