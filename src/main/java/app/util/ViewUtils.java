/*
 * Inflates a layout resource into a standalone View that has no parent.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View工具类
 */
public class ViewUtils {

    public static View inflateLayout(Context context, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root the layout's root LayoutParams are not applied, and the caller must
        // attach the view itself.
        View rootView = inflater.inflate(layoutId, null);
        return rootView;
    }

}
