/*
 * Loads the detail of a photo gallery, hands it to a message target, then reports how the request
 * went. run() posts signed parameters built from the held GalleyItem, scene and action, and times
 * the request. It parses the reply into that same GalleyItem instance: photo URLs with captions,
 * author, original flag, related galleries and at most one ad. The filled item, or null on any
 * failure, is sent to the target. A network report follows with the host, the elapsed time and a
 * code summarising the result.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;
import android.net.Uri;
import android.text.TextUtils;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.AuthorItem;
import com.raltarel.feed.model.GalleyItem;
import com.raltarel.feed.model.ImageItem;
import com.raltarel.feed.report.ReportManager;
import com.raltarel.feed.task.cds.AdApk;
import com.raltarel.feed.task.cds.FeedCdsBean;
import com.raltarel.feed.task.cds.FeedCdsItemBean;
import com.raltarel.feed.util.FeedDownloadHelper;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoListTask implements Runnable {
    private static final String apiId = String.format("%s", "cds010001");
    private String messageTarget;
    private int messageWhat;
    private int messageFlag;

    private GalleyItem galleyItem;
    /**
     * Scene and action are sent with the request only when non-empty.
     */
    private String scene;
    private String action;

    /**
     * Takes scene and action from the item itself, so the item must not be null here.
     */
    public PhotoListTask(String target, int what, GalleyItem item) {
        BLLog.i("item:%s", item);

        this.messageTarget = target;
        this.messageWhat = what;
        this.galleyItem = item;
        this.scene = galleyItem.mScene;
        this.action = galleyItem.mAction;
    }

    /**
     * The explicit scene and action replace the ones copied from the item, even when they are
     * null.
     */
    public PhotoListTask(String target, int what, GalleyItem item, String scene, String action) {
        this(target, what, item);
        this.scene = scene;
        this.action = action;
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the device's default time zone into epoch
     * milliseconds. Null, empty or unparseable input gives 0.
     */
    private static long parseFeedDate(String date) {
        if (date == null || date.length() == 0)
            return 0;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en"));
        try {
            Date feedDate = format.parse(date);
            return feedDate.getTime();
        } catch (ParseException e) {
            BLLog.e(e);
            return 0;
        }
    }

    /**
     * Fills galleyItem in place and returns it, so the caller's object changes too. Returns null
     * when retCd is not 0. Null or empty input throws NetworkErrorException, and a missing result
     * object or a missing image or url key throws JSONException.
     */
    private GalleyItem parseGalleyItem(byte[] data, String apiName) throws NetworkErrorException,
            UnsupportedEncodingException,
            JSONException {
        if (data == null || data.length == 0) {
            String msg = "Network exception";
            BLLog.e(msg);
            throw new NetworkErrorException("data is null");
        }

        String text = new String(data, "UTF-8");
        BLLog.d(text);

        JSONObject resultJSON = new JSONObject(text);
        int resultCode = resultJSON.getInt("retCd");
        if (resultCode != 0) {
            return null;
        }

        JSONObject json = resultJSON.getJSONObject("result");
        if (json == null) {
            return galleyItem;
        }

        JSONArray picList = json.optJSONArray("imgList");
        // With no images, the item is returned without author, related galleries or ad, even when
        // the reply contains them.
        if (picList == null || picList.length() == 0) {
            return galleyItem;
        }

        GalleyItem item = galleyItem;
        JSONObject picObj;
        int i, size = picList.length();
        for (i = 0; i < size; i++) {
            picObj = picList.getJSONObject(i);
            // Photos are added in server order; a missing desc becomes an empty string.
            item.addPhoto(picObj.getJSONObject("image").getString("url"), picObj.optString("desc"));
        }

        if (json.has("author")) {
            String author = json.optString("author");
            AuthorItem aItem = new AuthorItem(author);
            item.setAuther(aItem);
        }

        if (json.has("detailInfo")) {
            JSONObject detailJson = json.optJSONObject("detailInfo");
            int start = detailJson.optInt("original");
            item.setOriginal(start);
        }

        if (json.has("recomInfo")) {
            JSONArray jsonArray = json.optJSONArray("recomInfo");
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<GalleyItem> list = new ArrayList<GalleyItem>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    // Each related entry is a JSON string parsed by FeedCdsBean into a new gallery
                    // of type 2. The new gallery takes its channel, tab and page view id from the
                    // parent.
                    FeedCdsBean cdsBean = new FeedCdsBean(jsonArray.optString(j));
                    GalleyItem galley = new GalleyItem();
                    galley.mChannelId = item.mChannelId;
                    galley.mTabId = item.mTabId;
                    // Scene and action are copied as a pair when either one is set, so one of them
                    // may be carried over as null.
                    if (item.mScene != null || item.mAction != null) {
                        galley.mScene = item.mScene;
                        galley.mAction = item.mAction;
                    }
                    galley.setType(2);
                    galley.setID(cdsBean.getId());
                    galley.setTitle(cdsBean.getTitle());
                    galley.setURL(cdsBean.getUrl());
                    galley.setDeeplinkUrl(cdsBean.getDeeplinkUrl());
                    if (cdsBean.getImgSize() > 0) {
                        for (ImageItem imageItem : cdsBean.getImgs()) {
                            galley.addPic(imageItem.getUrl());
                        }
                    }
                    galley.setFromId(cdsBean.getFromId());
                    galley.setTemplate(cdsBean.getTemplate());
                    galley.setCommentsCount(cdsBean.getComment());

                    galley.setDislike(cdsBean.getNewDislike());
                    galley.setTags(cdsBean.getTags());

                    // The entry's dc bean and the sub dc bean of each of its sub-items are all
                    // attached to the gallery.
                    galley.addDcBean(cdsBean.getDc());

                    if (!BLUtils.isEmpty(cdsBean.getItem())) {
                        for (FeedCdsItemBean feedCdsItemBean : cdsBean.getItem()) {
                            galley.addDcBean(feedCdsItemBean.getSubDc());
                        }
                    }
                    // The relative id points back to the gallery being loaded, linking each
                    // related item to its source.
                    galley.setRelativeId(galleyItem.getID());
                    galley.setPvId(item.getPvId());
                    galley.setDType(cdsBean.getType());
                    list.add(galley);
                }
                item.setPhotoRelate(list);
            }
        }

        // Only the first element of an adInfo array becomes an ad; extractAdBean also removes the
        // key from the reply object.
        if(json.has("adInfo")){
            FeedCdsBean cdsBean = extractAdBean(json);
            if (cdsBean != null) {
                AdItem adItem = new AdItem();
                adItem.mChannelId = item.mChannelId;
                adItem.mTabId = item.mTabId;
                if (item.mScene != null || item.mAction != null) {
                    adItem.mScene = item.mScene;
                    adItem.mAction = item.mAction;
                }
                if (cdsBean.getAttachItem() != null) {
                    AttachItem attachItem = cdsBean.getAttachItem();
                    // The phone number from the bean is copied into the attach item before the ad
                    // stores it.
                    attachItem.setTel(cdsBean.getTel());
                    adItem.setAttachItem(attachItem);
                }
                adItem.setActionType(cdsBean.getAction());
                adItem.setDownloadUrl(cdsBean.getDownloadUrl());
                adItem.setDownloadText(cdsBean.getDownloadText());
                adItem.setDownloadBtnTxt(cdsBean.getBtnText());
                adItem.setAppMd5(cdsBean.getDownloadMd5());
                adItem.setAdSid(cdsBean.getAdSid());

                AdApk adApk = cdsBean.getAdApk();
                if (adApk != null) {
                    adItem.setAppIcon(adApk.getIcon());
                    adItem.setAppName(adApk.getName());
                    adItem.setPackageName(adApk.getPkg());
                    // Installed state is read from the package manager at parse time.
                    adItem.setInstalled(BLPackageManager.isAppInstalled(MsgApplication.getAppContext(), adItem.getPackageName()));
                }
                // The download helper gets the ad after its download URL, MD5, package name and
                // installed state are set.
                FeedDownloadHelper.getSingleton().initDownloadItem(adItem.mChannelId, adItem);
                adItem.setType(4);
                adItem.setID(cdsBean.getId());
                adItem.setTitle(cdsBean.getTitle());
                adItem.setURL(cdsBean.getUrl());
                adItem.setDeeplinkUrl(cdsBean.getDeeplinkUrl());

                if (cdsBean.getImgSize() > 0) {
                    for (ImageItem imageItem : cdsBean.getImgs()) {
                        adItem.addPic(imageItem.getUrl());
                    }
                }

                adItem.setTemplate(cdsBean.getTemplate());
                adItem.setCommentsCount(cdsBean.getComment());
                adItem.setDislike(cdsBean.getNewDislike());
                // Feed time falls back to 0 through parseFeedDate when it is absent or malformed.
                adItem.setFeedDate(parseFeedDate(cdsBean.getFeedTime()));
                adItem.setTags(cdsBean.getTags());
                adItem.mRecInfo = cdsBean.getRecinfo();
                adItem.mToken = cdsBean.getToken();
                adItem.addDcBean(cdsBean.getDc());

                if (!BLUtils.isEmpty(cdsBean.getItem())) {
                    for (FeedCdsItemBean feedCdsItemBean : cdsBean.getItem()) {
                        adItem.addDcBean(feedCdsItemBean.getSubDc());
                    }
                }
                adItem.setRelativeId(galleyItem.getID());
                adItem.setPvId(item.getPvId());
                adItem.setDType(cdsBean.getType());    

                item.setPhotoAdInfo(adItem);
            }
        }
        return item;
    }

    /**
     * Removes adInfo from the object while reading it, so a second call on the same object returns
     * null. Returns null unless the value is a JSON array whose first element is an object.
     */
    private FeedCdsBean extractAdBean(JSONObject object) {
        if (object != null) {
            Object objAd = object.remove("adInfo");
            if (objAd instanceof JSONArray) {
                JSONArray adArr = (JSONArray) objAd;
                JSONObject adObj = adArr.optJSONObject(0);
                if (adObj != null) {
                    return new FeedCdsBean(adObj.toString());
                }
            }
        }

        return null;
    }

    private static HashMap<String, String> buildPhotoListParams(GalleyItem item, String scene, String action) {
        JSONObject content = new JSONObject();
        try {
            content.put("appInfo", FeedApp.getSingleton().getAppInfo());
            content.put("extInfo", FeedApp.getSingleton().getExtInfo());
            content.put("newsId", item.getID());
            content.put("docId", item.getDocId());
            content.put("channelId", item.mChannelId);
            content.put("pageNo", "1");
            // A fresh random serial id is made for each call: 32 hex digits with no hyphens.
            content.put("serialId", UUID.randomUUID().toString().replace("-", ""));
            content.put("ts", String.valueOf(System.currentTimeMillis()));
            // pvid, scene and act are each left out when null or empty.
            if (!TextUtils.isEmpty(item.getPvId())) {
                content.put("pvid", item.getPvId());
            }
            if (!TextUtils.isEmpty(scene)) {
                content.put("scene", scene);
            }
            if (!TextUtils.isEmpty(action)) {
                content.put("act", action);
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
        BLLog.d(content.toString());
        return FeedApp.getSingleton().signParamsWithJson(apiId, content);
    }

    /**
     * Serialises the signed map with BLHttp.convertParam and encodes it in the platform default
     * charset.
     */
    private static byte[] encodePhotoListParams(GalleyItem item, String scene, String action) {
        String text = BLHttp.convertParam(buildPhotoListParams(item, scene, action));
        BLLog.d(text);
        return text.getBytes();
    }

    @Override
    public void run() {
        // qid identifies this request only in the network report; it is not sent to the server.
        String qid = UUID.randomUUID().toString();
        String url = FeedApp.getSingleton().getFeedUrl();
        BLHttp http = new BLHttp(url);
        // The elapsed time covers only the HTTP request, not parsing or messaging.
        long start = System.currentTimeMillis();
        BLHttp.Response response = http.newPost(encodePhotoListParams(galleyItem, scene, action));
        long time = System.currentTimeMillis() - start;
        // A null response gives null data, which parseGalleyItem turns into a
        // NetworkErrorException and so a null reply.
        byte[] data = response != null ? response.mBody : null;
        GalleyItem item = null;
        // Every Exception is caught here, including runtime errors from the model classes, so the
        // target is still sent a reply, with null.
        try {
            item = parseGalleyItem(data, apiId);
            Messager.sendRawObject(messageTarget, messageWhat, messageFlag, 0, item);
        } catch (Exception e) {
            BLLog.e(e);
            Messager.sendRawObject(messageTarget, messageWhat, messageFlag, 0, null);
        }

        String host = Uri.parse(url).getHost();
        // Code is 10000 when the item has photos and 100 when it parsed without any. Otherwise it
        // is the response code, or 0 with no response: a non-zero retCd in a response with code
        // 200 reports 200.
        int code = item != null ? (item.getPhotos() != null && item.getPhotos().size() > 0 ? 10000 : 100) : (response != null ? response.mCode : 0);
        ReportManager.getSingleton().reportNetwork(qid, Utils.getNetworkTag(apiId), host, code, time);
    }
}
