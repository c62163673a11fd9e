/*
 * Schedules and cancels a one-shot exact alarm that starts a given Service with a given action
 * after a delay in seconds. Both methods build the Intent from the same class and action, with
 * request code 0 and the same flags, so stop can match and cancel what start registered. Start
 * reports SecurityException and UndeclaredThrowableException as an analytics event instead of
 * throwing; stop has no such guard.
 */
package app.account;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import util.Analytics;
import app.util.LogUtils2;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;

public class PollingServiceManager {
  private static int getPendingIntentFlags() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    } else {
      return PendingIntent.FLAG_UPDATE_CURRENT;
    }
  }

  /**
   * One-shot only: for repeated polling, each run must call this method again.
   */
  public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
    LogUtils2.logDebug("PollingServiceManager", "startPollingService ");
    try {
      AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      Intent i = new Intent(context, cls);
      i.setAction(action);
      // Request code 0 means a call with the same class and action replaces the earlier pending
      // alarm.
      PendingIntent pendingIntent = PendingIntent.getService(context, 0, i, getPendingIntentFlags());
      // ELAPSED_REALTIME counts from boot, so clock changes do not move the alarm. It also does
      // not wake a sleeping device.
      long triggerAtTime = SystemClock.elapsedRealtime();

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        manager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME, triggerAtTime
            + seconds * 1000, pendingIntent);
      } else {
        manager.setExact(AlarmManager.ELAPSED_REALTIME, triggerAtTime + seconds * 1000, pendingIntent);
      }
    } catch (SecurityException e) {
      // The event's "e" value names the exception type, so both failures share one event name.
      HashMap<String, String> map = new HashMap<>();
      map.put("e", "SecurityException");
      Analytics.onEvent("startPollingServiceException", map);
    } catch (UndeclaredThrowableException e) {
      HashMap<String, String> map = new HashMap<>();
      map.put("e", "UndeclaredThrowableException");
      Analytics.onEvent("startPollingServiceException", map);
    }
  }

  public static void stopPollingService(Context context, Class<?> cls, String action) {
    LogUtils2.logDebug("PollingServiceManager", "stopPollingService ");
    AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent i = new Intent(context, cls);
    i.setAction(action);
    // Must match startPollingService's class, action, request code and flags, or cancel finds
    // nothing.
    PendingIntent pendingIntent = PendingIntent.getService(context, 0, i, getPendingIntentFlags());
    manager.cancel(pendingIntent);
  }
}
