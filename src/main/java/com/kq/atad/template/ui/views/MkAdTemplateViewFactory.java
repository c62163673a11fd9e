/*
 * Builds a template view by reflection: the name, minus any "_default", is appended to this
 * package and "MkAdTpView_", and the class's Context constructor is called. Any failure, including
 * a null name, is logged and returns null.
 */
package com.kq.atad.template.ui.views;

import android.content.Context;

import com.kq.atad.common.utils.Logger;

import java.lang.reflect.Constructor;

public class MkAdTemplateViewFactory {

    public static MkAdTemplateBaseView getTemplateView(Context context, String viewClass) {
        MkAdTemplateBaseView view = null;
        try {
            if (viewClass.endsWith("_default")) {
                // Removes every occurrence; for example "a_001_default" gives MkAdTpView_a_001.
                viewClass = viewClass.replace("_default", "");
            }
            String type = MkAdTemplateViewFactory.class.getPackage().getName() + ".MkAdTpView_" + viewClass;
            Logger.log("template path " + type);
            Class<?> clz = Class.forName(type);
            Constructor<?> constructor = clz.getConstructor(Context.class);
            view = (MkAdTemplateBaseView) constructor.newInstance(context);
        } catch (Exception e) {
            Logger.log("template class not found ");
        }
        return view;
    }
}
