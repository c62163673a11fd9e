package data;

import com.google.gson.Gson;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.db.model.WeatherStore;
import com.bellevio.weather.db.model.WeatherStore_Table;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.weather.text.DatabaseHelper;

/**
 * The weather of each saved city by city id: kept in memory, and read back from the WeatherStore
 * rows (the JSON of the last reply) when it is not there.
 */
public class WeatherRepository {

    /**
     * Concurrent map, so reads and fills may come from several threads; it cannot hold null
     * values.
     */
    public static final Map<Long, WeatherInfo> weatherInfoMap = new ConcurrentHashMap<>();

    /**
     * Loads every stored reply into memory.
     */
    public static void init() {
        // Stores whose JSON cannot be read are skipped and stay out of memory.
        List<WeatherStore> stores = DatabaseHelper.getInstance().queryAll(WeatherStore.class);
        for (WeatherStore store : stores) {
            WeatherInfo info = parse(store);
            if (info != null) {
                weatherInfoMap.put(store.getCityId(), info);
            }
        }
    }

    /**
     * Null when the city has no reply in memory or in the database.
     */
    public static WeatherInfo getWeatherInfo(long cityId) {
        // A miss falls back to the database, and the parsed result is cached.
        WeatherInfo info = weatherInfoMap.get(cityId);
        if (info == null) {
            info = parse(DatabaseHelper.getInstance().querySingle(WeatherStore.class, WeatherStore_Table.cityId.eq(cityId)));
            // A failed parse is not cached, so later calls query the database again.
            if (info != null) {
                weatherInfoMap.put(cityId, info);
            }
        }
        return info;
    }

    private static WeatherInfo parse(WeatherStore store) {
        if (store == null || store.getWeatherInfo() == null) {
            return null;
        }
        try {
            // Unreadable JSON surfaces as a RuntimeException, which gives null here.
            return new Gson().fromJson(store.getWeatherInfo(), WeatherInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
