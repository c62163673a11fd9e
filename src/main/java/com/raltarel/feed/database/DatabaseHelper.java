/*
 * Stores viewed history and favorited feed items in a local SQLite database with two tables whose
 * SQL comes from HistoryTable and FavoriteTable. The public static methods are the entry points:
 * each builds a new helper from the application context, runs one private instance method, and
 * logs and swallows any exception. Inserts and deletes run on MsgApplication's slave executor,
 * while list queries and the favorite check run on the caller's thread. Each instance method opens
 * the database, does one operation and closes it again. Rows are written with named columns and
 * read back by position in readFeedItem, which rebuilds a VideoItem or NewsItem.
 */
package com.raltarel.feed.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raltarel.core.BLLog;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.model.NewsItem;
import com.raltarel.feed.model.VideoItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "feedsdk.db";
    /**
     * Stored as the database's schema version; opening a file with a different version makes
     * SQLiteOpenHelper call onUpgrade or onDowngrade.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Both tables are created together the first time the database file is created.
        sqLiteDatabase.execSQL(HistoryTable.makeCreateTableCommand());
        sqLiteDatabase.execSQL(FavoriteTable.makeCreateTableCommand());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {
        super.onDowngrade(sqLiteDatabase, oldVer, newVer);
        BLLog.i("onUpgrade old:%s new:%s", oldVer, newVer);

    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {
        super.onDowngrade(sqLiteDatabase, oldVer, newVer);
        BLLog.i("onDowngrade old:%s new:%s", oldVer, newVer);

    }

    /**
     * 查询历史列表
     */
    private ArrayList<FeedItem> queryHistoryList(int pageNo, int pageSize, long ts) {
        // Returns null when the database cannot be opened, the cursor is null or anything throws,
        // and an empty list when no rows match; rows that readFeedItem cannot parse are skipped.
        // The SQL comes from HistoryTable.makeQueryCommand with the page number, page size and ts.
        BLLog.d("queryHistoryList pageNo:%s count:%s ts:%s", pageNo, pageSize, ts);
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return null;
        }
        String sql = HistoryTable.makeQueryCommand(pageNo, pageSize, ts);
        BLLog.d("sql:" + sql);
        Cursor cursor = null;
        ArrayList<FeedItem> list = null;

        try {
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return null;
            }
            list = new ArrayList<FeedItem>();
            while (cursor.moveToNext()) {
                FeedItem item = readFeedItem(cursor);
                if (item != null) {
                    list.add(item);
                }
            }
            cursor.close();
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        } finally {
            // Closed in finally, so the database is released on every path out of the try,
            // including the exception path.
            db.close();
        }

        return list;
    }

    /**
     * Runs the query on the calling thread; null means failure, an empty list means no matching
     * rows.
     */
    public static ArrayList<FeedItem> syncQueryHistoryList(int pageNo, int pageSize, long ts) {
        try {
            DatabaseHelper helper = new DatabaseHelper(MsgApplication.getAppContext());
            return helper.queryHistoryList(pageNo, pageSize, ts);
        } catch (Exception e) {
            BLLog.e(e);
        }

        return null;
    }

    /**
     * Reads columns by index: 0 id, 1 type, 2 template, 3 title, 5 pics, 6 url, 7 extra, 8 date,
     * with index 4 left unread; this assumes the query returns columns in exactly that order. Any
     * parse failure returns null for the row.
     */
    private FeedItem readFeedItem(Cursor cursor) {
        try {
            String id = cursor.getString(0);
            int type = cursor.getInt(1);
            int template = cursor.getInt(2);
            String title = cursor.getString(3);
            String picsStr = cursor.getString(5);
            String url = cursor.getString(6);
            String extra = cursor.getString(7);
            long date = cursor.getLong(8);
            //NewsItem or VideoItem
            FeedItem newsItem = null;
            // Types 3 and 1 are rebuilt as video and need extra to be a JSON object with "src" and
            // "dura"; if extra is missing or malformed, the exception makes the whole row return
            // null.
            if (type == 3 || type == 1) {
                //video
                newsItem = new VideoItem();
                JSONObject jsonObj = new JSONObject(extra);
                ((VideoItem) newsItem).setVideoUrl(jsonObj.getString("src"));
                ((VideoItem) newsItem).setTotalTime(jsonObj.getLong("dura"));
            } else {
                //news
                newsItem = new NewsItem();
            }

            newsItem.setID(id);
            newsItem.setType(type);
            newsItem.setTemplate(template);
            newsItem.setTitle(title);
            newsItem.setURL(url);
            newsItem.setFeedDate(date);

            // pics holds a JSON array of strings, as written by insertHistory and insertFavorite.
            JSONArray picsArray = new JSONArray(picsStr);
            int length = picsArray.length();
            for (int i = 0; i < length; i++) {
                newsItem.addPic(picsArray.getString(i));
            }
            return newsItem;
        } catch (Exception e) {
            BLLog.e(e);
        }
        return null;
    }

    private boolean insertHistory(FeedItem item) {
        if (item == null) {
            return false;
        }
        boolean retValue = false;
        // The delete below removes any earlier row with the same newsid, so viewing an item again
        // replaces its entry with a new date instead of adding a duplicate.
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return false;
        }
        //delete from history where id='id'
        db.delete("history", "newsid = ?",
                new String[]{item.getID()});

        ContentValues values = new ContentValues();
        values.put("newsid", item.getID());
        values.put("type", item.getType());
        int template = item.getTemplate();
        // Templates 123, 108 and 114 are stored as 105 and every other value unchanged, so reading
        // such a row back yields template 105.
        values.put("template",
                template == 123
                        || template == 108
                        || template == 114 ? 105
                        : template);
        values.put("title", item.getTitle());
        values.put("url", item.getURL());
        JSONArray picsArray = item.getPicsAsJSONArray();
        values.put("pics", picsArray.toString());
        // date is the insert time, not the item's own feed date; readFeedItem restores this value
        // through setFeedDate.
        values.put("date", System.currentTimeMillis());

        // Only video items get an extra column; other rows leave it empty and are read back as
        // NewsItem unless their type is 1 or 3.
        if (item instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) item;
            String videoSrc = videoItem.getVideoUrl();
            long duration = videoItem.getTotalTime();
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("src", videoSrc);
                jsonObj.put("dura", duration);
                values.put("extra", jsonObj.toString());
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        // SQLiteDatabase.insert returns -1 on failure, so rowId > 0 means a row was written.
        long rowId = db.insert("history", null, values);
        db.close();
        if (rowId > 0) {
            retValue = true;
        }

        return retValue;
    }

    /**
     * Fire-and-forget: the caller gets no result, and failures are only logged on the executor
     * thread.
     */
    public static void asyncInsertHistory(final FeedItem item) {
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseHelper helper = new DatabaseHelper(MsgApplication.getAppContext());
                    helper.insertHistory(item);
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        });
    }

    public static void asyncDeleteAllHistory() {
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseHelper helper = new DatabaseHelper(MsgApplication.getAppContext());
                    helper.deleteAllHistory();
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        });
    }

    public static void asyncDeleteHistory(final FeedItem item) {
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseHelper helper = new DatabaseHelper(MsgApplication.getAppContext());
                    helper.deleteHistory(item);
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        });
    }

    /**
     * Returns true when at least one history row with the item's id was deleted, false for a null
     * item, an unopenable database or no match.
     */
    private boolean deleteHistory(FeedItem item) {
        if (item == null) {
            return false;
        }
        boolean retValue = false;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return false;
        }
        //delete from history where id='id'
        int rowId = db.delete("history", "newsid = ?",
                new String[]{item.getID()});
        db.close();
        if (rowId > 0) {
            retValue = true;
        }

        return retValue;

    }

    private ArrayList<FeedItem> queryFavoriteList(int pageNo, int pageSize, long ts) {
        // Same flow and failure results as queryHistoryList, using FavoriteTable's query instead.
        BLLog.d("queryFavoriteList pageNo:%s count:%s ts:%s", pageNo, pageSize, ts);
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return null;
        }
        String sql = FavoriteTable.makeQueryCommand(pageNo, pageSize, ts);
        BLLog.d("sql:" + sql);
        Cursor cursor = null;
        ArrayList<FeedItem> list = null;

        try {
            cursor = db.rawQuery(sql, null);
            if (cursor == null) {
                return null;
            }
            list = new ArrayList<FeedItem>();
            while (cursor.moveToNext()) {
                FeedItem item = readFeedItem(cursor);
                if (item != null) {
                    list.add(item);
                }
            }
            cursor.close();
        } catch (Exception e) {
            BLLog.e(e);
            return null;
        } finally {
            db.close();
        }

        return list;
    }

    /**
     * Runs on the calling thread; null means the query failed.
     */
    public static ArrayList<FeedItem> syncQueryFavoriteList(int pageNo, int pageSize, long ts) {
        try {
            DatabaseHelper helper = new DatabaseHelper(MsgApplication.getAppContext());
            return helper.queryFavoriteList(pageNo, pageSize, ts);
        } catch (Exception e) {
            BLLog.e(e);
        }

        return null;
    }

    private boolean deleteAllFavorites() {

        boolean retValue = false;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return false;
        }
        // A null where clause deletes every row and returns how many, so an already empty table
        // gives false.
        int rowId = db.delete("favorite", null, null);
        db.close();
        if (rowId > 0) {
            retValue = true;
        }

        return retValue;

    }

    private boolean deleteAllHistory() {

        boolean retValue = false;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return false;
        }
        // Same as deleteAllFavorites for the history table.
        int rowId = db.delete("history", null, null);
        db.close();
        if (rowId > 0) {
            retValue = true;
        }

        return retValue;

    }

    public static void asyncDeleteAllFavorite() {
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseHelper helper = new DatabaseHelper(MsgApplication.getAppContext());
                    helper.deleteAllFavorites();
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        });
    }

    public static void asyncDeleteFavorite(final FeedItem item) {
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseHelper helper = new DatabaseHelper(MsgApplication.getAppContext());
                    helper.deleteFavorite(item);
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        });
    }

    /**
     * True only when a row with the item's id was actually removed.
     */
    private boolean deleteFavorite(FeedItem item) {
        if (item == null) {
            return false;
        }
        boolean retValue = false;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return false;
        }
        //delete from favorite where id='id'
        int rowId = db.delete("favorite", "newsid = ?",
                new String[]{item.getID()});
        db.close();
        if (rowId > 0) {
            retValue = true;
        }

        return retValue;

    }

    private boolean insertFavorite(FeedItem item) {
        if (item == null) {
            return false;
        }
        boolean retValue = false;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return false;
        }
        //check favorite existed
        Cursor cursor = db.rawQuery("SELECT * FROM favorite WHERE newsid=?", new String[]{item.getID()});
        // An existing favorite with the same newsid is left untouched and counts as success,
        // unlike history, where the old row is replaced.
        if (cursor != null && cursor.getCount() >= 1) {
            //exist
            cursor.close();
            db.close();
            return true;
        }

        ContentValues values = new ContentValues();
        values.put("newsid", item.getID());
        values.put("type", item.getType());
        int template = item.getTemplate();
        // Same template mapping and column layout as insertHistory, so readFeedItem can read both
        // tables.
        values.put("template",
                template == 123
                        || template == 108
                        || template == 114 ? 105
                        : template);
        values.put("title", item.getTitle());
        values.put("url", item.getURL());
        JSONArray picsArray = item.getPicsAsJSONArray();
        values.put("pics", picsArray.toString());
        values.put("date", System.currentTimeMillis());
        if (item instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) item;
            String videoSrc = videoItem.getVideoUrl();
            long duration = videoItem.getTotalTime();
            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("src", videoSrc);
                jsonObj.put("dura", duration);
                values.put("extra", jsonObj.toString());
            } catch (Exception e) {
                BLLog.e(e);
            }
        }
        long rowId = db.insert("favorite", null, values);
        db.close();
        if (rowId > 0) {
            retValue = true;
        }

        return retValue;
    }

    /**
     * Fire-and-forget; a duplicate favorite is silently kept as it is.
     */
    public static void asyncInsertFavorite(final FeedItem item) {
        MsgApplication.getSlaveExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseHelper helper = new DatabaseHelper(MsgApplication.getAppContext());
                    helper.insertFavorite(item);
                } catch (Exception e) {
                    BLLog.e(e);
                }
            }
        });
    }

    private boolean isFavorite(FeedItem item) {
        if (item == null) {
            return false;
        }
        boolean isFav = false;
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return false;
        }
        //check favorite existed
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM favorite WHERE newsid=?", new String[]{item.getID()});
            if (cursor != null) {
                // Any matching row means favorited; an exception leaves the result false.
                isFav = cursor.getCount() > 0;
                cursor.close();
            }
        } catch (Exception e) {
            BLLog.e(e);
        } finally {
            db.close();
        }

        return isFav;
    }

    /**
     * Returns false both when the item is not a favorite and when the lookup fails, so callers
     * cannot tell the two apart.
     */
    public static boolean syncQueryFavorite(FeedItem item) {
        try {
            DatabaseHelper helper = new DatabaseHelper(MsgApplication.getAppContext());
            return helper.isFavorite(item);
        } catch (Exception e) {
            BLLog.e(e);
        }
        return false;
    }

}
