package data;

import com.blankj.utilcode.util.Utils;
import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.AppDatabase;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Starts behind the licence check: only the steps of the start-up before it that the data layer
 * needs run (utilcode on the main thread, the database).
 */
public class DataTestApplication extends WeatherApplication {

    @Override
    public void onCreate() {
        Utils.getApp();
        FlowManager.init(FlowConfig.builder(this)
                .addDatabaseConfig(DatabaseConfig.builder(AppDatabase.class).databaseName("AppDatabase").build())
                .build());
    }
}
