/*
 * Maps CropUserData.CropUserWaiteCount objects to the `CropUserWaiteCount` table, whose `id` key
 * is assigned by SQLite. Inserts have two forms. getInsertStatementQuery leaves `id` out so the
 * database picks it. getCompiledStatementQuery includes `id`, and bindToStatement fills it.
 * bindToInsertStatement binds the three data columns starting after a given offset, so the same
 * code serves both statements. The AutoIncrementModelSaver writes the new row id back into the
 * model through updateAutoIncrement.
 */
package com.bellevio.weather.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class CropUserWaiteCount_Table extends ModelAdapter<CropUserData.CropUserWaiteCount> {
  /**
   * Auto-increment key. It is read by getAutoIncrementingId and set after insert by
   * updateAutoIncrement.
   */
  public static final Property<Long> id = new Property<Long>(CropUserData.CropUserWaiteCount.class, "id");

  public static final Property<Long> uid = new Property<Long>(CropUserData.CropUserWaiteCount.class, "uid");

  public static final Property<Integer> source = new Property<Integer>(CropUserData.CropUserWaiteCount.class, "source");

  public static final Property<Integer> waiteCount = new Property<Integer>(CropUserData.CropUserWaiteCount.class, "waiteCount");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,uid,source,waiteCount};

  public CropUserWaiteCount_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CropUserData.CropUserWaiteCount> getModelClass() {
    return CropUserData.CropUserWaiteCount.class;
  }

  @Override
  public final String getTableName() {
    return "`CropUserWaiteCount`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    final String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`uid`": {
        return uid;
      }
      case "`source`": {
        return source;
      }
      case "`waiteCount`": {
        return waiteCount;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned without backticks, unlike the quoted names used in the SQL and ContentValues.
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite choose `id` when an insert leaves it out.
    return "CREATE TABLE IF NOT EXISTS `CropUserWaiteCount`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` INTEGER, `source` INTEGER, `waiteCount` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Three placeholders with no `id`. bindToInsertStatement with start 0 fills indices 1 to 3.
    return "INSERT INTO `CropUserWaiteCount`(`uid`,`source`,`waiteCount`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Four placeholders with `id` first. bindToStatement fills index 1 itself and then reuses the
    // insert binder with start 1 for indices 2 to 4.
    return "INSERT INTO `CropUserWaiteCount`(`id`,`uid`,`source`,`waiteCount`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Five placeholders: four SET values, then `id` in the WHERE clause.
    return "UPDATE `CropUserWaiteCount` SET `id`=?,`uid`=?,`source`=?,`waiteCount`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CropUserWaiteCount` WHERE `id`=?";
  }

  @Override
  public final void updateAutoIncrement(CropUserData.CropUserWaiteCount model, Number id) {
    // The library passes the new row id as a Number, which is narrowed to long here for the model.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(CropUserData.CropUserWaiteCount model) {
    return model.getId();
  }

  @Override
  public final CropUserData.CropUserWaiteCount newInstance() {
    return new CropUserData.CropUserWaiteCount();
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CropUserData.CropUserWaiteCount model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CropUserData.CropUserWaiteCount model,
      int start) {
    // The offset picks the layout. With start 0 the values land at 1 to 3 for the insert query,
    // and with start 1 they land at 2 to 4 for the compiled query.
    statement.bindLong(start + 1, model.getUid());
    statement.bindLong(start + 2, model.getSource());
    statement.bindLong(start + 3, model.getWaiteCount());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CropUserData.CropUserWaiteCount model) {
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getUid());
    statement.bindLong(3, model.getSource());
    statement.bindLong(4, model.getWaiteCount());
    // The WHERE value is the current id, the same one just bound in SET, so an update never moves
    // the row to another key.
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, CropUserData.CropUserWaiteCount model) {
    contentValues.put("`id`", model.getId());
    // Adds `id` first, then reuses bindToInsertValues for the other three columns, so the full set
    // has all four keys.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CropUserData.CropUserWaiteCount model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model,1);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CropUserData.CropUserWaiteCount model) {
    values.put("`uid`", model.getUid());
    values.put("`source`", model.getSource());
    values.put("`waiteCount`", model.getWaiteCount());
  }

  @Override
  public final boolean exists(CropUserData.CropUserWaiteCount model, DatabaseWrapper wrapper) {
    // The `id > 0` test short-circuits, so a model whose id is still 0 reports absent without
    // running any query. Only a positive id leads to the count query on the `id` clause.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(CropUserData.CropUserWaiteCount.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CropUserData.CropUserWaiteCount model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CropUserData.CropUserWaiteCount model) {
    // Reading `id` back keeps the loaded model tied to its row for later update and delete calls.
    model.setId(cursor.getLongOrDefault("id"));
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setSource(cursor.getIntOrDefault("source"));
    model.setWaiteCount(cursor.getIntOrDefault("waiteCount"));
  }

  @Override
  public final ModelSaver<CropUserData.CropUserWaiteCount> createSingleModelSaver() {
    // This saver takes part in writing the generated key back into the model after insert.
    return new AutoIncrementModelSaver<CropUserData.CropUserWaiteCount>();
  }
}
