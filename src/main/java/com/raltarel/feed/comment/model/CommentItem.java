/*
 * Holds one comment or reply: author ids and display data, text, time, like and reply counts, two
 * flags, and optional nested lists of quoted and hot replies of the same type. The JSON-string
 * constructor and toJSON use the same key names, with both flags stored as 1/0 integers. Because
 * of this, toString output can be parsed back into the same field values. Subclasses in this
 * package add a load state, a title or a reply id on top of these fields.
 */
package com.raltarel.feed.comment.model;

import android.content.res.Resources;
import android.text.TextUtils;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.core.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论数据模型
 */
public class CommentItem {
	/**
	         正常
	 */
	public static final int TYPE_COMMENT = 1;
	/**
	         没有评论
	 */
	public static final int TYPE_COMMENT_EMPTY = 2;
	/**
	         评论错误
	 */
	public static final int TYPE_COMMENT_ERROR = 3;
	/**
	         正在加载
	 */
	public static final int TYPE_COMMENT_LOADING = 4;
	
	private String cmtId;
	private String uhid;
	private String nickName;
	private String headImg;
	private String content;
	/**
	 * Comment time as read from "cmtTime"; getDate and setDate expose this same value.
	 */
	private long cmtTime;
	private int likeCnt;
	private int replyCnt;
	/**
	 * Parsed as true only when the JSON integer is exactly 1, and written back as 1 or 0; the self
	 * flag follows the same rule.
	 */
	private boolean isLike;
	private boolean self;
	
	/**
	 * Both reply lists stay null, not empty, when the JSON lacks the array or the array is empty;
	 * hasHotReplys checks for the null case.
	 */
	private List<CommentItem> quoteReplys;
    private List<CommentItem> hotReplys;
	
	/**
	 * Leaves every field at its Java default, with both reply lists null.
	 */
	public CommentItem() {
		
	}
	
	/**
	 * Any parse failure is logged and swallowed: fields set before the failure keep their values
	 * and the rest keep Java defaults, so invalid JSON leaves every field at its default. Missing
	 * string keys become empty strings and missing numbers become 0 through the opt getters.
	 */
	public CommentItem(String json) {
	    try {
	        JSONObject jsonObject = new JSONObject(json);
	        cmtId = jsonObject.optString("cmtId");
	        uhid = jsonObject.optString("uhid");
	        nickName = jsonObject.optString("nickName");
	        headImg = jsonObject.optString("headImg");
	        content = jsonObject.optString("content");
	        cmtTime = jsonObject.optLong("cmtTime");
	        likeCnt = jsonObject.optInt("likeCnt");
	        replyCnt = jsonObject.optInt("replyCnt");
	        isLike = jsonObject.optInt("isLike") == 1 ? true : false;
	        self = jsonObject.optInt("self") == 1 ? true : false;
	        
	        JSONArray quoteReplysArray = jsonObject.optJSONArray("quoteReplys");
        	if (quoteReplysArray != null && quoteReplysArray.length() > 0) {
	            int length = quoteReplysArray.length();
	            quoteReplys = new ArrayList<CommentItem>();
	            for (int i = 0; i < length; i++) {
	                // Each array element is re-read as text and parsed recursively, so nested
	                // entries are plain CommentItem objects with their own nested lists.
	                CommentItem childItem = new CommentItem(quoteReplysArray.optString(i));
	                quoteReplys.add(childItem);
	            }
	        }
	        
	        JSONArray hotReplysArray = jsonObject.optJSONArray("hotReplys");
	        if (hotReplysArray != null && hotReplysArray.length() > 0) {
	            int length = hotReplysArray.length();
	            hotReplys = new ArrayList<CommentItem>();
	            for (int i = 0; i < length; i++) {
	                CommentItem childItem = new CommentItem(hotReplysArray.optString(i));
	                hotReplys.add(childItem);
	            }
	        }
	        
	    } catch (Exception e) {
	        BLLog.e(e);
	    }
	    
	}
	
