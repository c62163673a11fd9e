/*
 * Asks the comment endpoint how many replies one comment has and posts that number to a message
 * channel. run() signs a form body built from app identity, location, the feed item's ids, the
 * comment's cmtId and an optional extra pair, POSTs it, and parses the response with
 * parseReplyCount. The count travels in sendRawObject's third argument, followed by 0 and null. A
 * value of -1 there stands for a non-zero retCd as well as for a failed request or parse. A
 * network report with host, code and elapsed time follows.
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
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.ReportManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyCountTask implements Runnable {
    private String channelId;
    private int msgType;
    private FeedItem feedItem;
    private CommentItem commentItem;
    private String extraKey;
    private String extraValue;
    /**
     * Command id used both for signing the parameters and for tagging the network report.
     */
    private final static String commandId = String.format("%s", "cmt002001");

    public CommentReplyCountTask(final String channelId, final int msgType, final FeedItem feedItem,
            final CommentItem commentItem) {
        BLLog.i("feedItem:%s, commentItem:%s", feedItem, commentItem);
        this.channelId = channelId;
        this.msgType = msgType;
        this.feedItem = feedItem;
        // commentItem must be non-null before run(), because buildParams reads its cmtId.
        this.commentItem = commentItem;
    }

    public CommentReplyCountTask(final String channelId, final int msgType, final FeedItem feedItem,
            final CommentItem commentItem, String extraKey, String extraValue) {
        this(channelId, msgType, feedItem, commentItem);
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    /**
     * Returns -1 for a non-zero retCd, 0 when result is missing, and otherwise result.count, which
     * is 0 when that field is absent. Null or empty data throws NetworkErrorException and a
     * missing retCd throws JSONException; run() turns both into -1.
     */
    private int parseReplyCount(byte[] data, String apiName) throws android.accounts.NetworkErrorException,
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

        if (retCd != 0) {
            return -1;
        }

        JSONObject resultObject = rootObj.optJSONObject("result");
        if (resultObject == null) {
            return 0;
        }
        int count = resultObject.optInt("count");

        return count;
    }

    /**
     * Follows the same field rules as the comment-list builder, but sends the comment's cmtId and
     * no pageNo. A non-empty extraKey replaces any earlier key of the same name.
     */
    private static HashMap<String, String> buildParams(FeedItem feedItem, CommentItem commentItem, String extraKey,
            String extraValue) {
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
        params.put("cmtId", commentItem.getCmtId());

        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));
        if (!TextUtils.isEmpty(extraKey)) {
            params.put(extraKey, extraValue);
        }

        BLLog.d(BLHttp.convertParam(params));
        return FeedApp.getSingleton().signParams(commandId, params);
    }

    /**
     * Serialises the signed parameter map as the POST body, using the platform default charset.
     */
    private static byte[] buildPostBody(FeedItem feedItem, CommentItem commentItem, String extraKey, String extraValue) {
        HashMap<String, String> params = buildParams(feedItem, commentItem, extraKey, extraValue);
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

        BLHttp.Response response = httpClient.newPost(buildPostBody(feedItem, commentItem, extraKey, extraValue));
        long cost = System.currentTimeMillis() - start;
        byte[] data = null;
        int code = 0;
        // Without a response, data stays null and parseReplyCount throws, so the -1 path runs and
        // the report keeps code 0.
        if (response != null) {
            data = response.mBody;
            code = response.mCode;
        }
        try {
            int result = parseReplyCount(data, commandId);
            // The count goes in the third slot; the fourth and fifth slots are unused by this task
            // and stay 0 and null.
            Messager.sendRawObject(channelId, msgType, result, 0, null);
            // Parsed responses are reported as 10000, including those whose retCd produced -1.
            code = 10000;
        } catch (Exception e) {
            BLLog.e(e);
            Messager.sendRawObject(channelId, msgType, -1, 0, null);
        }

        String host = Uri.parse(commentUrl).getHost();
        ReportManager.getSingleton().reportNetwork(reqId, Utils.getNetworkTag(commandId), host, code, cost);
    }
}
