/*
 * Wraps the native trash rules behind one shared instance that must be initialized first. init
 * keeps the application context only after the native library is loaded and its key verifies.
 * Scans and rule updates run on one single-thread worker, so they never overlap and run in
 * submission order, and their listeners are called on that worker thread. Cleaning runs on the
 * caller's thread: it walks the chosen entries of a set recursively, deletes files and subtracts
 * what was freed from the sizes. The volatile stop flags may be set from any thread and are read
 * by the worker or the cleaning loop.
 */
package com.cyroza.engine.trash.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyroza.engine.trash.AVLApkTrashInfo;
import com.cyroza.engine.trash.AVLAppTrashInfo;
import com.cyroza.engine.trash.AVLBasicTrashInfo;
import com.cyroza.engine.trash.AVLTrashGroupInfo;
import com.cyroza.engine.trash.AVLTrashItemInfo;
import com.cyroza.engine.trash.AVLTrashScanListener;
import com.cyroza.engine.trash.AVLTrashSet;
import com.cyroza.engine.trash.AVLTurbojetEngine.ReturnValue;
import com.cyroza.engine.trash.AVLUpdateListener;
import com.cyroza.engine.trash.jni.TrashCell;
import com.cyroza.engine.trash.jni.TrashRules;
import com.cyroza.engine.trash.loader.NativeLibLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The trash engine: the native rule library finds trash (uninstalled apps' leftovers,
 * installation packages, app caches, other files); scans run one at a time on a worker thread;
 * cleaning deletes the chosen files. Without the native library, init fails and every call
 * answers NOT_INIT.
 */
public final class TrashEngine {
    private static final TrashEngine INSTANCE = new TrashEngine();
    private static final String RULE_URL = "cyroza.rule.url";
    /**
     * One thread, so a second scan or update waits in the queue until the first finishes.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Context context;
    /**
     * Only chooses the STOP result code; the native scan itself is halted through TrashRules.stop.
     */
    private volatile boolean scanStopped;
    private volatile boolean cleanStopped;
    private volatile boolean updateStopped;

    private TrashEngine() {
    }

    public static TrashEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads calling at once cannot both pass the null check. The
     * ALREADY_INIT check comes first, so a null context after a successful init still answers
     * ALREADY_INIT.
     */
    public synchronized int init(Context context) {
        if (this.context != null) {
            return ReturnValue.ALREADY_INIT;
        }
        if (context == null) {
            return ReturnValue.INVALID_PARAMS;
        }
        if (!NativeLibLoader.isLoaded()) {
            return ReturnValue.FAILED;
        }
        if (TrashRules.getInstance().verify() != 0) {
            return ReturnValue.KEY_VERIFICATION_FAILED;
        }
        // The application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        return ReturnValue.SUCCESS;
    }

    public int setWhitePackageName(List<String> packages) {
        if (context == null) {
            return ReturnValue.NOT_INIT;
        }
        if (packages == null) {
            return ReturnValue.INVALID_PARAMS;
        }
        return TrashRules.getInstance().setWhitePackages(packages);
    }

    public int setWhitePath(List<String> paths) {
        if (context == null) {
            return ReturnValue.NOT_INIT;
        }
        if (paths == null) {
            return ReturnValue.INVALID_PARAMS;
        }
        // Stops at the first negative code and returns it; paths set before it stay set. For
        // example, with [a, b, c] and b failing, c is never set.
        for (String path : paths) {
            int code = TrashRules.getInstance().setWhitePath(path);
            if (code < 0) {
                return code;
            }
        }
        return ReturnValue.SUCCESS;
    }

