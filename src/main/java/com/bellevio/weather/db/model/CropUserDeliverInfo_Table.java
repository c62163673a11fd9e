/*
 * Maps CropUserData.CropUserDeliverInfo to the CropUserDeliverInfo table for DBFlow. It provides
 * the SQL strings, the parameter binding for insert, update and delete, and the copy from cursor
 * to model. The primary key is id, while uid is an ordinary column that
 * CropUserData.getDeliverInfos filters on through the uid property declared here. The ten columns
 * appear in the same order in ALL_COLUMN_PROPERTIES, the CREATE and INSERT strings and every bind
 * method, and all of these must stay in step when a column is added.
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

public final class CropUserDeliverInfo_Table extends ModelAdapter<CropUserData.CropUserDeliverInfo> {
  public static final Property<Long> id = new Property<Long>(CropUserData.CropUserDeliverInfo.class, "id");

  /**
   * Used by CropUserData.getDeliverInfos to select the rows of one user; many rows may share one
   * uid, since uid is not a key.
   */
  public static final Property<Long> uid = new Property<Long>(CropUserData.CropUserDeliverInfo.class, "uid");

  public static final Property<Integer> cropId = new Property<Integer>(CropUserData.CropUserDeliverInfo.class, "cropId");

  public static final Property<String> sceneName = new Property<String>(CropUserData.CropUserDeliverInfo.class, "sceneName");

  public static final Property<Integer> energyCount = new Property<Integer>(CropUserData.CropUserDeliverInfo.class, "energyCount");

  public static final Property<Integer> timeInterval = new Property<Integer>(CropUserData.CropUserDeliverInfo.class, "timeInterval");

  public static final Property<Integer> patternType = new Property<Integer>(CropUserData.CropUserDeliverInfo.class, "patternType");

  public static final Property<Integer> source = new Property<Integer>(CropUserData.CropUserDeliverInfo.class, "source");

  public static final Property<Integer> times = new Property<Integer>(CropUserData.CropUserDeliverInfo.class, "times");

  public static final Property<Integer> remainTimes = new Property<Integer>(CropUserData.CropUserDeliverInfo.class, "remainTimes");

  /**
   * Ten entries in table column order, with id first because it is the key.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,uid,cropId,sceneName,energyCount,timeInterval,patternType,source,times,remainTimes};

  public CropUserDeliverInfo_Table(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CropUserData.CropUserDeliverInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are matched by id only, so two entries with the same uid remain separate rows, while
    // two entries with the same id address one row.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`CropUserDeliverInfo`";
  }

  @Override
  public final String getCreationQuery() {
    // sceneName is the only TEXT column; every other field is stored as INTEGER.
    return "CREATE TABLE IF NOT EXISTS `CropUserDeliverInfo`(`id` INTEGER, `uid` INTEGER, `cropId` INTEGER, `sceneName` TEXT, `energyCount` INTEGER, `timeInterval` INTEGER, `patternType` INTEGER, `source` INTEGER, `times` INTEGER, `remainTimes` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CropUserData.CropUserDeliverInfo CropUserDeliverInfo, int start) {
    // With start 0, the ten values fill parameters 1 to 10 in INSERT column order; id is bound
    // like any other value, so a model left at id 0 is inserted with key 0.
    statement.bindLong(start + 1, CropUserDeliverInfo.getId());
    statement.bindLong(start + 2, CropUserDeliverInfo.getUid());
    statement.bindLong(start + 3, CropUserDeliverInfo.getCropId());
    // bindStringOrNull binds SQL NULL when sceneName is null; the long binds need no such case
    // because the int and long fields cannot be null.
    statement.bindStringOrNull(start + 4, CropUserDeliverInfo.getSceneName());
    statement.bindLong(start + 5, CropUserDeliverInfo.getEnergyCount());
    statement.bindLong(start + 6, CropUserDeliverInfo.getTimeInterval());
    statement.bindLong(start + 7, CropUserDeliverInfo.getPatternType());
    statement.bindLong(start + 8, CropUserDeliverInfo.getSource());
    statement.bindLong(start + 9, CropUserDeliverInfo.getTimes());
    statement.bindLong(start + 10, CropUserDeliverInfo.getRemainTimes());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CropUserData.CropUserDeliverInfo CropUserDeliverInfo) {
    values.put("`id`", CropUserDeliverInfo.getId());
    values.put("`uid`", CropUserDeliverInfo.getUid());
    values.put("`cropId`", CropUserDeliverInfo.getCropId());
    // A null sceneName is put as a null value, mirroring the statement binding.
    values.put("`sceneName`", CropUserDeliverInfo.getSceneName());
    values.put("`energyCount`", CropUserDeliverInfo.getEnergyCount());
    values.put("`timeInterval`", CropUserDeliverInfo.getTimeInterval());
    values.put("`patternType`", CropUserDeliverInfo.getPatternType());
    values.put("`source`", CropUserDeliverInfo.getSource());
    values.put("`times`", CropUserDeliverInfo.getTimes());
    values.put("`remainTimes`", CropUserDeliverInfo.getRemainTimes());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CropUserData.CropUserDeliverInfo model) {
    // Parameters 1 to 10 fill the SET list and parameter 11 fills the WHERE id test; id is both
    // set and searched with the same value, so the row keeps its key.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getUid());
    statement.bindLong(3, model.getCropId());
    statement.bindStringOrNull(4, model.getSceneName());
    statement.bindLong(5, model.getEnergyCount());
    statement.bindLong(6, model.getTimeInterval());
    statement.bindLong(7, model.getPatternType());
    statement.bindLong(8, model.getSource());
    statement.bindLong(9, model.getTimes());
    statement.bindLong(10, model.getRemainTimes());
    statement.bindLong(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CropUserData.CropUserDeliverInfo model) {
    // Deletes a single row by id; other rows with the same uid stay.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(CropUserData.CropUserDeliverInfo model, DatabaseWrapper wrapper) {
    // Reports whether a row with this model's id is stored, using the same id clause as update and
    // delete.
    return SQLite.selectCountOf()
    .from(CropUserData.CropUserDeliverInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<CropUserData.CropUserDeliverInfo> getModelClass() {
    return CropUserData.CropUserDeliverInfo.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Accepts names with or without backticks, since quoteIfNeeded turns both into the backticked
    // case labels.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`uid`": {
        return uid;
      }
      case "`cropId`": {
        return cropId;
      }
      case "`sceneName`": {
        return sceneName;
      }
      case "`energyCount`": {
        return energyCount;
      }
      case "`timeInterval`": {
        return timeInterval;
      }
      case "`patternType`": {
        return patternType;
      }
      case "`source`": {
        return source;
      }
      case "`times`": {
        return times;
      }
      case "`remainTimes`": {
        return remainTimes;
      }
      default:
        // Any name that is not one of the ten delivery columns ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CropUserDeliverInfo` SET `id`=?,`uid`=?,`cropId`=?,`sceneName`=?,`energyCount`=?,`timeInterval`=?,`patternType`=?,`source`=?,`times`=?,`remainTimes`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CropUserDeliverInfo`(`id`,`uid`,`cropId`,`sceneName`,`energyCount`,`timeInterval`,`patternType`,`source`,`times`,`remainTimes`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CropUserDeliverInfo` WHERE `id`=?";
  }

  @Override
  public final CropUserData.CropUserDeliverInfo newInstance() {
    return new CropUserData.CropUserDeliverInfo();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CropUserData.CropUserDeliverInfo CropUserDeliverInfo) {
    // Copies the row field by field, with each read falling back to the cursor's default for NULL
    // columns; unlike the CropUserData mapping, it reads no other tables.
    CropUserDeliverInfo.setId(cursor.getLongOrDefault("id"));
    CropUserDeliverInfo.setUid(cursor.getLongOrDefault("uid"));
    CropUserDeliverInfo.setCropId(cursor.getIntOrDefault("cropId"));
    CropUserDeliverInfo.setSceneName(cursor.getStringOrDefault("sceneName"));
    CropUserDeliverInfo.setEnergyCount(cursor.getIntOrDefault("energyCount"));
    CropUserDeliverInfo.setTimeInterval(cursor.getIntOrDefault("timeInterval"));
    CropUserDeliverInfo.setPatternType(cursor.getIntOrDefault("patternType"));
    CropUserDeliverInfo.setSource(cursor.getIntOrDefault("source"));
    CropUserDeliverInfo.setTimes(cursor.getIntOrDefault("times"));
    CropUserDeliverInfo.setRemainTimes(cursor.getIntOrDefault("remainTimes"));
  }
}
