/*
 * Maps GameUserCropData to a single-column SQLite table keyed by uid, following DBFlow's
 * ModelAdapter contract. The statement strings and the bind methods must stay in step: each bind
 * writes uid into the placeholder positions of the matching INSERT, UPDATE or DELETE text, and
 * loadFromCursor reads it back. Only uid is persisted; every other field of GameUserCropData stays
 * outside this table.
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
 * Adapter mapping GameUserCropData rows to SQLite through DBFlow; column order must match the statement
 * strings below.
 */
public final class GameUserCropData_Table extends ModelAdapter<GameUserCropData> {

  public static final Property<Long> uid = new Property<Long>(GameUserCropData.class, "uid");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid};

  public GameUserCropData_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GameUserCropData> getModelClass() {
    return GameUserCropData.class;
  }

  @Override
  public final String getTableName() {
    return "`GameUserCropData`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quotes the name first, so both uid and `uid` reach the same case; any other name throws.
    String columnNameWithAlias = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithAlias) {
      case "`uid`": {
        return uid;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GameUserCropData model) {
    statement.bindLong(1, model.getUid());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GameUserCropData model, int start) {
    // Offset by start, so uid fills placeholder start + 1. For example, with start 0 it fills the
    // single ? in the INSERT text.
    statement.bindLong(start + 1, model.getUid());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GameUserCropData model) {
    // Position 1 fills SET `uid`=? and position 2 fills WHERE `uid`=?, both with the same value,
    // so an update writes the key back to itself.
    statement.bindLong(1, model.getUid());
    statement.bindLong(2, model.getUid());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GameUserCropData model) {
    values.put("`uid`", model.getUid());
  }

  @Override
  public final boolean exists(GameUserCropData model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary clause, so existence depends only on uid.
    return SQLite.selectCountOf()
    .from(GameUserCropData.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GameUserCropData model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uid.eq(model.getUid()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GameUserCropData`(`uid`) VALUES (?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GameUserCropData` SET `uid`=? WHERE `uid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GameUserCropData` WHERE `uid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // uid is an INTEGER primary key, so two models with the same uid map to one row.
    return "CREATE TABLE IF NOT EXISTS `GameUserCropData`(`uid` INTEGER, PRIMARY KEY(`uid`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GameUserCropData model) {
    // getLongOrDefault returns a default rather than failing when the uid column is null.
    model.setUid(cursor.getLongOrDefault("uid"));
  }

  @Override
  public final GameUserCropData newInstance() {
    return new GameUserCropData();
  }
}
