/*
 * Extends a channel entry with an optional DcItem of tracking lists, read from the "dc" key, and a
 * flag that records whether the show event was reported. The String constructor lets ChannelItem
 * parse the base fields, then parses the same text again to pick up "dc". The click, inview and
 * show getters return a new list on every call, which is empty when there is no data.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtChannelItem extends ChannelItem {
    private DcItem dcItem;
    private boolean reportShow;

    public ExtChannelItem() {
    }

    public ExtChannelItem(String json) {
        super(json);
        if (json != null && json.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("dc")) {
                    // optString returns the nested object as JSON text, which DcItem parses again;
                    // non-object content under "dc" leaves a DcItem whose lists are all null.
                    this.dcItem = new DcItem(jsonObject.optString("dc"));
                }
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
    }

    public List<DcItemBean> getClickDc() {
        List<DcItemBean> mergeList = new ArrayList();
        if (this.dcItem != null) {
            List<DcItemBean> click = this.dcItem.getClick();
            if (click != null && click.size() > 0) {
                mergeList.addAll(click);
            }
        }
        return mergeList;
    }

    public List<DcItemBean> getInviewDc() {
        List<DcItemBean> mergeList = new ArrayList();
        if (this.dcItem != null) {
            List<DcItemBean> inview = this.dcItem.getInview();
            if (inview != null && inview.size() > 0) {
                mergeList.addAll(inview);
            }
        }
        return mergeList;
    }

    public List<DcItemBean> getShowDc() {
        List<DcItemBean> mergeList = new ArrayList();
        if (this.dcItem != null) {
            List<DcItemBean> show = this.dcItem.getShow();
            if (show != null && show.size() > 0) {
                mergeList.addAll(show);
            }
        }
        return mergeList;
    }

    public boolean isReportShow() {
        return this.reportShow;
    }

    /**
     * A null argument is ignored, so this setter cannot clear an existing DcItem.
     */
    public void setDcItem(DcItem dcItem) {
        if (dcItem != null) {
            this.dcItem = dcItem;
        }
    }

    public void setShowReported() {
        this.reportShow = true;
    }

    @Override
    public JSONObject toJSON() {
        // reportShow is not written, so it starts false again after a round trip.
        JSONObject jsonObject = super.toJSON();
        try {
            if (this.dcItem != null) {
                jsonObject.put("dc", this.dcItem.toJSON());
            }
        } catch (JSONException e) {
            BLLog.e(e);
        }
        return jsonObject;
    }
}
