/*
 * Carries one feedback submission as a mutable bean: its type and id, the question title and the
 * text the user typed. There are no SerializedName annotations, so the JSON keys follow the field
 * names and renaming a field changes what is sent.
 */
package com.bellevio.weather.http.request;

public class RequestCommentFeedbackModel {
//    feedbackType	number	反馈类型
//    feedbackId	number	反馈id
//    title	string	问题内容
//    inputContent	string	填写内容

    private long feedbackId;
    private int feedbackType;
    private String inputContent;
    private String title;

    public long getFeedbackId() {
        return feedbackId;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public String getInputContent() {
        return inputContent;
    }

    public String getTitle() {
        return title;
    }

    public void setFeedbackId(long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
