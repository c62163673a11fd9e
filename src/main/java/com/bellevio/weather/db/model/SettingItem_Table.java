/*
 * Maps SettingItem to a two-column SQLite table for DBFlow, with key as the sole primary key. It
 * supplies the SQL text for create, insert, update and delete, and binds model fields to the
 * positional placeholders in those statements. loadFromCursor copies a row back into a fresh model
 * from newInstance. getPrimaryConditionClause matches on key alone, and exists uses it to check
 * whether a row is present.
 */
package com.bellevio.weather.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class SettingItem_Table extends ModelAdapter<SettingItem> {
  /**
   * Primary Key
   */
  public static final Property<String> key = new Property<String>(SettingItem.class, "key");

  /**
   * Column property for value; key and value are the only columns.
   */
  public static final Property<String> value = new Property<String>(SettingItem.class, "value");

  /**
   * The order key then value matches the column order in the insert query and in
   * bindToInsertStatement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{key,value};

  public SettingItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String getCreationQuery() {
    // Both columns are TEXT, and PRIMARY KEY(`key`) allows one row per key.
    return "CREATE TABLE IF NOT EXISTS `SettingItem`(`key` TEXT, `value` TEXT, PRIMARY KEY(`key`))";
  }

  @Override
  public final String getTableName() {
    return "`SettingItem`";
  }

  @Override
  public final Class<SettingItem> getModelClass() {
    return SettingItem.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "key" and "`key`" both resolve to the key
    // property; any other name reaches the default branch and throws.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`key`": {
        return key;
      }
      case "`value`": {
        return value;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The key appears twice, once in SET and once in WHERE. Both are bound from the same model
    // field, so an update rewrites a row with its own key and cannot move it to another key.
    return "UPDATE `SettingItem` SET `key`=?,`value`=? WHERE `key`=?";
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SettingItem model) {
    // Positions 1 to 3 follow the three placeholders in getUpdateStatementQuery, in order;
    // position 3 is the WHERE match.
    statement.bindStringOrNull(1, model.getKey());
    statement.bindStringOrNull(2, model.getValue());
    statement.bindStringOrNull(3, model.getKey());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SettingItem model) {
    // The delete query has one placeholder, which is filled with the model's key.
    statement.bindStringOrNull(1, model.getKey());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SettingItem model,
      int start) {
    // start shifts both positions; with start 0, key binds to 1 and value binds to 2, matching
    // VALUES (?,?).
    statement.bindStringOrNull(1 + start, model.getKey());
    statement.bindStringOrNull(2 + start, model.getValue());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SettingItem model) {
    // ContentValues are keyed by the backtick-quoted column names used in the SQL here.
    values.put("`key`", model.getKey());
    values.put("`value`", model.getValue());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SettingItem model) {
    // Columns are read by their unquoted names, which are the names the creation query defines.
    model.setKey(cursor.getStringOrDefault("key"));
    model.setValue(cursor.getStringOrDefault("value"));
  }

  @Override
  public final boolean exists(SettingItem model, DatabaseWrapper wrapper) {
    // Counts rows matching the model's key to decide whether the model is already stored.
    return SQLite.selectCountOf()
    .from(SettingItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SettingItem model) {
    // Key is the only primary key column, so the clause has a single equality.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(key.eq(model.getKey()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Plain INSERT with no conflict clause, so inserting a key that already exists violates the
    // primary key under SQLite rules.
    return "INSERT INTO `SettingItem`(`key`,`value`) VALUES (?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `SettingItem` WHERE `key`=?";
  }

  @Override
  public final SettingItem newInstance() {
    // Returns an empty model with null key and value, which loadFromCursor then fills.
    return new SettingItem();
  }
}
