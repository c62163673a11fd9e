/*
 * Refreshes every home-screen widget of the weather widget provider so that it shows one city, by
 * default the user's selected city. The one-argument update resolves that city's id and delegates
 * to the two-argument form. That form loads the City row once and hands it to the provider for
 * each widget id.
 */
package app.account;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.bellevio.weather.appwidget.WeatherAppWidgetProvider;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.City_Table;
import com.bellevio.weather.db.model.UserCity;

import app.util.LogUtils2;
import app.weather.text.DatabaseHelper;

public class AppWidgetUpdater {
    /**
     * Without a selected city nothing is refreshed, not even with an empty city.
     */
    public static void update(Context context) {
        City city = UserCity.getSelectCity();
        if (city != null) {
            update(context, city.getId());
        }
    }

    public static void update(Context context, long cityId) {
        if (context == null){
            return;
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetProvider = new ComponentName(context.getPackageName(), WeatherAppWidgetProvider.class.getName());
        int[] widgetIds = appWidgetManager.getAppWidgetIds(widgetProvider);
        if (widgetIds == null) {
            return;
        }
        City cityByLocation = DatabaseHelper
                .getInstance()
                .query(City.class, City_Table.id.eq(cityId));

        // Every widget gets the same City object, and it is passed even when the query found no
        // row.
        for (int widgetId : widgetIds) {
            WeatherAppWidgetProvider.updateWidget(context, appWidgetManager, widgetId, cityByLocation);
        }
        if (cityByLocation != null) {
            LogUtils2.logDebug("WeatherAppWidgetManager", "update app widget city: " + cityByLocation.getCityName());
        }

    }
}
