package com.raltarel.core.android;

import android.content.Context;

import com.raltarel.core.msg.MsgApplication;

import java.io.File;

/**
 * The app's directory on external storage.
 */
public class BLApplication {

    /**
     * The external files directory of this app (packageName), or its internal files directory when
     * no external storage is mounted.
     */
    public static File getExternalDir(String packageName) {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to the internal files directory.
        Context context = MsgApplication.getAppContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Creates the directory when it is missing. The mkdirs result is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
