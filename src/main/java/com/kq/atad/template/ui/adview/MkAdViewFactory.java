/*
 * Maps a style id to an ad view by reflection. It normalises the id first and returns null when no
 * matching class can be built.
 */
package com.kq.atad.template.ui.adview;

import android.content.Context;

import com.kq.atad.common.constant.MkAdParams;
import com.kq.atad.common.utils.Logger;

public class MkAdViewFactory {

    public static MkAdBaseAdView getAdView(Context context, String styleId) {
        // replace removes every "_default", not just the suffix: "c_002_default" becomes "c_002".
        if (styleId.endsWith("_default")) {
            styleId = styleId.replace("_default", "");
        }
        // "home" and "wifi", with or without _default, both map to MkAdAdView_legacy.
        if (MkAdParams.SCENE_TYPE_NAME.home.name().equals(styleId)
                || MkAdParams.SCENE_TYPE_NAME.wifi.name().equals(styleId)) {
            styleId = "legacy";
        }
        try {
            // 视图类按 MkAdAdView_<样式id> 命名，通过反射创建
            String packageName = MkAdViewFactory.class.getPackage().getName();
            String className = packageName + ".MkAdAdView_" + styleId;
            Logger.log("ad view path " + className);
            // The class needs a public one-argument Context constructor. Any reflection or
            // constructor failure is caught and yields null, which MkAdOuterAdHolder skips.
            return (MkAdBaseAdView) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            Logger.log("ad view class not found ");
            return null;
        }
    }
}
