/*
 * Maps GameUserCrop model objects to and from rows of the GameUserCrop SQLite table for DBFlow,
 * with uid as the key. The static Property fields name the six columns for query building.
 * ALL_COLUMN_PROPERTIES, the creation query, the insert and update strings and every bind method
 * all list those columns in one shared order, so a column that is added or moved must change in
 * all of them together. Writes fill the ? placeholders of the statement strings through the bind
 * methods, and reads go through newInstance and then loadFromCursor. Delete, update and exists
 * locate a row by uid alone.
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
 * Adapter mapping GameUserCrop rows to SQLite through DBFlow; column order must match the statement
 * strings below.
 */
public final class GameUserCrop_Table extends ModelAdapter<GameUserCropData.GameUserCrop> {

  public static final Property<Long> uid = new Property<Long>(GameUserCropData.GameUserCrop.class, "uid");

  public static final Property<Integer> level = new Property<Integer>(GameUserCropData.GameUserCrop.class, "level");

  public static final Property<Integer> status = new Property<Integer>(GameUserCropData.GameUserCrop.class, "status");

  public static final Property<Integer> currentExpPercent = new Property<Integer>(GameUserCropData.GameUserCrop.class, "currentExpPercent");

  public static final Property<String> currentExpNotice = new Property<String>(GameUserCropData.GameUserCrop.class, "currentExpNotice");

  public static final Property<Integer> newCropMessageCount = new Property<Integer>(GameUserCropData.GameUserCrop.class, "newCropMessageCount");

  /**
   * The order is uid, level, status, currentExpPercent, currentExpNotice, newCropMessageCount, and
   * it is the same in getCreationQuery and getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid,level,status,currentExpPercent,currentExpNotice,newCropMessageCount};

  public GameUserCrop_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GameUserCropData.GameUserCrop> getModelClass() {
    return GameUserCropData.GameUserCrop.class;
  }

  @Override
  public final String getTableName() {
    return "`GameUserCrop`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is backtick-quoted before matching, so both uid and `uid` resolve to the uid
    // property. Any other name, including a column from another table, reaches the default branch
    // and throws IllegalArgumentException.
    String columnNameWithAlias = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithAlias) {
      case "`uid`": {
        return uid;
      }
      case "`level`": {
        return level;
      }
      case "`status`": {
        return status;
      }
      case "`currentExpPercent`": {
        return currentExpPercent;
      }
      case "`currentExpNotice`": {
        return currentExpNotice;
      }
      case "`newCropMessageCount`": {
        return newCropMessageCount;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GameUserCropData.GameUserCrop model) {
    // This fills the single placeholder of getDeleteStatementQuery, so only the row whose uid
    // equals the model's uid is removed.
    statement.bindLong(1, model.getUid());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GameUserCropData.GameUserCrop model, int start) {
    // Positions are offset by start. With start 0, the six values land on placeholders 1 to 6 of
    // getCompiledStatementQuery in column order. A null currentExpNotice is bound as SQL NULL.
    statement.bindLong(start + 1, model.getUid());
    statement.bindLong(start + 2, model.getLevel());
    statement.bindLong(start + 3, model.getStatus());
    statement.bindLong(start + 4, model.getCurrentExpPercent());
    statement.bindStringOrNull(start + 5, model.getCurrentExpNotice());
    statement.bindLong(start + 6, model.getNewCropMessageCount());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GameUserCropData.GameUserCrop model) {
    // Positions 1 to 6 fill the SET list and position 7 fills WHERE `uid`=?. Both take the model's
    // current uid, so the statement targets the row with that uid and writes the same uid back.
    statement.bindLong(1, model.getUid());
    statement.bindLong(2, model.getLevel());
    statement.bindLong(3, model.getStatus());
    statement.bindLong(4, model.getCurrentExpPercent());
    statement.bindStringOrNull(5, model.getCurrentExpNotice());
    statement.bindLong(6, model.getNewCropMessageCount());
    statement.bindLong(7, model.getUid());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GameUserCropData.GameUserCrop model) {
    // The keys carry backticks just as the SQL strings do. All six columns are put, uid included,
    // because the model supplies its own key.
    values.put("`uid`", model.getUid());
    values.put("`level`", model.getLevel());
    values.put("`status`", model.getStatus());
    values.put("`currentExpPercent`", model.getCurrentExpPercent());
    values.put("`currentExpNotice`", model.getCurrentExpNotice());
    values.put("`newCropMessageCount`", model.getNewCropMessageCount());
  }

  @Override
  public final boolean exists(GameUserCropData.GameUserCrop model, DatabaseWrapper wrapper) {
    // This runs a SELECT COUNT filtered by getPrimaryConditionClause and answers true when any row
    // carries the model's uid.
    return SQLite.selectCountOf()
    .from(GameUserCropData.GameUserCrop.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GameUserCropData.GameUserCrop model) {
    // The only condition is uid = model uid, so two model objects with the same uid address the
    // same row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uid.eq(model.getUid()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GameUserCrop`(`uid`,`level`,`status`,`currentExpPercent`,`currentExpNotice`,`newCropMessageCount`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GameUserCrop` SET `uid`=?,`level`=?,`status`=?,`currentExpPercent`=?,`currentExpNotice`=?,`newCropMessageCount`=? WHERE `uid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GameUserCrop` WHERE `uid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // uid is the primary key, so a plain INSERT of a uid that already exists breaks the uniqueness
    // constraint. IF NOT EXISTS makes repeated creation a no-op.
    return "CREATE TABLE IF NOT EXISTS `GameUserCrop`(`uid` INTEGER, `level` INTEGER, `status` INTEGER, `currentExpPercent` INTEGER, `currentExpNotice` TEXT, `newCropMessageCount` INTEGER, PRIMARY KEY(`uid`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GameUserCropData.GameUserCrop model) {
    // The int and long getters yield 0, and the string getter yields null, when a column is NULL
    // or absent from the cursor. A partial projection therefore leaves the remaining fields at
    // those defaults.
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setLevel(cursor.getIntOrDefault("level"));
    model.setStatus(cursor.getIntOrDefault("status"));
    model.setCurrentExpPercent(cursor.getIntOrDefault("currentExpPercent"));
    model.setCurrentExpNotice(cursor.getStringOrDefault("currentExpNotice"));
    model.setNewCropMessageCount(cursor.getIntOrDefault("newCropMessageCount"));
  }

  @Override
  public final GameUserCropData.GameUserCrop newInstance() {
    // This supplies the empty model that loadFromCursor fills, so GameUserCrop has to keep a
    // no-argument constructor.
    return new GameUserCropData.GameUserCrop();
  }
}
