/*
 * Converts dip to pixels using the display density, either truncating or rounding.
 */
package com.ixtavio.cmn.an.sys.display;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Example: 3 dip at density 1.5 is 4.5, which gives 5 here and 4 in dipToPx.
     */
    public static int dipToPxRound(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
