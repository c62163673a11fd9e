// Stand-in for DBFlow's Where (com.raizlabs.android.dbflow, not served): builds the SQL of a
// select, count or delete with its values as arguments, and runs it on the model's database.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    static final int ROWS = 0;
    static final int COUNT = 1;
    static final int DELETE = 2;

    private final int mode;
    private final Class<T> table;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(int mode, Class<T> table) {
        this.mode = mode;
        this.table = table;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.toString() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int count) {
        limit = count;
        return this;
    }

    private String getQuery(List<String> args) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        StringBuilder query = new StringBuilder();
        if (mode == DELETE) {
            query.append("DELETE FROM ");
        } else {
            query.append(mode == COUNT ? "SELECT COUNT(*) FROM " : "SELECT * FROM ");
        }
        query.append(adapter.getTableName());
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        if (!orderBy.isEmpty()) {
            query.append(" ORDER BY ").append(String.join(",", orderBy));
        }
        if (limit >= 0) {
            query.append(" LIMIT ").append(limit);
        }
        return query.toString();
    }

    public FlowCursor query(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String query = getQuery(args);
        // Values reach SQLite as bound selection arguments; DBFlow instead passes no arguments to
        // rawQuery and writes each value into the SQL text.
        return wrapper.rawQuery(query, args.toArray(new String[0]));
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        FlowCursor cursor = query(database());
        try {
            while (cursor.moveToNext()) {
                list.add(adapter.loadFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public T querySingle() {
        limit(1);
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    public long count(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public long count() {
        return count(database());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public boolean hasData() {
        return hasData(database());
    }

    public void execute() {
        List<String> args = new ArrayList<>();
        String query = getQuery(args);
        DatabaseWrapper wrapper = database();
        DatabaseStatement statement = wrapper.compileStatement(query);
        try {
            for (int i = 0; i < args.size(); i++) {
                // Each argument binds as text, numbers and booleans included, since Operator turns
                // them into strings; DBFlow writes numbers into the SQL unquoted.
                statement.bindStringOrNull(i + 1, args.get(i));
            }
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
