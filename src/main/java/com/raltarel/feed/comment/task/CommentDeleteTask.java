/*
 * Runnable that asks the comment server to delete one comment of a feed item and tells the caller
 * through Messager whether it worked. run signs the item's ids, the comment's cmtId, app identity
 * and location with the delete request code, then posts them to the "/cmt.sec" comment URL. It
 * turns the response body into a 1/0 flag, sends one message on either path and then reports the
 * call's timing and status.
 */
package com.raltarel.feed.comment.task;

import android.accounts.NetworkErrorException;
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

/**
 * 删除评论
 */
public class CommentDeleteTask implements Runnable {
	// server api
	private static final String deleteCode = String.format("%s", "cmt001004");
	// handler
	private String msgTag;
	private int msgType;

	private FeedItem feedItem;
	private CommentItem commentItem;

	public CommentDeleteTask(String msgTag, int msgType, FeedItem feedItem, CommentItem commentItem) {
		BLLog.i("feedItem:%s, commentItem:%s", feedItem, commentItem);

		this.msgTag = msgTag;
		this.msgType = msgType;
		this.feedItem = feedItem;
		this.commentItem = commentItem;
	}

	/**
	 * Same optional identity fields as the count task, plus cmtId from the given comment. The
	 * signed map is what gets posted.
	 */
	private static HashMap<String, String> buildParams(FeedItem feedItem, CommentItem commentItem) {
		HashMap<String, String> params = new HashMap<String, String>();

	    String uhid = FeedApp.getSingleton().getUHID();
	    if (!TextUtils.isEmpty(uhid)) {
            params.put("uhid", uhid);
        }
	    
        String openId = FeedApp.getSingleton().getOpenId();
        if (!TextUtils.isEmpty(openId)) {
            params.put("openId", openId);
        }
        
	    String dhid = FeedApp.getDHID();
	    if (!TextUtils.isEmpty(dhid)) {
	        params.put("dhid", dhid);
	    }
	    
	    params.put("newsId", feedItem.getID());
        params.put("docId", feedItem.getDocId());
        params.put("cmtId", commentItem.getCmtId());
        
        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));

		String body = BLHttp.convertParam(params);
		BLLog.d(body);

		return FeedApp.getSingleton().signParams(deleteCode, params);
	}

	/**
	 * Unlike the count task, success here means retCd 0. A missing or empty body throws, and so
	 * does a body without retCd.
	 */
	private boolean isSuccess(byte[] data) throws NetworkErrorException,
			UnsupportedEncodingException, JSONException {
		if (data == null || data.length == 0) {
			BLLog.e("Network exception");
			throw new NetworkErrorException("data is null");
		}
		String json = new String(data, "UTF-8");
        BLLog.d(json);
        JSONObject jsonObject = new JSONObject(json);
        int retCd = jsonObject.getInt("retCd");
        if (retCd == 0) {
        	return true;
        }
        return false;
	}

	private static byte[] encodeParams(FeedItem entity, CommentItem commentItem) {
		String body = BLHttp.convertParam(buildParams(entity, commentItem));
		BLLog.d(body);

		// getBytes uses the platform default charset, which is UTF-8 on Android.
		return body.getBytes();
	}

	@Override
	public void run() {
		String sessionId = UUID.randomUUID().toString();
		String commentUrl = FeedApp.getSingleton().getFeedCommentUrl(
				"/cmt.sec");
		
		BLHttp httpReq = new BLHttp(commentUrl);

		long netStart = System.currentTimeMillis();

		BLHttp.Response httpResp = httpReq.newPost(encodeParams(feedItem, commentItem));

		long netCost = System.currentTimeMillis() - netStart;

		byte[] respData = null;
		int statusCode = 0;
		// Only the POST is timed. A null response leaves statusCode 0 and respData null, so
		// isSuccess throws into the catch below.
		if (httpResp != null) {
			respData = httpResp.mBody;
			statusCode = httpResp.mCode;
		}

		try {
			boolean success = isSuccess(respData);
			// arg1 is the success flag and arg2 is always 0, so a server refusal and a network or
			// parse failure both arrive as arg1 0.
			Messager.sendRawObject(this.msgTag, msgType, success ? 1 : 0, 0,
					null);
			
			// marks a successfully parsed response in the network report
			statusCode = 10000;
			
		} catch (Exception e) {
			BLLog.e(e);
			Messager.sendRawObject(this.msgTag, msgType, 0, 0, null);
		}

		String host = Uri.parse(commentUrl).getHost();

		// Reported after either branch under the delete request code.
		ReportManager.getSingleton().reportNetwork(sessionId,
				Utils.getNetworkTag(deleteCode), host, statusCode, netCost);
	}
}
