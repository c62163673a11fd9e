package com.raltarel.feed.database;

/**
 * The "favorite" table of feedsdk.db. Its columns are in the order DatabaseHelper reads them by index.
 */
public class FavoriteTable {
    private static final String COLUMNS = "newsid, type, template, title, source, pics, url, extra, date";

    public static String makeCreateTableCommand() {
        return "CREATE TABLE IF NOT EXISTS favorite (newsid TEXT PRIMARY KEY, type INTEGER, template INTEGER,"
                + " title TEXT, source TEXT, pics TEXT, url TEXT, extra TEXT, date INTEGER)";
    }

    /**
     * The newest pageSize rows saved before ts, which is the date of the last row already shown
     * (Long.MAX_VALUE for the first page).
     */
    public static String makeQueryCommand(int pageNo, int pageSize, long ts) {
        // pageNo is not used; pages go by date. ts = Long.MAX_VALUE gives the newest pageSize
        // rows, then the last row's date gives the next page. Rows with a date equal to ts are
        // left out.
        return "SELECT " + COLUMNS + " FROM favorite WHERE date < " + ts + " ORDER BY date DESC LIMIT " + pageSize;
    }
}
