/*
 * Keeps one Android Context in static fields for the whole process. init stores the application
 * context only on its first call, and getContext throws until that has happened. getCurrentContext
 * returns overrideContext when it is set and appContext otherwise, which may still be null.
 */
package app.context;

import android.content.Context;

import androidx.annotation.NonNull;

public class AppContext {
    private static Context overrideContext;
    private static Context appContext;

    public static Context getCurrentContext() {
        return overrideContext == null ? appContext : overrideContext;
    }


    public static void init(@NonNull Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        if (appContext == null) {
            throw new NullPointerException("Context is null , must init first!");
        }
        return appContext;
    }
}
