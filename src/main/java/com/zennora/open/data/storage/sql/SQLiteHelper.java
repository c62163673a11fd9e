/*
 * Extends SQLiteOpenHelper at schema version 2 to share a single writable connection, counted by
 * reference. Each getWritableDatabase call opens the connection if none is cached and raises the
 * counter. Each closeWritableDatabase call lowers it, and at zero schedules DelayCloseDbTask,
 * which closes the connection only if nobody has taken it again in the meantime.
 * closeWritableDatabaseSync closes it at once. Lifecycle hooks go to the SQLiteTemplate callback
 * when one is given.
 */
package com.zennora.open.data.storage.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennora.open.data.log.WKLog;
import com.zennora.open.data.storage.utils.TaskExecutor;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

class SQLiteHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 2;
    /**
     * Number of getWritableDatabase calls not yet balanced by closeWritableDatabase.
     */
    private AtomicInteger mWritableCounter = new AtomicInteger();
    private DelayCloseDbTask mCloseDbTask = new DelayCloseDbTask();
    private SQLiteDatabase mWritableDatabase;
    private SQLiteTemplate.SQLiteOpenHelperCallback mCallback;
    /**
     * The pending delayed close, replaced each time the counter falls to zero.
     */
    private Future<?> mCloseFuture;

    SQLiteHelper(Context context, String dbName, SQLiteTemplate.SQLiteOpenHelperCallback callback) {
        super(context, dbName, null, DATABASE_VERSION);
        mCallback = callback;
    }

    void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable e) {
                WKLog.wtf(e, "close sql cursor error");
            }
        }

    }

    /**
     * Only the call that brings the counter to zero schedules a close. For example, two gets and
     * then two closes take it 2→1→0, so only the second close schedules. Any earlier timer is
     * cancelled without interrupting it, which leaves one pending close at a time.
     */
    synchronized void closeWritableDatabase(SQLiteDatabase db) {
        if (null == db) {
            return;
        }
        try {
            if (mWritableCounter.decrementAndGet() == 0) {
                if (null != mCloseFuture) {
                    mCloseFuture.cancel(false);
                }
                // close the database lazily once no user has held it for 30 seconds
                mCloseFuture = TaskExecutor.getInstance().schedule(null, mCloseDbTask, 30 * 1000L);
            }
        } catch (Throwable e) {
            WKLog.w(e, "close db error");
        }

    }

    /**
     * Closes immediately whatever the counter says and resets the counter to 0. The field is set
     * to null, so the next getWritableDatabase opens a fresh connection.
     */
    synchronized void closeWritableDatabaseSync() {
        if (null != mWritableDatabase) {
            mWritableCounter.set(0);
            try {
                mWritableDatabase.close();
            } catch (Throwable e) {
                WKLog.wtf(e);
            }
            mWritableDatabase = null;
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            if (null == mWritableDatabase) {
                mWritableDatabase = super.getWritableDatabase();
            }
            if (null == mWritableDatabase) {
                WKLog.wtf("getWritableDatabase return null");
            }
            mWritableCounter.incrementAndGet();
        } catch (Throwable e) {
            WKLog.wtf(e, "getWritableDb error");
        }
        return mWritableDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (null != mCallback) {
            mCallback.onCreate(db);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        if (null != mCallback) {
            mCallback.onOpen(db);
            return;
        }
        Cursor c = null;
        try {
            c = db.rawQuery("PRAGMA journal_mode=DELETE", null);
        } catch (Throwable e) {
            WKLog.d(e, "set delete mode error");
        } finally {
            closeCursor(c);
        }
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (null != mCallback) {
            mCallback.onUpgrade(db, oldVersion, newVersion);
        }
    }

    /**
     * Runs on a TaskExecutor thread and locks the helper so it cannot interleave with get or
     * close. It rechecks the counter because a get may have arrived after scheduling, and
     * cancel(false) does not stop a run already started.
     */
    class DelayCloseDbTask implements Runnable {
        @Override
        public void run() {
            synchronized (SQLiteHelper.this) {
                if (mWritableCounter.get() == 0 && mWritableDatabase != null) {
                    mWritableDatabase.close();
                    mWritableDatabase = null;
                }
            }
        }
    }

}
