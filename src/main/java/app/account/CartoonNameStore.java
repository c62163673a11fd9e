/*
 * Keeps the chosen cartoon name in a lazily created process-wide singleton, backed by a preference
 * key. The getter loads the name once, keeps only the part after the last "/", and caches it. The
 * setter updates both the cache and the stored preference.
 */
package app.account;

import com.bellevio.weather.WeatherApplication;

import util.StringUtils;
import app.weather.text.PreferenceUtils;

public class CartoonNameStore {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static CartoonNameStore instance;
    private String cartoonName;

    public static CartoonNameStore getInstance() {
        if (instance == null) {
            synchronized (CartoonNameStore.class) {
                if (instance == null) {
                    instance = new CartoonNameStore();
                }
            }
        }
        return instance;
    }

    public String getCartoonName() {
        if (StringUtils.isEmpty(cartoonName)) {
            // Runs only while the cache is empty, so later calls skip the preference read.
            cartoonName = PreferenceUtils.getString(WeatherApplication.getContext(), "choose_cartoon_name", "secreatay");
            //只保留最后一个"/"之后的名称
            int index = cartoonName.lastIndexOf("/");
            // For example, "a/b/c" becomes "c". A "/" at index 0 is not stripped, because the
            // check needs index > 0.
            if (index > 0 && index < cartoonName.length()) {
                cartoonName = cartoonName.substring(index + 1);
            }
        }
        return cartoonName;
    }

    public void setCartoonName(String name) {
        // Empty names are ignored, so the current value stays.
        if (StringUtils.isEmpty(name)) return;
        cartoonName = name;
        PreferenceUtils.putString(WeatherApplication.getContext(), "choose_cartoon_name", name);
    }
}
