/*
 * Lazily reads an entity class's column metadata from SchemaMgr and records which column is its
 * classify key and which boolean column is its backup key, then answers lookups from those maps.
 * Every public method is synchronized and calls parseSchema first, so the first request for a
 * class fills the maps and later requests only read them. The single instance is reached through
 * getInstance.
 */
package com.zennora.open.data.storage.backup;

import com.zennora.open.data.log.WKLog;
import com.zennora.open.data.storage.meta.ColumnInfo;
import com.zennora.open.data.storage.sql.SchemaMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BackupSchemaManager {
    private final Map<Class<?>, String> classifyKeyNameMap;
    private final Map<Class<?>, ColumnInfo> backupKeyMap;
    /**
     * Holds the hash codes of classes already scanned, so each class's column list is walked at
     * most once.
     */
    private final List<Integer> parsedList;

    private BackupSchemaManager() {
        classifyKeyNameMap = new HashMap<Class<?>, String>();
        backupKeyMap = new HashMap<Class<?>, ColumnInfo>();
        parsedList = new ArrayList<Integer>();
    }

    public static BackupSchemaManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * If several columns carry the same flag, the later one overwrites the earlier in the map. A
     * non-boolean backup key is logged and left out. The class is still marked as parsed even when
     * nothing matched, so the getters then return null without rescanning.
     */
    private synchronized void parseSchema(final Class tClass) {
        if (null == tClass) {
            return;
        }
        if (parsedList.contains(tClass.hashCode())) {
            return;
        }
        List<ColumnInfo> list = SchemaMgr.getInstance().getColumnInfoList(tClass);
        for (ColumnInfo info : list) {
            if (info.isClassifyKey) {
                classifyKeyNameMap.put(tClass, info.name);
            }
            if (info.isBackupKey) {
                if (info.field.getType() == boolean.class) {
                } else {
                    WKLog.e("backup key must be boolean type");
                    continue;
                }
                backupKeyMap.put(tClass, info);
            }
        }
        parsedList.add(tClass.hashCode());
    }

    public synchronized ColumnInfo getBackupColumnInfo(final Class tClass) {
        parseSchema(tClass);
        return backupKeyMap.get(tClass);
    }

    public synchronized String getClassifyKeyName(final Class tClass) {
        parseSchema(tClass);
        return classifyKeyNameMap.get(tClass);
    }


    /**
     * Returns the text of the first classify-key column's value, or "" when the class has no such
     * column. Any exception, including the one from getClass on a null object, is logged and also
     * yields "".
     */
    public synchronized String getClassifyKeyValue(Object object) {
        String result = "";
        try {
            parseSchema(object.getClass());
            List<ColumnInfo> list = SchemaMgr.getInstance().getColumnInfoList(object.getClass());
            if (null == list) {
                return result;
            }
            for (ColumnInfo info : list) {
                if (info.isClassifyKey) {
                    result = result + info.field.get(object);
                    break;
                }
            }
        } catch (Throwable e) {
            WKLog.e(e);
        }
        return result;
    }

    /**
     * The instance is created by JVM class initialization the first time getInstance touches this
     * holder, which happens once.
     */
    static class InstanceHolder {
        private static final BackupSchemaManager INSTANCE = new BackupSchemaManager();

        private InstanceHolder() {

        }
    }

}
