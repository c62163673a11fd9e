/*
 * request sends one Retrofit call to the config center and reports back through exactly one of the
 * two callback methods. On a usable reply, save runs first and then onRequestSuccess is called, so
 * the callback sees the new rows. save drops the stored configurations with the incoming names and
 * the child rows under each incoming id. It then stores each configuration with a fresh update
 * time, and stores its ad, item and tab children linked back to the configuration's id.
 */
package config;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.bellevio.weather.db.model.Configuration;
import com.bellevio.weather.db.model.ConfigurationAdItem;
import com.bellevio.weather.db.model.ConfigurationAdItem_Table;
import com.bellevio.weather.db.model.ConfigurationItem;
import com.bellevio.weather.db.model.ConfigurationItem_Table;
import com.bellevio.weather.db.model.ConfigurationTabItem;
import com.bellevio.weather.db.model.ConfigurationTabItem_Table;
import com.bellevio.weather.http.response.ConfigurationResponse;

import java.util.Date;
import java.util.List;

import app.util.ApiClient;
import app.weather.text.DatabaseHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 模块配置请求: fetches the configurations from the config center and replaces the stored ones
 * of the same names, with their ad, item and tab lists.
 */
public class ConfigRequest {

    /**
     * For each request, only one of these two is called, and it runs after any save has finished.
     */
    public interface ConfigRequestCallback {
        void onRequestSuccess();

        void onRequestFailure();
    }

    public void request(final ConfigRequestCallback callback) {
        // A Unix time in whole seconds; for example, 1234567 ms becomes "1234".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // The other two query arguments are left null.
        ApiClient.getInstance().getApiService().getConfigurations(timestamp, null, null).enqueue(new Callback<ConfigurationResponse>() {
            @Override
            public void onResponse(Call<ConfigurationResponse> call, Response<ConfigurationResponse> response) {
                ConfigurationResponse body = response.body();
                // A non-2xx reply, an empty body, a status other than 0 or a missing data part all
                // count as failure, and nothing is saved.
                if (!response.isSuccessful() || body == null || body.getStatus() != 0 || body.getConfigurationDataResponse() == null) {
                    callback.onRequestFailure();
                    return;
                }
                // If save throws, the exception leaves onResponse and neither callback method
                // runs.
                save(body.getConfigurationDataResponse().getConfigurations());
                callback.onRequestSuccess();
            }

            @Override
            public void onFailure(Call<ConfigurationResponse> call, Throwable t) {
                // Network or parsing errors end here without touching the database.
                callback.onRequestFailure();
            }
        });
    }

    /**
     * A null or empty list returns at once, so nothing is deleted.
     */
    static void save(List<Configuration> configurations) {
        if (configurations == null || configurations.isEmpty()) {
            return;
        }
        // Names are gathered first so that a single delete covers every incoming configuration.
        String[] names = new String[configurations.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = configurations.get(i).getName();
        }
        // Old configuration rows are removed by name, while the child rows below are removed by
        // the incoming configuration's id.
        Configuration.deleteByNames(names);
        for (Configuration configuration : configurations) {
            int id = configuration.getId();
            // Old children are deleted before the new ones are saved, so saving the same
            // configuration twice does not double its lists.
            SQLite.delete(ConfigurationAdItem.class).where(ConfigurationAdItem_Table.configurationId.eq(id)).execute();
            SQLite.delete(ConfigurationItem.class).where(ConfigurationItem_Table.configurationId.eq(id)).execute();
            SQLite.delete(ConfigurationTabItem.class).where(ConfigurationTabItem_Table.configurationId.eq(id)).execute();
            // The update time is the moment of saving, not a value from the server.
            configuration.setUpdateAt(new Date());
            DatabaseHelper.getInstance().save(configuration);
            for (ConfigurationAdItem item : configuration.getAdItems()) {
                // Each child is linked to its parent's id before being saved, so the deletes above
                // find it next time.
                item.setConfigurationId(id);
                DatabaseHelper.getInstance().save(item);
            }
            for (ConfigurationItem item : configuration.getItems()) {
                item.setConfigurationId(id);
                DatabaseHelper.getInstance().save(item);
            }
            for (ConfigurationTabItem item : configuration.getTabItems()) {
                item.setConfigurationId(id);
                DatabaseHelper.getInstance().save(item);
            }
        }
    }
}
