/*
 * Sends every read through one private select over the model class's table filtered by the given
 * conditions, and every write through the DBFlow ModelAdapter found from the model's runtime
 * class. The single-row methods all end in querySingle and the list methods in queryList, so the
 * differently named methods run the same two queries. One shared instance is created when the
 * class loads.
 */
package app.weather.text;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.bellevio.weather.db.model.SettingItem;

import java.util.List;

/**
 * The app's one entry to its DBFlow database: queries by model class and conditions, and writes
 * models through their adapters.
 */
public class DatabaseHelper {

    private static final DatabaseHelper instance = new DatabaseHelper();

    public static DatabaseHelper getInstance() {
        return instance;
    }

    private <T> Where<T> select(Class<T> clazz, SQLOperator... conditions) {
        return SQLite.select().from(clazz).where(conditions);
    }

    @SuppressWarnings("unchecked")
    private <T> ModelAdapter<T> adapter(T model) {
        // The lookup uses the runtime class of the model, so the unchecked cast matches the
        // adapter to the type passed in.
        return (ModelAdapter<T>) FlowManager.getModelAdapter(model.getClass());
    }

    public <T> T querySingle(Class<T> clazz, SQLOperator... conditions) {
        // Returns the first matching row; DBFlow gives null when no row matches.
        return select(clazz, conditions).querySingle();
    }

    public <T> T query(Class<T> clazz, SQLOperator... conditions) {
        return querySingle(clazz, conditions);
    }

    public <T> T queryFirst(Class<T> clazz, SQLOperator... conditions) {
        return querySingle(clazz, conditions);
    }

    public <T> T queryOne(Class<T> clazz, SQLOperator... conditions) {
        return querySingle(clazz, conditions);
    }

    public <T> T getFirst(Class<T> clazz, SQLOperator... conditions) {
        return querySingle(clazz, conditions);
    }

    public <T> T findFirst(Class<T> clazz, SQLOperator... conditions) {
        return querySingle(clazz, conditions);
    }

    public <T> List<T> queryList(Class<T> clazz, SQLOperator... conditions) {
        return select(clazz, conditions).queryList();
    }

    public <T> List<T> queryList(Class<T> clazz, IProperty orderBy, boolean ascending, SQLOperator... conditions) {
        // With ascending true, rows come sorted from the lowest orderBy value up.
        return select(clazz, conditions).orderBy(orderBy, ascending).queryList();
    }

    public <T> List<T> queryOrderedList(Class<T> clazz, IProperty orderBy, boolean ascending, SQLOperator... conditions) {
        return queryList(clazz, orderBy, ascending, conditions);
    }

    public <T> List<T> getAll(Class<T> clazz, SQLOperator... conditions) {
        return queryList(clazz, conditions);
    }

    public <T> List<T> queryAll(Class<T> clazz, SQLOperator... conditions) {
        return queryList(clazz, conditions);
    }

    public <T> List<T> findAll(Class<T> clazz, SQLOperator... conditions) {
        return queryList(clazz, conditions);
    }

    public <T> boolean save(T model) {
        // DBFlow's save inserts the row when it does not exist and updates it when it does.
        return adapter(model).save(model);
    }

    public boolean saveSettingItem(SettingItem item) {
        return save(item);
    }

    public <T> void saveAll(List<T> models) {
        // Each model is saved in its own call and the results are dropped; a null list throws
        // NullPointerException.
        for (T model : models) {
            save(model);
        }
    }

    public <T> long insert(T model) {
        // Returns the row id that DBFlow's insert reports.
        return adapter(model).insert(model);
    }

    public <T> boolean update(T model) {
        return adapter(model).update(model);
    }

    public <T> boolean delete(T model) {
        return adapter(model).delete(model);
    }

    public <T> void deleteAll(List<T> models) {
        // Deletes one model at a time, ignoring each result; a null list throws
        // NullPointerException.
        for (T model : models) {
            delete(model);
        }
    }

    public <T> void deleteList(List<T> models) {
        deleteAll(models);
    }
}
