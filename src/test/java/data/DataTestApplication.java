package data;

import android.content.Context;

import com.bellevio.weather.WeatherTestApplication;
import com.bellevio.weather.manager.WeatherNativeManager;

import java.lang.reflect.Field;

/**
 * Starts behind the licence check, as {@link WeatherTestApplication} does.
 */
public class DataTestApplication extends WeatherTestApplication {

    /**
     * The licence library's instance, which carries an earlier test's shadow, is cleared too.
     */
    @Override
    protected void attachBaseContext(Context base) {
        try {
            // Cleared before super.attachBaseContext, so the application start builds a fresh
            // instance under this test's shadow.
            Field manager = WeatherNativeManager.class.getDeclaredField("instance");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be reset, setup fails at once.
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }
}
