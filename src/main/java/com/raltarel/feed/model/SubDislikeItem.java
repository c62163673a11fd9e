/*
 * Holds a dislike sub-menu: a title, a showReport flag as an int and a list of BaseDataBean
 * entries. toJSON writes each entry through its own toJSON, and the string constructor rebuilds
 * entries by parsing each array element.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubDislikeItem {
    private String title; // 不喜欢标题
    private int showReport;
    private List<BaseDataBean> items;

    public List<BaseDataBean> getItems() {
        return items;
    }

    public int getShowReport() {
        return showReport;
    }

    public String getTitle() {
        return title;
    }

    public void setItems(List<BaseDataBean> items) {
        this.items = items;
    }

    public void setShowReport(int showReport) {
        this.showReport = showReport;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", BLStringUtil.nonNull(title));
            json.put("showReport", showReport);
            // The "items" key is written only when BLUtils.isEmpty reports the list non-empty, so
            // a null or empty list leaves no key.
            if (!BLUtils.isEmpty(items)) {
                JSONArray itemsArr = new JSONArray();
                for (BaseDataBean bean : items) {
                    // Uses each bean's own toJSON, so a subclass such as NewDislikeItem writes its
                    // extra fields here.
                    itemsArr.put(bean.toJSON());
                }
                json.put("items", itemsArr);
            }
        } catch (JSONException ignored) {
            BLLog.e(ignored);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }

    public SubDislikeItem() {

    }

    public SubDislikeItem(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            this.title = json.optString("title");
            this.showReport = json.optInt("showReport");
            JSONArray categoryArr = json.optJSONArray("items");
            // A missing, non-array or empty "items" leaves items null, so getItems can return
            // null.
            if (categoryArr != null && categoryArr.length() > 0) {
                int length = categoryArr.length();
                items = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    // Every element is rebuilt as a plain BaseDataBean from its JSON text,
                    // whatever subclass wrote it, so subclass fields are not restored into typed
                    // objects.
                    BaseDataBean dataBean = new BaseDataBean(categoryArr.optString(i));
                    items.add(dataBean);
                }
            }
        } catch (Exception e) {
            BLLog.e(e);
        }
    }
}
