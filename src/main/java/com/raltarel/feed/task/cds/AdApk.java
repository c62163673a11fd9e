/*
 * Reads the three fields once in the constructor. toJSON writes them back under the same keys, so
 * the output can be parsed again by this class.
 */
package com.raltarel.feed.task.cds;

import com.raltarel.core.BLLog;

import org.json.JSONObject;

/**
 * The app an ad item installs: its icon, name and package, parsed from the item's "app" object.
 */
public class AdApk {
    private String icon;
    private String name;
    private String pkg;

    public AdApk(String jstr) {
        // On malformed JSON the error is logged and all three fields stay null. A missing key
        // gives an empty string instead.
        try {
            JSONObject json = new JSONObject(jstr);
            icon = json.optString("icon");
            name = json.optString("name");
            pkg = json.optString("pkg");
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        // Fields left null by a failed parse are omitted from the result, since putting null
        // removes the key.
        try {
            json.put("icon", icon);
            json.put("name", name);
            json.put("pkg", pkg);
        } catch (Exception e) {
            BLLog.e(e);
        }
        return json;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }
}
