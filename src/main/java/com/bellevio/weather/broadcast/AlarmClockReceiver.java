/*
 * Handles two scheduled broadcasts. A weekly alarm broadcast finds its alarm by id, moves the
 * stored time one week ahead, saves it, schedules the next alarm and starts VoicePlayService to
 * play it. An hourly broadcast reads the interval setting, schedules the next hourly alarm, and
 * starts VoicePlayService to announce the time only between 09:00 and 18:00.
 */
package com.bellevio.weather.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.bellevio.weather.db.model.AlarmClockItem;
import com.bellevio.weather.db.model.SettingItem;
import com.bellevio.weather.service.VoicePlayService;

import app.account.AlarmClockScheduler;
import util.Analytics;
import app.util.DateUtils;
import app.util.ListUtils;
import app.util.LogUtils2;
import util.StringUtils;
import app.weather.text.DatabaseHelper;

import java.util.List;

public class AlarmClockReceiver extends BroadcastReceiver {

	private static final String TAG = "AlarmClockReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils2.logInfo(TAG, "action : " + intent.getAction());

		// 播闹钟
		if ("com.bellevio.action.ALARM_CLOCK".equals(intent.getAction())) {

			// A missing extra gives 0, which then matches only an alarm whose id is 0.
			int id = intent.getIntExtra("alarmClockId", 0);

			List<AlarmClockItem> alarmClockItemList = DatabaseHelper.getInstance().findAll(AlarmClockItem.class);
			if (ListUtils.isNotEmpty(alarmClockItemList)) {
				for (AlarmClockItem alarmClockItem : alarmClockItemList) {
					if (id == alarmClockItem.getId()) {

						// 604800000 ms is 7 × 24 × 3600 × 1000, one week, added to the stored time
						// and not to the current time.
						long timestamp = alarmClockItem.getTimestamp() + 604800000L;
						alarmClockItem.setTimestamp(timestamp);

						// The new time is saved and scheduled before playback starts, so a failed
						// service start does not lose next week's alarm.
						DatabaseHelper.getInstance().save(alarmClockItem);

						// 下周同一时间启动
						AlarmClockScheduler.setAlarm(context, 0, timestamp, id);

						Analytics.onEvent("AlarmClockReceive");

						Intent intentService = new Intent(context, VoicePlayService.class);
						// Type 0 marks a regular alarm here, and type 1 below marks the hourly
						// announcement.
						intentService.putExtra("alarmClockFrom", 0);
						intentService.putExtra("alarmClockType", 0);
						intentService.putExtra("alarmClockId", id);
						try {
							context.startService(intentService);
						} catch (Exception e) {
							LogUtils.e("AlarmClockReceiver", e.getMessage());
						}
					}
				}
			}
		} else if ("com.bellevio.action.OF_THE_CLOCK".equals(intent.getAction())) { // 整点闹钟

			// 整点闹钟间隔，默认1
			int interval = 1;
			SettingItem settingItem = SettingItem.getByKey("m_clock_interval");
			if (settingItem != null) {
				// An unparsable value falls back to an interval of 1.
				interval = StringUtils.parseInt(settingItem.getValue(), 1);
			}

			// The next hourly alarm is scheduled on every broadcast, including those outside the
			// announcement window.
			AlarmClockScheduler.setOfTheClockAlarm(
					context, 0, DateUtils.getNextWorkTimeMillis(interval), interval);

			// 语音报时，仅限 09:00~18:00
			if (DateUtils.isInTimeRange("09:00", "18:00")) {
				Analytics.onEvent("OfThClockReceive");

				// 语音播报整点时间
				Intent intentService = new Intent(context, VoicePlayService.class);
				intentService.putExtra("alarmClockFrom", 0);
				intentService.putExtra("alarmClockType", 1);
				try {
					context.startService(intentService);
				} catch (Exception e) {
				}
			}
		}
	}
}
