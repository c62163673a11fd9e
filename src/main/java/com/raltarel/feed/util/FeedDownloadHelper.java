/*
 * Keeps a process-wide map from download ids to the ad items being downloaded. It also builds the
 * JSON description string used to find those downloads in the app's download manager.
 * initDownloadItem looks a download up by that description, attaches the found record to the ad,
 * and registers the ad under the download id; putDownloadAdItem registers an ad directly.
 * getDownloadExtra bundles the description with other ad fields as string extras, passing each
 * through BLStringUtil.nonNull.
 */
package com.raltarel.feed.util;

import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.JsAdItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Manage the download list
 */
public class FeedDownloadHelper {
    private HashMap<Long, AdItem> downloadAdItems = new HashMap<Long, AdItem>();
    private static FeedDownloadHelper instance;

    /**
     * Created lazily on first call and then reused, so every caller shares one map.
     */
    public static FeedDownloadHelper getSingleton() {
        if (instance == null) {
            instance = new FeedDownloadHelper();
        }
        return instance;
    }

    public AdItem getDownloadAdItem(long id) {
        return downloadAdItems.get(id);
    }

    public AdItem getDownloadAdItem(String packageName) {
        // Linear scan that returns the first ad whose package name matches, in HashMap iteration
        // order, or null if none does.
        for (Map.Entry<Long, AdItem> entry : downloadAdItems.entrySet()) {
            AdItem adItem = entry.getValue();
            if (packageName.equals(adItem.getPackageName())) {
                return adItem;
            }
        }
        return null;
    }

    public void initDownloadItem(String cid, AdItem adItem) {
        // Ads without a download URL are skipped entirely.
        if (TextUtils.isEmpty(adItem.getDownloadUrl())) {
            return;
        }

        try {
            String desc = buildDownloadDesc(cid, adItem);
            long id = FeedApp.getSingleton().getDownloadManager().queryDownloadId(desc);
            // -1 means the manager has no download recorded for this description.
            if (id != -1) {
                adItem.setDownloadItem(FeedApp.getSingleton().getDownloadManager().queryDownloadItem(id));
                // The first ad registered for an id is kept here, while putDownloadAdItem
                // overwrites.
                if (!downloadAdItems.containsKey(id)) {
                    downloadAdItems.put(id, adItem);
                }
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public void putDownloadAdItem(long id, AdItem adItem) {
        downloadAdItems.put(id, adItem);
    }

    /**
     * Three shapes: {"appHid": id} for JsAdItem, {"md5": md5} when an app md5 exists, and
     * otherwise {"cid": cid, "newsId": id}. The same ad must always map to the same string, or the
     * manager lookup by description fails.
     */
    private static String buildDownloadDesc(String cid, AdItem adItem) {
        JSONObject desc = new JSONObject();
        String key = "md5";
        String value = "";
        try {
            if (adItem instanceof JsAdItem) {
                key = "appHid";
                value = adItem.getID();
            } else {
                if (TextUtils.isEmpty(adItem.getAppMd5())) {
                    key = "newsId";
                    value = BLStringUtil.nonNull(adItem.getID());
                    desc.put("cid", BLStringUtil.nonNull(cid));
                } else {
                    value = adItem.getAppMd5();
                }
            }
            desc.put(key, value);
        } catch (Exception e) {
            BLLog.e(e);
        }
        return desc.toString();
    }

    private static String getDownloadDesc(AdItem adItem) {
        // The channel id stored on the ad stands in for cid.
        return buildDownloadDesc(adItem.mChannelId, adItem);
    }

    /**
     * <String,String>(desc，callerType，icon，sid, pkg, source, clickPos)
     */
    public static HashMap<String, String> getDownloadExtra(String callerType, AdItem item) {
        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("desc", getDownloadDesc(item));
        extra.put("callerType", BLStringUtil.nonNull(callerType));
        extra.put("icon", BLStringUtil.nonNull(item.getAppIcon()));
        extra.put("sid", BLStringUtil.nonNull(item.getAdSid()));
        extra.put("pkg", BLStringUtil.nonNull(item.getPackageName()));
        extra.put("source", BLStringUtil.nonNull(item.getSource()));
        extra.put("clickPos", BLStringUtil.nonNull(item.getClickPos()));
        return extra;
    }
}
