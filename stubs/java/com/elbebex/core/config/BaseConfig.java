// Stand-in for the core library's BaseConfig (com.elbebex.core.config, not served): the base of a
// remote config section, parsed from its JSON when loaded and when updated.
package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONObject;

public abstract class BaseConfig {

    protected final Context mContext;

    public BaseConfig(Context context) {
        mContext = context;
    }

    public abstract void onLoad(JSONObject jsonObject);

    public abstract void onUpdate(JSONObject jsonObject);
}
