package com.bellevio.weather.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.account.AppWidgetUpdater;

/**
 * Redraws the home-screen widgets with the selected city's weather. Enabled while a widget
 * exists; AppWidgetService hands it the first time tick of a new day.
 */
public class AppWidgetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast it receives, whatever its action, redraws all widgets.
        AppWidgetUpdater.update(context);
    }
}
