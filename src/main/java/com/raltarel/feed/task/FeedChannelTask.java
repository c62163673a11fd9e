/*
 * Loads the channel list for one tab id and sends it through Messager to the given handler name
 * and callback id. In asset mode it reads a cached per-tab JSON file, falling back to a bundled
 * asset; otherwise it posts a signed request to the channel URL. Either way the bytes go through
 * the same parser and are written to the cache file when they yield at least one channel. Network
 * loads are also reported with a result code and the elapsed time.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;
import android.net.Uri;
import android.text.TextUtils;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPlatform;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.FeedConfig;
import com.raltarel.feed.Utils;
import com.raltarel.feed.core.R;
import com.raltarel.feed.model.ChannelItem;
import com.raltarel.feed.model.DcItem;
import com.raltarel.feed.model.ExtChannelItem;
import com.raltarel.feed.report.ReportManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedChannelTask implements Runnable {
    private static final String channelApiId = String.format("%s", "cds001002");
    private int tabId;
    private int callbackId;
    private String handlerName;
    /**
     * True means read locally, from the cache file or a bundled asset, instead of calling the
     * server, and skip the network report.
     */
    private boolean fromAsset;

    public FeedChannelTask(String handlerName, int callbackId, int tabId, boolean fromAsset) {
        this.handlerName = handlerName;
        this.callbackId = callbackId;
        this.tabId = tabId;
        this.fromAsset = fromAsset;
    }

    /**
     * Parses a bundled array of id, type, title and url objects; a missing or empty asset yields
     * an empty list, while a missing key throws JSONException.
     */
    private static ArrayList<ChannelItem> loadDebugChannels() throws JSONException {
        ArrayList<ChannelItem> items = new ArrayList<ChannelItem>();
        String json = BLUtils.readAssetAsString(MsgApplication.getAppContext(), "debug_channels.json");
        if (json != null && json.length() > 0) {
            JSONArray jsonArray = new JSONArray(json);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ChannelItem item = new ChannelItem();
                item.setID(jsonObject.getString("id"));
                item.setType(jsonObject.getInt("type"));
                item.setTitle(jsonObject.getString("title"));
                item.setUrl(jsonObject.getString("url"));
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Null or empty bytes throw NetworkErrorException; a nonzero retCd returns null, which callers
     * can tell apart from an empty channel list.
     */
    private ArrayList<ChannelItem> parseChannelResponse(byte[] data, String apiId) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
        if (data == null || data.length == 0) {
            BLLog.e("Network exception");
            throw new NetworkErrorException("data is null");
        }
        String json = new String(data, "UTF-8");
        BLLog.d(json);
        JSONObject jsonObject = new JSONObject(json);

        int retCode = jsonObject.getInt("retCd");
        if (retCode != 0) {
            return null;
        }
        ArrayList<ChannelItem> items = null;
        JSONArray jsonArray = jsonObject.getJSONArray("result");
        if (jsonArray == null) {
            items = new ArrayList<ChannelItem>();
            return items;
        }
        int count = jsonArray.length();
        if (count == 0) {
            items = new ArrayList<ChannelItem>();
            return items;
        }
        items = new ArrayList<ChannelItem>();
        for (int i = 0; i < count; i++) {
            JSONObject jsonOb = jsonArray.getJSONObject(i);
            ExtChannelItem item = new ExtChannelItem();
            // Type is read leniently, so a missing value becomes 0, while id and channelTitle are
            // required and throw if absent.
            int type = jsonOb.optInt("type");
            item.setType(type);
            if (jsonOb.optInt("isLink") == 1 && !TextUtils.isEmpty(jsonOb.optString("channelUrl"))) {
                item.setUrl(jsonOb.optString("channelUrl"));
                // link channels are shown as type 1
                item.setType(1);
            }
            item.setID(jsonOb.getString("id"));
            item.setTitle(jsonOb.getString("channelTitle"));
            item.setTabId(tabId);
            // Type-4 channels keep channelUrl even when isLink is not 1; this check uses the
            // original type, before any link override.
            if (type == 4) {
                item.setUrl(jsonOb.optString("channelUrl"));
            }
            if (jsonOb.has("dc")) {
                item.setDcItem(new DcItem(jsonOb.getJSONObject("dc")));
            }
            BLLog.d(item.toString());
            items.add(item);
        }
        // Debug channels are spliced in starting at index 3, after the first three server
        // channels.
        if (FeedConfig.isDebugChannelsEnable()) {
            items.addAll(3, loadDebugChannels());
        }

        if (FeedConfig.isDeveloperOptionEnabled()) {
            items.add(createDeveloperChannel());
        }

        return items;
    }

    /**
     * Signs a JSON request for page 1 with a fresh 32-character serial id (a UUID without dashes)
     * and the current timestamp. A failure while filling the JSON is logged, and the partial
     * object is still signed.
     */
    private static HashMap<String, String> buildRequestParams(int tabId) {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("appInfo", FeedApp.getSingleton().getAppInfo());
            requestParams.put("extInfo", FeedApp.getSingleton().getExtInfo());
            requestParams.put("bTabId", tabId + "");
            requestParams.put("serialId", UUID.randomUUID().toString().replace("-", ""));
            requestParams.put("pageNo", String.valueOf(1));
            requestParams.put("ts", String.valueOf(System.currentTimeMillis()));
            requestParams.put("loadType", "" + 1);

        } catch (Exception e) {
            BLLog.e(e);
        }

        return FeedApp.getSingleton().signParamsWithJson(channelApiId, requestParams);
    }

    private static ChannelItem createDeveloperChannel() {
        ChannelItem item = new ChannelItem();
        item.setID("0");
        item.setType(3);
        item.setTitle(MsgApplication.getAppContext().getString(R.string.appara_dev_options));
        item.setUrl("fragment://com.raltarel.developer.ui.MainFragment");
        return item;
    }

    /**
     * The signed params are form-encoded and sent as bytes in the platform default charset.
     */
    private static byte[] buildRequestBody(int tabId) {
        HashMap<String, String> params = buildRequestParams(tabId);
        BLLog.d(BLHttp.convertParam(params));
        return BLHttp.convertParam(params).getBytes();
    }

    @Override
    public void run() {
        // This serial id keeps its dashes and is used only for the network report, separate from
        // the one inside the request.
        String serialId = UUID.randomUUID().toString();
        String feedUrl = FeedApp.getSingleton().getFeedUrl();
        // A configured channel URL, when non-empty, overrides the app's feed URL for this request.
        String feedChannelUrl = FeedConfig.getFeedChannelUrl();
        if (feedChannelUrl != null && feedChannelUrl.length() > 0) {
            feedUrl = feedChannelUrl;
        }

        BLHttp http = new BLHttp(feedUrl);

        BLHttp.Response response = null;
        ArrayList<ChannelItem> channels = null;
        byte[] data;
        long costTime = 0;
        File existingCache;
        // The cache written after a successful load is read back first, so bundled assets serve
        // only until a non-empty result has been cached.
        if (fromAsset) {
            existingCache = new File(FeedApp.getFeedDir(), tabId + "_channels.json");
            if (existingCache.exists()) {
                BLLog.d("read from file");
                data = BLFile.readFile(existingCache.getAbsolutePath());
            } else {
                //从assets读消息
                BLLog.d("read from asset");
                String language=BLPlatform.getDefaultLanguage();
                BLLog.i("default language:"+language);
                // Looks up <language>/<tabId>_channels.json, then the same name at the asset root
                // if that is absent.
                data = BLUtils.readAsset(MsgApplication.getAppContext(), language+"/"+tabId + "_channels.json");
                if (data == null) {
                    data = BLUtils.readAsset(MsgApplication.getAppContext(), tabId + "_channels.json");
                }
            }
        } else {
            long startTime=System.currentTimeMillis();
            response = http.newPost(buildRequestBody(tabId));
            costTime=System.currentTimeMillis()-startTime;

            if (response != null) {
                data = response.mBody;
            } else {
                data = null;
            }

            existingCache = new File(FeedApp.getFeedDir(), tabId + "_channels.json");

        }
        try {
            channels = parseChannelResponse(data, channelApiId);
            // In asset mode this rewrites the file it was just read from, or copies the bundled
            // asset's bytes into the cache.
            if (channels != null && channels.size() > 0) {
                //在本次拉取到数据的情况下，才缓存数据
                BLFile.writeFile(existingCache, data);
            }
            // Success and failure both send what as 1 for asset mode and 0 for network; obj is the
            // list, or null when retCd was nonzero or after any exception.
            Messager.sendRawObject(handlerName, callbackId, fromAsset ? 1 : 0, 0, channels);
        } catch (Exception e) {
            BLLog.e(e);
            Messager.sendRawObject(handlerName, callbackId, fromAsset ? 1 : 0, 0, null);
        }

        if(fromAsset){
            return;
        }

        // The report host comes from the app's feed URL even when the channel URL override was
        // used.
        String host=Uri.parse(FeedApp.getSingleton().getFeedUrl()).getHost();
        int retCode=0;
        // Result codes are 10000 for a non-empty list and 100 for an empty one; for a null list it
        // is the HTTP status if a response arrived, else 0.
        if(channels!=null){
            retCode=(channels.size()>0?10000:100);
        }else{
            if(response!=null){
                retCode=response.mCode;
            }
        }
        ReportManager.getSingleton().reportNetwork(serialId, Utils.getNetworkTag(channelApiId),host,retCode,costTime);

    }
}
