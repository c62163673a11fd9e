/*
 * Maps the nested CropUserTwoData.CropResourceItem model to the CropResourceItem table for DBFlow,
 * with id as an INTEGER PRIMARY KEY AUTOINCREMENT. It keeps two insert forms: one without id,
 * which lets SQLite assign the key, and one with id, which writes a known key.
 * bindToInsertStatement serves the first form, and bindToStatement wraps it for the second.
 * updateAutoIncrement writes an assigned key back into the model, and exists treats an id of 0 or
 * less as never saved. The column order id, cropId, cropLevel, resourceUrl, needWater, waterCount
 * is shared by the property array, the SQL text and the binders.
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
import com.bellevio.weather.db.model.CropUserTwoData.CropResourceItem;

public final class CropResourceItem_Table extends ModelAdapter<CropResourceItem> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(CropResourceItem.class, "id");

  public static final Property<Integer> cropId = new Property<Integer>(CropResourceItem.class, "cropId");

  public static final Property<Integer> cropLevel = new Property<Integer>(CropResourceItem.class, "cropLevel");

  public static final Property<String> resourceUrl = new Property<String>(CropResourceItem.class, "resourceUrl");

  public static final Property<Integer> needWater = new Property<Integer>(CropResourceItem.class, "needWater");

  public static final Property<Integer> waterCount = new Property<Integer>(CropResourceItem.class, "waterCount");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,cropId,cropLevel,resourceUrl,needWater,waterCount};

  public CropResourceItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String columnName) {
    // Column names are quoted before matching, so "id" and "`id`" both work; any other name throws
    // IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`cropId`": {
        return cropId;
      }
      case "`cropLevel`": {
        return cropLevel;
      }
      case "`resourceUrl`": {
        return resourceUrl;
      }
      case "`needWater`": {
        return needWater;
      }
      case "`waterCount`": {
        return waterCount;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`CropResourceItem`";
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CropResourceItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Class<CropResourceItem> getModelClass() {
    return CropResourceItem.class;
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite choose a key above any it has used for this table, so the id of a
    // deleted row is not handed out again.
    return "CREATE TABLE IF NOT EXISTS `CropResourceItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cropId` INTEGER, `cropLevel` INTEGER, `resourceUrl` TEXT, `needWater` INTEGER, `waterCount` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so that SQLite assigns it; its five placeholders match bindToInsertStatement
    // called with start 0.
    return "INSERT INTO `CropResourceItem`(`cropId`,`cropLevel`,`resourceUrl`,`needWater`,`waterCount`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CropResourceItem` SET `id`=?,`cropId`=?,`cropLevel`=?,`resourceUrl`=?,`needWater`=?,`waterCount`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CropResourceItem` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Six placeholders with id first, filled by bindToStatement.
    return "INSERT INTO `CropResourceItem`(`id`,`cropId`,`cropLevel`,`resourceUrl`,`needWater`,`waterCount`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CropResourceItem model,
      int start) {
    // Binds no id; positions are offset by start, so start 0 fills positions 1 to 5 and start 1
    // fills 2 to 6.
    statement.bindLong(1 + start, model.getCropId());
    statement.bindLong(2 + start, model.getCropLevel());
    statement.bindStringOrNull(3 + start, model.getResourceUrl());
    statement.bindLong(4 + start, model.getNeedWater());
    statement.bindLong(5 + start, model.getWaterCount());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CropResourceItem model) {
    values.put("`cropId`", model.getCropId());
    values.put("`cropLevel`", model.getCropLevel());
    values.put("`resourceUrl`", model.getResourceUrl());
    values.put("`needWater`", model.getNeedWater());
    values.put("`waterCount`", model.getWaterCount());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, CropResourceItem model) {
    // Puts id ahead of the insert values, so this form writes an explicit key.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CropResourceItem model) {
    // Binds id at position 1, then passes start 1 so that cropId through waterCount land on
    // positions 2 to 6, lining up with the six-column insert SQL.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CropResourceItem model) {
    // SET takes positions 1 to 6 and WHERE takes 7; both id bindings use the model's id, so the
    // key itself stays unchanged.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getCropId());
    statement.bindLong(3, model.getCropLevel());
    statement.bindStringOrNull(4, model.getResourceUrl());
    statement.bindLong(5, model.getNeedWater());
    statement.bindLong(6, model.getWaterCount());
    statement.bindLong(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CropResourceItem model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(CropResourceItem model, DatabaseWrapper wrapper) {
    // The id > 0 check short-circuits, so a model whose id is still 0 or negative counts as absent
    // without running a query.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(CropResourceItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CropResourceItem model) {
    // Null or absent columns fall back to defaults (0 for numbers, null for text), so a row loaded
    // without id gets 0 and then fails the exists check.
    model.setId(cursor.getLongOrDefault("id"));
    model.setCropId(cursor.getIntOrDefault("cropId"));
    model.setCropLevel(cursor.getIntOrDefault("cropLevel"));
    model.setResourceUrl(cursor.getStringOrDefault("resourceUrl"));
    model.setNeedWater(cursor.getIntOrDefault("needWater"));
    model.setWaterCount(cursor.getIntOrDefault("waterCount"));
  }

  @Override
  public final CropResourceItem newInstance() {
    return new CropResourceItem();
  }

  @Override
  public final Number getAutoIncrementingId(CropResourceItem model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void updateAutoIncrement(CropResourceItem model, Number id) {
    // Stores the database-assigned key in the model as a long, so later update, delete and exists
    // calls target that row.
    model.setId(id.longValue());
  }

  @Override
  public final ModelSaver<CropResourceItem> createSingleModelSaver() {
    // Returns a saver built for auto-increment keys, matching the AUTOINCREMENT id column in the
    // schema.
    return new AutoIncrementModelSaver<CropResourceItem>();
  }
}