    public int scanTrash(final AVLTrashScanListener<AVLTrashSet> listener) {
        if (context == null) {
            return ReturnValue.NOT_INIT;
        }
        if (listener == null) {
            return ReturnValue.INVALID_PARAMS;
        }
        scanStopped = false;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Listener calls run on the worker thread, not the caller's.
                listener.onScanStart();
                TrashSet set = new TrashSet();
                try {
                    TrashRules rules = TrashRules.getInstance();
                    for (AppTrash app : byApp(rules.uninstalledTrash())) {
                        set.uninstall.add(app);
                    }
                    // Progress steps are fixed at 25, 50, 75 and 100 after each of the four
                    // phases, not measured.
                    listener.onProcess(25);
                    for (TrashCell cell : rules.apkTrash()) {
                        set.apk.add(apk(cell));
                    }
                    listener.onProcess(50);
                    for (AppTrash app : byApp(rules.typedTrash("cache"))) {
                        set.cache.add(app);
                    }
                    listener.onProcess(75);
                    for (TrashCell cell : rules.otherTrash()) {
                        set.files.add(new TrashItem(cell.getDesc(), cell.getPath(), cell.getSize(), null, 0));
                    }
                    listener.onProcess(100);
                } catch (Throwable e) {
                    // A failure in any phase reports FAIL together with the categories filled so
                    // far.
                    listener.onScanFinish(AVLTrashScanListener.RESULT_FAIL, set);
                    return;
                }
                // The total is the sum of the four category sizes.
                set.setTotalSize(set.cache.getSize() + set.uninstall.getSize() + set.apk.getSize() + set.files.getSize());
                // A stop still delivers the set found so far, only with RESULT_STOP.
                listener.onScanFinish(scanStopped ? AVLTrashScanListener.RESULT_STOP
                        : AVLTrashScanListener.RESULT_SUCCESS, set);
            }
        });
        return ReturnValue.SUCCESS;
    }

    public int scanAppTrash(final String pkgName, final AVLTrashScanListener<AVLAppTrashInfo> listener) {
        if (context == null) {
            return ReturnValue.NOT_INIT;
        }
        if (pkgName == null || listener == null) {
            return ReturnValue.INVALID_PARAMS;
        }
        scanStopped = false;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                listener.onScanStart();
                List<TrashCell> mine = new ArrayList<>();
                try {
                    // Filters every app's cache trash down to the requested package.
                    for (TrashCell cell : TrashRules.getInstance().typedTrash("cache")) {
                        if (pkgName.equals(cell.getPackageName())) {
                            mine.add(cell);
                        }
                    }
                } catch (Throwable e) {
                    listener.onScanFinish(AVLTrashScanListener.RESULT_FAIL, null);
                    return;
                }
                listener.onProcess(100);
                List<AppTrash> apps = byApp(mine);
                listener.onScanFinish(scanStopped ? AVLTrashScanListener.RESULT_STOP
                        : AVLTrashScanListener.RESULT_SUCCESS, apps.isEmpty() ? new AppTrash(pkgName, pkgName) : apps.get(0));
            }
        });
        return ReturnValue.SUCCESS;
    }

    public void stopTrashScan() {
        scanStopped = true;
        try {
            TrashRules.getInstance().stop();
        } catch (Throwable e) {
            // no native scan is running without the library
        }
    }

    public void stopTrashClean() {
        cleanStopped = true;
    }

    /** Deletes every chosen entry of the set; returns the bytes freed. */
    public long cleanTrash(AVLTrashSet set) {
        if (context == null || set == null) {
            return 0;
        }
        // Reset per call; stopTrashClean from another thread makes every entry not yet reached
        // free 0.
        cleanStopped = false;
        long freed = clean(set.getCacheTrash()) + clean(set.getUninstallTrash()) + clean(set.getApkTrash())
                + clean(set.getTrashFile());
        // For example, a total of 500 with 120 freed leaves 380.
        set.setTotalSize(set.getTotalSize() - freed);
        return freed;
    }

    public long cleanTrash(AVLAppTrashInfo info) {
        if (context == null || info == null) {
            return 0;
        }
        cleanStopped = false;
        return clean(info);
    }

    public void stopUpdateRule() {
        updateStopped = true;
    }

    /**
     * Fetches the rule library from the rule host (the "cyroza.rule.url" setting) into the app's
     * files.
     */
    public int updateRule(final AVLUpdateListener listener) {
        if (context == null) {
            return ReturnValue.NOT_INIT;
        }
        if (listener == null) {
            return ReturnValue.INVALID_PARAMS;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            // Answers at once, before anything is queued, when no connected network is found.
            return ReturnValue.NO_NETWORK_AVAILABLE;
        }
        updateStopped = false;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                // Read from a system property; when it is absent the update reports RESULT_FAILED
                // and contacts nothing.
                String url = System.getProperty(RULE_URL);
                File dir = new File(context.getFilesDir(), "trash_rules");
                int code = AVLUpdateListener.RESULT_FAILED;
                if (url != null) {
                    dir.mkdirs();
                    try {
                        code = TrashRules.getInstance().update(url, dir.getAbsolutePath());
                    } catch (Throwable e) {
                        code = AVLUpdateListener.RESULT_FAILED;
                    }
                }
                listener.onProgress(100);
                // A stop only replaces the reported code; the update call is not interrupted.
                listener.onCompleted(updateStopped ? AVLUpdateListener.RESULT_STOPPED : code);
            }
        });
        return ReturnValue.SUCCESS;
    }

    /**
     * Groups cells by package in first-seen order, naming each group after its first cell's app.
     * For example, cells a/x, b/y, a/z give [a(x, z), b(y)].
     */
    private List<AppTrash> byApp(List<TrashCell> cells) {
        Map<String, AppTrash> apps = new HashMap<>();
        List<AppTrash> result = new ArrayList<>();
        for (TrashCell cell : cells) {
            AppTrash app = apps.get(cell.getPackageName());
            if (app == null) {
                app = new AppTrash(cell.getAppName(), cell.getPackageName());
                apps.put(cell.getPackageName(), app);
                result.add(app);
            }
            app.add(new TrashItem(cell.getDesc(), cell.getPath(), cell.getSize(), null, 0));
        }
        return result;
    }

    private AVLApkTrashInfo apk(TrashCell cell) {
        // An archive the package manager cannot parse is marked damaged, with no version.
        PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(cell.getPath(), 0);
        int state;
        String version = null;
        if (archive == null) {
            state = AVLApkTrashInfo.STATE_DAMAGED;
        } else {
            version = archive.versionName;
            boolean installed;
            try {
                // Throws when the package is not installed, which marks the archive as
                // uninstalled.
                context.getPackageManager().getPackageInfo(archive.packageName, 0);
                installed = true;
            } catch (Exception e) {
                installed = false;
            }
            state = installed ? AVLApkTrashInfo.STATE_INSTALLED : AVLApkTrashInfo.STATE_UNINSTALLED;
        }
        return new TrashItem(cell.getAppName(), cell.getPath(), cell.getSize(), version, state);
    }

    private long clean(AVLBasicTrashInfo info) {
        // An entry that is not chosen, or one reached after a stop, frees nothing and stays in its
        // list.
        if (cleanStopped || !info.isNeedDelete()) {
            return 0;
        }
        long freed = 0;
        if (info instanceof AVLTrashGroupInfo) {
            AVLTrashGroupInfo<?> group = (AVLTrashGroupInfo<?>) info;
            List<AVLBasicTrashInfo> kept = new ArrayList<>();
            // Iterates a copy so the sub-list can be trimmed afterwards.
            for (AVLBasicTrashInfo sub : new ArrayList<AVLBasicTrashInfo>(group.getSubList())) {
                long subFreed = clean(sub);
                freed += subFreed;
                // A child stays if nothing was freed from it, or if it is a group that still has
                // children. For example, a group of two files where one delete fails keeps the
                // group with that one file.
                if (subFreed == 0 || (sub instanceof AVLTrashGroupInfo
                        && !((AVLTrashGroupInfo<?>) sub).getSubList().isEmpty())) {
                    kept.add(sub);
                }
            }
            group.getSubList().retainAll(kept);
            // The group's size drops by what its children freed.
            group.setSize(group.getSize() - freed);
        } else if (info instanceof AVLTrashItemInfo && delete(new File(((AVLTrashItemInfo) info).getPath()))) {
            freed = info.getSize();
        }
        return freed;
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; only the
     * top-level result is returned.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
