/*
 * Identifies the device's ROM once per process by reading system properties through the getprop
 * command, and caches its name and version in static fields. check tries the properties in a fixed
 * order and takes the first non-empty one. If none is set, it falls back to Build.DISPLAY and then
 * to the manufacturer. The is methods and getName/getVersion all go through check.
 */
package com.zennora.openapi.common.permission;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtil {
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_SMARTISAN = "SMARTISAN";
    public static final String ROM_FLYME = "FLYME";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_QIKU = "QIKU";
    public static final String ROM_GIONEE = "GIONEE";
    public static final String ROM_SAMSUNG = "SAMSUNG";
    public static final String ROM_LENOVO = "LENOVO";
    /**
     * The Xiaolajiao ROM is detected through ro.fota.version below, not by this text.
     */
    public static final String ROM_XIAOLAJIAO = "LA";

    /**
     * Both stay null until the first check call. After that, romName is set on every branch and
     * decides every later comparison.
     */
    private static String romName;
    private static String romVersion;

    public static boolean isEmui() {
        return check(ROM_EMUI);
    }

    public static boolean isMiui() {
        return check(ROM_MIUI);
    }

    public static boolean isVivo() {
        return check(ROM_VIVO);
    }

    public static boolean isOppo() {
        return check(ROM_OPPO);
    }

    public static boolean isFlyme() {
        return check(ROM_FLYME);
    }

    public static boolean isSmartisan() {
        return check(ROM_SMARTISAN);
    }

    public static boolean isGionee() {
        return check(ROM_GIONEE);
    }

    public static boolean isQiku() {
        // Both QIKU and 360 can come only from the manufacturer fallback, since no property branch
        // sets either.
        return check(ROM_QIKU) || check("360");
    }

    public static boolean isXiaoLajiao() {
        return check(ROM_XIAOLAJIAO);
    }

    public static boolean check(String rom) {
        // After the first call this is a plain string comparison with no property reads.
        if (romName != null) {
            return romName.equals(rom);
        }

        // Order matters: a device exposing both MIUI and EMUI properties is reported as MIUI. Each
        // test also stores the property text as romVersion.
        if (!TextUtils.isEmpty(romVersion = getProp("ro.miui.ui.version.name"))) {
            romName = ROM_MIUI;
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.build.version.emui"))) {
            romName = ROM_EMUI;
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.build.version.opporom"))) {
            romName = ROM_OPPO;
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.vivo.os.version"))) {
            romName = ROM_VIVO;
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.smartisan.version"))) {
            romName = ROM_SMARTISAN;
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.gn.sv.version"))) {
            romName = ROM_GIONEE;
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.fota.version"))) {
            romName = ROM_XIAOLAJIAO;
        } else {
            // Example: a Build.DISPLAY containing flyme in any case yields FLYME, with that
            // display string as the version. Otherwise the version becomes unknown and the name is
            // the uppercased manufacturer, such as SAMSUNG.
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains(ROM_FLYME)) {
                romName = ROM_FLYME;
            } else {
                romVersion = "unknown";
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romName.equals(rom);
    }

    public static String getVersion() {
        if (romVersion == null) {
            // The empty name only forces detection; its boolean result is ignored.
            check("");
        }
        return romVersion;
    }

    public static String getName() {
        if (romName == null) {
            check("");
        }
        return romName;
    }

    public static String getProp(String name) {
        String line;
        BufferedReader input = null;
        try {
            // Spawns one process per property, so a first check may run up to seven of them; only
            // check caches the outcome.
            Process p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is returned, and check treats an empty or null result as
            // an absent property.
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("RomUtil", "Unable to read prop " + name, ex);
            // Read failures are logged and reported as null, which check treats like an absent
            // property.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }
}
