/*
 * Deletes a reply on the comment server and reports success as 1 or 0 on a message channel. run()
 * builds and signs a form body from app identity, location, the feed item's ids and the reply's
 * cmtId, POSTs it, and treats retCd 0 as success. A missing response, an unparsable body or an
 * absent retCd also sends 0, so the receiver sees a single failure value. A network report of
 * host, code and elapsed time follows.
 */
package com.raltarel.feed.comment.task;

import android.net.Uri;
import android.text.TextUtils;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.msg.Messager;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.Utils;
import com.raltarel.feed.comment.model.CommentItem;
import com.raltarel.feed.comment.model.CommentReplyItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.ReportManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyDeleteTask implements Runnable {
    private String channelId;
    private int msgType;
    private FeedItem feedItem;
    private CommentReplyItem replyItem;
    /**
     * Command id passed to signParams and to the network tag lookup.
     */
    private final static String commandId = String.format("%s", "cmt002004");

    public CommentReplyDeleteTask(final String channelId, final int msgType, final FeedItem feedItem,
            final CommentReplyItem replyItem) {
        BLLog.i("feedItem:%s, commentItem:%s", feedItem, replyItem);
        this.channelId = channelId;
        this.msgType = msgType;
        this.feedItem = feedItem;
        this.replyItem = replyItem;
    }

    /**
     * Takes a CommentItem, so the CommentReplyItem held by this task is passed in as its
     * supertype. The server's replyId field is filled from that item's getCmtId, and unlike the
     * sibling tasks no extra pair is added.
     */
    private static HashMap<String, String> buildParams(FeedItem feedItem, CommentItem commentItem) {
        HashMap<String, String> params = new HashMap<String, String>();

        String uhid = FeedApp.getSingleton().getUHID();
        String dhid = FeedApp.getSingleton().getDHID();

        if (!TextUtils.isEmpty(uhid)) {
            params.put("uhid", uhid);
        }
        String openId = FeedApp.getSingleton().getOpenId();
        if (!TextUtils.isEmpty(openId)) {
            params.put("openId", openId);
        }

        if (!TextUtils.isEmpty(dhid)) {
            params.put("dhid", dhid);
        }

        params.put("newsId", feedItem.getID());
        params.put("docId", feedItem.getDocId());
        params.put("replyId", commentItem.getCmtId());

        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));

        BLLog.d(BLHttp.convertParam(params));
        return FeedApp.getSingleton().signParams(commandId, params);
    }

    /**
     * Returns true only when retCd is 0; the rest of the body is not inspected. Null or empty data
     * throws NetworkErrorException and a missing retCd throws JSONException, both of which run()
     * handles.
     */
    private boolean parseDeleteResult(byte[] data) throws android.accounts.NetworkErrorException,
            UnsupportedEncodingException, JSONException {
        if (data == null || data.length == 0) {
            BLLog.e("Network exception");
            throw new android.accounts.NetworkErrorException("data is null");
        }

        String result = new String(data, "UTF-8");
        BLLog.d(result);

        JSONObject rootObj = new JSONObject(result);
        // parse result
        int retCd = rootObj.getInt("retCd");

        return retCd == 0;
    }

    /**
     * Serialises the signed map into the POST body with the platform default charset.
     */
    private static byte[] buildPostBody(FeedItem feedItem, CommentItem commentItem) {
        HashMap<String, String> params = buildParams(feedItem, commentItem);
        String body = BLHttp.convertParam(params);
        BLLog.d(body);
        return body.getBytes();
    }

    @Override
    public void run() {
        String reqId = UUID.randomUUID().toString();
        String commentUrl = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
        BLHttp httpClient = new BLHttp(commentUrl);
        long start = System.currentTimeMillis();

        BLHttp.Response response = httpClient.newPost(buildPostBody(feedItem, replyItem));
        long cost = System.currentTimeMillis() - start;
        byte[] data = null;
        int code = 0;
        // A null response leaves data null, which makes parseDeleteResult throw and sends 0.
        if (response != null) {
            data = response.mBody;
            code = response.mCode;
        }
        try {
            boolean result = parseDeleteResult(data);
            // The outcome travels in the third argument: 1 when deleted, 0 when not.
            Messager.sendRawObject(channelId, msgType, result ? 1 : 0, 0, null);
            // This is reported as 10000 whenever parsing succeeds, even if retCd was non-zero.
            code = 10000;
        } catch (Exception e) {
            BLLog.e(e);
            Messager.sendRawObject(channelId, msgType, 0, 0, null);
        }

        String host = Uri.parse(commentUrl).getHost();
        ReportManager.getSingleton().reportNetwork(reqId, Utils.getNetworkTag(commandId), host, code, cost);
    }
}
