package com.cyroza.engine.detector;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Base of the engine's detectors: each is a module with its data under data/<module> and its
 * logs under log/ of the engine folder.
 */
public abstract class BaseDetector {
    private final EngineContext engineContext;

    public BaseDetector(EngineContext engineContext) {
        this.engineContext = engineContext;
    }

    public final EngineContext getEngineContext() {
        return engineContext;
    }

    public final Context getContext() {
        return engineContext.getContext();
    }

    /**
     * For base dir "/files/engine" and module "scan" this gives "/files/engine/data/scan". The
     * folder is not created here.
     */
    public final String getDataPath(String module) {
        return new File(new File(engineContext.getBaseDir(), "data"), module).getAbsolutePath();
    }

    public final File getLogDir() {
        // Not created here; callers make it before writing logs.
        return new File(engineContext.getBaseDir(), "log");
    }

    public abstract String getModuleName();

    /** The device's first ABI. */
    public String getPlatform() {
        // SUPPORTED_ABIS lists the preferred ABI first; an empty list yields "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
