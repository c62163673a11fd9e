package data;

import android.content.Context;

import com.bellevio.weather.manager.WeatherNativeManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Field;

/**
 * The licence library is not rebuilt: in tests its protocol key and IV are those of the test's own
 * API stand-in server, and every other key reads "test-" and its name in lower case (made-up
 * values, never the product's). The licence check itself is not shadowed: the start-up tests run
 * behind it with {@code WeatherTestApplication} and the manager and WeatherApplication
 * instrumented ({@code instrumentedPackages = {"com.bellevio.weather.manager",
 * "com.bellevio.weather.WeatherApplication"}}), which also makes their System.loadLibrary calls
 * no-ops. The manager's singleton is dropped after each test (and by tests that want it before),
 * so no test meets an instance left from another.
 */
@Implements(WeatherNativeManager.class)
public class ShadowWeatherNativeManager {

    /**
     * Both values are 16 characters, the AES-128 key and block size; the server is built with the
     * same pair.
     */
    public static final String TEST_KEY = "test-server-k-16";
    public static final String TEST_IV = "test-server-iv16";

    /**
     * None of the real class's static setup runs under this shadow.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * Native initialisation is skipped; getEncryptByKey below answers instead.
     */
    @Implementation
    protected static void initNativeLib(Context context, boolean debug) {
    }

    @Implementation
    protected String getEncryptByKey(String key) {
        if ("AES_PKCS7_KEY".equals(key) || "FEED_AES_KEY".equals(key)) {
            return TEST_KEY;
        }
        // Any other key gets a made-up value, e.g. "FOO_KEY" gives "test-foo_key".
        return "AES_PKCS7_IV".equals(key) || "FEED_AES_IV".equals(key) ? TEST_IV : "test-" + key.toLowerCase();
    }

    /**
     * Robolectric calls this resetter between tests, dropping the singleton.
     */
    @Resetter
    public static void forgetInstance() {
        try {
            Field instance = WeatherNativeManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
