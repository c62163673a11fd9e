/*
 * Maps GameUserGameProp model objects to and from the GameUserGameProp table for DBFlow, with
 * gamePropId as the key. uid is stored as an ordinary column with no uniqueness, so many rows can
 * share one uid. The six Property fields, ALL_COLUMN_PROPERTIES, the four SQL strings and the bind
 * methods share one column order, and any schema change must keep them aligned. Rows are written
 * through the bind methods and read through newInstance and then loadFromCursor. Delete, update
 * and exists find a row by gamePropId only.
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
 * Adapter mapping GameUserGameProp rows to SQLite through DBFlow; column order must match the statement
 * strings below.
 */
public final class GameUserGameProp_Table extends ModelAdapter<GameUserCropData.GameUserGameProp> {

  public static final Property<Long> gamePropId = new Property<Long>(GameUserCropData.GameUserGameProp.class, "gamePropId");

  public static final Property<Long> uid = new Property<Long>(GameUserCropData.GameUserGameProp.class, "uid");

  public static final Property<String> propName = new Property<String>(GameUserCropData.GameUserGameProp.class, "propName");

  public static final Property<String> propIconUrl = new Property<String>(GameUserCropData.GameUserGameProp.class, "propIconUrl");

  public static final Property<Integer> propCount = new Property<Integer>(GameUserCropData.GameUserGameProp.class, "propCount");

  public static final Property<Integer> showPosition = new Property<Integer>(GameUserCropData.GameUserGameProp.class, "showPosition");

  /**
   * The order is gamePropId, uid, propName, propIconUrl, propCount, showPosition, and it matches
   * getCreationQuery and the insert string.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{gamePropId,uid,propName,propIconUrl,propCount,showPosition};

  public GameUserGameProp_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GameUserCropData.GameUserGameProp> getModelClass() {
    return GameUserCropData.GameUserGameProp.class;
  }

  @Override
  public final String getTableName() {
    return "`GameUserGameProp`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is quoted before the switch, so gamePropId and `gamePropId` both match. Unknown
    // names throw IllegalArgumentException rather than returning null.
    String columnNameWithAlias = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithAlias) {
      case "`gamePropId`": {
        return gamePropId;
      }
      case "`uid`": {
        return uid;
      }
      case "`propName`": {
        return propName;
      }
      case "`propIconUrl`": {
        return propIconUrl;
      }
      case "`propCount`": {
        return propCount;
      }
      case "`showPosition`": {
        return showPosition;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GameUserCropData.GameUserGameProp model) {
    // Only gamePropId is bound, so a delete removes one prop row. Removing every prop of a user
    // needs a separate query on the uid property.
    statement.bindLong(1, model.getGamePropId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GameUserCropData.GameUserGameProp model, int start) {
    // With start 0, the values fill placeholders 1 to 6 of getCompiledStatementQuery. propName and
    // propIconUrl may be null and are then bound as SQL NULL.
    statement.bindLong(start + 1, model.getGamePropId());
    statement.bindLong(start + 2, model.getUid());
    statement.bindStringOrNull(start + 3, model.getPropName());
    statement.bindStringOrNull(start + 4, model.getPropIconUrl());
    statement.bindLong(start + 5, model.getPropCount());
    statement.bindLong(start + 6, model.getShowPosition());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GameUserCropData.GameUserGameProp model) {
    // Placeholders 1 to 6 are the SET list and placeholder 7 is WHERE `gamePropId`=?. Both take
    // the model's gamePropId, so the key column is rewritten with its own value.
    statement.bindLong(1, model.getGamePropId());
    statement.bindLong(2, model.getUid());
    statement.bindStringOrNull(3, model.getPropName());
    statement.bindStringOrNull(4, model.getPropIconUrl());
    statement.bindLong(5, model.getPropCount());
    statement.bindLong(6, model.getShowPosition());
    statement.bindLong(7, model.getGamePropId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GameUserCropData.GameUserGameProp model) {
    // Every column is put, the key included, because gamePropId comes from the model and not from
    // the database.
    values.put("`gamePropId`", model.getGamePropId());
    values.put("`uid`", model.getUid());
    values.put("`propName`", model.getPropName());
    values.put("`propIconUrl`", model.getPropIconUrl());
    values.put("`propCount`", model.getPropCount());
    values.put("`showPosition`", model.getShowPosition());
  }

  @Override
  public final boolean exists(GameUserCropData.GameUserGameProp model, DatabaseWrapper wrapper) {
    // This counts rows matching getPrimaryConditionClause and reports whether any row has the
    // model's gamePropId.
    return SQLite.selectCountOf()
    .from(GameUserCropData.GameUserGameProp.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GameUserCropData.GameUserGameProp model) {
    // This matches on gamePropId alone, so the model's uid plays no part in locating its row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(gamePropId.eq(model.getGamePropId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GameUserGameProp`(`gamePropId`,`uid`,`propName`,`propIconUrl`,`propCount`,`showPosition`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GameUserGameProp` SET `gamePropId`=?,`uid`=?,`propName`=?,`propIconUrl`=?,`propCount`=?,`showPosition`=? WHERE `gamePropId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GameUserGameProp` WHERE `gamePropId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // gamePropId is the primary key. uid, propCount and showPosition carry no constraint, so
    // duplicates and zero values are accepted.
    return "CREATE TABLE IF NOT EXISTS `GameUserGameProp`(`gamePropId` INTEGER, `uid` INTEGER, `propName` TEXT, `propIconUrl` TEXT, `propCount` INTEGER, `showPosition` INTEGER, PRIMARY KEY(`gamePropId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GameUserCropData.GameUserGameProp model) {
    // A NULL or missing numeric column comes back as 0 and a NULL or missing text column as null,
    // so an absent showPosition reads as 0.
    model.setGamePropId(cursor.getLongOrDefault("gamePropId"));
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setPropName(cursor.getStringOrDefault("propName"));
    model.setPropIconUrl(cursor.getStringOrDefault("propIconUrl"));
    model.setPropCount(cursor.getIntOrDefault("propCount"));
    model.setShowPosition(cursor.getIntOrDefault("showPosition"));
  }

  @Override
  public final GameUserCropData.GameUserGameProp newInstance() {
    // This provides the blank instance that loadFromCursor populates, which needs
    // GameUserGameProp's no-argument constructor.
    return new GameUserCropData.GameUserGameProp();
  }
}
