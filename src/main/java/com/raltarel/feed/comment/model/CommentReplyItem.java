/*
 * CommentItem that also carries a reply id, read from and written to the "replyId" JSON key.
 */
package com.raltarel.feed.comment.model;

import com.raltarel.core.BLLog;

import org.json.JSONObject;

public class CommentReplyItem extends CommentItem {
    private String replyId;
    
    public CommentReplyItem() {
        
    }
    
    /**
     * The same text is parsed twice: the superclass fills the shared fields, then a second parse
     * reads replyId. Invalid JSON is logged by each step and leaves replyId null; a missing key
     * gives an empty string.
     */
    public CommentReplyItem(String json) {
        super(json);
        
        try {
            JSONObject jsonObject = new JSONObject(json);
            replyId = jsonObject.optString("replyId");
        } catch (Exception e) {
            BLLog.e(e);
        }
    }
    
    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
    
    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = super.toJSON();
        try {
            jsonObject.put("replyId", replyId);
        } catch (Exception e) {
            BLLog.e(e);
        }
        return jsonObject;
    }
    
}
