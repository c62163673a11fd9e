/*
 * Maps CropUserTwoData objects to and from the `CropUserTwoData` table, whose primary key is
 * `uid`. The static properties name the five columns for query building, and getProperty resolves
 * a column name to one of them. The SQL strings hold `?` placeholders that the bind methods fill
 * in the same column order, so a change to a column's position must be made in the SQL text, the
 * bind indices and ALL_COLUMN_PROPERTIES together. loadFromCursor reads a row back into a model.
 * exists and getPrimaryConditionClause both find a row by `uid` alone.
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

public final class CropUserTwoData_Table extends ModelAdapter<CropUserTwoData> {
  public static final Property<Long> uid = new Property<Long>(CropUserTwoData.class, "uid");

  public static final Property<Integer> cropId = new Property<Integer>(CropUserTwoData.class, "cropId");

  public static final Property<Integer> cropLevel = new Property<Integer>(CropUserTwoData.class, "cropLevel");

  public static final Property<Integer> nowCount = new Property<Integer>(CropUserTwoData.class, "nowCount");

  public static final Property<Integer> loginType = new Property<Integer>(CropUserTwoData.class, "loginType");

  /**
   * Same column order as the CREATE and INSERT statements below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid,cropId,cropLevel,nowCount,loginType};

  public CropUserTwoData_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CropUserTwoData> getModelClass() {
    return CropUserTwoData.class;
  }

  @Override
  public final String getTableName() {
    return "`CropUserTwoData`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "uid" and "`uid`" reach the first
    // case. Any name that is not one of the five columns throws instead of returning null.
    final String name = QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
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
      case "`loginType`": {
        return loginType;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // `uid` is a plain INTEGER key with no AUTOINCREMENT, so SQLite never assigns it. The model
    // must carry its own uid, and two rows can never share one.
    return "CREATE TABLE IF NOT EXISTS `CropUserTwoData`(`uid` INTEGER, `cropId` INTEGER, `cropLevel` INTEGER, `nowCount` INTEGER, `loginType` INTEGER, PRIMARY KEY(`uid`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CropUserTwoData`(`uid`,`cropId`,`cropLevel`,`nowCount`,`loginType`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Six placeholders: five SET values, then the `uid` in the WHERE clause.
    return "UPDATE `CropUserTwoData` SET `uid`=?,`cropId`=?,`cropLevel`=?,`nowCount`=?,`loginType`=? WHERE `uid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CropUserTwoData` WHERE `uid`=?";
  }

  @Override
  public final CropUserTwoData newInstance() {
    return new CropUserTwoData();
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CropUserTwoData model,
      int start) {
    // The offset lets a caller shift every index. With start 0, uid goes to index 1 and loginType
    // to index 5, which matches the column list of getCompiledStatementQuery.
    statement.bindLong(start + 1, model.getUid());
    statement.bindLong(start + 2, model.getCropId());
    statement.bindLong(start + 3, model.getCropLevel());
    statement.bindLong(start + 4, model.getNowCount());
    statement.bindLong(start + 5, model.getLoginType());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CropUserTwoData model) {
    statement.bindLong(1, model.getUid());
    statement.bindLong(2, model.getCropId());
    statement.bindLong(3, model.getCropLevel());
    statement.bindLong(4, model.getNowCount());
    statement.bindLong(5, model.getLoginType());
    // The WHERE value is the same uid that was just bound as the SET value. An update can
    // therefore only rewrite the row that already has the model's uid, never move a row to a new
    // key.
    statement.bindLong(6, model.getUid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CropUserTwoData model) {
    statement.bindLong(1, model.getUid());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CropUserTwoData model) {
    values.put("`uid`", model.getUid());
    values.put("`cropId`", model.getCropId());
    values.put("`cropLevel`", model.getCropLevel());
    values.put("`nowCount`", model.getNowCount());
    values.put("`loginType`", model.getLoginType());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CropUserTwoData model) {
    // The OrDefault reads give a default value instead of failing when a column is NULL or absent
    // from the cursor.
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setCropId(cursor.getIntOrDefault("cropId"));
    model.setCropLevel(cursor.getIntOrDefault("cropLevel"));
    model.setNowCount(cursor.getIntOrDefault("nowCount"));
    model.setLoginType(cursor.getIntOrDefault("loginType"));
    model.getRemainEnergyList();
    model.getCropResourceList();
  }

  @Override
  public final boolean exists(CropUserTwoData model, DatabaseWrapper wrapper) {
    // Counts rows that match the uid clause. Unlike an auto-increment adapter, nothing skips the
    // query for a uid of 0, so 0 is looked up like any other key.
    return SQLite.selectCountOf()
    .from(CropUserTwoData.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CropUserTwoData model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uid.eq(model.getUid()));
    return clause;
  }

  /**
   * Each of these overrides passes straight to ModelAdapter with the same arguments.
   */
  @Override
  public final long insert(CropUserTwoData model) {
    return super.insert(model);
  }

  @Override
  public final boolean save(CropUserTwoData model) {
    return super.save(model);
  }

  @Override
  public final boolean update(CropUserTwoData model) {
    return super.update(model);
  }

  @Override
  public final long insert(CropUserTwoData model, DatabaseWrapper wrapper) {
    return super.insert(model, wrapper);
  }

  @Override
  public final boolean save(CropUserTwoData model, DatabaseWrapper wrapper) {
    return super.save(model, wrapper);
  }

  @Override
  public final boolean update(CropUserTwoData model, DatabaseWrapper wrapper) {
    return super.update(model, wrapper);
  }
}
