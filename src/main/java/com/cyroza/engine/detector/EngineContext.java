package com.cyroza.engine.detector;

import android.content.Context;

import java.io.File;

/**
 * Where the detectors work: the app's context, the folder of their data and logs, and the
 * platform name of their native modules (empty for the device's own).
 */
public class EngineContext {
    private final Context context;
    private final File baseDir;
    private final String platformName;

    public EngineContext(Context context, File baseDir, String platformName) {
        // Only the application context is kept, so a detector never holds an activity. A null
        // context throws here.
        this.context = context.getApplicationContext();
        this.baseDir = baseDir;
        // baseDir is not created here, and platformName is stored as given.
        this.platformName = platformName;
    }

    public Context getContext() {
        return context;
    }

    public File getBaseDir() {
        return baseDir;
    }

    public String getPlatformName() {
        return platformName;
    }
}
