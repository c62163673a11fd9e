/*
 * Keeps a feed configuration in memory and keeps it in step with a remote host. The values come
 * from the "config" object of a versioned JSON file under the app's files directory. Construction
 * loads the local file and queues a background update. That update fetches the remote JSON and
 * compares each entry's "ver" with the stored one. It then downloads the listed resource paths
 * through the BLRemoteConfig singleton, writes the merged JSON back and asks the singleton to
 * reload on the main thread. Getters and setters forward to the in-memory config. Resource reads,
 * writes and downloads share one lock and resolve only inside the config directory.
 */
package com.raltarel.feed;

import android.content.Context;

import com.raltarel.core.BLConfig;
import com.raltarel.core.BLFile;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLJsonConfig;
import com.raltarel.core.BLLog;
import com.raltarel.core.BLMemoryConfig;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.SmartExecutor;
import com.raltarel.core.remoteconfig.BLRemoteConfig;
import com.raltarel.core.remoteconfig.IRemoteConfig;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLConfigResourceImpl implements IRemoteConfig {
    /**
     * Replaced by both reload methods with an object built only from the file's "config" entry, so
     * later reads through this class go to the new object.
     */
    private BLConfig config;
    private File resDir;
    private String configHost;
    private String configName;
    private File configFile;
    /**
     * Guards reads, writes and downloads of resource files, so that within this instance a file is
     * not read while another call is writing it.
     */
    private Object lock = new Object();
    /**
     * Runs the update tasks queued by asyncUpdate.
     */
    private SmartExecutor executor = new SmartExecutor(1, 1);


    public BLConfigResourceImpl(Context context, String configHost, String versionTag) {
        File file = new File(context.getFilesDir(), "feed");
        if (!file.exists()) {
            file.mkdir();
        }
        resDir = new File(file, "config");
        if (!resDir.exists()) {
            resDir.mkdir();
        }
        // configName keeps the constructor's configHost argument, which serves as a file name,
        // while the field configHost is the download base URL from FeedConfig. For example, name
        // "news" with tag "v3" gives news_v3.json locally and, on a 404, <host>news.json remotely.
        configName = configHost;
        configFile = new File(resDir, configHost + "_" + versionTag + ".json");
        this.configHost = FeedConfig.getConfigHost();
        BLConfig alternativeCfg = new BLJsonConfig(configFile.getAbsolutePath());
        // Only the "config" entry feeds the getters; other top-level entries describe resource
        // bundles handled by the update task.
        config = new BLMemoryConfig(alternativeCfg.getJSONObject("config"));
        // Starts a refresh at once; the values loaded above serve callers until the task finishes
        // and a reload runs.
        asyncUpdate();
    }

    /**
     * Static and given only strings, so it holds no reference to the outer instance; it reaches
     * downloads and reload through the BLRemoteConfig singleton instead.
     */
    private static class ConfigUpdateTask implements Runnable {
        private String baseUrl;
        private String fileName;
        private String filePath;

        public ConfigUpdateTask(String baseUrl, String fileName, String filePath) {
            this.baseUrl = baseUrl;
            this.fileName = fileName;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            HashMap<String, Integer> updates;
            File file = new File(filePath);
            // Tries the versioned file name first; a 404 falls back to the name without the
            // version tag.
            String fullUrl = baseUrl + file.getName();
            BLHttp.Response response = new BLHttp(fullUrl).newGet();
            if (response.mCode == 404) {
                fullUrl = baseUrl + fileName + ".json";
                response = new BLHttp(fullUrl).newGet();
            }
            // A null body leaves the local file and the in-memory config untouched.
            if (response.mBody == null) {
                BLLog.e("network exception");
                return;
            }
            try {
                JSONObject newConfig = new JSONObject(
                        new String(response.mBody, "utf-8"));
                BLLog.d(newConfig.toString());

                JSONObject oldConfig = null;
                // When no old file exists, every object entry of the new config counts as new.
                if (file.exists()) {
                    byte[] data = BLFile.readFile(filePath);
                    oldConfig = new JSONObject(new String(data, "UTF-8"));
                    BLLog.d(oldConfig.toString());
                }
                JSONObject mergedConfig = new JSONObject();
                updates = diffConfig(oldConfig, newConfig, mergedConfig);
                BLLog.d("needupdate:" + updates);
                // The file is rewritten only when something changed. diffConfig has already run
                // the downloads, so an entry taken from the new config already has its files on
                // disk.
                if (updates != null && updates.size() > 0) {
                    BLLog.d("merge:" + mergedConfig);
                    BLFile.writeFile(file, mergedConfig.toString().getBytes("UTF-8"));
                    // 在主线程中刷新配置
                    MsgApplication.getMainThreadExecutor().post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the main thread, so the config swap and the messages
                            // reload sends happen there.
                            BLRemoteConfig.getInstance().reload(updates);
                        }
                    });
                }
            } catch (JSONException e) {
                BLLog.e("JSONException exception:" + e.getMessage());
            } catch (UnsupportedEncodingException e) {
                BLLog.e("UnsupportedEncodingException exception:" + e.getMessage());
            }
        }
    }

    /**
     * Returns false without downloading when both sides carry the same "ver". optInt reads a
     * missing ver as 0, so two entries without one count as equal. Otherwise it downloads each
     * listed path in order and returns true only if all succeed or none are listed.
     */
    private static boolean syncResource(String key, JSONObject oldConfig, JSONObject newConfig) throws JSONException {
        BLLog.i("syncRes key:%s old:%s new:%s", key, oldConfig, newConfig);
        if (oldConfig != null && oldConfig.optInt("ver") == newConfig.optInt("ver")) {
            BLLog.i("res ver is same:" + oldConfig.optInt("ver"));
            return false;
        }
        boolean bSucc = true;
        JSONArray paths = newConfig.optJSONArray("path");
        if (paths != null) {
            for (int i = 0; i < paths.length(); i++) {
                // After one failure, bSucc short-circuits the call, so later paths are not
                // fetched. For example, paths [a, b, c] with b failing download a and b only and
                // return false.
                if (bSucc && BLRemoteConfig.getInstance().downloadResource(paths.getString(i))) {
                    bSucc = true;
                } else {
                    bSucc = false;
                }
            }
        }
        return bSucc;
    }

    /**
     * Fills newConfig with the merge and returns a map from key to change kind: 2 new, 1 updated,
     * 3 removed. Each object entry of config2 takes the new value if its resources synced,
     * otherwise it keeps the old one. Non-object entries are dropped. Example: old
     * {config:{ver:1}, a:{ver:2}} and new {config:{ver:2}, b:{ver:1}} with working downloads give
     * config→1, b→2, a→3.
     */
    private static HashMap<String, Integer> diffConfig(JSONObject config1, JSONObject config2, JSONObject newConfig) throws JSONException {
        if (config2 == null) {
            BLLog.i("newres is null");
            return null;

        }
        if (config1 == null) {
            config1 = new JSONObject();
        }
        HashMap<String, Integer> updates = new HashMap<>();
        Iterator<String> iterator = config2.keys();
        if (iterator != null) {
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject value1 = config1.optJSONObject(key);
                JSONObject value2 = config2.optJSONObject(key);
                if (value2 != null) {
                    if (syncResource(key, value1, value2)) {
                        //覆盖配置
                        newConfig.put(key, value2);
                        updates.put(key, value1 == null ? 2 : 1);
                    } else {
                        // A new entry whose downloads failed and that had no old value is left out
                        // and reported in no category. It is tried again on the next update
                        // because the old file still lacks it.
                        if (value1 != null) {
                            newConfig.put(key, value1);
                        }
                    }
                }
            }
        }
        iterator = config1.keys();
        if (iterator != null) {
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Old keys missing from the merge are reported as removed, whether config2 dropped
                // them or holds a non-object for them.
                if (!newConfig.has(key)) {
                    updates.put(key, 3);
                }
            }
        }
        return updates;
    }

    @Override
    public void asyncUpdate() {
        // Each call queues a fresh task built from the current host, name and file path.
        executor.execute(new ConfigUpdateTask(configHost, configName, configFile.getAbsolutePath()));
    }

    @Override
    public boolean clear() {
        return config.clear();
    }

    @Override
    public boolean commit() {
        return config.commit();
    }

    @Override
    public boolean contains(String key) {
        return config.contains(key);
    }

    @Override
    public boolean downloadResource(String res) {
        // Null or empty names, and names that resolve outside the config directory, fail without
        // network access.
        if (res == null || res.length() == 0) {
            return false;
        }
        File localRes = resolveResource(res);
        if (localRes == null) {
            return false;
        }
        // Joins the config host and the relative name as given, so the remote layout mirrors the
        // local one under resDir.
        String fullUrl = configHost + res;
        File dirFile = localRes.getParentFile();
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // The lock is held for the whole download, so readResource and writeResource on this
        // instance wait until the file is complete.
        synchronized (lock) {
            return BLHttp.downloadFile(fullUrl, localRes.getAbsolutePath());
        }
    }

    /**
     * Canonical paths resolve "..", so a name like "../x" that leaves resDir yields null. The
     * trailing separator stops a sibling directory such as "config2" from matching the "config"
     * prefix.
     */
    private File resolveResource(String res) {
        File localRes = new File(resDir, res);
        try {
            String base = resDir.getCanonicalPath() + File.separator;
            if (localRes.getCanonicalPath().startsWith(base)) {
                return localRes;
            }
        } catch (IOException e) {
            BLLog.e("IOException exception:" + e.getMessage());
        }
        return null;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return config.getBoolean(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return config.getFloat(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return config.getInt(key, defaultValue);
    }

    @Override
    public JSONArray getJSONArray(String key) {
        return config.getJSONArray(key);
    }

    @Override
    public JSONObject getJSONObject(String key) {
        return config.getJSONObject(key);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return config.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return config.getString(key, defaultValue);
    }

    @Override
    public Set<String> keySet() {
        return config.keySet();
    }

    @Override
    public byte[] readResource(String res, byte[] defaultValue) {
        if (res == null || res.length() == 0) {
            return defaultValue;
        }
        File localRes = resolveResource(res);
        // A missing file returns defaultValue rather than null.
        if (localRes == null || !localRes.exists()) {
            return defaultValue;
        }
        synchronized (lock) {
            byte[] data = BLFile.readFile(localRes.getAbsolutePath());
            return data;
        }
    }

    @Override
    public void reload() {
        // Rebuilds the whole config from the file and sends a single message with no key, unlike
        // the per-key messages of reload(updates).
        BLConfig alternativeCfg = new BLJsonConfig(configFile.getAbsolutePath());
        config = new BLMemoryConfig(alternativeCfg.getJSONObject("config"));
        // 发送消息，自动刷新配置相关
        Messager.send(58000100);
    }

    @Override
    public void reload(HashMap<String, Integer> updates) {
        BLConfig alternativeCfg = new BLJsonConfig(configFile.getAbsolutePath());
        // Only the "config" key rebuilds the in-memory values. Every other key sends message
        // 58000100 carrying its change kind (2 new, 1 updated, 3 removed) and its name.
        for (String update : updates.keySet()) {
            if ("config".equals(update)) {
                config = new BLMemoryConfig(alternativeCfg.getJSONObject("config"));
            } else {
                Messager.sendRawObject(58000100, updates.get(update).intValue(), 0, update);
            }
        }
    }

    @Override
    public Object remove(String key) {
        return config.remove(key);
    }

    @Override
    public boolean setBoolean(String key, boolean value) {
        return config.setBoolean(key, value);
    }

    @Override
    public boolean setFloat(String key, float value) {
        return config.setFloat(key, value);
    }

    @Override
    public boolean setInt(String key, int value) {
        return config.setInt(key, value);
    }

    @Override
    public boolean setJSONArray(String key, JSONArray value) {
        return config.setJSONArray(key, value);
    }

    @Override
    public boolean setJSONObject(String key, JSONObject value) {
        return config.setJSONObject(key, value);
    }

    @Override
    public boolean setLong(String key, long value) {
        return config.setLong(key, value);
    }

    @Override
    public boolean setString(String key, String value) {
        return config.setString(key, value);
    }

    @Override
    public boolean writeResource(String res, byte[] data) {
        if (res == null || res.length() == 0) {
            return false;
        }
        // Writes under the same path check and lock as downloadResource, so data lands only inside
        // resDir.
        File localRes = resolveResource(res);
        if (localRes == null) {
            return false;
        }
        synchronized (lock) {
            return BLFile.writeFile(localRes, data);
        }
    }
}
