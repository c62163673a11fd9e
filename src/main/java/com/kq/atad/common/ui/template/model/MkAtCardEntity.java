/*
 * Holds the data for one card: either a task card with a title and score, or an ad card wrapping a
 * TTNativeExpressAd, each tagged with a MkAtCardType and a result-card flag. Each constructor sets
 * only its own fields and leaves the rest null, zero or false. Callers must use the getters that
 * match the kind of card they built. Sorting a list of these uses compareTo, which orders by the
 * type's priority alone.
 */
package com.kq.atad.common.ui.template.model;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.io.Serializable;

public class MkAtCardEntity implements Serializable, Comparable<MkAtCardEntity> {

    private static final long serialVersionUID = -7901976493350563061L;
    private String title;
    private int score;
    private boolean isResultCard;//是否展示结果卡片
    private MkAtCardType type;
    private String unInstallAppPackageName;//卸载的包名
    private TTNativeExpressAd mFeedAd;//广告实例

    /**
     * Task-card form; mFeedAd and unInstallAppPackageName stay null.
     */
    public MkAtCardEntity(MkAtCardType type, String title, int score, boolean isResultCard) {
        this.type=type;
        this.title = title;
        this.score = score;
        this.isResultCard = isResultCard;
    }

    /**
     * Ad-card form; title stays null and score stays 0, and the wrapped ad is the card's content.
     */
    public MkAtCardEntity(MkAtCardType type, TTNativeExpressAd feedAd, boolean isResultCard) {
        this.type=type;
        mFeedAd = feedAd;
        this.isResultCard = isResultCard;
    }

    /**
     * Same as the first constructor, plus the package name of an app to uninstall.
     */
    public MkAtCardEntity(MkAtCardType type, String title, int score, boolean isResultCard, String unInstallAppPackageName) {
        this.type=type;
        this.title = title;
        this.score = score;
        this.isResultCard = isResultCard;
        this.unInstallAppPackageName = unInstallAppPackageName;
    }


    public TTNativeExpressAd getFeedAd() {
        return mFeedAd;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public MkAtCardType getType() {
        return type;
    }

    public String getUnInstallAppPackageName() {
        return unInstallAppPackageName;
    }

    public boolean isResultCard() {
        return isResultCard;
    }

    public void setFeedAd(TTNativeExpressAd feedAd) {
        mFeedAd = feedAd;
    }

    public void setResultCard(boolean resultCard) {
        isResultCard = resultCard;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(MkAtCardType type) {
        this.type = type;
    }

    public void setUnInstallAppPackageName(String unInstallAppPackageName) {
        this.unInstallAppPackageName = unInstallAppPackageName;
    }

    /**
     * 按卡片类型的优先级排序，数值越低越靠前
     */
    @Override
    public int compareTo(MkAtCardEntity o) {
        // Both entities need a non-null type. Example: CACHE_CLEAN (1) against AD (999) returns
        // -1, so the cache card comes first. Two cards of the same type return 0, so the order
        // ignores title and score.
        if (getType().getPriority() > o.getType().getPriority()) {
            return 1;
        } else if (getType().getPriority() < o.getType().getPriority()) {
            return -1;
        } else {
            return 0;
        }
    }
}
