/*
 * Reads the Table and Column annotations of an entity class by reflection. It turns each annotated
 * field into a ColumnInfo holding its column name and SQL type.
 */
package com.zennora.open.data.storage.utils;

import com.zennora.open.data.storage.annotation.Column;
import com.zennora.open.data.storage.annotation.Table;
import com.zennora.open.data.storage.meta.ColumnInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ReflectUtils {

    public static String getTableName(Class<?> entity) {
        Table table = entity.getAnnotation(Table.class);
        return table == null ? null : table.name();
    }

    public static List<Field> getAllColumnFields(Class<?> entity) {
        List<Field> fields = new ArrayList<>();
        // Walks from the class up through its superclasses, stopping before Object, so inherited
        // columns count too. The subclass's fields come first, and within one class the order is
        // whatever getDeclaredFields gives.
        for (Class<?> c = entity; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    // Made accessible so private fields can be read and set through the returned
                    // Field.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * The field must carry Column, as every field from getAllColumnFields does.
     */
    public static ColumnInfo getColumnInfo(Field field) {
        Column column = field.getAnnotation(Column.class);
        ColumnInfo info = new ColumnInfo();
        info.field = field;
        info.name = column.name().isEmpty() ? field.getName() : column.name();
        info.sqlType = sqlType(field.getType());
        info.isPrimaryKey = column.primaryKey();
        info.isAutoIncrement = column.autoIncrement();
        info.isNotNull = column.notNull();
        info.isBackupKey = column.backupKey();
        info.isClassifyKey = column.classifyKey();
        return info;
    }

    private static String sqlType(Class<?> type) {
        // boolean is stored as INTEGER and byte[] as BLOB; any type not listed, String included,
        // maps to TEXT.
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }
}
