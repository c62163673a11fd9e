// Stand-in for DBFlow's TypeConvertedProperty (com.raizlabs.android.dbflow, not served): a column
// whose model values go through the table's TypeConverter in conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class TypeConvertedProperty<T, V> extends Property<V> {

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object toDatabaseValue(V value) {
        return convertToDB && value != null ? getter.getTypeConverter(getTable()).getDBValue(value) : value;
    }
}
