package reader.sdk.core.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the reader page's menu: its title and the url it opens.
 */
public class MenuItem2 {
    public String title;
    public String url;

    /**
     * Null or malformed input gives an empty list, or the entries before the first bad one.
     */
    public static List<MenuItem2> parseList(String json) {
        List<MenuItem2> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                MenuItem2 item = new MenuItem2();
                // Missing keys give an empty string, never null.
                item.title = object.optString("title");
                item.url = object.optString("url");
                items.add(item);
            }
        } catch (Exception e) {
            // a malformed menu gives no entries
        }
        return items;
    }
}
