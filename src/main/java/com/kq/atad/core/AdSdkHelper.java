/*
 * Static helpers for ad templates: filling text formats with comma-separated values, building
 * round and pressed button backgrounds from a colour string, drawing a random whole number from a
 * range, and asking AdConfigManager to reload the config.
 */
package com.kq.atad.core;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.kq.atad.common.model.Range;
import com.kq.atad.core.config.AdConfigManager;

import java.util.Random;

public class AdSdkHelper {
    /**
     * One Random shared by every randomIn call.
     */
    private static final Random RANDOM = new Random();

    /**
     * Puts the comma-separated values into the format's %s places; "" when they do not fit.
     */
    public static String formatDesc(String format, String value) {
        if (TextUtils.isEmpty(value)) {
            // An empty or null value returns the format unchanged, with any %s places still in it.
            return format;
        }
        try {
            // The values fill the places in order, so "%s of %s" with "3,5" gives "3 of 5"; too
            // few values throws inside String.format and the catch returns "", while extra values
            // are ignored.
            return String.format(format, (Object[]) value.split(","));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** A rounded rectangle of the colour ("#rrggbb"); radius in dp. */
    public static Drawable createRoundBackground(String color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor also takes "#aarrggbb" and throws IllegalArgumentException on a string
        // it cannot parse, which is not caught here.
        drawable.setColor(Color.parseColor(color));
        // The dp radius is scaled by the system display density, so 8 dp becomes 24 px at density
        // 3.
        drawable.setCornerRadius(radius * Resources.getSystem().getDisplayMetrics().density);
        return drawable;
    }

    /** As createRoundBackground, darker while pressed. */
    public static Drawable createButtonBackground(String color, int radius) {
        int normal = Color.parseColor(color);
        GradientDrawable pressed = new GradientDrawable();
        // Each channel is cut to four fifths with integer division, so #FF8040 gives (204, 102,
        // 51); Color.rgb makes the pressed colour fully opaque.
        pressed.setColor(Color.rgb(Color.red(normal) * 4 / 5, Color.green(normal) * 4 / 5, Color.blue(normal) * 4 / 5));
        pressed.setCornerRadius(radius * Resources.getSystem().getDisplayMetrics().density);
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state that matches, so the pressed entry must come
        // before the empty state set, which matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[0], createRoundBackground(color, radius));
        return drawable;
    }

    /** A random whole number from the range, both ends included. */
    public static int randomIn(Range<Integer> range) {
        // The span upper minus lower plus one makes both ends reachable: for 3 to 5, nextInt(3)
        // gives 0 to 2 and so 3 to 5; if upper is below lower the span is not positive and nextInt
        // throws.
        return range.getLower() + RANDOM.nextInt(range.getUpper() - range.getLower() + 1);
    }

    public static int pickFromRange(Range<Integer> range) {
        // Gives the same result as randomIn.
        return randomIn(range);
    }

    public static void updateGlobal() {
        // Reloads the shared config held by the AdConfigManager instance.
        AdConfigManager.getInstance().reload();
    }
}
