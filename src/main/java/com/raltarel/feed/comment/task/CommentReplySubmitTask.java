/*
 * Posts a reply to an existing comment and reports how the request went. run() builds a signed
 * form body through buildBody and buildParams, then POSTs it to the comment endpoint. It reads the
 * new reply id with parseReplyId and sends that id to the listener keyed by callbackKey and
 * messageType. On any failure it sends null instead. On both paths it then reports a trace id,
 * host, result code and elapsed time to ReportManager.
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

public class CommentReplySubmitTask implements Runnable {
	/**
	 * The same command id signs the parameters and tags the network report, so both refer to one
	 * request type.
	 */
	private static final String replyCommandId = String.format("%s", "cmt002003");

	private String callbackKey;
	private int messageType;

	private FeedItem feedItem;
	private CommentItem commentItem;
	private CommentReplyItem replyItem;
	
	private String quoteId;
	private boolean syncComment;

	public CommentReplySubmitTask(final String callbackKey,
			final int messageType, final FeedItem feedItem,
			final CommentItem commentItem, final CommentReplyItem commentReplyItem,
			final String quoteId, final boolean syncComment) {
		super();

		BLLog.i("feedItem:%s, commentItem:%s, commentReplyItem:%s", feedItem, commentItem, commentReplyItem);

		this.callbackKey = callbackKey;
		this.messageType = messageType;

		this.feedItem = feedItem;
		this.commentItem = commentItem;
		this.replyItem = commentReplyItem;
		
		this.quoteId = quoteId;
		this.syncComment = syncComment;
	}

	/**
	 * Missing or empty data throws, and run() turns that into a null callback. A nonzero retCd or
	 * a missing result object returns null without throwing. A missing retCd makes getInt throw
	 * JSONException, and a result without replyId gives optString's empty string.
	 */
	private String parseReplyId(final byte[] data) throws NetworkErrorException, UnsupportedEncodingException, JSONException {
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
		return result.optString("replyId");
	}

	/**
	 * The identity fields uhid, openId and dhid are added only when non-empty. The feed, comment
	 * and content values are put unconditionally. The map returned by signParams, not kv itself,
	 * becomes the request body.
	 */
	private static HashMap<String, String> buildParams(final FeedItem feedItem, final CommentItem commentItem,
			final CommentReplyItem commentReplyItem, final String quoteId, final boolean syncComment) {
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
		kv.put("cmtId", commentItem.getCmtId());
		kv.put("content", commentReplyItem.getContent());
		
		if (!TextUtils.isEmpty(quoteId)) {
			kv.put("quoteId", quoteId);
		}
		// For example, syncComment true is sent as "1" and false as "0".
		kv.put("syncCmt", String.valueOf(syncComment?1:0));
		kv.put("longi", BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
		kv.put("lati", BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));

		// This logs the parameters before signing.
		BLLog.d(BLHttp.convertParam(kv));
		return FeedApp.getSingleton().signParams(replyCommandId, kv);
	}

	private static byte[] buildBody(final FeedItem feedItem, final CommentItem commentItem,
			final CommentReplyItem commentReplyItem, final String quoteId, final boolean syncComment) {
		String content = BLHttp.convertParam(buildParams(feedItem, commentItem, commentReplyItem, quoteId, syncComment));
		BLLog.d(content);
		// The text is encoded with the platform default charset.
		return content.getBytes();
	}

	@Override
	public void run() {
		// A fresh id is made on every run, so each report entry names one request.
		String traceId = UUID.randomUUID().toString();

		String url = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
		BLHttp client = new BLHttp(url);

		// buildBody is evaluated inside the timed window, so costTime covers building and signing
		// the body plus the POST.
		long startTime = System.currentTimeMillis();
		BLHttp.Response response = client.newPost(buildBody(feedItem, commentItem, replyItem, quoteId, syncComment));
		long costTime = System.currentTimeMillis() - startTime;

		// With a null response, data is null, so parsing throws and the failure path runs, and
		// resultCode stays 0.
		byte[] data = response != null ? response.mBody : null;
		int resultCode = response != null ? response.mCode : 0;
		try {
			String replyId = parseReplyId(data);

			Messager.sendRawObject(callbackKey, messageType, 0, 0, replyId);
			// Once parsing returns, the HTTP code is replaced by 10000. This includes a nonzero
			// retCd, where replyId is null. The replyItem passed in is never updated with the id.
			resultCode = 10000;
		} catch (Exception e) {
			BLLog.e(e);

			// Network, charset and JSON failures all land here. resultCode keeps the HTTP code, or
			// 0 if there was no response.
			Messager.sendRawObject(callbackKey, messageType, 0, 0, null);
		}

		// The host is taken from the same URL that was posted to, and the report runs after either
		// branch.
		String host = Uri.parse(url).getHost();
		ReportManager.getSingleton().reportNetwork(traceId, Utils.getNetworkTag(replyCommandId), host, resultCode, costTime);
	}
}