	public String getCmtId() {
		return cmtId;
	}

	public String getContent() {
		return content;
	}

	public long getDate() {
		return cmtTime;
	}

	public List<CommentItem> getHotReplys() {
        return hotReplys;
    }
	
	public int getLikeCount() {
		return likeCnt;
	}
	
	public List<CommentItem> getQuoteReplys() {
        return quoteReplys;
    }
	
	public int getReplyCount() {
		return replyCnt;
	}

	public String getUserAvatar() {
		return headImg;
	}

	public String getUserId() {
		return uhid;
	}

	/**
	 * Falls back to a resource label plus the last five characters of uhid when the nickname is
	 * empty and uhid is longer than five characters. For example, uhid "abcdefgh" gives
	 * substring(3, 8) = "defgh". Otherwise the stored nickname is returned, which may be empty or
	 * null.
	 */
	public String getUserName() {
		if (TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(uhid) && uhid.length() > 5) {
			Resources res = MsgApplication.getAppContext().getResources();
			String def = res.getString(R.string.appara_feed_comment_user);
			return def + uhid.substring(uhid.length() - 5, uhid.length());
		}
		return nickName;
	}

	public boolean hasHotReplys() {
        return hotReplys != null && hotReplys.size() > 0;
    }
	
	public boolean isEmptyAvatar() {
        // The literal text "null" also counts as empty, since optString turns a JSON null value
        // into that string.
        return TextUtils.isEmpty(headImg) || headImg.equals("null");
    }

	public boolean isLiked() {
		return isLike;
	}
	
	public boolean isSelf() {
	    return self;
	}

	public void setCmtId(String cmtId) {
		this.cmtId = cmtId;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(long date) {
		this.cmtTime = date;
	}
	
	public void setHotReplys(List<CommentItem> hotReplys) {
        this.hotReplys = hotReplys;
    }
	
	public void setLikeCount(int likeCount) {
		this.likeCnt = likeCount;
	}
	
	public void setLiked(boolean isLiked) {
		this.isLike = isLiked;
	}

	public void setQuoteReplys(List<CommentItem> quoteReplys) {
        this.quoteReplys = quoteReplys;
    }
	
    public void setReplyCount(int replyCount) {
        this.replyCnt = replyCount;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
    
    public void setUserAvatar(String userAvatar) {
		this.headImg = userAvatar;
	}
	
	public void setUserId(String userId) {
		this.uhid = userId;
	}

	public void setUserName(String userName) {
		this.nickName = userName;
	}

	/**
	 * In org.json, putting a null value removes the key, so null string fields are left out of the
	 * result. On JSONException the partly filled object is still returned.
	 */
	public JSONObject toJSON() {
		JSONObject object = new JSONObject();
		try {
			object.put("cmtId", cmtId);
			object.put("uhid", uhid);
			object.put("headImg", headImg);
			object.put("nickName", nickName);
			object.put("content", content);
			object.put("cmtTime", cmtTime);
			object.put("likeCnt", likeCnt);
			object.put("replyCnt", replyCnt);
			object.put("isLike", isLike ? 1 : 0);
			object.put("self", self ? 1 : 0);
			
			// Reply lists are written only when BLUtils.isEmpty reports items. Each entry goes
			// through its own toJSON, so subclass fields such as replyId are kept.
			if (!BLUtils.isEmpty(quoteReplys)) {
	            JSONArray array = new JSONArray();
	            for (CommentItem reply : quoteReplys) {
	                array.put(reply.toJSON());
	            }
	            object.put("quoteReplys", array);
	        }
			if (!BLUtils.isEmpty(hotReplys)) {
	            JSONArray array = new JSONArray();
	            for (CommentItem reply : hotReplys) {
	                array.put(reply.toJSON());
	            }
	            object.put("hotReplys", array);
	        }
			
		} catch (JSONException e) {
			BLLog.e(e);
		}
		return object;
	}

	@Override
	public String toString() {
		return toJSON().toString();
	}
	
}
