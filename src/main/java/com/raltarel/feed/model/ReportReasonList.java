/*
 * Parses a JSON array of report reasons into a list of ReportReasonItem, passing the same text key
 * to each element, and writes the list back as a JSON array.
 */
package com.raltarel.feed.model;

import com.raltarel.core.BLLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ReportReasonList {
    private List<ReportReasonItem> items;

    public List<ReportReasonItem> getContent() {
        return items;
    }

    public void setContent(List<ReportReasonItem> content) {
        this.items = content;
    }

    /**
     * items stays null when the input was empty, was an empty array or failed to parse, so this
     * returns an empty array unless setContent was called.
     */
    public JSONArray toJSON() {
        JSONArray json = new JSONArray();
        if (items == null) {
            return json;
        }
        for (ReportReasonItem item : items) {
            json.put(item.toJSON());
        }
        return json;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }

    public ReportReasonList(String jsonString, String desc) {
        // Null or empty input, text that isn't an array, or a zero-length array all leave items
        // null, so getContent can return null.
        if (jsonString != null && jsonString.length() > 0) {
            try {
                JSONArray json = new JSONArray(jsonString);
                if (json.length() > 0) {
                    int length = json.length();
                    items = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        // Each element is turned into its JSON text and parsed again; an element
                        // that isn't an object still adds an item, with id 0 and content null
                        // after that item logs its own error.
                        ReportReasonItem item = new ReportReasonItem(json.get(i).toString(), desc);
                        items.add(item);
                    }
                }
            } catch (JSONException e) {
                BLLog.e(e);
            }
        }
    }

    public ReportReasonList(String jsonString) {
        // Passing "" makes every item read its text from the "text" key.
        this(jsonString, "");
    }
}
