/*
 * Maps each GameUserCropData.GameCrops object to a two-column row, id and uid, in the GameCrops
 * table for DBFlow. DBFlow calls these overrides to create the table and to insert, update,
 * delete, check and load rows. The static properties serve query building, and
 * ALL_COLUMN_PROPERTIES keeps them in statement column order. id is the only primary key, and both
 * columns are INTEGER values bound with bindLong.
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
 * Adapter mapping GameCrops rows to SQLite through DBFlow; column order must match the statement
 * strings below.
 */
public final class GameCrops_Table extends ModelAdapter<GameUserCropData.GameCrops> {

  /**
   * Primary key; delete, update and exists all match on it.
   */
  public static final Property<Long> id = new Property<Long>(GameUserCropData.GameCrops.class, "id");

  public static final Property<Long> uid = new Property<Long>(GameUserCropData.GameCrops.class, "uid");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,uid};

  public GameCrops_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GameUserCropData.GameCrops> getModelClass() {
    return GameUserCropData.GameCrops.class;
  }

  @Override
  public final String getTableName() {
    return "`GameCrops`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Accepts quoted or unquoted names; anything other than id or uid throws
    // IllegalArgumentException.
    String columnNameWithAlias = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithAlias) {
      case "`id`": {
        return id;
      }
      case "`uid`": {
        return uid;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GameUserCropData.GameCrops model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GameUserCropData.GameCrops model, int start) {
    // With start 0, id fills placeholder 1 and uid fills placeholder 2 of
    // getCompiledStatementQuery.
    statement.bindLong(start + 1, model.getId());
    statement.bindLong(start + 2, model.getUid());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GameUserCropData.GameCrops model) {
    // Placeholders 1 and 2 are the SET values, and id is bound again at 3 for WHERE `id`=?. With
    // id 4, the row whose key is 4 is rewritten and keeps that key.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getUid());
    statement.bindLong(3, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GameUserCropData.GameCrops model) {
    values.put("`id`", model.getId());
    values.put("`uid`", model.getUid());
  }

  @Override
  public final boolean exists(GameUserCropData.GameCrops model, DatabaseWrapper wrapper) {
    // True when a row with the model's id already exists.
    return SQLite.selectCountOf()
    .from(GameUserCropData.GameCrops.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GameUserCropData.GameCrops model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GameCrops`(`id`,`uid`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GameCrops` SET `id`=?,`uid`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GameCrops` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op.
    return "CREATE TABLE IF NOT EXISTS `GameCrops`(`id` INTEGER, `uid` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GameUserCropData.GameCrops model) {
    // An absent or NULL column falls back to the cursor's default long.
    model.setId(cursor.getLongOrDefault("id"));
    model.setUid(cursor.getLongOrDefault("uid"));
  }

  @Override
  public final GameUserCropData.GameCrops newInstance() {
    return new GameUserCropData.GameCrops();
  }
}
