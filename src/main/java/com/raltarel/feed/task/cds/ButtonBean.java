/*
 * Button data bean that adds a uri and a list of TagItem on top of what BaseDataBean parses from
 * the same JSON string. toJSON writes them onto the base object returned by super.toJSON.
 */
package com.raltarel.feed.task.cds;

import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.core.android.BLUtils;
import com.raltarel.feed.model.BaseDataBean;
import com.raltarel.feed.model.TagItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ButtonBean extends BaseDataBean {

    private String uri;

    private List<TagItem> tags;

    public ButtonBean() {

    }

    /**
     * Parse errors are logged, not thrown, leaving uri and tags as they were set up to that point.
     * A missing uri becomes the empty string through optString.
     */
    public ButtonBean(String s) {
        super(s);
        try {

            JSONObject obj = new JSONObject(s);
            this.uri = obj.optString("uri");
            JSONArray array = obj.optJSONArray("tags");
            // tags stays null, not an empty list, when the array is missing or empty.
            if (array != null && array.length() > 0) {
                int size = array.length();
                tags = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    TagItem tag = new TagItem(array.optString(i));
                    tags.add(tag);
                }
            }


        } catch (Exception e) {
            BLLog.e(e);
        }
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public String getUri() {
        return uri;
    }

    public void setTags(List<TagItem> tags) {
        this.tags = tags;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public JSONObject toJSON() {
        JSONObject object = super.toJSON();
        try {
            object.put("uri", BLStringUtil.nonNull(uri));

            // Tags are written only when present, so parsing this output again leaves tags null
            // for an empty list.
            if (!BLUtils.isEmpty(tags)) {
                JSONArray array = new JSONArray();
                for (TagItem item : tags) {
                    array.put(item.toJSON());
                }
                object.put("tags", array);

            }

        } catch (JSONException e) {
            BLLog.e(e);
        }
        return object;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
