// Stand-in for DBFlow's SQLite query entry (com.raizlabs.android.dbflow, not served): select rows,
// count rows or delete rows of a model's table.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select select() {
        return new Select(Where.ROWS);
    }

    public static Select selectCountOf() {
        return new Select(Where.COUNT);
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>(Where.DELETE, table);
    }

    public static class Select {
        private final int mode;

        Select(int mode) {
            this.mode = mode;
        }

        public <T> From<T> from(Class<T> table) {
            return new From<>(mode, table);
        }
    }
}
