/*
 * Shared color values, each parsed once when the class loads; accentColor is an alias of
 * accentBlue.
 */
package ui.theme;

import android.graphics.Color;

public class ColorConstants {
    public static final int lightGray = Color.parseColor("#dddddd");
    public static final int accentBlue = Color.parseColor("#83cde6");
    /**
     * With eight hex digits, Color.parseColor reads the first pair as alpha, so this gray is
     * translucent.
     */
    public static final int translucentGray = Color.parseColor("#f0cfcfcf");
    public static final int gray = Color.parseColor("#b5b5b5");
    public static final int darkGray = Color.parseColor("#666666");

    public static final int accentColor = accentBlue;
}
