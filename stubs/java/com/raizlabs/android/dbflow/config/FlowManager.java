// Stand-in for DBFlow's FlowManager (com.raizlabs.android.dbflow, not served): opens the databases
// of a FlowConfig and finds the adapter and database of a model class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public final class FlowManager {

    private static DatabaseHolder holder = new DatabaseHolder();
    private static final List<DatabaseDefinition> databases = new ArrayList<>();
    private static Context context;

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig config) {
        for (DatabaseDefinition database : databases) {
            database.close();
        }
        databases.clear();
        holder = new DatabaseHolder();
        context = config.getContext();
        for (DatabaseConfig databaseConfig : config.getDatabaseConfigs()) {
            DatabaseDefinition database;
            try {
                database = (DatabaseDefinition) databaseConfig.getDatabaseClass()
                        .getConstructor(DatabaseHolder.class).newInstance(holder);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create database " + databaseConfig.getDatabaseClass(), e);
            }
            database.open(context, databaseConfig.getDatabaseName());
            databases.add(database);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = holder.getModelAdapter(modelClass);
        if (adapter == null) {
            throw new IllegalArgumentException("Model " + modelClass + " is not registered with a database. Did you call FlowManager.init()?");
        }
        return adapter;
    }

    public static ModelAdapter getInstanceAdapter(Class<?> modelClass) {
        // This stub looks up model adapters only; DBFlow's getInstanceAdapter also falls back to
        // view and query-model adapters for classes that have them.
        return getModelAdapter(modelClass);
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = holder.getDatabaseForTable(table);
        if (database == null) {
            throw new IllegalArgumentException("Model " + table + " is not registered with a database. Did you call FlowManager.init()?");
        }
        return database;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
