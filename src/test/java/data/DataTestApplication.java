package data;

import com.bellevio.weather.WeatherApplication;
import com.bellevio.weather.db.AppDatabase;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Starts behind the licence check: only the database step of the start-up runs.
 */
public class DataTestApplication extends WeatherApplication {

    @Override
    public void onCreate() {
        FlowManager.init(FlowConfig.builder(this)
                .addDatabaseConfig(DatabaseConfig.builder(AppDatabase.class).databaseName("AppDatabase").build())
                .build());
    }
}
