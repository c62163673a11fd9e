/*
 * Fetches one page of replies to a comment and sends them, with a has-more flag, to a message
 * channel. run() signs a form body from app identity, location, the feed item's ids, the parent
 * comment's cmtId, the page number and an optional extra pair, then POSTs it. It parses the
 * response bytes twice: parseReplyList builds a CommentReplyListItem holding the regular replies
 * from "comments" and the hot replies from "hots", and parseHasMore derives the flag. Success
 * sends (pageNo, hasMore, item) and an exception sends (pageNo, 0, null). A network report with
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
import com.raltarel.feed.comment.model.CommentReplyListItem;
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

public class CommentReplyListTask implements Runnable {
    private String channelId;
    private int msgType;
    private FeedItem feedItem;
    private CommentItem commentItem;
    private int pageNo;
    private String extraKey;
    private String extraValue;
    /**
     * Command id used for signing and for tagging the network report.
     */
    private final static String commandId = String.format("%s", "cmt002002");

    public CommentReplyListTask(final String channelId, final int msgType, final FeedItem feedItem,
            final CommentItem commentItem, final int pageNo) {
        BLLog.i("feedItem:%s, commentItem:%s", feedItem, commentItem);
        this.channelId = channelId;
        this.msgType = msgType;
        this.feedItem = feedItem;
        this.commentItem = commentItem;
        this.pageNo = pageNo;
    }

    public CommentReplyListTask(final String channelId, final int msgType, final FeedItem feedItem,
            final CommentItem commentItem, final int pageNo, String extraKey, String extraValue) {
        // Sets the core fields through the five-argument constructor, then the optional extra
        // pair.
        this(channelId, msgType, feedItem, commentItem, pageNo);
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    /**
     * Yields the flag sent as sendRawObject's fourth argument. Null or empty data throws, a
     * non-zero retCd gives 0, and a missing result or empty comments gives 1. Otherwise it gives 0
     * once the comments count reaches pageSize: 10 replies with pageSize 10 give 0, and 3 give 1.
     * Only "comments" is counted; entries in "hots" have no effect.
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
        // A missing "comments" array is treated like an empty one, as parseReplyList does.
        JSONArray commentsArray = resultObject.optJSONArray("comments");

        // no result
        if (commentsArray == null || commentsArray.length() == 0) {
            return hasMore;
        }

        // has value
        int resultCnt = commentsArray.length();
        // A missing pageSize reads as 0, so any non-empty comments array then gives 0.
        int pageSize = resultObject.optInt("pageSize");

        BLLog.e("result count:" + resultCnt);
        if (resultCnt >= pageSize) {
            hasMore = 0;
        }

        return hasMore;
    }

    /**
     * Builds a CommentReplyItem the same way comments are parsed, but also reads replyId and takes
     * the date from replyTime. Quoted replies are parsed recursively by this method and stored in
     * a List<CommentItem>, which compiles because CommentReplyItem is a CommentItem.
     */
    private CommentReplyItem parseReply(JSONObject itemObject) {
        CommentReplyItem replyItem = new CommentReplyItem();
        replyItem.setCmtId(itemObject.optString("cmtId"));
        replyItem.setReplyId(itemObject.optString("replyId"));
        replyItem.setUserId(itemObject.optString("uhid"));
        replyItem.setContent(itemObject.optString("content"));
        replyItem.setUserAvatar(itemObject.optString("headImg"));
        replyItem.setUserName(itemObject.optString("nickName"));
        replyItem.setLikeCount(itemObject.optInt("likeCnt"));
        replyItem.setReplyCount(itemObject.optInt("replyCnt"));
        // Only the value 1 counts as true; any other or absent value gives false.
        replyItem.setLiked((itemObject.optInt("isLike") == 1) ? true : false);
        replyItem.setSelf((itemObject.optInt("self") == 1) ? true : false);
        replyItem.setDate(itemObject.optLong("replyTime"));

        JSONArray quoteRepliesArray = itemObject.optJSONArray("quoteReplys");
        if (quoteRepliesArray != null && quoteRepliesArray.length() > 0) {
            List<CommentItem> quoteReplies = new ArrayList<CommentItem>();
            for (int i = 0; i < quoteRepliesArray.length(); i++) {
                quoteReplies.add(parseReply(quoteRepliesArray.optJSONObject(i)));
            }
            replyItem.setQuoteReplys(quoteReplies);
        }
        return replyItem;
    }

    /**
     * Returns null both for a non-zero retCd and for a missing result object, so run() then sends
     * null with hasMore 0 or 1 respectively. When an array is empty or missing, its setter is not
     * called and the item keeps its own default for that list.
     */
    private CommentReplyListItem parseReplyList(byte[] data, String apiName)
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
            return null;
        }

        CommentReplyListItem item = new CommentReplyListItem();
        JSONArray commentsArray = resultObject.optJSONArray("comments");
        if (commentsArray != null && commentsArray.length() > 0) {
            List<CommentReplyItem> comments = new ArrayList<CommentReplyItem>();
            for (int i = 0; i < commentsArray.length(); i++) {
                // getJSONObject throws JSONException for a non-object element, which fails the
                // whole page.
                comments.add(parseReply(commentsArray.getJSONObject(i)));
            }
            item.setReplys(comments);
        }
        JSONArray hotsArray = resultObject.optJSONArray("hots");
        if (hotsArray != null && hotsArray.length() > 0) {
            List<CommentReplyItem> hots = new ArrayList<CommentReplyItem>();
            for (int i = 0; i < hotsArray.length(); i++) {
                hots.add(parseReply(hotsArray.getJSONObject(i)));
            }
            item.setHotReplys(hots);
        }

        return item;
    }

    /**
     * Adds identity values only when non-empty; ids, cmtId and pageNo always; and location through
     * BLStringUtil.nonNull. An extra pair comes last and overrides any same-named key. signParams
     * returns the map that becomes the body.
     */
    private static HashMap<String, String> buildParams(FeedItem feedItem, CommentItem commentItem, int pageNo,
            String extraKey, String extraValue) {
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
        // The page number is sent as its decimal string, so page 2 becomes "2".
        params.put("pageNo", "" + pageNo);

        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));
        if (!TextUtils.isEmpty(extraKey)) {
            params.put(extraKey, extraValue);
        }

        BLLog.d(BLHttp.convertParam(params));
        return FeedApp.getSingleton().signParams(commandId, params);
    }

    private static byte[] buildPostBody(FeedItem feedItem, CommentItem commentItem, int pageNo, String extraKey,
            String extraValue) {
        HashMap<String, String> params = buildParams(feedItem, commentItem, pageNo, extraKey, extraValue);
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

        BLHttp.Response response = httpClient.newPost(buildPostBody(feedItem, commentItem, pageNo, extraKey, extraValue));
        long cost = System.currentTimeMillis() - start;
        byte[] data = null;
        int code = 0;
        // A null response leaves data null, which makes parseReplyList throw and sends the failure
        // message with code 0 reported.
        if (response != null) {
            data = response.mBody;
            code = response.mCode;
        }
        try {
            CommentReplyListItem result = parseReplyList(data, commandId);
            // This runs only if parseReplyList did not throw, and it re-parses the same bytes.
            int hasMore = parseHasMore(data);
            Messager.sendRawObject(channelId, msgType, pageNo, hasMore, result);
            // Once both parses succeed, the report carries 10000 in place of the HTTP status.
            code = 10000;
        } catch (Exception e) {
            BLLog.e(e);
            Messager.sendRawObject(channelId, msgType, pageNo, 0, null);
        }

        String host = Uri.parse(commentUrl).getHost();
        ReportManager.getSingleton().reportNetwork(reqId, Utils.getNetworkTag(commandId), host, code, cost);
    }
}
