/*
 * Keeps a process-wide cache of preloaded feed pages as files named by feed ID, under a "page"
 * directory in cache storage. request queues a FetchUrlTask for a native feed that has no cached
 * file; the task renders the page through getTemplate and stores it with writeFile, and hasPreload
 * and readFile then find it. A file counts as cached only above 10 bytes, the same floor writeFile
 * applies, and reads and writes share one lock. Each public entry that reads the mode returns
 * early when the remote-configured mode is MODE_DISABLE.
 */
package com.raltarel.feed.preload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.SmartExecutor;
import com.raltarel.core.remoteconfig.BLRemoteConfig;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.model.ExtFeedItem;
import com.raltarel.feed.preload.task.FetchUrlTask;

import java.io.File;

public class PreloadManager {

    public static final int MODE_DISABLE = 0;
    /**
     * Only this mode makes FetchUrlTask fetch; any other nonzero mode still lets request queue
     * tasks, which then exit without a request.
     */
    public static final int MODE_NATIVE = 3;

    private Context context;
    private File cacheDir;
    private String template;
    private SmartExecutor executor = new SmartExecutor(3,10);
    /**
     * Shared by readFile and writeFile so a read in this instance does not run during a write from
     * another thread.
     */
    private Object lock = new Object();

    private PreloadManager(Context context) {
        this.context = context;
    }

    private static PreloadManager instance;
    /**
     * Returns null until initSingleton has run; the fetch tasks rely on that having happened
     * first.
     */
    public static PreloadManager getSingleton(){
        return instance;
    }
    public static PreloadManager initSingleton(Context context){
        if(instance == null) {
            // Holds the application context so the singleton does not keep an Activity alive.
            instance = new PreloadManager(context.getApplicationContext());
        }
        return instance;
    }
    /**
     * Resolved once and kept; from KitKat on it uses external cache storage only while it is
     * mounted, otherwise it stays null, is tried again on the next call, and callers skip their
     * work.
     */
    public File getCacheDir() {
        try{
            if(cacheDir == null) {
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                    cacheDir = new File(context.getCacheDir(), "page");
                }else{
                    String status = Environment.getExternalStorageState();
                    if (Environment.MEDIA_MOUNTED.equals(status)) {
                        cacheDir = new File(context.getExternalCacheDir(), "page");
                    }
                }
                if(cacheDir != null && !cacheDir.exists()) {
                    cacheDir.mkdir();
                }
            }
        }catch(Exception e){
            BLLog.e(e);
        }
        return cacheDir;
    }
    public int getMode() {
        return FeedConfig.getPreloadMode();
    }
    /**
     * If refreshTemplate fails the field stays null, so each later call retries the read.
     */
    public synchronized String getTemplate() {
        if(template == null) {
            refreshTemplate();
        }
        return template;
    }
    public boolean hasPreload(String key) {
        if(getMode() == MODE_DISABLE) {
            return false;
        }
        File cacheDir = getCacheDir();
        if(cacheDir == null) {
            return false;
        }
        if(TextUtils.isEmpty(key)) {
            return false;
        }
        File cacheFile = new File(cacheDir, key);
        // Files of 10 bytes or fewer are treated as absent; writeFile never produces them.
        if(cacheFile.exists() && cacheFile.length() > 10) {
            return true;
        }
        return false;
    }
    public byte[] readFile(String key) {
        if(getMode() == MODE_DISABLE) {
            return null;
        }
        File cacheDir = getCacheDir();
        if(cacheDir == null) {
            return null;
        }
        if(TextUtils.isEmpty(key)) {
            return null;
        }
        File cacheFile = new File(cacheDir, key);
        if(cacheFile.exists() && cacheFile.length() > 10) {
            synchronized (lock) {
                return BLFile.readFile(cacheFile.getAbsolutePath());
            }
        }
        return null;
    }

    /**
     * Decodes as UTF-8; on any failure the previous template is kept and the error logged.
     */
    public synchronized void refreshTemplate() {
        BLLog.d("read tpl");
        try {
            // remote resource, falling back to the bundled asset
            template = new String(BLRemoteConfig.getInstance().readResource("tpl.html",
                    BLUtils.readAsset(MsgApplication.getAppContext(), "tpl.html")),
                    "UTF-8");
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public void request(ExtFeedItem feed){
        if(getMode() == MODE_DISABLE) {
            return;
        }
        File cacheDir = getCacheDir();
        if(cacheDir == null || feed == null) {
            return;
        }
        if(TextUtils.isEmpty(feed.getID())){
            return;
        }

        boolean isNative = feed.isNative();
        if(isNative){
            File cacheFile = new File(cacheDir, feed.getID());
            // A cached file skips the network; otherwise the task gets the mode read now, so a
            // later mode switch does not change queued tasks.
            if(cacheFile.exists() && cacheFile.length() > 10) {
                BLLog.d("file has download!:"+cacheFile.length());
            }else {
                executor.execute(new FetchUrlTask(feed.getURL(), feed.getID(), feed.getPvId(),feed.mScene,cacheFile,getMode()));
            }
        }
    }
    /**
     * Null bodies and bodies of 10 bytes or fewer are dropped without writing.
     */
    public void writeFile(File file,byte[] body){
        if(body != null && body.length>10){
            synchronized (lock) {
                BLFile.writeFile(file, body);
            }
        }
    }
}
