// Stand-in for DBFlow's Property (com.raizlabs.android.dbflow, not served): a typed column that
// makes the conditions of a where clause.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    protected Object toDatabaseValue(T value) {
        return value;
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getCursorKey() {
        return columnName;
    }

    @Override
    public String toString() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator<T> eq(T value) {
        return new Operator<>(toString(), "=", toDatabaseValue(value));
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> notEq(T value) {
        return new Operator<>(toString(), "!=", toDatabaseValue(value));
    }

    @SafeVarargs
    public final Operator<T> in(T firstValue, T... values) {
        Object[] all = new Object[values.length + 1];
        all[0] = toDatabaseValue(firstValue);
        for (int i = 0; i < values.length; i++) {
            all[i + 1] = toDatabaseValue(values[i]);
        }
        return new Operator<>(toString(), "IN", all);
    }
}
