/*
 * Describes one deep-link plan: the app and URI to open, a scene list, a priority, a frequency
 * limit with an open counter, and a retry budget. The String constructor reads the plan fields
 * from JSON, while openCount and retryCount are runtime counters changed only through setters and
 * updateOpenCount/updateRetryCount. toJSON writes the parsed fields back but not the two counters,
 * so a reparsed item starts again with openCount 0 and retryCount 3.
 */
package com.raltarel.feed.model;

import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeeplinkItem {
    /**
     * Same value as the literal 3 that both constructors assign to retryCount.
     */
    public static final int RETRY_COUNT = 3;
    public static final String SCENE_ALL = "all";
    private String app;
    private int dType;
    private int freq;
    private String landingPage;
    private int openCount;
    private int planId;
    private int priority;
    private int retryCount;
    private String scene;
    private String successUrl;
    private String uri;

    public DeeplinkItem() {
        this.retryCount = 3;
    }

    public DeeplinkItem(String json) {
        this.retryCount = 3;
        // With null or empty input nothing is parsed and the JSON defaults below do not apply:
        // freq and priority stay 0 and scene stays null, unlike a parsed item.
        if (json != null && json.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                this.planId = jsonObject.optInt("plan_id");
                this.app = jsonObject.optString("app");
                this.uri = jsonObject.optString("uri");
                this.dType = jsonObject.optInt("dtype");
                // When these keys are absent, a parsed item can be opened once (freq 1), applies
                // to scene "all" and has priority 99.
                this.scene = jsonObject.optString("scene", SCENE_ALL);
                this.freq = jsonObject.optInt("freq", 1);
                this.priority = jsonObject.optInt("priority", 99);
                this.successUrl = jsonObject.optString("success_url");
                this.landingPage = jsonObject.optString("landing_page", "");
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
    }

    public String getApp() {
        return this.app;
    }

    /**
     * Gives the opens left under the frequency limit. No floor is applied, so with freq 2 and
     * three updateOpenCount calls it returns -1.
     */
    public int getAvailableCount() {
        return this.freq - this.openCount;
    }

    public int getDType() {
        return this.dType;
    }

    public int getFreq() {
        return this.freq;
    }

    public String getLandingPage() {
        return this.landingPage;
    }

    public int getOpenCount() {
        return this.openCount;
    }

    public int getPlanId() {
        return this.planId;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getScene() {
        return this.scene;
    }

    /**
     * Splits on a literal pipe, escaped because split takes a regex: "home|feed" gives ["home",
     * "feed"] and "all" gives ["all"]. Returns null when scene is null or empty.
     */
    public String[] getScenes() {
        if (TextUtils.isEmpty(this.scene)) {
            return null;
        }
        return this.scene.split("\\|");
    }

    public String getSuccessUrl() {
        return this.successUrl;
    }

    public String getUri() {
        return this.uri;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setDType(int dType) {
        this.dType = dType;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("plan_id", this.planId);
            jsonObject.put("app", BLStringUtil.nonNull(this.app));
            jsonObject.put("uri", BLStringUtil.nonNull(this.uri));
            jsonObject.put("dtype", this.dType);
            jsonObject.put("scene", BLStringUtil.nonNull(this.scene));
            jsonObject.put("freq", this.freq);
            jsonObject.put("priority", this.priority);
            jsonObject.put("success_url", BLStringUtil.nonNull(this.successUrl));
            jsonObject.put("landing_page", BLStringUtil.nonNull(this.landingPage));
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }

    public void updateOpenCount() {
        this.openCount++;
    }

    /**
     * Counts down from the starting value of 3 with no lower bound, so a fourth call from the
     * start gives -1.
     */
    public void updateRetryCount() {
        this.retryCount--;
    }
}
