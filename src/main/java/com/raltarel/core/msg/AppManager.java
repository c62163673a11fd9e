/*
 * Keeps an ordered list of app modules created by reflection from class names and passes each
 * lifecycle callback to them in registration order. One shared placeholder module stands in when a
 * class name is empty, cannot be loaded or instantiated, or matches no registered module, so
 * register and getModule hand back the placeholder rather than null. getModule compares a name
 * containing a dot with full class names and any other name with simple names, ignoring case.
 */
package com.raltarel.core.msg;

import android.content.Context;
import android.content.res.Configuration;

import com.raltarel.core.BLApp;
import com.raltarel.core.BLConfig;
import com.raltarel.core.BLLog;
import com.raltarel.core.report.ReportManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理已注册的App模块
 */
public class AppManager {

    /**
     * One shared instance serves every fallback, so the module list can hold it more than once.
     * Its call returns null and its init returns itself, each after reporting an event with value
     * 0, and its lifecycle methods do nothing.
     */
    private static final BLApp placeholderApp = new BLApp() {
        @Override
        public Object call(String m, Object... args) {
            ReportManager.getSingleton().reportEvent(null, "app_manager", "call", 0);
            return null;
        }

        @Override
        public BLConfig getConfig() {
            return null;
        }

        @Override
        public BLApp init(Object... param) {
            ReportManager.getSingleton().reportEvent(null, "app_manager", "init", 0);
            return this;
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {}
        @Override
        public void onCreate() {}
        @Override
        public void onLowMemory() {}
        @Override
        public void onTerminate() {}
        @Override
        public void onTrimMemory(int level) {}
    };

    /**
     * List order is the order lifecycle callbacks are delivered in; duplicates are kept, and
     * placeholders from failed registrations count toward getCount.
     */
    private List<BLApp> modules = new ArrayList<BLApp>();

    /**
     * Joins the two parts with a colon, e.g. "com.example" and "remote" give "com.example:remote".
     */
    public static String getProcessName(String packageName, String remotekeyprocess) {
        return String.format("%s:%s", packageName, remotekeyprocess);
    }

    /***
     * 反射初始化app对象
     * @param context
     * @param className
     * @return
     */
    public static BLApp instantiate(Context context, String className) {
        BLApp f = null;
        // Null or empty names return the placeholder before any reflection is attempted.
        if (className == null || className.length() == 0) {
            return placeholderApp;
        }
        try {
            // Loads through the context's class loader and calls the public no-argument
            // constructor; if the class is not a BLApp, the cast throws ClassCastException, which
            // propagates to the caller.
            Class<?> clazz = context.getClassLoader().loadClass(className);
            f = (BLApp)clazz.newInstance();
        } catch (java.lang.ClassNotFoundException e) {
            BLLog.e("Unable to instantiate app " + className
                    + ": make sure class name exists, is public, and has an"
                    + " empty constructor that is public", e);
            f = placeholderApp;
        } catch (java.lang.InstantiationException e) {
            BLLog.e("Unable to instantiate app " + className
                    + ": make sure class name exists, is public, and has an"
                    + " empty constructor that is public", e);
            f = placeholderApp;
        } catch (java.lang.IllegalAccessException e) {
            BLLog.e("Unable to instantiate app " + className
                    + ": make sure class name exists, is public, and has an"
                    + " empty constructor that is public", e);
            f = placeholderApp;
        }
        return f;
    }

    public int getCount() {
        return modules.size();
    }

    /**
     * 获取参数对应的Module
     * @param m 可以为完整类名或者简单类名
     * @return
     */
    public BLApp getModule(String m) {
        if (m == null || m.length() == 0) {
            return placeholderApp;
        }
        // A dot marks a full name: "com.a.Foo" must equal getName exactly, while "foo" matches any
        // module whose simple name is Foo in any case. The first match in registration order wins.
        boolean fullyQualifiedClassName = m.contains(".");
        for (BLApp module : modules) {
            Class<?> clazz = module.getClass();
            if (fullyQualifiedClassName) {
                if (clazz.getName().equals(m)) {
                    return module;
                }
            }
            else {
                if (clazz.getSimpleName().equalsIgnoreCase(m)) {
                    return module;
                }
            }
        }
        return placeholderApp;
    }

    /**
     * No call is guarded, so an exception from one module stops delivery to the modules registered
     * after it; the other lifecycle methods behave the same way.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        for (BLApp b : modules) {
            b.onConfigurationChanged(newConfig);
        }
    }

    public void onCreate() {
        for (BLApp b : modules) {
            b.onCreate();
        }
    }

    public void onLowMemory() {
        for (BLApp b : modules) {
            b.onLowMemory();
        }
    }

    public void onTerminate() {
        for (BLApp b : modules) {
            b.onTerminate();
        }
    }

    public void onTrimMemory(int level) {
        for (BLApp b : modules) {
            b.onTrimMemory(level);
        }
    }

    /**
     * Adds whatever instantiate returns, including the placeholder, so a failed class name still
     * takes a slot in the list.
     */
    public BLApp register(Context context, String className) {
        BLApp f = instantiate(context, className);
        modules.add(f);
        return f;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (BLApp module : modules) {
            builder.append(module.getClass().getName());
            builder.append("\n");
        }
        return builder.toString();
    }
}
