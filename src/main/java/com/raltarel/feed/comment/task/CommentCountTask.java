/*
 * Runnable that asks the comment server for a feed item's comment count and delivers the result
 * through Messager to msgTag with msgType. run builds a parameter map from app identity, the
 * item's ids and location, then signs it with the count request code. It posts the map to the
 * "/cmt.sec" comment URL and parses the body twice, once for the count and once for the success
 * flag. It sends exactly one message on either path, then reports timing and status.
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
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.report.ReportManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentCountTask implements Runnable {
	
	/**
	 * Request code used both to sign the parameters and to tag the network report.
	 */
	private static final String commentCountCode = String.format("%s", "cmt001001");
	
	// handler
	private String msgTag;
	private int msgType;
	
	private String source;
	private String channel;
	
	private FeedItem feedItem;
	
	public CommentCountTask(String msgTag, int msgType, FeedItem entity){
		
		BLLog.i("item:%s", entity);
		
		this.msgTag = msgTag;
		this.msgType = msgType;
		this.feedItem = entity;
	}

    public CommentCountTask(String msgTag, int msgType, FeedItem entity, String source, String channel) {
        this(msgTag, msgType, entity);
        this.source = source;
        this.channel = channel;
    }

	/**
	 * Throws for a missing or empty body, and JSONException when retCd is absent. Otherwise it
	 * returns -1 for any retCd other than 0 or 1, 0 when there is no result object, and else
	 * result.count (0 if absent). Example: {"retCd":1,"result":{"count":12}} gives 12, while
	 * {"retCd":2} gives -1.
	 */
	private int parseCount(byte[] data, String reqCode) throws NetworkErrorException, UnsupportedEncodingException, JSONException{
		if(data == null || data.length == 0){
			BLLog.e("Network exception");
			throw new NetworkErrorException("data is null");
		}
		
		String json = new String(data, "UTF-8");
		
        BLLog.d(json);

        JSONObject jsonObject = new JSONObject(json);
        int retCd = jsonObject.getInt("retCd");
        if(retCd != 0 && retCd != 1){
        	return -1;
        }
		
		JSONObject result = jsonObject.optJSONObject("result");
		if(result == null){
			return 0;
		}
		return result.optInt("count");
	}
	
	/**
	 * uhid, openId and dhid are sent only when non-empty, while newsId, docId and the nonNull
	 * location are always set. The signed map returned by signParams, not the raw one, is what
	 * gets posted.
	 */
	private static HashMap<String, String> buildParams(FeedItem item){
		HashMap<String, String> params = new HashMap<String, String>();
	    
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
	    
	    params.put("newsId", item.getID());
	    params.put("docId", item.getDocId());
	    params.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
	    params.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));
	    
	    String body = BLHttp.convertParam(params);
        BLLog.d(body);
        
        return FeedApp.getSingleton().signParams(commentCountCode, params);
	}
	
	/**
	 * Success means retCd is exactly 1, so {"retCd":0,"result":{"count":5}} yields count 5 with
	 * success flag 0.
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
        if(retCd == 1){
        	return true;
        }
        
        return false;
	}
	
	private static byte[] encodeParams(FeedItem entity) {
	    String body = BLHttp.convertParam(buildParams(entity));
	    BLLog.d(body);
	    // getBytes uses the platform default charset, which is UTF-8 on Android.
	    return body.getBytes();
	}
	
	@Override
	public void run() {
		
		// A fresh random id identifies this call in the network report.
		String sessionId = UUID.randomUUID().toString();
		String commentUrl = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
		
		BLHttp httpReq = new BLHttp(commentUrl);
		
		// Only the POST itself is timed.
		long netStart = System.currentTimeMillis();
		
		BLHttp.Response httpResp = httpReq.newPost(encodeParams(feedItem));
		
		long netCost = System.currentTimeMillis() - netStart;
		
		byte[] respData = null;
		int statusCode = 0;
		// A null response leaves respData null and statusCode 0, which makes parseCount throw and
		// sends the failure message below.
		if (httpResp != null) {
			respData = httpResp.mBody;
			statusCode = httpResp.mCode;
		}
		
		try {
			int count = parseCount(respData, CommentCountTask.commentCountCode); 
			boolean success = isSuccess(respData);
            // arg1 carries the count (-1 on an unexpected retCd) and arg2 is 1 only when isSuccess
            // holds.
            Messager.sendRawObject(msgTag, msgType, count, success ? 1 : 0, null);
            
            // marks a successfully parsed response in the network report
            statusCode = 10000;
            
        } catch (Exception e) {
        	BLLog.e(e);
            // Any exception, including malformed JSON, sends count -1 with flag 0; statusCode
            // keeps the HTTP code, or 0 without a response.
            Messager.sendRawObject(msgTag, msgType, -1, 0, null);
        }
		
	    // The report runs after either branch, tagged with the same request code used for signing.
	    String host = Uri.parse(commentUrl).getHost();
        ReportManager.getSingleton().reportNetwork(sessionId, Utils.getNetworkTag(commentCountCode), host, statusCode, netCost);
	}
}
