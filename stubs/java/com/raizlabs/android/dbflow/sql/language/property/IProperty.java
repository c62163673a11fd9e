// Stand-in for DBFlow's IProperty (com.raizlabs.android.dbflow, not served): a column of a model's
// table; toString() gives its quoted name.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    Class<?> getTable();

    String getCursorKey();
}
