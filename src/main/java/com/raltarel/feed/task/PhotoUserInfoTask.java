/*
 * Fetches the author's display name and portrait for a gallery and sends the result by message to
 * a target. run() posts signed parameters built from the gallery's ids to the news app request
 * URL. It parses the reply and sets a new AuthorItem on the held GalleyItem. On success the same
 * item instance, now carrying the author, is sent; a non-zero retCd, a missing result or any of
 * the caught parse failures sends null.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.msg.Messager;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.AuthorItem;
import com.raltarel.feed.model.GalleyItem;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUserInfoTask implements Runnable {
	private static final String apiId = String.format("%s", "flw001006");
	private String messageTarget;
	private int messageWhat;
	private int messageFlag;

	private GalleyItem galleyItem;
	private String scene;
	private String action;

	public PhotoUserInfoTask(String target, int what, GalleyItem item) {
		BLLog.i("item:%s",item);

		this.messageTarget = target;
		this.messageWhat = what;
		this.galleyItem = item;
	}

	public PhotoUserInfoTask(String target, int what, GalleyItem item, String scene,String action) {
		this(target,what,item);
		this.scene = scene;
		this.action = action;
	}

	/**
	 * Writes a new author into galleyItem itself, replacing any previous one, and returns that
	 * same instance.
	 */
	private  GalleyItem parseUserInfo(byte[] data,String apiName) throws NetworkErrorException,
            UnsupportedEncodingException,
            JSONException {
        if (data == null || data.length == 0) {
            String msg = "Network exception";
            BLLog.e(msg);
            throw new NetworkErrorException("data is null");
        }

        String text = new String(data, "UTF-8");
        BLLog.d(text);

        JSONObject object = new JSONObject(text);
        // optInt reads a missing or non-numeric retCd as 0, so such a reply counts as success.
        int errCode = object.optInt("retCd");
        if (errCode != 0) {
            return null;
        }

		JSONObject resultJSON = object.optJSONObject("result");
		if (resultJSON == null) {
			return null;
		}

		// Missing name or portrait fields become empty strings rather than null.
		String name = resultJSON.optString("mediaName");
		String head = resultJSON.optString("headPortrait");

		AuthorItem aItem = new AuthorItem();
		aItem.setName(name);
		aItem.setHead(head);
		galleyItem.setAuther(aItem);
		return galleyItem;
	}

	private static HashMap<String, String> buildUserInfoParams(GalleyItem item) {
		JSONObject content = new JSONObject();
		try {
			content.put("appInfo", FeedApp.getSingleton().getAppInfo());
			content.put("extInfo", FeedApp.getSingleton().getExtInfo());
			content.put("newsId", item.getID());
			// The gallery's from id is sent as mediaId next to the news and doc ids.
			content.put("mediaId", item.getFromId());
			content.put("docId",item.getDocId());
			content.put("channelId", item.mChannelId);
			content.put("pageNo", "1");
			content.put("serialId", UUID.randomUUID().toString()
					.replace("-", ""));
			// The timestamp and the 32-digit serial id are regenerated on every call.
			content.put("ts", String.valueOf(System.currentTimeMillis()));
		} catch (Exception e) {
			BLLog.e(e);
		}
		BLLog.d(content.toString());
		return FeedApp.getSingleton().signParamsWithJson(apiId, content);
	}

	private static byte[] encodeUserInfoParams(GalleyItem item) {
		String text = BLHttp.convertParam(buildUserInfoParams(item));
		BLLog.d(text);
		byte[] body = text.getBytes();
		return body;
	}

	public void run() {
		String url = FeedApp.getSingleton().getNewsAppRequestUrl();
		BLHttp http = new BLHttp(url);
		// Null or empty data makes parseUserInfo throw NetworkErrorException, which ends in a null
		// reply.
		byte[] data = http.post(encodeUserInfoParams(galleyItem));
		GalleyItem item = null;
		try {
			item = parseUserInfo(data, apiId);
			Messager.sendRawObject(messageTarget, messageWhat, messageFlag, 0, item);
		} catch (NetworkErrorException e) {
			BLLog.e(e);
			Messager.sendRawObject(messageTarget, messageWhat, messageFlag, 0, null);
		} catch (UnsupportedEncodingException e) {
			BLLog.e(e);
			Messager.sendRawObject(messageTarget, messageWhat, messageFlag, 0, null);
		} catch (JSONException e) {
			BLLog.e(e);
			Messager.sendRawObject(messageTarget, messageWhat, messageFlag, 0, null);
		}
	}
}
