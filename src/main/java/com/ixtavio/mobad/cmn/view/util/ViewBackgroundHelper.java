/*
 * Sets a view's background; passing a null drawable removes the current background.
 */
package com.ixtavio.mobad.cmn.view.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewBackgroundHelper {
    private ViewBackgroundHelper() {
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
