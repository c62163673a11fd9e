/*
 * Schedules exact wall-clock alarms that broadcast to AlarmClockReceiver, either one per
 * alarm-clock item keyed by its id or a single recurring chime on request code 10000. Each set
 * method builds an Intent and PendingIntent, and its cancel counterpart must rebuild an equal
 * pair: same action, same component on Android 8+, same request code and same flags. Otherwise
 * AlarmManager finds no match and the alarm stays pending. rescheduleAlarms reads open items from
 * the database, moves past timestamps forward by whole weeks, saves them and re-registers each
 * alarm. It then restores the chime if its setting is on.
 */
package app.account;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bellevio.weather.broadcast.AlarmClockReceiver;
import com.bellevio.weather.db.model.AlarmClockItem;
import com.bellevio.weather.db.model.AlarmClockItem_Table;
import com.bellevio.weather.db.model.SettingItem;

import app.util.DateUtils;
import app.util.ListUtils;
import util.StringUtils;
import app.weather.text.DatabaseHelper;

import java.util.Date;
import java.util.List;

public class AlarmClockScheduler {
  /**
   * Returns inTime unchanged if it is still ahead; otherwise it adds the days to the next matching
   * day. A week of 0 repeats daily and adds one day; any other value is compared with
   * DateUtils.getWeekNumber for today.
   */
  public static long nextAlarmTime(int week, long inTime) {

    long time = 0;
    if (0 == week) {
      //如果设定时间大于当前时间，返回今天
      if (inTime > System.currentTimeMillis())
      {
        return inTime;
      }
      // One day in milliseconds (86,400,000), which fits in an int.
      time = 24 * 3600 * 1000;
    } else {
      int currentWeek = DateUtils.getWeekNumber(new Date());
      if (week == currentWeek) {
        if (inTime > System.currentTimeMillis()) {
          return inTime;
        }
        // Same day but the time has passed, so the next match is a full week (604,800,000 ms)
        // later.
        time = 7 * 24 * 3600 * 1000;
      } else if (week > currentWeek) {
        // Example: week 5 with current week 3 adds 2 days.
        time = (week - currentWeek) * 24 * 3600 * 1000;
      } else if (week < currentWeek) {
        // Wraps past the end of the week. Example: week 2 with current week 5 gives 2 - 5 + 7 = 4
        // days.
        time = (week - currentWeek + 7) * 24 * 3600 * 1000;
      } else {
        return 0;
      }
    }
    return inTime + time;

  }

