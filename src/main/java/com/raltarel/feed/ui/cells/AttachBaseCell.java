/*
 * Adds an optional attached ad view to a feed cell and forwards install and download events to it.
 * updateItem shows the view only for an AdItem that carries an AttachItem, and hides it otherwise.
 * The event handlers ignore the view while it is not visible. Subclasses create mAttachAdView;
 * while it is null, each method here runs only the base behaviour.
 */
package com.raltarel.feed.ui.cells;

import android.content.Context;

import com.raltarel.core.download.BLDownloadManager;
import com.raltarel.feed.Utils;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.widget.AttachAdBaseView;

public abstract class AttachBaseCell extends BaseCell implements IDownloadCell {

    protected AttachAdBaseView mAttachAdView;

    public AttachBaseCell(Context context) {
        super(context);
    }

    @Override
    public void onAppInstalled() {
        if (mAttachAdView != null && mAttachAdView.getVisibility() == VISIBLE) {
            mAttachAdView.onAppInstalled();
        }
    }

    @Override
    public void onDownloadStatusChanged(BLDownloadManager.DownloadItem downloadItem) {
        if (mAttachAdView != null && mAttachAdView.getVisibility() == VISIBLE
                && mItem instanceof AdItem) {
            // Once the ad's app is installed, later download updates are dropped, so the installed
            // state shown by onAppInstalled is not overwritten.
            if (((AdItem) mItem).isInstalled()) {
                return;
            }

            mAttachAdView.onDownloadStatusChanged(downloadItem);
        }
    }

    @Override
    public void setChildListener(ICellChild listener) {
        super.setChildListener(listener);
        if (mAttachAdView != null) {
            mAttachAdView.setChildListener(listener);
            // The attached view gets the same listener and a reference back to this cell.
            mAttachAdView.setParentCell(this);
        }
    }

    @Override
    public void updateItem(FeedItem item) {
        super.updateItem(item);
        if (mAttachAdView != null) {
            if (item instanceof AdItem) {
                AdItem item1 = (AdItem) item;
                AttachItem aItem = item1.getAttachItem();
                if (aItem != null) {
                    Utils.setViewVisibale(mAttachAdView, VISIBLE);
                    mAttachAdView.updateItem(aItem);
                    // Only for button type "3" is the install or download state pushed on bind;
                    // other types just show the attach item.
                    if ("3".equals(aItem.getBtnType())) {
                        if (item1.isInstalled()) {
                            mAttachAdView.onAppInstalled();
                        } else {
                            mAttachAdView.onDownloadStatusChanged(item1.getDownloadItem());
                        }
                    }
                } else {
                    Utils.setViewVisibale(mAttachAdView, GONE);
                }
            } else {
                Utils.setViewVisibale(mAttachAdView, GONE);
            }
        }
    }

}
