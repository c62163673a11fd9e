/*
 * Keeps a started, sticky service alive while a weather widget exists, so that a receiver can
 * listen for the system's minute tick. On each tick the receiver compares today's date with the
 * date of the previous tick and runs the inherited AppWidgetBroadcastReceiver handling only when
 * the calendar day has moved forward. The receiver is registered in onCreate and unregistered in
 * onDestroy, so it lives exactly as long as the service.
 */
package com.bellevio.weather.appwidget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.util.DateUtils;
import app.util.LogUtils2;

import java.util.Date;

public class AppWidgetService extends Service {

	/**
	 * Starts at creation time, so ticks later on the same day do not trigger; the first tick after
	 * midnight does.
	 */
	private Date lastDate = new Date();

	/**
	 * Returns the intent even when startService throws; the failure is only logged.
	 */
	public static Intent startAppWidgetService(Context context) {
		LogUtils2.logInfo("AppWidgetService", "start AppWidgetService");
		Intent serviceIntent = null;
		try {
			serviceIntent = new Intent(context, AppWidgetService.class);
			context.startService(serviceIntent);
		} catch (Throwable e) {
			LogUtils2.logErrorWithException("AppWidgetService", e.getMessage(), e);
		}
		return serviceIntent;
	}

	public static void stopAppWidgetService(Context context) {
		try {
			Intent serviceIntent = new Intent(context, AppWidgetService.class);
			context.stopService(serviceIntent);
		} catch (Throwable e) {
			LogUtils2.logErrorWithException("AppWidgetService", e.getMessage(), e);
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private AppWidgetBroadcastReceiver timeTickReceiver = new AppWidgetBroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Date today = new Date();
			String todayString = DateUtils.formatDate(today, "yyyy-MM-dd");
			String lastDateString = DateUtils.formatDate(lastDate, "yyyy-MM-dd");
			// Zero-padded fixed-width fields make string order match calendar order; a clock set
			// backwards compares negative and does not trigger.
			if (todayString.compareTo(lastDateString) > 0) { // 切换日期
				super.onReceive(context, intent);
			}
			// Updated on every tick, so only the first tick of a new day passes the check above.
			lastDate = today;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils2.logInfo("AppWidgetService", " ===== AppWidgetService onCreate =====");

		// 用于检测切换日期
		IntentFilter filter = new IntentFilter();
		// Android delivers TIME_TICK only to receivers registered at runtime, which is why a
		// running service holds this one.
		filter.addAction("android.intent.action.TIME_TICK");
		registerReceiver(timeTickReceiver, filter);
	}

	@Override
	public void onDestroy() {
		LogUtils2.logInfo("AppWidgetService", " ===== AppWidgetService onDestroy =====");
		// Pairs with registerReceiver in onCreate; skipping it leaks the receiver.
		unregisterReceiver(timeTickReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service after it is killed, and onCreate then registers
		// the receiver again.
		return START_STICKY;
	}
}
