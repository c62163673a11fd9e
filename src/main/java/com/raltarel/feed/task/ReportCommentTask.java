/*
 * Sends one report about a comment to the comment server. run puts the constructor values, the
 * user's uhid and openId, and the current location into a parameter map. It signs the map under
 * "cmt001006" and posts it to the "/cmt.sec" comment URL. The response is ignored.
 */
package com.raltarel.feed.task;

import android.text.TextUtils;

import com.raltarel.core.BLHttp;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.feed.FeedApp;

import java.util.HashMap;

public class ReportCommentTask implements Runnable {

    private String newsId;
    private String docId;
    private String cmtId;
    private int cmtType;
    private int ids;
    private String desc;

    public ReportCommentTask(String newsId, String docId, String cmtId, int cmtType,
                             int ids, String desc) {
        this.newsId = newsId;
        this.docId = docId;
        this.cmtId = cmtId;
        this.cmtType = cmtType;
        this.ids = ids;
        this.desc = desc;
    }

    /**
     * uhid, openId, docId and desc go in only when non-empty. newsId, cmtId, cmt_type and ids are
     * always added, and longitude and latitude are passed through BLStringUtil.nonNull.
     */
    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();

        String uhid = FeedApp.getSingleton().getUHID();
        if (!TextUtils.isEmpty(uhid)) {
            params.put("uhid", uhid);
        }
        String openId = FeedApp.getSingleton().getOpenId();
        if (!TextUtils.isEmpty(openId)) {
            params.put("openId", openId);
        }
        params.put("newsId", newsId);
        if (!TextUtils.isEmpty(docId)) {
            params.put("docId", docId);
        }
        params.put("cmtId", cmtId);
        params.put("cmt_type", cmtType + "");
        params.put("ids", ids + "");
        if (!TextUtils.isEmpty(desc)) {
            params.put("desc", desc);
        }
        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));
        // params is replaced by the map that signParams returns, and that map is what gets posted.
        params = FeedApp.getSingleton().signParams("cmt001006", params);
        String url = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
        BLHttp.postMap(url, params);
    }
}
