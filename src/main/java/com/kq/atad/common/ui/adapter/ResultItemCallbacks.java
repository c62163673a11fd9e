/*
 * Holds the callback the host implements for result card buttons; each action has its own method,
 * and each receives the type of the card that was clicked.
 */
package com.kq.atad.common.ui.adapter;

import com.kq.atad.common.model.MkAdAtSrItem;

public interface ResultItemCallbacks {
    /** What the host does for a result card's button. */
    interface ItemClickListener {
        void onUninstallRubbish(MkAdAtSrItem.SR_ITEM_TYPE type);

        void onVolume(MkAdAtSrItem.SR_ITEM_TYPE type);

        void onBrightness(MkAdAtSrItem.SR_ITEM_TYPE type);

        void onFullScan(MkAdAtSrItem.SR_ITEM_TYPE type);

        void onKillBackgroundApp(MkAdAtSrItem.SR_ITEM_TYPE type);

        void onClipboard(MkAdAtSrItem.SR_ITEM_TYPE type);

        void onCacheClean(MkAdAtSrItem.SR_ITEM_TYPE type);

        void onSystemRubbish(MkAdAtSrItem.SR_ITEM_TYPE type);

        void onWifiCheck(MkAdAtSrItem.SR_ITEM_TYPE type);

        /**
         * Each method receives the item type, so one handler can tell which card fired it.
         */
        void onVirusUpdate(MkAdAtSrItem.SR_ITEM_TYPE type);
    }
}
