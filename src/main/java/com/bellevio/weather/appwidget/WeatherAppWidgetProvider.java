/*
 * Connects the widget's lifecycle to the rest of the app. When the first widget is added it starts
 * AppWidgetService, enables AppWidgetBroadcastReceiver and stores a flag saying a widget exists;
 * when the last one is removed it undoes all three. On each update it restarts the service and
 * rebuilds every widget id through updateWidget, which binds a fresh AppWidgetView for a city and
 * pushes it to the manager.
 */
package com.bellevio.weather.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.UserCity;

import util.Analytics;
import app.util.ListUtils;
import app.util.LogUtils2;
import app.weather.text.PreferenceUtils;

public class WeatherAppWidgetProvider extends AppWidgetProvider {

	/**
	 * Passed to every update; while null, updateWidget falls back to the first saved city.
	 */
	private City currentCity = null;

	/**
	 * With no city given and no saved cities, the method returns and the widget is not updated.
	 */
	public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, City city) {

		if (city == null && ListUtils.isNotEmpty(UserCity.getCities())) {
			city = UserCity.getCities().get(0);
		}
		if (city == null) {
			return;
		}

		LogUtils2.logDebug("WeatherAppWidgetProvider", "updateAppWidget city name:" + city.getCityName());

		// A new view is built on each call, so nothing from an earlier update carries over.
		AppWidgetView remoteView = new AppWidgetView(context, R.layout.app_widget_view);
		remoteView.bindCity(city);

		appWidgetManager.updateAppWidget(appWidgetId, remoteView);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		LogUtils2.logDebug("WeatherAppWidgetProvider", "onDeleted");
		Analytics.onEvent("AppWidgetDeleted");
	}

	@Override
	public void onDisabled(Context context) {
		AppWidgetService.stopAppWidgetService(context);
		LogUtils2.logDebug("WeatherAppWidgetProvider", "onDisabled");
		Analytics.onEvent("AppWidgetDisabled");

		ComponentName receiver = new ComponentName("com.bellevio.weather",
				"com.bellevio.weather.appwidget.AppWidgetBroadcastReceiver");
		PackageManager pm = context.getPackageManager();
		// With no widget left, the receiver is disabled; onEnabled turns it back on.
		pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

		PreferenceUtils.putBoolean(context, "weatherAppWidgetExists", false);
	}

	@Override
	public void onEnabled(Context context) {
		LogUtils2.logDebug("WeatherAppWidgetProvider", "onEnabled");
		Analytics.onEvent("AppWidgetEnabled");
		AppWidgetService.startAppWidgetService(context);

		// 有小部件时，启用广播接收器
		ComponentName receiver = new ComponentName("com.bellevio.weather",
				"com.bellevio.weather.appwidget.AppWidgetBroadcastReceiver");
		PackageManager pm = context.getPackageManager();
		pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

		PreferenceUtils.putBoolean(context, "weatherAppWidgetExists", true);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		// Runs on every update, so a service the system stopped is started again.
		AppWidgetService.startAppWidgetService(context);

		final int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) {
			LogUtils2.logDebug("WeatherAppWidgetProvider", "onUpdate : " + appWidgetIds[i]);
			updateWidget(context, appWidgetManager, appWidgetIds[i], currentCity);
		}
		Analytics.onEvent("AppWidgetUpdate");
	}
}
