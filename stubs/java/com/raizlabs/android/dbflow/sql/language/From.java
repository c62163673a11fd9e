// Stand-in for DBFlow's From (com.raizlabs.android.dbflow, not served): a query of one model's
// table before its conditions.
package com.raizlabs.android.dbflow.sql.language;

public class From<T> extends Where<T> {

    From(int mode, Class<T> table) {
        super(mode, table);
    }

    public Where<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            and(condition);
        }
        return this;
    }
}
