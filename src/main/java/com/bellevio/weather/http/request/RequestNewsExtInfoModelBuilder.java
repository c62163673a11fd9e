/*
 * Builds the extInfo block of device details sent with news feed requests. It writes manufacturer,
 * model, OS version, fixed orientation and type values, and the caller-set cids into one reused
 * JSONObject; call setCids before builder.
 */
package com.bellevio.weather.http.request;

import android.content.Context;

import app.util.DeviceUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class RequestNewsExtInfoModelBuilder implements Serializable {

    public static final int SCREEN_ORIENTATION_LANDSCAPE = 2;

    private static final String KEY_SCREEN_ORIENTATION = "screenOrientation";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_DEVICE_VENDOR = "deviceVendor";
    private static final String KEY_DEVICE_VERSION = "deviceVersion";
    private static final String KEY_OS = "os";
    private static final String KEY_OS_VERSION = "osVersion";
    private static final String KEY_DEVICE_TYPE = "deviceType";
    private static final String KEY_CIDS = "cids";

    private String mCids;

    private JSONObject mObject = new JSONObject();

    public JSONObject builder(Context context) {
        try {
            // Orientation is always sent as SCREEN_ORIENTATION_LANDSCAPE (2), whatever the actual
            // screen state, and the context parameter is not read.
            mObject.put(KEY_SCREEN_ORIENTATION, SCREEN_ORIENTATION_LANDSCAPE);
            mObject.put(KEY_DEVICE_ID, "");
            mObject.put(KEY_DEVICE_VENDOR, DeviceUtils.getManufacturer());
            mObject.put(KEY_DEVICE_VERSION, DeviceUtils.getModel());
            mObject.put(KEY_OS, "android");
            mObject.put(KEY_OS_VERSION, DeviceUtils.getOsVersion());
            mObject.put(KEY_DEVICE_TYPE, 1);
            mObject.put(KEY_DEVICE_TYPE, 1);
            // A null mCids removes the cids key instead of sending null, since org.json drops null
            // values.
            mObject.put(KEY_CIDS, mCids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mObject;
    }

    public String getCids() {
        return mCids;
    }

    public void setCids(String cids) {
        this.mCids = cids;
    }
}
