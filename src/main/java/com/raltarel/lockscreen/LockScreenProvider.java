/*
 * Exposes a single cross-process query: whether this app's lock-screen activity is live. It uses
 * the same method name and "alive" key that Utils.checkLockScreenAlive reads from other packages.
 * The data methods are stubs that store and return nothing.
 */
package com.raltarel.lockscreen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarel.core.BLLog;

public class LockScreenProvider extends ContentProvider {

    public LockScreenProvider() {
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        if ("isLockScreenAlive".equals(method)) {
            boolean alive = false;
            // getSingleton throws before LockScreenApp.onCreate, so that case is logged and
            // answered as not alive instead of failing the caller.
            try {
                alive = LockScreenApp.getSingleton().isLockScreenActivityLive();
            } catch (Exception e) {
                BLLog.e(e);
            }
            Bundle data = new Bundle();
            data.putBoolean("alive", alive);
            return data;
        }
        // Any other method name goes to the base ContentProvider.call.
        return super.call(method, arg, extras);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
