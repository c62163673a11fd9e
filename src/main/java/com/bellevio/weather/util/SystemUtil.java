package com.bellevio.weather.util;

import android.os.Environment;

/**
 * System facts sent with requests.
 */
public class SystemUtil {

    /** "1" when external storage is mounted and writable, "0" otherwise. */
    public static String getSdCardStatus() {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY, which gives "0".
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? "1" : "0";
    }
}
