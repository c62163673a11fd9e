/*
 * Posts a new top-level comment on a feed item and reports how the request went. run() signs a
 * form body of identity, item, content and location fields, POSTs it to the comment endpoint, and
 * parses the returned comment id. It writes that id into the caller's CommentItem and sends it to
 * the listener keyed by callbackKey and messageType. On any failure it sends null. On both paths
 * it reports trace id, host, result code and elapsed time.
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

public class CommentSubmitTask implements Runnable {
	private static final String commentCommandId = String.format("%s", "cmt001003");

	private String callbackKey;
	private int messageType;

	private FeedItem feedItem;
	private CommentItem commentItem;
	
	public CommentSubmitTask(final String callbackKey,
			final int messageType, final FeedItem feedItem,
			final CommentItem commentItem) {
		super();

		BLLog.i("feedItem:%s, commentItem:%s", feedItem, commentItem);

		this.callbackKey = callbackKey;
		this.messageType = messageType;

		this.feedItem = feedItem;
		this.commentItem = commentItem;
	}

	/**
	 * Empty or missing data throws, so run() takes the failure path. A nonzero retCd or a missing
	 * result returns null. An absent cmtId yields optString's empty string.
	 */
	private String parseCmtId(final byte[] data) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
		if (data == null || data.length == 0) {
			BLLog.e("Network exception");
			throw new NetworkErrorException("data is null");
		}
		String content = new String(data, "UTF-8");
		BLLog.d(content);

		JSONObject res = new JSONObject(content);
		int retCd = res.getInt("retCd");
		if (retCd != 0) {
			return null;
		}
		JSONObject result = res.optJSONObject("result");
		if (result == null) {
			return null;
		}
		return result.optString("cmtId");
	}

	/**
	 * Optional identity fields are skipped when empty. The feed ids, content and null-safe
	 * coordinates are always put. The signed map returned by signParams is what gets sent.
	 */
	private static HashMap<String, String> buildParams(final FeedItem feedItem, final CommentItem commentItem) {
		HashMap<String, String> kv = new HashMap<String, String>();

		String uhid = FeedApp.getSingleton().getUHID();
		String dhid = FeedApp.getSingleton().getDHID();
		
		if (!TextUtils.isEmpty(uhid)) {
			kv.put("uhid", uhid);
		}
		
		String openId = FeedApp.getSingleton().getOpenId();
		if (!TextUtils.isEmpty(openId)) {
			kv.put("openId", openId);
		}

		if (!TextUtils.isEmpty(dhid)) {
			kv.put("dhid", dhid);
		}
		kv.put("newsId", feedItem.getID());
		kv.put("docId", feedItem.getDocId());
		kv.put("content", commentItem.getContent());
		kv.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
		kv.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));

		BLLog.d(BLHttp.convertParam(kv));
		return FeedApp.getSingleton().signParams(commentCommandId, kv);
	}

	/**
	 * The text is encoded with the platform default charset.
	 */
	private static byte[] buildBody(final FeedItem feedItem, final CommentItem commentItem) {
		String content = BLHttp.convertParam(buildParams(feedItem, commentItem));
		BLLog.d(content);
		return content.getBytes();
	}

	@Override
	public void run() {
		String traceId = UUID.randomUUID().toString();

		String url = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
		BLHttp client = new BLHttp(url);

		// The timing includes building and signing the body, because buildBody runs as the
		// argument of newPost.
		long startTime = System.currentTimeMillis();
		BLHttp.Response response = client.newPost(buildBody(feedItem, commentItem));
		long costTime = System.currentTimeMillis() - startTime;

		byte[] data = response != null ? response.mBody : null;
		// With no response, resultCode is 0 and data is null, which makes parsing throw.
		int resultCode = response != null ? response.mCode : 0;
		try {
			String cmtId = parseCmtId(data);
			// This mutates the shared CommentItem, so holders of it see the server id, or null
			// when retCd was nonzero.
			commentItem.setCmtId(cmtId);

			Messager.sendRawObject(callbackKey, messageType, 0, 0, cmtId);
			// 10000 replaces the HTTP code whenever parsing returned, even with a null id.
			resultCode = 10000;
		} catch (Exception e) {
			BLLog.e(e);

			// On failure commentItem keeps its old id, and the HTTP code or 0 is reported.
			Messager.sendRawObject(callbackKey, messageType, 0, 0, null);
		}

		String host = Uri.parse(url).getHost();
		ReportManager.getSingleton().reportNetwork(traceId, Utils.getNetworkTag(commentCommandId), host, resultCode, costTime);
	}

}
