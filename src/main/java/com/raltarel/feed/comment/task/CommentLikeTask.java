/*
 * Runnable that sends a comment's or reply's like flag to the comment server and reports the
 * outcome through Messager. The op value is read from the target's isLiked flag only when run
 * builds the request, so the item's liked state at that moment decides what is sent. The request
 * code is cmt001005 for a comment and cmt002005 when a reply item is given. run picks the same
 * code again for its network report.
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
import com.raltarel.feed.comment.model.CommentReplyItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.ReportManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentLikeTask implements Runnable {
	
	// handler
	private String msgTag;
	private int msgType;

	private FeedItem feedItem;
	private CommentItem commentItem;
	/**
	 * Optional; when null, the like applies to the comment itself.
	 */
	private CommentReplyItem replyItem;
	
	/**
	 * Comment-level like: delegates with a null reply item.
	 */
	public CommentLikeTask(String msgTag, int msgType, FeedItem feedItem, CommentItem commentItem) {
	    this(msgTag, msgType, feedItem, commentItem, null);
	}

	public CommentLikeTask(String msgTag, int msgType, FeedItem feedItem, CommentItem commentItem, CommentReplyItem replyItem) {
		BLLog.i("feedItem:%s, commentItem:%s", feedItem, commentItem);
		
		this.msgTag = msgTag;
		this.msgType = msgType;
		this.feedItem = feedItem;
		this.commentItem = commentItem;
		this.replyItem = replyItem;
	}

	private static HashMap<String, String> buildParams(FeedItem feedItem, CommentItem commentItem, CommentReplyItem replyItem) {
		HashMap<String, String> params = new HashMap<String, String>();
		
		// Starts as the comment code and is switched to the reply code below; the report in run
		// must follow the same rule.
		String reqCode = "cmt001005";
		
	    String uhid = FeedApp.getSingleton().getUHID();
	    String dhid = FeedApp.getDHID();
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
        
        // For a reply, op and replyId come from the reply while cmtId still names the parent
        // comment; otherwise op comes from the comment. op is "1" when isLiked is true, else "0".
        if (replyItem != null) {
            params.put("op", replyItem.isLiked() ? "1" : "0");
            params.put("replyId", replyItem.getReplyId());
            reqCode = "cmt002005";
        } else {
            params.put("op", commentItem.isLiked() ? "1" : "0");
        }
        
        params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
        params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));
        
        String body = BLHttp.convertParam(params);
        BLLog.d(body);

		return FeedApp.getSingleton().signParams(reqCode, params);
	}
	
	/**
	 * Success means retCd 0. A missing or empty body, or a body without retCd, throws, and run
	 * turns that into a 0 flag.
	 */
	private boolean isSuccess(byte[] data) throws NetworkErrorException, UnsupportedEncodingException, JSONException{
		if(data == null || data.length == 0){
			BLLog.e("Network exception");
			throw new NetworkErrorException("data is null");
		}
		
		String json = new String(data, "UTF-8");
        BLLog.d(json);

        JSONObject jsonObject = new JSONObject(json);
        int retCd = jsonObject.getInt("retCd");
        if(retCd == 0){
        	return true;
        }
        
        return false;
	}
	
	private static byte[] encodeParams(FeedItem feedItem, CommentItem commentItem, CommentReplyItem replyItem) {
        String body = BLHttp.convertParam(buildParams(feedItem, commentItem, replyItem));
        BLLog.d(body);
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return body.getBytes();
    }
	
	@Override
	public void run() {
		
		String sessionId = UUID.randomUUID().toString();
		String commentUrl = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
		
		BLHttp httpReq = new BLHttp(commentUrl);
		
		long netStart = System.currentTimeMillis();
		
		BLHttp.Response httpResp = httpReq.newPost(encodeParams(feedItem, commentItem, replyItem));
	    
		long netCost = System.currentTimeMillis() - netStart;
		
		byte[] respData = null;
		int statusCode = 0;
		// A null response leaves statusCode 0 and respData null, so isSuccess throws into the
		// catch below.
		if (httpResp != null) {
			respData = httpResp.mBody;
			statusCode = httpResp.mCode;
		}
		
		try {
			boolean success = isSuccess(respData);
            // arg1 is 1 only on success, and arg2 is always 0.
            Messager.sendRawObject(this.msgTag, msgType, success ? 1 : 0, 0, null);
            
            // marks a successfully parsed response in the network report
            statusCode = 10000;
        } catch (Exception e) {
        	BLLog.e(e);
        	Messager.sendRawObject(this.msgTag, msgType, 0, 0, null);
        }
		
	    // Recomputed with the same rule as buildParams so the report tag matches the code used for
	    // signing; change both together.
	    String reqCode = replyItem != null ? "cmt002005" : "cmt001005";
        String host = Uri.parse(commentUrl).getHost();
        ReportManager.getSingleton().reportNetwork(sessionId, Utils.getNetworkTag(reqCode), host, statusCode, netCost);
	}
}
