/*
 * Wraps a native URL-risk engine behind the BaseDetector module interface. Only the first init2
 * call, counted by initCount, loads the native library and URL data through loadUrlEngine and then
 * points the engine's logging at a url folder under the log directory. detect matches only once
 * urlEngineLoaded is set, and folds the native answer into a risk code of 0, 1, 2 or -1.
 * getDetector lazily builds one EngineWrapper that is reused for the life of the instance.
 */
package com.cyroza.engine.urldetector;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.cyroza.engine.scan.engine.DataSource;
import com.cyroza.engine.scan.engine.EngineWrapper;
import com.cyroza.engine.detector.BaseDetector;
import com.cyroza.engine.detector.EngineContext;
import com.cyroza.engine.urldetector.result.UrlResultHandler;
import com.cyroza.engine.urldetector.source.DefaultSource;
import com.cyroza.engine.util.PathUtil;
import com.cyroza.engine.util.UrlLogger;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class UrlDetector extends BaseDetector {

    /**
     * Counts init2 calls; only the call that raises the count to 1 does the loading.
     */
    private final AtomicInteger initCount = new AtomicInteger(0);
    private final Object lock = new Object();
    /**
     * Built on the first getDetector call and reused after that.
     */
    private EngineWrapper engine;
    /**
     * Set only when loadURL returns 0 or 1; until it is true, detect returns -1 without matching.
     */
    private boolean urlEngineLoaded;

    public UrlDetector(EngineContext engineContext) {
        super(engineContext);
    }

    // 返回值：-1 失败，0 加载成功，1 已加载，2 加载后校验失败
    private int loadUrlEngine(String urlDataPath) {
        // Locking on this means a caller arriving after a successful load sees the flag and gets 1
        // rather than loading twice. The system library is loaded before the data path is checked,
        // so an empty path still returns -1 after the library is in memory.
        synchronized (this) {
            if (urlEngineLoaded) {
                return 1;
            }
            try {
                System.loadLibrary("urldetectorsys");
            } catch (Exception e) {
                UrlLogger.printError(e);
                return -1;
            } catch (UnsatisfiedLinkError error) {
                UrlLogger.printError(error);
                return -1;
            }
            if (TextUtils.isEmpty(urlDataPath)) {
                UrlLogger.warn("empty urlDatePath");
                return -1;
            }

            // Prefers the resolved path of avlurl; if none is found, the bare file name
            // libavlurl.so is passed instead.
            String path = PathUtil.findLibraryPath(getContext(), "avlurl");
            int code;
            if (TextUtils.isEmpty(path)) {
                code = setLibPath("libavlurl.so");
                UrlLogger.debug("UrlDtr", "find path-N failed, use path-S");
            } else {
                code = setLibPath(path);
                UrlLogger.debug("UrlDtr", "path-N:%s", path);
            }

            // Any nonzero setLibPath result stops the load before loadURL is tried.
            if (code != 0) {
                UrlLogger.error("UrlDtr", "set libPath fail %s", code);
                return -1;
            }

            code = loadURL(urlDataPath);
            // Code 2 is unloaded again and never sets the flag, so detect keeps refusing to match.
            if (code == 2) {
                unLoadURL();
            }
            if (code == -1) {
                return -1;
            } else if (code == 0) {
                urlEngineLoaded = true;
                return 0;
            } else if (code == 1) {
                urlEngineLoaded = true;
                return 1;
            }

            // Codes other than -1, 0, 1 and 2 map to -1; for example, a native 3 returns -1
            // without setting the flag.
            return code == 2 ? 2 : -1;
        }
    }

    public static native String readAssetsFileEfficient(AssetManager assetManager, String
            libName, String path);

    public static native int unzipAssetsFileEfficient(AssetManager assetManager, String
            assetFilePath, String baseDir, List exDirs);

    private native int setLibPath(String libPath);

    private native int setURLLibPath(String enginePath, String updatePath);

    private native int loadURL(String urlDatePath);

    private native int matchURL(String url, boolean b);

    public native void setNetworkEnabled(boolean enable);

    public native void setLogOpt(int level);

    private native String getURLEngineVersion();

    private native String getURLSigLibVersion();

    private native int updateURL(String urlPath, String config, int k);

    private native void unLoadURL();

    private native int setEngineModulePath(String enginePath);

    private native int checkAPPToken();

    private native int computeAPPToken(String url, String token);

    /**
     * detect reads element 0 as the integer risk code and hands element 1, when present, to
     * UrlResultHandler.
     */
    private native String[] matchURLEx(String url, boolean b);

    private native int matchSpUrl(String str1, String str2, int x, int y, int z);

    private native int setLogPath(String path);

    public static native void fcf(int k);

    public static native int icf(String libName, String filePath, int unknow);

    public static native String gcv(String packageName, int k);

    public static native String getCpuPlatform();

    private native byte[] matchUrlForTag(String url);

    private native byte[] matchUrlForTagEx(String url);

    public static native String gsi(String pName);

    /**
     * Passes the arguments straight to the native updater and returns its code unchanged.
     */
    public final int update(String url, String config, int k) {
        return updateURL(url, config, k);
    }

    /**
     * The dataSource argument matters only on the first call, where null means a DefaultSource
     * bound to this detector; later calls return the same wrapper whatever they pass.
     */
    public final synchronized EngineWrapper getDetector(DataSource dataSource) {
        if (engine == null) {
            if (dataSource == null) {
                engine = new EngineWrapper(new DefaultSource(this));
            } else {
                engine = new EngineWrapper(dataSource);
            }
        }
        return engine;
    }

    public final int detect(String urlPath) {
        UrlLogger.debug("UrlDtr", "urlDetect start");
        Exception e;
        // Both null or empty input and an engine that is not loaded end in a printed stack trace
        // and -1.
        if (TextUtils.isEmpty(urlPath)) {
            e = new Exception("url is null or empty!");
        } else {
            UrlLogger.debug("UrlDtr", "urlDetect %s", urlPath);
            if (urlEngineLoaded) {
                String[] urlEx = this.matchURLEx(urlPath, false);
                // Stays -1 when the array is null or empty, or when element 0 is not an integer.
                int riskCode = -1;
                if (urlEx != null) {
                    if (urlEx.length > 0) {
                        try {
                            riskCode = Integer.parseInt(urlEx[0]);
                        } catch (NumberFormatException e2) {
                            UrlLogger.errorMessage("matchURLEx: invalidate result");
                        }
                    }
                    if (urlEx.length > 1) {
                        UrlResultHandler.handleResult(urlEx[1]);
                    }
                }
                // Keeps 0, 1 and 2 and folds every other value to -1; for example, "7" parses to 7
                // and returns -1.
                if (riskCode != 0) {
                    if (riskCode != 1) {
                        if (riskCode != 2) {
                            riskCode = -1;
                        } else {
                            riskCode = 2;
                        }
                    } else {
                        riskCode = 1;
                    }
                } else {
                    riskCode = 0;
                }
                return riskCode;
            }
            e = new Exception("is not call init(String soPath,String urlDatePath) or init failed!");
        }
        e.printStackTrace();
        return -1;
    }

    public final boolean isLoaded() {
        return urlEngineLoaded;
    }

    @Override
    public final String getModuleName() {
        return "url";
    }

    @Override
    public final String getPlatform() {
        // Falls back to BaseDetector's platform name when DetectorName yields null or empty.
        String name = new DetectorName(getEngineContext()).getName();
        if (TextUtils.isEmpty(name)) {
            name = super.getPlatform();
        }
        return name;
    }

    /**
     * Every call after the first returns 1 at once, whatever the first call returned.
     */
    public final synchronized int init2(){
        int incrementAndGet = this.initCount.incrementAndGet();
        if (incrementAndGet == 1) {
            int  loadUrlEngine = loadUrlEngine(getDataPath("url"));

            File dir = null;
            // dir is non-null only for load codes 0, 1 and 2, which already rules out -1 in the
            // test below.
            if (loadUrlEngine >= 0) {
                dir = new File(getLogDir(), "url");
            }

            if (loadUrlEngine != -1 && dir != null) {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // From here on init2 returns setLogPath's result rather than the load code; for
                // example, a load code of 1 followed by a setLogPath result of 0 makes init2
                // return 0.
                loadUrlEngine = this.setLogPath(dir.getAbsolutePath());
            }

            UrlLogger.debug( "UrlDtr", "initURLEngine %d", loadUrlEngine);
            return loadUrlEngine;
        }
        return 1;
    }

    public final String getEngineVersion() {
        return getURLEngineVersion();
    }

    public final String getSigLibVersion() {
        return getURLSigLibVersion();
    }

}
