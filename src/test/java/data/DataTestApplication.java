package data;

import android.content.Context;

import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.WeatherTestApplication;
import com.bellevio.weather.manager.WeatherNativeManager;

import java.lang.reflect.Field;

/**
 * Starts behind the licence check, as {@link WeatherTestApplication} does.
 */
public class DataTestApplication extends WeatherTestApplication {

    /**
     * Each test is a fresh process for the app: the statics an earlier test's application set (its
     * context, and the licence library's instance, which carries that test's shadow) are cleared
     * before this one starts.
     */
    @Override
    protected void attachBaseContext(Context base) {
        try {
            for (String name : new String[]{"instance", "appContext"}) {
                Field field = WeatherApplication.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            Field manager = WeatherNativeManager.class.getDeclaredField("instance");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }
}
