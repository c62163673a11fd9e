package com.cyroza.engine.util;

import android.content.Context;

import java.io.File;

public final class PathUtil {
    private PathUtil() {
    }

    /** Full path of lib<name>.so in the app's native library folder; null when it is not there. */
    public static String findLibraryPath(Context context, String name) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        // Returns null here rather than build a path from a missing folder.
        if (dir == null) {
            return null;
        }
        // For name "foo" this looks for libfoo.so, the file System.loadLibrary("foo") would load.
        File lib = new File(dir, "lib" + name + ".so");
        return lib.exists() ? lib.getAbsolutePath() : null;
    }
}
