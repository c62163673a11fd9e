// Stand-in for DBFlow's DatabaseDefinition (com.raizlabs.android.dbflow, not served): one SQLite
// database file whose tables are the model adapters added to it, created on first open.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class DatabaseDefinition {

    private final List<ModelAdapter> modelAdapters = new ArrayList<>();
    private SQLiteOpenHelper openHelper;
    private DatabaseWrapper wrapper;

    public abstract int getDatabaseVersion();

    protected <T> void addModelAdapter(ModelAdapter<T> modelAdapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(modelAdapter, this);
        modelAdapters.add(modelAdapter);
    }

    void open(Context context, String databaseName) {
        openHelper = new SQLiteOpenHelper(context, databaseName + ".db", null, getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ModelAdapter adapter : modelAdapters) {
                    db.execSQL(adapter.getCreationQuery());
                }
            }

            // On a version rise this only re-runs each adapter's creation query, whereas DBFlow
            // also runs the migrations declared for that database.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
        wrapper = null;
    }

    void close() {
        if (openHelper != null) {
            openHelper.close();
        }
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            wrapper = new DatabaseWrapper(openHelper.getWritableDatabase());
        }
        return wrapper;
    }
}
