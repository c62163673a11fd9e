/*
 * Finds Activity instances from outside normal component code and decides whether the app's tasks
 * lack MainActivity. findActivity climbs a view's parent chain. getResumedActivity reads the
 * framework's internal ActivityThread record map by reflection. needsBackHome inspects the app's
 * tasks through ActivityManager and hands off to hasOtherTopActivity below API 23. The methods
 * share no state, and each returns null or false for the failures it catches instead of throwing.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.bellevio.weather.mvp.ui.activity.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class ActivityUtils {
    /**
     * Walks up from the given view until it reaches one whose getContext() is itself an Activity.
     * It returns null for a null view, or when the next parent is not a View, as happens above the
     * root. Only the context object itself is tested with instanceof; it is not unwrapped.
     */
    public static Activity findActivity(View view) {
        if (view == null)
            return null;
        while (!(view.getContext() instanceof Activity)) {
            if (view.getParent() instanceof View) {
                view = (View) view.getParent();
            } else {
                return null;
            }
        }
        return (Activity) view.getContext();
    }

    /**
     * 获取到正在前台的可见的Activity
     */
    public static Activity getResumedActivity() {
        // Reads ActivityThread.currentActivityThread() and its private mActivities map. It returns
        // the activity of the first record, in the map's iteration order, whose private paused
        // flag is false. If every record is paused the loop ends and null is returned; each
        // reflective failure caught below is printed and also yields null.
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            @SuppressWarnings("JavaReflectionMemberAccess")
            Method currentActivityThreadMethod = activityThreadClass.getMethod(
                    "currentActivityThread");
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);
            @SuppressWarnings("JavaReflectionMemberAccess")
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map activities = (Map) mActivitiesField.get(currentActivityThread);
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否需要返回首页
     */
    public static boolean needsBackHome(Context context) {
        // Gives true when some task's root activity is not MainActivity and that task holds
        // exactly one activity. For example, a task rooted at any other activity with
        // numActivities 1 gives true, while the same root with 2 activities gives false.
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            // From API 23 the check reads each AppTask's task info, so it sees the base activity;
            // older releases use hasOtherTopActivity, which looks at the top activity instead.
            if (Build.VERSION.SDK_INT >= 23) {
                List<ActivityManager.AppTask> taskLists = activityManager.getAppTasks();
                LogUtils2.logInfo("needBackHome", taskLists.size() + "");
                for (ActivityManager.AppTask taskInfo : taskLists) {
                    if (taskInfo.getTaskInfo() != null) {
                        ComponentName componentName = taskInfo.getTaskInfo().baseActivity;
                        if (null != componentName) {
                            if (!TextUtils.equals(componentName.getClassName(), MainActivity.class.getName())) {
                                if (taskInfo.getTaskInfo().numActivities == 1) {
                                    LogUtils2.logInfo("needBackHome", "not equals main");
                                    return true;
                                }
                            }
                        }
                    }
                }
                // Reached when no task matched, including when getAppTasks returns an empty list.
                return false;
            } else {
                return hasOtherTopActivity(activityManager);
            }
        } catch (Exception e) {
        }
        // Any exception thrown while querying tasks is swallowed and reported as false.
        return false;
    }

    /**
     * Looks only at the most recent running task, via getRunningTasks(1). It returns true when
     * that task's top activity is not MainActivity and the task holds a single activity. An empty
     * or null list, a null first entry or a null top activity gives false.
     */
    private static boolean hasOtherTopActivity(ActivityManager manager) {
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.size() == 0
                || tasks.get(0) == null) {
            return false;
        }
        ComponentName cn = tasks.get(0).topActivity;
        if (null != cn) {
            if (tasks.get(0) == null) {
                return false;
            }
            if (!TextUtils.equals(cn.getClassName(), MainActivity.class.getName())) {
                if (tasks.get(0).numActivities == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
