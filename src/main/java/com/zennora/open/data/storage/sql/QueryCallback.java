package com.zennora.open.data.storage.sql;

import android.database.Cursor;

public interface QueryCallback<T> {
    T doInQuery(Cursor cursor);
}
