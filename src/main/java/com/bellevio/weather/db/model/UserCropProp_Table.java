/*
 * Maps UserCropProp objects (nested in GameUserCrop inside GameUserCropData) to the UserCropProp
 * SQLite table for DBFlow, keyed by gamePropId. The static Property fields name the seven columns
 * for building queries. The fixed SQL strings hold the insert, update, delete and create
 * statements, and the bind methods fill their ? placeholders from the model's getters in the same
 * column order. Reading goes the other way: newInstance makes an empty object and loadFromCursor
 * copies a row into it through the setters. A column change must be made in the Property fields,
 * every SQL string, every bind method and loadFromCursor together, or positions and names fall out
 * of step.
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

public final class UserCropProp_Table extends ModelAdapter<GameUserCropData.GameUserCrop.UserCropProp> {
  /**
   * Primary key column; delete, the update WHERE, exists and getPrimaryConditionClause all match
   * rows on it alone.
   */
  public static final Property<Long> gamePropId = new Property<Long>(GameUserCropData.GameUserCrop.UserCropProp.class, "gamePropId");

  public static final Property<Long> uid = new Property<Long>(GameUserCropData.GameUserCrop.UserCropProp.class, "uid");

  public static final Property<String> gamePropName = new Property<String>(GameUserCropData.GameUserCrop.UserCropProp.class, "gamePropName");

  public static final Property<String> gamePropIconUrl = new Property<String>(GameUserCropData.GameUserCrop.UserCropProp.class, "gamePropIconUrl");

  public static final Property<String> gamePropImageUrl = new Property<String>(GameUserCropData.GameUserCrop.UserCropProp.class, "gamePropImageUrl");

  public static final Property<Long> propSkinId = new Property<Long>(GameUserCropData.GameUserCrop.UserCropProp.class, "propSkinId");

  public static final Property<Integer> status = new Property<Integer>(GameUserCropData.GameUserCrop.UserCropProp.class, "status");

  /**
   * Same order as the column list in the INSERT and UPDATE strings; keep the two in step.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{gamePropId,uid,gamePropName,gamePropIconUrl,gamePropImageUrl,propSkinId,status};

  public UserCropProp_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GameUserCropData.GameUserCrop.UserCropProp> getModelClass() {
    return GameUserCropData.GameUserCrop.UserCropProp.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wraps a bare name in backticks when it lacks them, so "status" and "`status`" both reach the
    // same case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`gamePropId`": {
        return gamePropId;
      }
      case "`uid`": {
        return uid;
      }
      case "`gamePropName`": {
        return gamePropName;
      }
      case "`gamePropIconUrl`": {
        return gamePropIconUrl;
      }
      case "`gamePropImageUrl`": {
        return gamePropImageUrl;
      }
      case "`propSkinId`": {
        return propSkinId;
      }
      case "`status`": {
        return status;
      }
      // Names of other tables' columns, or misspelled ones, end here instead of returning null.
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
    return "`UserCropProp`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // bindToInsertStatement fills the seven placeholders in exactly this column order.
    return "INSERT INTO `UserCropProp`(`gamePropId`,`uid`,`gamePropName`,`gamePropIconUrl`,`gamePropImageUrl`,`propSkinId`,`status`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserCropProp` WHERE `gamePropId`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eight placeholders: seven for SET and an eighth for the WHERE key, which
    // bindToUpdateStatement fills with gamePropId a second time.
    return "UPDATE `UserCropProp` SET `gamePropId`=?,`uid`=?,`gamePropName`=?,`gamePropIconUrl`=?,`gamePropImageUrl`=?,`propSkinId`=?,`status`=? WHERE `gamePropId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeat runs harmless on an existing table, but it does not alter a table
    // whose columns differ.
    return "CREATE TABLE IF NOT EXISTS `UserCropProp`(`gamePropId` INTEGER, `uid` INTEGER, `gamePropName` TEXT, `gamePropIconUrl` TEXT, `gamePropImageUrl` TEXT, `propSkinId` INTEGER, `status` INTEGER, PRIMARY KEY(`gamePropId`))";
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      GameUserCropData.GameUserCrop.UserCropProp model) {
    // Keys carry the same backticks as the column names in the SQL strings.
    contentValues.put("`gamePropId`", model.getGamePropId());
    contentValues.put("`uid`", model.getUid());
    contentValues.put("`gamePropName`", model.getGamePropName());
    contentValues.put("`gamePropIconUrl`", model.getGamePropIconUrl());
    contentValues.put("`gamePropImageUrl`", model.getGamePropImageUrl());
    contentValues.put("`propSkinId`", model.getPropSkinId());
    contentValues.put("`status`", model.getStatus());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      GameUserCropData.GameUserCrop.UserCropProp model, int start) {
    // start shifts every index so the values can sit after earlier placeholders in a larger
    // statement; with start 0, gamePropId goes to 1 and status to 7.
    sqLiteStatement.bindLong(1 + start, model.getGamePropId());
    sqLiteStatement.bindLong(2 + start, model.getUid());
    // A null name or URL is bound as SQL NULL rather than failing.
    sqLiteStatement.bindStringOrNull(3 + start, model.getGamePropName());
    sqLiteStatement.bindStringOrNull(4 + start, model.getGamePropIconUrl());
    sqLiteStatement.bindStringOrNull(5 + start, model.getGamePropImageUrl());
    sqLiteStatement.bindLong(6 + start, model.getPropSkinId());
    sqLiteStatement.bindLong(7 + start, model.getStatus());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      GameUserCropData.GameUserCrop.UserCropProp model) {
    sqLiteStatement.bindLong(1, model.getGamePropId());
    sqLiteStatement.bindLong(2, model.getUid());
    sqLiteStatement.bindStringOrNull(3, model.getGamePropName());
    sqLiteStatement.bindStringOrNull(4, model.getGamePropIconUrl());
    sqLiteStatement.bindStringOrNull(5, model.getGamePropImageUrl());
    sqLiteStatement.bindLong(6, model.getPropSkinId());
    sqLiteStatement.bindLong(7, model.getStatus());
    // Binds the WHERE key from the same getter as position 1, so the row updated is the one whose
    // gamePropId the model holds now.
    sqLiteStatement.bindLong(8, model.getGamePropId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      GameUserCropData.GameUserCrop.UserCropProp model) {
    sqLiteStatement.bindLong(1, model.getGamePropId());
  }

  @Override
  public final boolean exists(GameUserCropData.GameUserCrop.UserCropProp model,
      DatabaseWrapper databaseWrapper) {
    // Runs a COUNT with the primary-key clause and returns true when a matching row is counted.
    return SQLite.selectCountOf()
        .from(GameUserCropData.GameUserCrop.UserCropProp.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      GameUserCropData.GameUserCrop.UserCropProp model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only gamePropId goes into the clause, so two objects with the same id but different other
    // fields address the same row.
    clause.and(gamePropId.eq(model.getGamePropId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      GameUserCropData.GameUserCrop.UserCropProp model) {
    // Reads by unquoted column name; the OrDefault readers return a default value instead of
    // failing when the column is missing or its value is null.
    model.setGamePropId(cursor.getLongOrDefault("gamePropId"));
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setGamePropName(cursor.getStringOrDefault("gamePropName"));
    model.setGamePropIconUrl(cursor.getStringOrDefault("gamePropIconUrl"));
    model.setGamePropImageUrl(cursor.getStringOrDefault("gamePropImageUrl"));
    model.setPropSkinId(cursor.getLongOrDefault("propSkinId"));
    model.setStatus(cursor.getIntOrDefault("status"));
  }

  @Override
  public final GameUserCropData.GameUserCrop.UserCropProp newInstance() {
    // Needs a no-argument constructor on the model; loadFromCursor then fills the object.
    return new GameUserCropData.GameUserCrop.UserCropProp();
  }
}
