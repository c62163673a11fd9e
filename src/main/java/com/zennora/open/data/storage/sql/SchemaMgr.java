/*
 * Resolves entity classes to table names and ColumnInfo lists through ReflectUtils and caches both
 * in concurrent maps. updateSchemaIfNeeded uses these to bring a table in line with its entity: it
 * creates the table when missing, otherwise adds absent columns with ALTER TABLE. Tables verified
 * this way are remembered per database name, so the check runs once per database until
 * clearDbCache or clearAllCache. An entity class is any class whose table name resolves to
 * non-blank text, and backup-key columns are never written to SQL.
 */
package com.zennora.open.data.storage.sql;

import android.database.Cursor;
import android.text.TextUtils;

import com.zennora.open.data.log.WKLog;
import com.zennora.open.data.storage.meta.ColumnInfo;
import com.zennora.open.data.storage.utils.ReflectUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SchemaMgr {

    private static final SchemaMgr ourInstance = new SchemaMgr();
    private final Map<Class<?>, String> tableNameCache;
    private final Map<Class<?>, List<Field>> columnFieldsCache;
    private final Map<Class<?>, List<ColumnInfo>> columnInfosCache;
    /**
     * Maps a database name to the table names already verified or created for it.
     */
    private final Map<String, Set<String>> allCheckedTables;

    private SchemaMgr() {
        tableNameCache = new ConcurrentHashMap<>();
        columnFieldsCache = new ConcurrentHashMap<>();
        columnInfosCache = new ConcurrentHashMap<>();
        allCheckedTables = new ConcurrentHashMap<>();
    }

    /**
     * SQLite's ADD COLUMN takes a single column, so one statement runs per column. Primary-key and
     * backup-key columns are skipped without affecting the result. A failure does not stop later
     * columns. For example, with three columns where the second fails, all three are tried and the
     * method returns false. An empty list returns true.
     */
    final boolean addColumns(String TableName, List<ColumnInfo> columnInfos, SQLiteTemplate template) {
        boolean success = true;
        String sql = "ALTER TABLE " + TableName + " ADD COLUMN ";
        boolean isSuccess;
        for (ColumnInfo info : columnInfos) {
            if (info.isPrimaryKey) {
                WKLog.e("add primaryKey column is not supported!");
                continue;
            }
            if (!info.isBackupKey) {
                String newSql = sql + info.columnSQL();
                isSuccess = template.execSQL(newSql);
                if (!isSuccess) {
                    success = false;
                    WKLog.d("execute success[%s] sql[%s]", isSuccess, newSql);
                } else {
                    WKLog.d("execute success[%s] sql[%s]", isSuccess, newSql);
                }
            }
        }
        return success;
    }

    /**
     * The first flag tracks emitted columns only, so skipped backup keys leave no stray comma. For
     * example, columns a, backup b and c produce "( a-sql,c-sql );".
     */
    private boolean createTable(final String tableName, List<ColumnInfo> columnInfos, SQLiteTemplate template) {
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        if (null == columnInfos || columnInfos.size() == 0) {
            return false;
        }
        boolean first = true;
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS " + tableName + " ( ");
        for (ColumnInfo columnInfo : columnInfos) {
            if (columnInfo.isBackupKey) {
                continue;
            }
            if (first) {
                first = false;
            } else {
                sql.append(",");
            }
            sql.append(columnInfo.columnSQL());
        }
        sql.append(" );");
        boolean isSuccess = template.execSQL(sql.toString());
        WKLog.d("execute success[%s] sql[%s]", isSuccess, sql.toString());
        return isSuccess;
    }


    /**
     * Returns the live set held in the map, so callers' add calls are remembered. An empty dbName
     * gets a fresh set that is not stored, so tables added to it are forgotten and rechecked next
     * time.
     */
    final synchronized Set<String> getCheckedTables(final String dbName) {
        if (TextUtils.isEmpty(dbName)) {
            return new HashSet<>();
        }
        if (allCheckedTables.containsKey(dbName)) {
            return allCheckedTables.get(dbName);
        }
        Set<String> tables = new HashSet<>();
        allCheckedTables.put(dbName, tables);
        return tables;
    }



public static SchemaMgr getInstance() {
        return ourInstance;
    }

    void clearAllCache() {
        tableNameCache.clear();
        columnFieldsCache.clear();
        columnInfosCache.clear();
        allCheckedTables.clear();
    }

    void clearDbCache(String dbName) {
        allCheckedTables.remove(dbName);
    }

    /**
     * Non-entity classes get an empty list. Field lists are cached only when non-empty, but the
     * built ColumnInfo list is always cached, and that same list instance is returned to every
     * caller.
     */
    public synchronized List<ColumnInfo> getColumnInfoList(final Class<?> entity) {
        if (!isEntityClass(entity)) {
            return Collections.emptyList();
        }
        if (columnInfosCache.containsKey(entity)) {
            return columnInfosCache.get(entity);
        }
        List<Field> allColumnFields;
        if (columnFieldsCache.containsKey(entity)) {
            allColumnFields = columnFieldsCache.get(entity);
        } else {
            allColumnFields = ReflectUtils.getAllColumnFields(entity);
            if (allColumnFields.size() > 0) {
                columnFieldsCache.put(entity, allColumnFields);
            }
        }
        List<ColumnInfo> result = new ArrayList<>();
        for (Field field : allColumnFields) {
            ColumnInfo columnInfo = ReflectUtils.getColumnInfo(field);
            result.add(columnInfo);
        }
        columnInfosCache.put(entity, result);
        return result;
    }

    /**
     * Returns the first primary-key column in field order, or null when there is none.
     */
    public synchronized ColumnInfo getPrimaryColumnInfo(final Class<?> entity) {
        List<ColumnInfo> columnInfos = getColumnInfoList(entity);
        for (ColumnInfo columnInfo : columnInfos) {
            if (columnInfo.isPrimaryKey) {
                return columnInfo;
            }
        }
        return null;
    }

    /**
     * Null or blank names are not cached, so for non-entity classes reflection runs again on every
     * call.
     */
    public synchronized String getTableName(final Class<?> entity) {
        if (tableNameCache.containsKey(entity)) {
            return tableNameCache.get(entity);
        }
        String tableName = ReflectUtils.getTableName(entity);
        if (tableName == null || TextUtils.isEmpty(tableName.trim())) {
            return null;
        }
        tableNameCache.put(entity, tableName);
        return tableName;
    }

    public synchronized boolean hasPrimaryKey(final Class<?> entity) {
        List<ColumnInfo> columnInfos = getColumnInfoList(entity);
        for (ColumnInfo columnInfo : columnInfos) {
            if (columnInfo.isPrimaryKey) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isEntityClass(final Class<?> entity) {
        if (entity == null) {
            return false;
        }
        return getTableName(entity) != null;
    }

    /**
     * A table enters the checked set only after creation or column addition succeeds, so a failed
     * attempt is retried on the next call.
     */
    public synchronized boolean updateSchemaIfNeeded(final SQLiteTemplate template, final Class entityClass) {
        if (null == entityClass || !isEntityClass(entityClass)) {
            return false;
        }
        final String tableName = getTableName(entityClass);
        if (getCheckedTables(template.getDbName()).contains(tableName)) {
            return true;
        }
        final List<ColumnInfo> columnInfos = getColumnInfoList(entityClass);
        if (null == columnInfos || columnInfos.size() == 0) {
            return false;
        }
        if (!template.tableExists(tableName)) {
            boolean isSuccess = createTable(tableName, columnInfos, template);
            if (isSuccess) {
                getCheckedTables(template.getDbName()).add(tableName);
                return true;
            } else {
                return false;
            }
        }
        // query with no rows just to read the existing column names
        String sql = " SELECT * FROM " + tableName + " LIMIT 0";
        boolean success = template.rawQuery(sql, new QueryCallback<Boolean>() {
            @Override
            public Boolean doInQuery(Cursor cursor) {
                if (cursor == null) {
                    return false;
                }
                List<ColumnInfo> needAddColumns = new ArrayList<>();
                for (ColumnInfo columnInfo : columnInfos) {
                    // -1 means the table has no column by that name. Backup-key columns always
                    // land here, but addColumns then skips them.
                    if (cursor.getColumnIndex(columnInfo.name) == -1) {
                        needAddColumns.add(columnInfo);
                    }
                }
                if (addColumns(tableName, needAddColumns, template)) {
                    getCheckedTables(template.getDbName()).add(tableName);
                    return true;
                } else {
                    return false;
                }
            }
        });
        return success;
    }
}
