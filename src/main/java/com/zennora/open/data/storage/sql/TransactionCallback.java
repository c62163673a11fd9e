package com.zennora.open.data.storage.sql;

import android.database.sqlite.SQLiteDatabase;

public interface TransactionCallback<T> {
    T doInTransaction(SQLiteDatabase db);

    T onTransactionError();
}