  /**
   * Cancels only if this rebuilt PendingIntent matches the one from setAlarm. Extras are ignored
   * when intents are matched, so the missing alarmClockId extra does not matter.
   */
  public static void cancelAlarm(Context context, int alarmId) {
    Intent intent = new Intent("com.bellevio.action.ALARM_CLOCK");

    // From Android 8 on, implicit broadcasts do not reach manifest receivers, so the receiver
    // class is named explicitly, the same way as in setAlarm.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      intent.setClass(context, AlarmClockReceiver.class);
    }
    // alarmId is the request code, which keeps each item's PendingIntent separate.
    PendingIntent sender = PendingIntent.getBroadcast(context, alarmId, intent, getPendingIntentFlags());

    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(sender);
  }

  /**
   * Counterpart of setOfTheClockAlarm; it must use the same action and fixed request code 10000.
   */
  public static void cancelOfTheClockAlarm(Context context) {
    if (null == context) return;
    Intent intent = new Intent("com.bellevio.action.OF_THE_CLOCK");

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      intent.setClass(context, AlarmClockReceiver.class);
    }
    // The fixed request code means at most one chime alarm can be pending at a time.
    PendingIntent sender = PendingIntent.getBroadcast(context, 10000, intent, getPendingIntentFlags());

    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(sender);
  }

  /**
   * Android 12 and later require every PendingIntent to state its mutability. FLAG_UPDATE_CURRENT
   * makes an existing matching PendingIntent take the new extras.
   */
  private static int getPendingIntentFlags() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    } else {
      return PendingIntent.FLAG_UPDATE_CURRENT;
    }
  }

  /**
   * Returns silently when context is null. type does not change which AlarmManager call is made.
   */
  public static void setAlarm(Context context, int type, long timestamp, int alarmId) {
    if (context == null) {
      return;
    }
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    Intent intent = new Intent("com.bellevio.action.ALARM_CLOCK");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      intent.setClass(context, AlarmClockReceiver.class);
    }
    intent.putExtra("alarmClockId", alarmId);

    // The item id is both the request code and the extra, so the receiver can tell which alarm
    // fired.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, intent, getPendingIntentFlags());
    if (type == 1) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // RTC_WAKEUP takes wall-clock epoch milliseconds and wakes the device. The AllowWhileIdle
        // variant also fires during Doze on Android 6 and later.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
      } else {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timestamp,
            pendingIntent);
      } else {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
      }
    }
  }

  /**
   * The request code and the alarmClockId extra are both fixed at 10000 rather than taken from
   * alarmId, so they line up with cancelOfTheClockAlarm.
   */
  public static void setOfTheClockAlarm(Context context, int type, long timestamp, int alarmId) {
    if (context == null) {
      return;
    }
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    Intent intent = new Intent("com.bellevio.action.OF_THE_CLOCK");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      intent.setClass(context, AlarmClockReceiver.class);
    }
    // 10000 is kept apart from item ids so the receiver can recognise this alarm.
    intent.putExtra("alarmClockId", 10000);

    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10000, intent, getPendingIntentFlags());
    if (type == 1) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
      } else {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timestamp,
            pendingIntent);
      } else {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
      }
    }
  }

  /**
   * Suited to cases where registered alarms may have been lost, because it rebuilds them all from
   * stored data.
   */
  public static void rescheduleAlarms(Context context) {
    if (context == null) {
      return;
    }

    // Only enabled parent items are read; their enabled children hold the actual timestamps.
    List<AlarmClockItem> parentItems = DatabaseHelper.getInstance().queryList(AlarmClockItem.class, AlarmClockItem_Table.isParentItem.eq(true), AlarmClockItem_Table.open.eq(true));
    if (ListUtils.isNotEmpty(parentItems)) {
      for (AlarmClockItem parentItem : parentItems) {
        List<AlarmClockItem> alarmClockItems = DatabaseHelper.getInstance()
            .queryList(AlarmClockItem.class, AlarmClockItem_Table.parentId.eq(parentItem.getId()), AlarmClockItem_Table.open.eq(true));
        if (!ListUtils.isEmpty(alarmClockItems)) {
          for (AlarmClockItem alarmClockItem : alarmClockItems) {
            if (null != alarmClockItem) {
              // A timestamp already in the past would fire at once, so it is first pushed to its
              // next weekly occurrence.
              if (System.currentTimeMillis() > alarmClockItem.getTimestamp()) {
                long oneWeek = 7 * 24 * 3600 * 1000;
                long diff = System.currentTimeMillis() - alarmClockItem.getTimestamp();
                // Adds whole weeks until the time is in the future. Example: 10 days overdue gives
                // 10/7 = 1, plus 1 is 2 weeks, so the alarm lands 4 days from now.
                long newTime = alarmClockItem.getTimestamp() + ((diff / oneWeek + 1) * oneWeek);
                alarmClockItem.setTimestamp(newTime);
                DatabaseHelper.getInstance().update(alarmClockItem);
                // The stored timestamp is saved first, then the old alarm is cleared before the
                // new one is set under the same id.
                cancelAlarm(context, alarmClockItem.getId());
                setAlarm(context, 0, newTime, alarmClockItem.getId());
              } else {
                cancelAlarm(context, alarmClockItem.getId());
                setAlarm(context, 0, alarmClockItem.getTimestamp(), alarmClockItem.getId());
              }
            }
          }
        }
      }
    }
    // The chime is restored only when the setting value is exactly "1".
    SettingItem clock = SettingItem.getByKey("m_clock");
    if (null != clock && "1".equals(clock.getValue())) {
      cancelOfTheClockAlarm(context);
      SettingItem settingItem = SettingItem.getByKey("m_clock_interval");
      int alarmId = 1;
      if (settingItem != null) {
        // A missing or unparseable interval falls back to 1. The value is passed both to
        // DateUtils.getNextWorkTimeMillis and as alarmId.
        alarmId = StringUtils.parseInt(settingItem.getValue(), 1);
      }
      AlarmClockScheduler.setOfTheClockAlarm(context, 0, DateUtils.getNextWorkTimeMillis(alarmId), alarmId);
    }
  }
}
