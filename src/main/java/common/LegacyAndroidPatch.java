package common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * For Android 6.0 and older: stops the finalizer watchdog, which there kills the app with a
 * TimeoutException when one finalize() runs long. Where it can't be stopped, nothing changes.
 */
public class LegacyAndroidPatch {

    public static void apply() {
        try {
            Class<?> watchdog = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field field = watchdog.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object instance = field.get(null);
            Method stop = watchdog.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(instance);
        } catch (Throwable ignored) {
        }
    }
}
