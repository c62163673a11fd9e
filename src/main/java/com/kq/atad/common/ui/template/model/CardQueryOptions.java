package com.kq.atad.common.ui.template.model;

/**
 * Which cards the result page builds: scan cards, clean cards (with the trash size found), tool
 * cards and room for ads.
 */
public class CardQueryOptions {
    /**
     * All flags start false and trashSize starts at 0, so by default no card is built and no size
     * appears in the cache card's title.
     */
    private boolean showScan;
    private boolean showClean;
    private boolean showTools;
    private boolean showAd;
    private long trashSize;

    public boolean isShowScan() {
        return showScan;
    }

    public void setShowScan(boolean showScan) {
        this.showScan = showScan;
    }

    public boolean isShowClean() {
        return showClean;
    }

    public void setShowClean(boolean showClean) {
        this.showClean = showClean;
    }

    public boolean isShowTools() {
        return showTools;
    }

    public void setShowTools(boolean showTools) {
        this.showTools = showTools;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public long getTrashSize() {
        return trashSize;
    }

    public void setTrashSize(long trashSize) {
        this.trashSize = trashSize;
    }
}
