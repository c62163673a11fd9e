package data;

import android.content.Context;

import com.bellevio.weather.manager.WeatherNativeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The licence library is not rebuilt: in tests its protocol key and IV are those of the test's own
 * API stand-in server. The licence check itself is not shadowed.
 */
@Implements(WeatherNativeManager.class)
public class ShadowWeatherNativeManager {

    public static final String TEST_KEY = "test-server-k-16";
    public static final String TEST_IV = "test-server-iv16";

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void initNativeLib(Context context, boolean debug) {
    }

    @Implementation
    protected String getEncryptByKey(String key) {
        if ("AES_PKCS7_KEY".equals(key) || "FEED_AES_KEY".equals(key)) {
            return TEST_KEY;
        }
        return "AES_PKCS7_IV".equals(key) || "FEED_AES_IV".equals(key) ? TEST_IV : null;
    }
}
