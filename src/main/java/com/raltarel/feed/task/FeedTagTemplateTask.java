/*
 * Loads the list of tag template names and delivers it by message to a target. With fromLocal set,
 * it reads tags.json from the feed directory and falls back to the bundled asset of the same name.
 * Otherwise it posts a signed request to the feed URL. The bytes are parsed into TagTemplateItem
 * objects and sent with arg1 set to 1 for local data and 0 for network data; failures and empty
 * results send a null object.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;

import com.raltarel.core.BLFile;
import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.TagTemplateItem;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedTagTemplateTask implements Runnable {
	private static final String apiId = String.format("%s", "cds003001");
	private String messageTarget;
	private int messageWhat;
	private int tabId;
	private boolean fromLocal = false;

	public FeedTagTemplateTask(String target, int what, int tabId, boolean fromLocal) {
		messageTarget = target;
		messageWhat = what;
		this.tabId = tabId;
		this.fromLocal = fromLocal;
	}

	/**
	 * Returns null when retCd is not 0 or the result array is empty. Null or empty input throws
	 * NetworkErrorException, and a missing retCd or result key throws JSONException.
	 */
	private static ArrayList<TagTemplateItem> parseTagList(byte[] data, String apiName)
			throws NetworkErrorException, UnsupportedEncodingException,
			JSONException {
		if (data == null || data.length == 0) {
			String msg = "Network exception";
			BLLog.e(msg);
			throw new NetworkErrorException("data is null");
		}

		String text = new String(data, "UTF-8");
		BLLog.d(text);
		JSONObject object = new JSONObject(text);

		int retCode = object.getInt("retCd");
		if (retCode != 0)
			return null;

		JSONArray array = object.getJSONArray("result");
		if (array == null)
			return null;

		int length = array.length();
		if (length == 0)
			return null;

		ArrayList<TagTemplateItem> tagList = new ArrayList<TagTemplateItem>();
		for (int i = 0; i < length; i++) {
			// Each array entry becomes one item, and the items keep the server's order.
			String tagTemplateName = array.optString(i);
			TagTemplateItem tagItem = new TagTemplateItem(tagTemplateName);
			tagList.add(tagItem);
		}

		return tagList;
	}

	private static HashMap<String, String> buildTagParams(int tabId) {
		JSONObject content = new JSONObject();
		try {
			content.put("appInfo", FeedApp.getSingleton().getAppInfo());
			content.put("extInfo", FeedApp.getSingleton().getExtInfo());
			// Tab id is sent as a decimal string, so 5 becomes "5"; pageNo is always "1" and
			// loadType always "1".
			content.put("bTabId", tabId + "");
			// The serial id is a fresh random UUID with its hyphens removed, leaving 32 hex
			// digits.
			content.put("serialId", UUID.randomUUID().toString()
					.replace("-", ""));
			content.put("pageNo", String.valueOf(1));
			content.put("ts", String.valueOf(System.currentTimeMillis()));
			content.put("loadType", "1");
		} catch (Exception e) {
			BLLog.e(e);
		}

		return FeedApp.getSingleton().signParamsWithJson(apiId, content);
	}

	private static byte[] encodeTagParams(int tabId) {
		HashMap<String, String> params = buildTagParams(tabId);
		BLLog.d(BLHttp.convertParam(params));
		byte[] body = BLHttp.convertParam(params).getBytes();
		return body;
	}

	public void run() {
		String host = FeedApp.getSingleton().getFeedUrl();
		BLHttp http = new BLHttp(host);
		byte[] data;
		if (fromLocal) {
			// The copy in the feed directory takes precedence over the bundled asset.
			File f = new File(FeedApp.getFeedDir(), "tags.json");
			if (f.exists()) {
				BLLog.d("read from file");
				data = BLFile.readFile(f.getAbsolutePath());
			} else {
				BLLog.d("read from asset");
				data = BLUtils.readAsset(
						MsgApplication.getAppContext(), "tags.json");
			}
		} else {
			data = http.post(encodeTagParams(tabId));
		}
		try {
			ArrayList<TagTemplateItem> tagList = parseTagList(data, apiId);
			// A null list here means retCd was non-zero or the result list was empty, so the
			// receiver cannot tell these cases apart from the caught failures below.
			Messager.sendRawObject(messageTarget, messageWhat, fromLocal ? 1
					: 0, 0, tagList);
		} catch (NetworkErrorException e) {
			BLLog.e(e);
			Messager.sendRawObject(messageTarget, messageWhat, fromLocal ? 1
					: 0, 0, null);
		} catch (UnsupportedEncodingException e) {
			BLLog.e(e);
			Messager.sendRawObject(messageTarget, messageWhat, fromLocal ? 1
					: 0, 0, null);
		} catch (JSONException e) {
			BLLog.e(e);
			Messager.sendRawObject(messageTarget, messageWhat, fromLocal ? 1
					: 0, 0, null);
		}
	}
}
