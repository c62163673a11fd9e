/*
 * Column description built by ReflectUtils; columnSQL turns it into a column definition.
 */
package com.zennora.open.data.storage.meta;

import java.lang.reflect.Field;

public class ColumnInfo {
    public String name;
    public String sqlType;
    public Field field;
    public boolean isPrimaryKey;
    public boolean isAutoIncrement;
    public boolean isNotNull;
    public boolean isBackupKey;
    public boolean isClassifyKey;

    public String columnSQL() {
        StringBuilder sql = new StringBuilder(name).append(' ').append(sqlType);
        if (isPrimaryKey) {
            sql.append(" PRIMARY KEY");
            // AUTOINCREMENT is written only together with PRIMARY KEY, giving for example "id
            // INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL". The backup and classify flags add
            // nothing here.
            if (isAutoIncrement) {
                sql.append(" AUTOINCREMENT");
            }
        }
        if (isNotNull) {
            sql.append(" NOT NULL");
        }
        return sql.toString();
    }
}
