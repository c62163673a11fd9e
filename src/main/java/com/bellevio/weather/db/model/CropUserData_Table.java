/*
 * Maps CropUserData to the CropUserData table for DBFlow. It supplies the SQL strings, binds model
 * getters to statement parameters in column order, and fills a model from a cursor row. Only the
 * seven scalar fields are columns, and uid is the primary key, so insert, update, delete and
 * exists all locate a row by uid. The parameter order in each bind method must match the column
 * order in the matching SQL string. Reading a row also triggers the model's three child-list
 * queries.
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

public final class CropUserData_Table extends ModelAdapter<CropUserData> {
  public static final Property<Long> uid = new Property<Long>(CropUserData.class, "uid");

  public static final Property<Integer> cropId = new Property<Integer>(CropUserData.class, "cropId");

  public static final Property<Integer> cropLevel = new Property<Integer>(CropUserData.class, "cropLevel");

  public static final Property<Integer> nowCount = new Property<Integer>(CropUserData.class, "nowCount");

  public static final Property<Integer> needWater = new Property<Integer>(CropUserData.class, "needWater");

  public static final Property<Integer> waterCount = new Property<Integer>(CropUserData.class, "waterCount");

  public static final Property<Integer> grown = new Property<Integer>(CropUserData.class, "grown");

  /**
   * Column order here matches the CREATE, INSERT and UPDATE column lists; the child lists of
   * CropUserData have no column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid,cropId,cropLevel,nowCount,needWater,waterCount,grown};

  public CropUserData_Table(DatabaseDefinition database) {
    super(database);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CropUserData model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The condition uses uid alone because it is the only primary key column, so a model whose uid
    // is 0 matches the row stored with uid 0.
    clause.and(uid.eq(model.getUid()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`CropUserData`";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `CropUserData`(`uid` INTEGER, `cropId` INTEGER, `cropLevel` INTEGER, `nowCount` INTEGER, `needWater` INTEGER, `waterCount` INTEGER, `grown` INTEGER, PRIMARY KEY(`uid`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CropUserData CropUserData, int start) {
    // start shifts every index so these seven values can follow other parameters; with start 0,
    // uid goes to parameter 1 and grown to 7, matching the INSERT string.
    statement.bindLong(start + 1, CropUserData.getUid());
    statement.bindLong(start + 2, CropUserData.getCropId());
    statement.bindLong(start + 3, CropUserData.getCropLevel());
    statement.bindLong(start + 4, CropUserData.getNowCount());
    statement.bindLong(start + 5, CropUserData.getNeedWater());
    statement.bindLong(start + 6, CropUserData.getWaterCount());
    statement.bindLong(start + 7, CropUserData.getGrown());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CropUserData CropUserData) {
    values.put("`uid`", CropUserData.getUid());
    values.put("`cropId`", CropUserData.getCropId());
    values.put("`cropLevel`", CropUserData.getCropLevel());
    values.put("`nowCount`", CropUserData.getNowCount());
    values.put("`needWater`", CropUserData.getNeedWater());
    values.put("`waterCount`", CropUserData.getWaterCount());
    values.put("`grown`", CropUserData.getGrown());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CropUserData model) {
    // Parameters 1 to 7 fill the SET list and parameter 8 fills the WHERE uid test, so the row is
    // found by the current uid and uid is rewritten with the same value.
    statement.bindLong(1, model.getUid());
    statement.bindLong(2, model.getCropId());
    statement.bindLong(3, model.getCropLevel());
    statement.bindLong(4, model.getNowCount());
    statement.bindLong(5, model.getNeedWater());
    statement.bindLong(6, model.getWaterCount());
    statement.bindLong(7, model.getGrown());
    statement.bindLong(8, model.getUid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CropUserData model) {
    statement.bindLong(1, model.getUid());
  }

  @Override
  public final boolean exists(CropUserData model, DatabaseWrapper wrapper) {
    // Counts rows matching the uid clause and reports whether a row with this uid is already
    // stored.
    return SQLite.selectCountOf()
    .from(CropUserData.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<CropUserData> getModelClass() {
    return CropUserData.class;
  }

  @Override
  public final Property getProperty(String name) {
    // Names may be passed with or without backticks; quoteIfNeeded brings them to the backticked
    // form used in the cases, so both uid and `uid` return the uid property.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`uid`": {
        return uid;
      }
      case "`cropId`": {
        return cropId;
      }
      case "`cropLevel`": {
        return cropLevel;
      }
      case "`nowCount`": {
        return nowCount;
      }
      case "`needWater`": {
        return needWater;
      }
      case "`waterCount`": {
        return waterCount;
      }
      case "`grown`": {
        return grown;
      }
      default:
        // Any name outside the seven columns ends here, including the names of the child lists.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CropUserData` SET `uid`=?,`cropId`=?,`cropLevel`=?,`nowCount`=?,`needWater`=?,`waterCount`=?,`grown`=? WHERE `uid`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CropUserData`(`uid`,`cropId`,`cropLevel`,`nowCount`,`needWater`,`waterCount`,`grown`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CropUserData` WHERE `uid`=?";
  }

  @Override
  public final CropUserData newInstance() {
    return new CropUserData();
  }

  /**
   * The insert, save and update overrides only delegate to ModelAdapter with the same arguments.
   */
  @Override
  public final long insert(CropUserData model) {
    return super.insert(model);
  }

  @Override
  public final boolean save(CropUserData model) {
    return super.save(model);
  }

  @Override
  public final boolean update(CropUserData model) {
    return super.update(model);
  }

  @Override
  public final long insert(CropUserData model, DatabaseWrapper wrapper) {
    return super.insert(model, wrapper);
  }

  @Override
  public final boolean save(CropUserData model, DatabaseWrapper wrapper) {
    return super.save(model, wrapper);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CropUserData CropUserData) {
    // Each column read falls back to the cursor's default value when the column is missing or
    // NULL, instead of failing.
    CropUserData.setUid(cursor.getLongOrDefault("uid"));
    CropUserData.setCropId(cursor.getIntOrDefault("cropId"));
    CropUserData.setCropLevel(cursor.getIntOrDefault("cropLevel"));
    CropUserData.setNowCount(cursor.getIntOrDefault("nowCount"));
    CropUserData.setNeedWater(cursor.getIntOrDefault("needWater"));
    CropUserData.setWaterCount(cursor.getIntOrDefault("waterCount"));
    CropUserData.setGrown(cursor.getIntOrDefault("grown"));
    // These three getters are called only for their side effect: when a list is null or empty, the
    // getter runs the uid query and stores the result, so loading one CropUserData row can cost
    // three more queries.
    CropUserData.getDeliverInfos();
    CropUserData.getRemainEnergyList();
    CropUserData.getWaiteCountList();
  }

  @Override
  public final boolean update(CropUserData model, DatabaseWrapper wrapper) {
    return super.update(model, wrapper);
  }
}
