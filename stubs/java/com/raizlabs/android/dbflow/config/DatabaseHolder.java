// Stand-in for DBFlow's DatabaseHolder (com.raizlabs.android.dbflow, not served): the type
// converters and which database and adapter serve each model class.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHolder {

    private final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();
    private final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<>();

    public DatabaseHolder() {
        // Only Date gets a converter here, so other classes give null; DBFlow's generated holder
        // also registers built-ins such as Calendar and UUID.
        typeConverters.put(Date.class, new DateConverter());
    }

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    public void putDatabaseForTable(ModelAdapter adapter, DatabaseDefinition databaseDefinition) {
        databaseForTable.put(adapter.getModelClass(), databaseDefinition);
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return modelAdapters.get(table);
    }
}
