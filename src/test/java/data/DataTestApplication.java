package data;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.AppDatabase;
import com.bellevio.weather.manager.WeatherNativeManager;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.reflect.Field;

/**
 * Starts behind the licence check: only the steps of the start-up before it that the data layer
 * needs run (utilcode on the main thread, the database).
 */
public class DataTestApplication extends WeatherApplication {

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

    @Override
    public void onCreate() {
        Utils.getApp();
        FlowManager.init(FlowConfig.builder(this)
                .addDatabaseConfig(DatabaseConfig.builder(AppDatabase.class).databaseName("AppDatabase").build())
                .build());
    }
}
