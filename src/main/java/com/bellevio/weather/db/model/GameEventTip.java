/*
 * Serializable bean carrying one game event tip. It holds a message type and content, a button
 * label, a target page and a deep-link URL as strings. It also holds three long ids, for a game
 * prop, a defence and a SKU, plus an int count, request code and dialog type. Each field has a
 * plain getter and setter with no checks, so unset strings stay null and unset numbers stay 0,
 * Java's field defaults.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class GameEventTip implements Serializable {

    private String msgType;
    private String msgContent;
    private String buttonLabel;
    private String targetPage;
    /**
     * These three ids are long, while count, requestCode and dialogType below are int, so those
     * setters take only values within int range.
     */
    private long gamePropId;
    private long defenceId;
    private long skuId;
    private int count;
    private int requestCode;
    private int dialogType;
    private String deepLinkUrl;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(String targetPage) {
        this.targetPage = targetPage;
    }

    public long getGamePropId() {
        return gamePropId;
    }

    public void setGamePropId(long gamePropId) {
        this.gamePropId = gamePropId;
    }

    public long getDefenceId() {
        return defenceId;
    }

    public void setDefenceId(long defenceId) {
        this.defenceId = defenceId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }
}
