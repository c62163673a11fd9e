/*
 * Maps entity objects to rows of an Android SQLite database reached through SQLiteHelper, using
 * the table names and ColumnInfo metadata supplied by SchemaMgr. List inserts, updates and deletes
 * run inside transact, which begins a transaction, runs a callback, and marks success only if the
 * callback returns normally, so a throw rolls back the whole batch. Reads go through query or
 * rawQuery, which hand a Cursor (or null on failure) to a QueryCallback and close it once the
 * callback returns. Each database-touching method takes the writable database from the helper and
 * returns it through closeWritableDatabase in a finally block. Most failures are logged and
 * reported as -1, false or an empty result rather than thrown.
 */
package com.zennora.open.data.storage.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zennora.open.data.log.WKLog;
import com.zennora.open.data.storage.meta.ColumnInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SQLiteTemplate {

    /**
     * Static, so it is shared by every instance and replaced by each constructor call;
     * dropDatabase deletes files through whichever context was stored last.
     */
    private static Context sApplicationContext;
    SchemaMgr schemaMgr = SchemaMgr.getInstance();
    private SQLiteHelper mSQLiteHelper;

    private String dbName;

    /**
     * Builds a template without open-helper lifecycle hooks; the callback passed on to
     * SQLiteHelper is null.
     */
    public SQLiteTemplate(Context context, String dbName) {
        this(context, dbName, null);
    }

    public SQLiteTemplate(Context context, String dbName, SQLiteOpenHelperCallback callback) {
        sApplicationContext = context.getApplicationContext();
        init(new InitParams(context, dbName, callback));
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    private void init(InitParams params){
        // The helper is given the application context rather than the caller's context, so it does
        // not keep an Activity alive.
        mSQLiteHelper = new SQLiteHelper(params.context.getApplicationContext(), params.dbName, params.callback);
        dbName = params.dbName;
    }

    /**
     * 数据库的名字
     * @return
     */
    String getDbName() {
        return dbName;
    }

    /**
     *  添加多项Entity到数据库operation
     * @param entities
     * @param <T>
     */

    public synchronized <T> int insert(final List<T> entities) {
        // A null or empty list returns 0, which callers can tell apart from the -1 failure result.
        if(entities == null || entities.size() == 0) {
            return 0;
        }
        try {
            // The first element's class picks the table and column metadata for the whole list, so
            // every element is expected to be of that class.
            final Class c = entities.get(0).getClass();
            final String tableName = schemaMgr.getTableName(c);
            // The schema check runs before any transaction is opened; a false result returns -1
            // with no rows written.
            if(!updateSchemaIfNeeded(c)) return -1;
            int ret = transact(new TransactionCallback<Integer>() {
                @Override
                public Integer doInTransaction(SQLiteDatabase sqLiteDatabase) {
                    List<ColumnInfo> columnInfoList = schemaMgr.getColumnInfoList(c);
                    // One ContentValues is reused for every entity and cleared at the end of each
                    // pass, because toContentValues omits null fields instead of overwriting them
                    // and stale values would otherwise carry over.
                    ContentValues cv = new ContentValues();
                    int count = 0;
                    for (T entity : entities) {
                        toContentValues(columnInfoList, cv, entity);
                        // Any exception here leaves doInTransaction, so transact returns
                        // onTransactionError's -1 and the earlier inserts of this batch are rolled
                        // back.
                        long ret = sqLiteDatabase.insertOrThrow(tableName, null, cv);
                        if (ret == -1) {
                            throw new SQLException("insert error for value[" + cv + "]");
                        }
                        WKLog.d("insert result[%s] entity[%s] for values[%s]", ret != -1, entity, cv);
                        // For an auto-increment primary key, the new rowid is stored back into the
                        // entity; if the third insert returns 42, that entity's key field becomes
                        // 42. The value is a boxed Long, so the field must accept a long.
                        ColumnInfo autoIncrement = schemaMgr.getPrimaryColumnInfo(c);
                        if (autoIncrement != null
                                && autoIncrement.isAutoIncrement
                                && ret >= 0) {
                            try {
                                autoIncrement.field.set(entity, ret);
                            } catch (IllegalAccessException e) {
                                WKLog.e(e, "autoIncrement field is not long?");
                            }
                        }
                        ++count;
                        cv.clear();
                    }
                    return count;
                }

                @Override
                public Integer onTransactionError() {
                    return -1;
                }
            });
            return ret;
        } catch (Throwable e) {
            WKLog.wtf(e);
            mSQLiteHelper.closeWritableDatabaseSync();
        }
        return -1;
    }


    /**
     *  添加一项Entity到数据库operation
     * @param entity
     * @param <T>
     * @return
     */
    public synchronized <T> int insert(final T entity) {
        if(entity == null) {
            return 0;
        }
        // The single insert uses no transaction; the database is taken before the try so the
        // finally block always hands it back.
        SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
        try {
            Class c = entity.getClass();
            String tableName = schemaMgr.getTableName(c);
            if(!updateSchemaIfNeeded(c)) return -1;
            final List<ColumnInfo> columnInfoList = schemaMgr.getColumnInfoList(c);
            ContentValues cv = new ContentValues();
            toContentValues(columnInfoList, cv, entity);
            long ret = db.insertOrThrow(tableName, null, cv);
            // A -1 from insertOrThrow skips this block and ends at the -1 return below; success
            // returns 1, the number of rows written.
            if (ret != -1) {
                ColumnInfo autoIncrement = schemaMgr.getPrimaryColumnInfo(c);
                if (autoIncrement != null
                        && autoIncrement.isAutoIncrement
                        && ret >= 0) {
                    try {
                        autoIncrement.field.set(entity, ret);
                    } catch (IllegalAccessException e) {
                        WKLog.e(e, "autoIncrement field is not long?");
                    }
                }
                return 1;
            }
        } catch (Throwable e) {
            WKLog.wtf(e);
            mSQLiteHelper.closeWritableDatabaseSync();
        } finally {
            mSQLiteHelper.closeWritableDatabase(db);
        }
        return -1;
    }

    /**
     * Insert and update require true from this before writing; it passes this template to
     * SchemaMgr together with the entity class.
     */
    public synchronized boolean updateSchemaIfNeeded(Class c) {
        return schemaMgr.updateSchemaIfNeeded(this, c);
    }
    /**
     * 获取对应的Contentvalues
     * @param columnInfoList
     * @param cv
     * @param instance
     * @param <T>
     */

    @SuppressWarnings("unchecked")
    final <T> void toContentValues(List<ColumnInfo> columnInfoList, ContentValues cv, T instance) {
        // Auto-increment columns are left out so SQLite assigns the key, and backup-key columns
        // are never written. A null value is not put, so on insert the column takes its default.
        for (ColumnInfo columnInfo : columnInfoList) {
            if(columnInfo.isAutoIncrement) {
                continue;
            }
            if(columnInfo.isBackupKey) {
                continue;
            }
            String name = columnInfo.name;
            try {
                Object obj = columnInfo.field.get(instance);
                if(obj == null && columnInfo.isNotNull) {
                    throw new SQLException("insert error for not null field[" + columnInfo.name + "]");
                }
                if (obj != null) {
                    // BLOB values must be byte[], REAL values any Number widened to double;
                    // everything else is stored as String.valueOf, so Integer 7 becomes "7" and
                    // Boolean true becomes "true".
                    if ("BLOB".equals(columnInfo.sqlType)) {
                        cv.put(name, (byte[]) obj);
                    } else if ("REAL".equals(columnInfo.sqlType)) {
                        cv.put(name, ((Number) obj).doubleValue());
                    } else {
                        cv.put(name, String.valueOf(obj));
                    }
                }
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * 能够更新多个Entity
     * @param list 需要更新的Entity
     * @param <T>
     * @return
     */
    public synchronized <T> int update(final List<T> list) {
        // A null or empty list returns 0. Unlike insert, update needs a primary key because each
        // row is matched by that column.
        if(list == null || list.size() == 0) {
            return 0;
        } else {
            try {
                final Class<T> c = (Class<T>) list.get(0).getClass();
                final ColumnInfo primaryInfo = schemaMgr.getPrimaryColumnInfo(c);
                if(primaryInfo == null) {
                    WKLog.e("no primary key entity can't do auto update, use SQLiteTemplate#transact.");
                    return -1;
                }
                final String tableName = schemaMgr.getTableName(c);
                if(!updateSchemaIfNeeded(c)) return -1;
                int ret = transact(new TransactionCallback<Integer>() {
                    @Override
                    public Integer doInTransaction(SQLiteDatabase db) {
                        int r = 0;
                        List<ColumnInfo> columnInfoList = schemaMgr.getColumnInfoList(c);
                        // A fresh ContentValues per entity holds every TEXT, REAL and INTEGER
                        // column, including the primary key itself; columns of any other sqlType
                        // are not written.
                        for (int i = 0; i < list.size(); i++) {
                            ContentValues cv = new ContentValues();
                            for (int j = 0; j < columnInfoList.size(); j++) {
                                ColumnInfo info = columnInfoList.get(j);
                                try {
                                    info.field.setAccessible(true);
                                    if (info.sqlType.equals("TEXT")) {
                                        // A null field is written as SQL NULL here. For REAL or
                                        // INTEGER, parsing "null" throws NumberFormatException,
                                        // which is not caught inside the loop, so the whole batch
                                        // rolls back and returns -1.
                                        Object value = info.field.get(list.get(i));
                                        if (value == null) {
                                            cv.putNull(info.name);
                                        } else {
                                            cv.put(info.name, "" + value);
                                        }
                                    } else if (info.sqlType.equals("REAL")) {
                                        // Values are converted through their string form, so Float
                                        // 1.5 becomes "1.5" and then Double 1.5.
                                        cv.put(info.name, new Double("" + info.field.get(list.get(i))));
                                    } else if (info.sqlType.equals("INTEGER")) {
                                        // A Boolean field in an INTEGER column gives "true", which
                                        // Long cannot parse; the NumberFormatException aborts and
                                        // rolls back the batch.
                                        cv.put(info.name, new Long("" + info.field.get(list.get(i))));
                                    }
                                } catch (IllegalAccessException e) {
                                    // Wrapping in RuntimeException lets the exception reach
                                    // transact, which rolls back and returns -1.
                                    throw new RuntimeException(e);
                                }
                            }
                            try {
                                // Rows are matched on the primary key's string form. r adds up the
                                // affected rows, so three entities of which only two exist give 2,
                                // not an error.
                                r += db.update(tableName, cv, primaryInfo.name + "=?", new String[]{
                                        "" + primaryInfo.field.get(list.get(i))
                                });
                                WKLog.d("update success for [%s]", cv);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        return r;
                    }

                    @Override
                    public Integer onTransactionError() {
                        return -1;
                    }
                });
                return ret;
            } catch (Throwable e) {
                WKLog.wtf(e);
                return -1;
            }
        }
    }

    /**
     * 能够更新一个Entity
     * @param entity 需要更新的Entity
     * @param <T>
     * @return
     */
    public <T> int update(T entity) {
        // Not synchronized itself; it wraps the entity in a one-element list and relies on the
        // synchronized list overload.
        if(entity == null) {
            return 0;
        } else {
            List<T> list = new ArrayList<>(1);
            list.add(entity);
            return update(list);
        }
    }

    /**
     *  能够删除多个Entity
     * @param list 要删除的Entity
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> int delete(final List<T> list) {
        if(list == null || list.size() == 0) {
            return 0;
        }
        // Non-entity classes, classes without a primary key and missing tables are all turned away
        // with -1 before a transaction is opened.
        final Class c = list.get(0).getClass();
        if(!schemaMgr.isEntityClass(c)) return -1;
        if(!schemaMgr.hasPrimaryKey(c)) {
            WKLog.w("Cannot delete no primary key entity list.");
            return -1;
        } else {
            final ColumnInfo columnInfo = schemaMgr.getPrimaryColumnInfo(c);
            final String tableName = schemaMgr.getTableName(c);
            if(!tableExists(tableName)) return -1;
            int result = transact(new TransactionCallback<Integer>() {
                @Override
                public Integer doInTransaction(SQLiteDatabase db) {
                    int count = 0;
                    for(T entity : list) {
                        try {
                            Object fieldObj = columnInfo.field.get(entity);
                            // check return value
                            int r = db.delete(tableName, columnInfo.name + "=?", new String[]{String.valueOf(fieldObj)});
                            WKLog.d("table[%s] delete result[%s] for entity[%s] values[%s=%s]", tableName, r > 0, entity, columnInfo.name, fieldObj);
                            if(r > 0) {
                                count += r;
                            }
                        } catch (IllegalAccessException e) {
                            // Rethrowing lets transact roll back every delete in the batch and
                            // return -1.
                            throw new RuntimeException(e);
                        }
                    }
                    return count;
                }

                @Override
                public Integer onTransactionError() {
                    return -1;
                }
            });
            return result;
        }
    }

    /**
     * 删除一个Entity
     * @param entity
     * @param <T>
     * @return
     */

    public <T> int delete(T entity) {
        if(entity == null) {
            return 0;
        } else {
            List<T> list = new ArrayList<>();
            list.add(entity);
            return delete(list);
        }
    }

    /**
     * @param tableName 要删除的表名
     * @param whereClause 查询的条件语句
     * @param whereArgs 条件语句的参数
     * @return 删除的行数
     */
    public synchronized int delete(String tableName, String whereClause, String[] whereArgs) {
        // An empty table name or a missing table gives -1, so -1 means failure while 0 means
        // nothing matched. A null whereClause deletes every row.
        if(TextUtils.isEmpty(tableName)) {
            return -1;
        }
        if(!tableExists(tableName)) return -1;
        SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
        if(db == null) return -1;
        try {
            int ret = db.delete(tableName, whereClause, whereArgs);
            WKLog.d("delete[%s] for [%s, %s, %s]", ret, tableName, whereClause, whereArgs);
            return ret;
        } catch (Throwable e) {
            WKLog.wtf(e, "delete error for [%s, %s, %s]", tableName, whereClause, whereArgs);
            mSQLiteHelper.closeWritableDatabaseSync();
        } finally {
            mSQLiteHelper.closeWritableDatabase(db);
        }
        return -1;
    }

    /**
     * 删除一个Class对应表的所有行
     * @param c
     * @return
     */

    public int deleteAll(Class<?> c) {
        // The where clause "1" is always true, so every row is removed and SQLiteDatabase.delete
        // reports how many rows were deleted.
        return delete(c, "1", null);
    }

    public int delete(Class<?> c, String whereClause, String[] whereArgs) {
        // Looks up the class's table name and passes it to the string overload, which handles an
        // empty name and a missing table.
        String tablName = schemaMgr.getTableName(c);
        return delete(tablName, whereClause, whereArgs);
    }

    public int count(Class<?> c, String whereClause) {
        return count(schemaMgr.getTableName(c), whereClause);
    }

    public int countAll(Class<?> c) {
        return countAll(schemaMgr.getTableName(c));
    }

    /**
     * @param tableName 表名
     * @param whereClause 查询语句
     * @return
     */
    public synchronized int count(String tableName, String whereClause) {
        // Returns -1 for an empty name, a missing table, a query without a row, or an error; a
        // real count, including 0, comes only from the cursor.
        if(TextUtils.isEmpty(tableName)) return -1;
        SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
        if(db == null) return -1;
        Cursor c = null;
        try {
            if(!tableExists(tableName)) return -1;
            // The clause is trimmed so a blank one adds no WHERE. It is pasted in verbatim, so
            // count("msg", " read=0 ") runs "SELECT count(*) FROM msg WHERE read=0" and literal
            // values must be in the text.
            whereClause = whereClause != null ? whereClause.trim() : whereClause;
            String sql = "SELECT count(*) FROM " + tableName + (TextUtils.isEmpty(whereClause) ? "" : " WHERE " + whereClause);
            c = db.rawQuery(sql, null);
            if(c != null) {
                if(c.moveToFirst()) {
                    return c.getInt(0);
                }
            }
            return -1;
        } catch (Throwable e) {
            WKLog.wtf(e);
        } finally {
            mSQLiteHelper.closeCursor(c);
            mSQLiteHelper.closeWritableDatabase(db);
        }
        return -1;
    }

    /**
     * 统计表的行数
     * @param tableName 表名
     * @return
     */
    public int countAll(String tableName) {
        return count(tableName, null);
    }

    /**
     * 判读表是否存在
     * @param tableName
     * @return
     */
    public synchronized boolean tableExists(String tableName) {
        if(TextUtils.isEmpty(tableName)) {
            return false;
        }
        SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
        if(db == null) return false;
        // DISTINCT is used because sqlite_master also has rows for a table's indexes under the
        // same tbl_name; any row at all means the table exists.
        String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
        Cursor c = null;
        try {
            c = db.rawQuery(sql, new String[]{tableName});
            if(c == null) {
                WKLog.w("rawQuery return null cursor for [%s]", sql);
                return false;
            }
            boolean result = c.getCount() > 0;
            if(!result)
            WKLog.w("table[%s] not exists", tableName);
            return result;
        } catch (Throwable e) {
            WKLog.wtf(e);
        } finally {
            mSQLiteHelper.closeCursor(c);
            mSQLiteHelper.closeWritableDatabase(db);
        }
        return false;
    }

    /**
     * 删除一个数据库的方法
     */

    public void dropDatabase() {
        // Not synchronized; it deletes the database by name and then clears SchemaMgr's cached
        // state for that name.
        sApplicationContext.deleteDatabase(dbName);
        schemaMgr.clearDbCache(dbName);
    }

    public boolean execSQL(String sql) {
        return execSQL(sql, null);
    }

    public synchronized boolean execSQL(String sql, Object[] bindArgs) {
        SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
        if (db == null) {
            WKLog.e("DB is null");
            return false;
        }
        try {
            // A null bindArgs uses the one-argument execSQL. The result is true when no exception
            // was thrown and false otherwise; the statement's own result is not returned.
            if (null == bindArgs) {
                db.execSQL(sql);
            } else {
                db.execSQL(sql, bindArgs);
            }
            return true;
        } catch (Throwable e) {
            WKLog.wtf(e, "exe error for [%s]", sql);
        } finally {
            mSQLiteHelper.closeWritableDatabase(db);
        }
        return false;
    }

    /**
     * 查询
     * @param c 实体类，对应选择的表
     * @param columns 选择的字段
     * @param selection 查询语句
     * @param selectionArgs 查询语句的参数
     * @param groupBy
     * @param having
     * @param orderBy 排序的语句
     * @param limit 语句
     * @param callback 查询的回掉
     * @param <T>
     * @return
     */
    public synchronized <T> T query(Class<T> c, String[] columns, String selection,
                          String[] selectionArgs, String groupBy, String having,
                          String orderBy, String limit, QueryCallback<T> callback) {
        // A null callback returns null. Every other failure calls the callback with a null cursor,
        // so callbacks must handle null.
        if (callback == null) {
            WKLog.w("Callback can not be null");
            return null;
        }
        if (!schemaMgr.isEntityClass(c)) {
            WKLog.w("Class[%s] is not an entity class", c.getCanonicalName());
            return callback.doInQuery(null);
        }
        SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
        if (db == null) {
            WKLog.e("DB is null");
            return callback.doInQuery(null);
        }
        String table = schemaMgr.getTableName(c);
        Cursor cursor = null;
        try {
            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            // The cursor is closed in finally after the callback returns, so results must be read
            // inside doInQuery. An exception thrown by the callback is also caught, and the
            // callback then runs again with null.
            return callback.doInQuery(cursor);
        } catch (Throwable e) {
            WKLog.w(e, "SQLiteTemplate query error");
            return callback.doInQuery(null);
        } finally {
            mSQLiteHelper.closeCursor(cursor);
            mSQLiteHelper.closeWritableDatabase(db);
        }
    }

    public <T> List<T> queryForList(Class<T> c, String selection, String orderBy) {
        // A limit of 0 adds no LIMIT clause.
        return queryForList(c, selection, orderBy, 0);
    }

    public synchronized <T> List<T> queryForList(final Class<T> c, String selection,
                                                 String orderBy, int limit) {
        // A null class gives an empty list instead of building SQL.
        if (c == null) {
            return Collections.emptyList();
        }
        String table = schemaMgr.getTableName(c);
        StringBuilder sb = new StringBuilder();
        // Selection and orderBy go in verbatim; (Msg.class, "read=0", "time DESC", 20) builds
        // "SELECT * FROM <table> WHERE read=0 ORDER BY time DESC LIMIT 20".
        sb.append("SELECT * FROM ").append(table);
        if (!TextUtils.isEmpty(selection)) {
            sb.append(" WHERE ").append(selection);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            sb.append(" ORDER BY ").append(orderBy);
        }
        if (limit > 0) {
            sb.append(" LIMIT ").append(limit);
        }
        String sql = sb.toString();
        return rawQuery(sql, new QueryCallback<List<T>>() {
            @Override
            public List<T> doInQuery(Cursor cursor) {
                List<T> entities = new ArrayList<T>();
                if (cursor == null) {
                    return entities;
                }
                List<ColumnInfo> columnInfoList = schemaMgr.getColumnInfoList(c);
                while (cursor != null && cursor.moveToNext()) {
                    T result = null;
                    try {
                        // The class needs a no-argument constructor; if an instance cannot be
                        // created, that row is skipped and the loop moves to the next one.
                        result = (T) c.newInstance();
                    } catch (Exception e) {
                        WKLog.w("newInstance error for[%s]", e, c);
                        continue;
                    }
                    for (ColumnInfo columnInfo : columnInfoList) {
                        // Backup-key columns are never read back, just as toContentValues never
                        // writes them.
                        if (columnInfo.isBackupKey) {
                            continue;
                        }
                        final Class<?> fieldType = columnInfo.field.getType();
                        String columnName = columnInfo.name;
                        // -1 means the result has no such column, for example a field whose column
                        // is not in the table; the field keeps its constructor value.
                        int col = cursor.getColumnIndex(columnName);
                        if (col != -1) {
                            // The Java field type picks the cursor getter before the SQL type
                            // does: long, int, double and float fields use the numeric getters,
                            // BLOB columns getBlob, and the rest getString. A Boolean field
                            // therefore receives a String, which field.set rejects.
                            Object obj = (fieldType == Long.class || fieldType == long.class)
                                    ? (Object) cursor.getLong(col)
                                    : (fieldType == Integer.class || fieldType == int.class)
                                    ? (Object) cursor.getInt(col)
                                    : (fieldType == Double.class || fieldType == double.class)
                                    ? (Object) cursor.getDouble(col)
                                    : (fieldType == Float.class || fieldType == float.class)
                                    ? (Object) cursor.getFloat(col)
                                    : "BLOB".equals(columnInfo.sqlType)
                                    ? (Object) cursor.getBlob(col)
                                    : cursor.getString(col);
                            try {
                                columnInfo.field.setAccessible(true);
                                // A failed set is logged and skipped, so the entity is still added
                                // with that field left unset.
                                columnInfo.field.set(result, obj);
                            } catch (Exception e) {
                                WKLog.w(e, "field[%s] set value error", columnInfo.field);
                            }
                        } else {
                            WKLog.w("can not get columnInfo[%s]", columnName);
                        }
                    }
                    entities.add(result);
                }
                return entities;
            }
        });
    }

    public <T> T rawQuery(String sql, QueryCallback<T> callback) {
        return rawQuery(sql, null, callback);
    }

    /**
     * Same contract as query: a null callback gives null, and any failure calls the callback with
     * a null cursor. The cursor is closed after the callback returns.
     */
    public synchronized <T> T rawQuery(String sql, String[] selectionArgs, QueryCallback<T> callback) {
        if (callback == null) {
            WKLog.e("Callback can not be null");
            return null;
        }
        SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
        if (db == null) {
            WKLog.e("DB is null");
            return callback.doInQuery(null);
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, selectionArgs);
            return callback.doInQuery(cursor);
        } catch (Throwable e) {
            WKLog.wtf(e, "SQLiteTemplate error for rawQuery[%s]", sql);
            return callback.doInQuery(null);
        } finally {
            mSQLiteHelper.closeCursor(cursor);
            mSQLiteHelper.closeWritableDatabase(db);
        }
    }

    /**
     * A null callback returns null. If the database cannot be obtained, onTransactionError is
     * returned and doInTransaction is never called.
     */
    public synchronized <T> T transact(TransactionCallback<T> transactionCallback) {
        if (transactionCallback == null) {
            WKLog.e("Callback can not be null");
            return null;
        }
        SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
        if (db == null) {
            return transactionCallback.onTransactionError();
        }
        WKLog.d("beginTransaction thread[%s]", Thread.currentThread());
        db.beginTransaction();
        try {
            // setTransactionSuccessful is reached only when the callback returns normally;
            // otherwise endTransaction in finally rolls back. A callback that catches its own
            // errors and returns commits whatever it wrote.
            T t = transactionCallback.doInTransaction(db);
            db.setTransactionSuccessful();
            return t;
        } catch (Throwable e) {
            // The helper's closeWritableDatabaseSync is called before logging, and before the
            // finally block ends the transaction.
            mSQLiteHelper.closeWritableDatabaseSync();
            WKLog.wtf(e, "transact action error thread[%s]", Thread.currentThread());
            return transactionCallback.onTransactionError();
        } finally {
            WKLog.d("endTransaction thread[%s]", Thread.currentThread());
            // An error from endTransaction is logged and not rethrown, so the callback's result or
            // error value is still returned and the database is still handed back.
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Throwable e) {
                WKLog.wtf(e, "endTransaction error");
            }
            mSQLiteHelper.closeWritableDatabase(db);
        }
    }

    /**
     * Passed unchanged to SQLiteHelper; its methods take the same arguments as SQLiteOpenHelper's
     * onCreate, onOpen and onUpgrade.
     */
    public interface SQLiteOpenHelperCallback {
        void onCreate(SQLiteDatabase db);

        void onOpen(SQLiteDatabase db);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    /**
     * A non-static inner class, so it can only be created through a SQLiteTemplate instance, as
     * the constructor does with its implicit this.
     */
    public class InitParams {
        final Context context;
        final String dbName;
        final SQLiteOpenHelperCallback callback;

        public InitParams(Context context, String dbName) {
            this(context, dbName, null);
        }

        public InitParams(Context context, String dbName, SQLiteOpenHelperCallback callback) {
            this.context = context;
            this.dbName = dbName;
            this.callback = callback;
        }
    }

}
