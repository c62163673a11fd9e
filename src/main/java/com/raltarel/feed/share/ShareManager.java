/*
 * Holds the share sheet's configuration: the targets for its first and second rows, the callback
 * told about item taps and cancellation, and an IShare implementation kept for callers. Entries
 * are appended in call order, and the getters return the live lists rather than copies, so a row
 * shows whatever was added before the dialog is built.
 */
package com.raltarel.feed.share;

import android.view.View;

import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.ShareConfig;

import java.util.ArrayList;

public class ShareManager {


    private ArrayList<ShareConfig> firstLineData = new ArrayList<>();
    private ArrayList<ShareConfig> secondLineData = new ArrayList<>();
    private onShareClick onShareClickListener;
    private IShare shareImpl;

    public void addFirstLineData(ShareConfig config) {
        firstLineData.add(config);
    }

    public void addSecondLineData(ShareConfig config) {
        secondLineData.add(config);
    }

    public ArrayList<ShareConfig> getFirstLineData() {
        return firstLineData;
    }

    public ShareManager.onShareClick getOnShareClick() {
        return onShareClickListener;
    }

    public ArrayList<ShareConfig> getSecondLinedata() {
        return secondLineData;
    }

    public IShare getShareImpl() {
        return shareImpl;
    }

    public void setOnShareClick(ShareManager.onShareClick onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public void setShareImpl(IShare shareImpl) {
        this.shareImpl = shareImpl;
    }

    /**
     * ShareAdapter fires this with the tapped cell's config and item, and ShareDialog fires it on
     * cancel.
     */
    public interface onShareClick {
        void onItemClick(View view, ShareConfig shareConfig, FeedItem feedItem);

        void onCancel();
    }
}
