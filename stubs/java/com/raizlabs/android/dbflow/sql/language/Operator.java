// Stand-in for DBFlow's Operator (com.raizlabs.android.dbflow, not served): one column compared
// with one value or a list of values.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String columnName;
    private final String operation;
    private final Object[] values;

    public Operator(String columnName, String operation, Object... values) {
        this.columnName = columnName;
        this.operation = operation;
        this.values = values;
    }

    static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(columnName);
        // A lone null gives IS NULL or IS NOT NULL here; DBFlow writes null as the literal NULL
        // after the operator.
        if (values.length == 1 && values[0] == null) {
            query.append("!=".equals(operation) ? " IS NOT NULL" : " IS NULL");
            return;
        }
        if ("IN".equals(operation)) {
            query.append(" IN (");
            for (int i = 0; i < values.length; i++) {
                query.append(i == 0 ? "?" : ",?");
                args.add(toArg(values[i]));
            }
            query.append(")");
        } else {
            query.append(operation).append("?");
            args.add(toArg(values[0]));
        }
    }
}
