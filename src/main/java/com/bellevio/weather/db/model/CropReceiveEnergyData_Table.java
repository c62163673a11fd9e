/*
 * Maps CropReceiveEnergyData to its SQLite table for DBFlow: it supplies the SQL text for create,
 * insert, update and delete, binds model fields into those statements by position, and reads rows
 * back into a model. Rows are matched only by the uid text key, which the update, delete and
 * exists where clauses all compare. The column order uid, patternType, source, countCurrent is
 * shared by the property array, the SQL strings and the binding methods, so changing one means
 * changing all of them.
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

public final class CropReceiveEnergyData_Table extends ModelAdapter<CropReceiveEnergyData> {
  /**
   * Primary Key
   */
  public static final Property<String> uid = new Property<String>(CropReceiveEnergyData.class, "uid");

  public static final Property<Integer> patternType = new Property<Integer>(CropReceiveEnergyData.class, "patternType");

  public static final Property<Integer> source = new Property<Integer>(CropReceiveEnergyData.class, "source");

  public static final Property<Integer> countCurrent = new Property<Integer>(CropReceiveEnergyData.class, "countCurrent");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid,patternType,source,countCurrent};

  public CropReceiveEnergyData_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quotes the name first, so both "uid" and "`uid`" resolve to the same property; any other
    // name, including a column from another table, throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`uid`": {
        return uid;
      }
      case "`patternType`": {
        return patternType;
      }
      case "`source`": {
        return source;
      }
      case "`countCurrent`": {
        return countCurrent;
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
    return "`CropReceiveEnergyData`";
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CropReceiveEnergyData model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uid.eq(model.getUid()));
    return clause;
  }

  @Override
  public final Class<CropReceiveEnergyData> getModelClass() {
    return CropReceiveEnergyData.class;
  }

  @Override
  public final String getCreationQuery() {
    // uid is a TEXT primary key with no autoincrement, so it must be set on the model before
    // saving; the three integer columns carry no schema defaults.
    return "CREATE TABLE IF NOT EXISTS `CropReceiveEnergyData`(`uid` TEXT, `patternType` INTEGER, `source` INTEGER, `countCurrent` INTEGER, PRIMARY KEY(`uid`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CropReceiveEnergyData` SET `uid`=?,`patternType`=?,`source`=?,`countCurrent`=? WHERE `uid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CropReceiveEnergyData` WHERE `uid`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Lists uid among the inserted columns, matching the four placeholders that
    // bindToInsertStatement fills.
    return "INSERT INTO `CropReceiveEnergyData`(`uid`,`patternType`,`source`,`countCurrent`) VALUES (?,?,?,?)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CropReceiveEnergyData model,
      int start) {
    // start shifts every position, so with start 0 the values land on placeholders 1 to 4 of the
    // insert SQL.
    statement.bindStringOrNull(1 + start, model.getUid());
    statement.bindLong(2 + start, model.getPatternType());
    statement.bindLong(3 + start, model.getSource());
    statement.bindLong(4 + start, model.getCountCurrent());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CropReceiveEnergyData model) {
    values.put("`uid`", model.getUid());
    values.put("`patternType`", model.getPatternType());
    values.put("`source`", model.getSource());
    values.put("`countCurrent`", model.getCountCurrent());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CropReceiveEnergyData model) {
    // Placeholders 1 to 4 are the SET values and 5 is the WHERE key; both come from the model's
    // current uid, so an update rewrites the row's uid with the same value.
    statement.bindStringOrNull(1, model.getUid());
    statement.bindLong(2, model.getPatternType());
    statement.bindLong(3, model.getSource());
    statement.bindLong(4, model.getCountCurrent());
    statement.bindStringOrNull(5, model.getUid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CropReceiveEnergyData model) {
    statement.bindStringOrNull(1, model.getUid());
  }

  @Override
  public final boolean exists(CropReceiveEnergyData model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT with the uid clause and returns true when at least one row matches.
    return SQLite.selectCountOf()
    .from(CropReceiveEnergyData.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CropReceiveEnergyData model) {
    // The OrDefault getters fall back to a default (null for text, 0 for ints) when a column is
    // null or absent from the cursor, so a partial projection still loads.
    model.setUid(cursor.getStringOrDefault("uid"));
    model.setPatternType(cursor.getIntOrDefault("patternType"));
    model.setSource(cursor.getIntOrDefault("source"));
    model.setCountCurrent(cursor.getIntOrDefault("countCurrent"));
  }

  @Override
  public final CropReceiveEnergyData newInstance() {
    // Produces the blank model that loadFromCursor then fills.
    return new CropReceiveEnergyData();
  }
}
