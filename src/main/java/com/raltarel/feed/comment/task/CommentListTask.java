/*
 * Fetches one page of comments for a feed item and hands the outcome to a message channel. run()
 * builds a signed form body from the item, the page number, app-wide identity and location values
 * and an optional extra pair, then POSTs it to the comment endpoint. It parses the same response
 * bytes twice: once into a list of CommentItem trees with nested quote and hot replies, and once
 * into a has-more flag. Both go out through Messager.sendRawObject on the channel and message type
 * given at construction, after which host, status code and elapsed time are reported.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListTask implements Runnable {
    private String channelId;
    private int msgType;
    private FeedItem feedItem;
    private int pageNo;
    /**
     * Optional extra request parameter; the four-argument constructor leaves it null, and
     * buildParams then adds nothing for it.
     */
    private String extraKey;
    private String extraValue;
    /**
     * Command id given to signParams when signing the body and to Utils.getNetworkTag when
     * reporting.
     */
    private final static String commandId = String.format("%s", "cmt001002");

    public CommentListTask(final String channelId, final int msgType, final FeedItem feedItem, final int pageNo) {
        BLLog.i("item:%s", feedItem);
        this.channelId = channelId;
        this.msgType = msgType;
        this.feedItem = feedItem;
        this.pageNo = pageNo;
    }

    public CommentListTask(final String channelId, final int msgType, final FeedItem feedItem, final int pageNo,
            String extraKey, String extraValue) {
        // Sets the core fields through the four-argument constructor, then the extra pair.
        this(channelId, msgType, feedItem, pageNo);
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    /**
     * Yields the flag sent as sendRawObject's fourth argument, read from the same bytes
     * parseComments uses. Null or empty data throws NetworkErrorException, and a non-zero retCd
     * gives 0. A missing result object or an empty or missing comments array gives 1. Otherwise
     * the result is 0 when the array holds at least pageSize entries and 1 when it holds fewer: 20
     * comments with pageSize 20 give 0, and 5 with pageSize 20 give 1.
     */
    private int parseHasMore(byte[] data) throws android.accounts.NetworkErrorException,
            UnsupportedEncodingException, JSONException {
        if (data == null || data.length == 0) {
            BLLog.e("Network exception");
            throw new android.accounts.NetworkErrorException("data is null");
        }

        String result = new String(data, "UTF-8");
        BLLog.d(result);
        int hasMore = 1;

        JSONObject rootObj = new JSONObject(result);
        // parse result
        int retCd = rootObj.getInt("retCd");

        if (retCd != 0) {
            return 0;
        }

        JSONObject resultObject = rootObj.optJSONObject("result");
        if (resultObject == null) {
            return hasMore;
        }
        JSONArray commentsArray = resultObject.optJSONArray("comments");

        // no result
        if (commentsArray == null || commentsArray.length() == 0) {
            return hasMore;
        }

        // has value
        int resultCnt = commentsArray.length();
        // optInt yields 0 when pageSize is missing, so in that case any non-empty array gives 0.
        int pageSize = resultObject.optInt("pageSize");

        BLLog.d("result count:" + resultCnt + " pageSize:" + pageSize);
        if (resultCnt >= pageSize) {
            hasMore = 0;
        }

        return hasMore;
    }

    /**
     * Maps one comment object to a CommentItem, taking optString, optInt and optLong defaults for
     * absent fields. It recurses into quoteReplys and hotReplys, so nested replies become
     * CommentItem subtrees as deep as the JSON goes.
     */
    private CommentItem parseComment(JSONObject itemObject) {
        CommentItem commentItem = new CommentItem();
        commentItem.setCmtId(itemObject.optString("cmtId"));
        commentItem.setUserId(itemObject.optString("uhid"));
        commentItem.setContent(itemObject.optString("content"));
        commentItem.setUserAvatar(itemObject.optString("headImg"));
        commentItem.setUserName(itemObject.optString("nickName"));
        commentItem.setLikeCount(itemObject.optInt("likeCnt"));
        commentItem.setReplyCount(itemObject.optInt("replyCnt"));
        // Only the value 1 counts as true; 0, any other number or an absent field gives false.
        commentItem.setLiked((itemObject.optInt("isLike") == 1) ? true : false);
        commentItem.setSelf((itemObject.optInt("self") == 1) ? true : false);
        commentItem.setDate(itemObject.optLong("cmtTime"));

        JSONArray quoteRepliesArray = itemObject.optJSONArray("quoteReplys");
        // Reply lists are set only when the arrays are non-empty; otherwise the item keeps its own
        // defaults.
        if (quoteRepliesArray != null && quoteRepliesArray.length() > 0) {
            List<CommentItem> quoteReplies = new ArrayList<CommentItem>();
            for (int i = 0; i < quoteRepliesArray.length(); i++) {
                quoteReplies.add(parseComment(quoteRepliesArray.optJSONObject(i)));
            }
            commentItem.setQuoteReplys(quoteReplies);
        }

        JSONArray hotRepliesArray = itemObject.optJSONArray("hotReplys");
        if (hotRepliesArray != null && hotRepliesArray.length() > 0) {
            List<CommentItem> hotReplies = new ArrayList<CommentItem>();
            for (int i = 0; i < hotRepliesArray.length(); i++) {
                hotReplies.add(parseComment(hotRepliesArray.optJSONObject(i)));
            }
            commentItem.setHotReplys(hotReplies);
        }
        return commentItem;
    }

    /**
     * Produces the list that run() sends. Null or empty data throws NetworkErrorException. A
     * non-zero retCd returns null, which run() still forwards together with hasMore 0 and reports
     * as a success. A missing result object or comments array returns an empty list.
     */
    private ArrayList<CommentItem> parseComments(byte[] data, String apiName)
            throws android.accounts.NetworkErrorException, UnsupportedEncodingException, JSONException {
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
            return null;
        }

        JSONObject resultObject = rootObj.optJSONObject("result");
        if (resultObject == null) {
            return new ArrayList<CommentItem>();
        }
        JSONArray commentsArray = resultObject.optJSONArray("comments");

        // no result
        if (commentsArray == null || commentsArray.length() == 0) {
            return new ArrayList<CommentItem>();
        }

        // has value
        int count = commentsArray.length();
        BLLog.e("result count:" + count);

        if (count == 0) {
            return new ArrayList<CommentItem>();
        }

        ArrayList<CommentItem> result2 = new ArrayList<CommentItem>();
        for (int i = 0; i < count; i++) {
            // getJSONObject throws JSONException if an element is not an object, which abandons
            // the whole page.
            JSONObject itemObject = commentsArray.getJSONObject(i);
            CommentItem commentItem = parseComment(itemObject);
            result2.add(commentItem);
        }

        return result2;
    }

    private static HashMap<String, String> buildParams(FeedItem feedItem, int pageNo) {
        return buildParams(feedItem, pageNo, null, null);
    }

    /**
     * Adds identity values only when non-empty, item ids and pageNo always, location with nulls
     * passed through BLStringUtil.nonNull, and then the optional extra pair. Because HashMap.put
     * replaces, an extraKey equal to an earlier key such as pageNo overrides that value. The body
     * is built from the signed map that signParams returns.
     */
    private static HashMap<String, String> buildParams(FeedItem feedItem, int pageNo, String extraKey,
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
        params.put("pageNo", "" + pageNo);

        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));
        if (!TextUtils.isEmpty(extraKey)) {
            params.put(extraKey, extraValue);
        }

        BLLog.d(BLHttp.convertParam(params));
        return FeedApp.getSingleton().signParams(commandId, params);
    }

    private static byte[] buildPostBody(FeedItem feedItem, int pageNo) {
        return buildPostBody(feedItem, pageNo, null, null);
    }

    /**
     * Serialises the signed map with BLHttp.convertParam; getBytes() encodes it in the platform
     * default charset.
     */
    private static byte[] buildPostBody(FeedItem feedItem, int pageNo, String extraKey, String extraValue) {
        HashMap<String, String> params = buildParams(feedItem, pageNo, extraKey, extraValue);
        String body = BLHttp.convertParam(params);
        BLLog.d(body);
        return body.getBytes();
    }

    @Override
    public void run() {
        // A fresh id for each run ties this request to its network report.
        String reqId = UUID.randomUUID().toString();
        String commentUrl = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
        BLHttp httpClient = new BLHttp(commentUrl);
        // The measured cost covers only the POST, not the parsing.
        long start = System.currentTimeMillis();

        BLHttp.Response response = httpClient.newPost(buildPostBody(feedItem, pageNo, extraKey, extraValue));
        long cost = System.currentTimeMillis() - start;
        byte[] data = null;
        int code = 0;
        // A null response leaves data null, so parsing throws and the failure branch runs; code
        // then stays 0 in the report.
        if (response != null) {
            data = response.mBody;
            code = response.mCode;
        }
        try {
            // parseComments runs first; if it throws, parseHasMore is skipped and the failure
            // message is sent instead.
            ArrayList<CommentItem> result = parseComments(data, commandId);
            int hasMore = parseHasMore(data);
            Messager.sendRawObject(channelId, msgType, pageNo, hasMore, result);
            // Once both parses succeed, the report carries 10000 instead of the HTTP status.
            code = 10000;
        } catch (Exception e) {
            BLLog.e(e);
            // The failure message keeps the channel and page but carries hasMore 0 and no list.
            Messager.sendRawObject(channelId, msgType, pageNo, 0, null);
        }

        String host = Uri.parse(commentUrl).getHost();
        ReportManager.getSingleton().reportNetwork(reqId, Utils.getNetworkTag(commandId), host, code, cost);
    }
}
