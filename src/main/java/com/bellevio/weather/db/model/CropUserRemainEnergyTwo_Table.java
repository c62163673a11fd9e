/*
 * Maps the CropUserRemainEnergyTwo model to the SQLite table of the same name for DBFlow. The
 * static Property fields name its five columns, the SQL strings define the table and its insert,
 * update and delete statements, and the bind methods fill those placeholders in the same column
 * order; loadFromCursor runs the other way, from a query row back into a model. The id column is
 * an autoincrement primary key, so the plain insert leaves it out and the new row id is written
 * back through updateAutoIncrement. Update, delete, exists and getPrimaryConditionClause all key
 * on that id.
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
import com.bellevio.weather.db.model.CropUserTwoData.CropUserRemainEnergyTwo;

public final class CropUserRemainEnergyTwo_Table extends ModelAdapter<CropUserRemainEnergyTwo> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(CropUserRemainEnergyTwo.class, "id");

  public static final Property<Long> uid = new Property<Long>(CropUserRemainEnergyTwo.class, "uid");

  public static final Property<Integer> source = new Property<Integer>(CropUserRemainEnergyTwo.class, "source");

  public static final Property<Integer> countCurrent = new Property<Integer>(CropUserRemainEnergyTwo.class, "countCurrent");

  public static final Property<Integer> patternType = new Property<Integer>(CropUserRemainEnergyTwo.class, "patternType");

  /**
   * Kept in table column order; getAllColumnProperties hands out this same static array, so a
   * caller that changes an element changes it for every later caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,uid,source,countCurrent,patternType};

  public CropUserRemainEnergyTwo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Number getAutoIncrementingId(CropUserRemainEnergyTwo model) {
    // An id of 0 or below counts as not yet inserted, which is the same test exists applies.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `CropUserRemainEnergyTwo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` INTEGER, `source` INTEGER, `countCurrent` INTEGER, `patternType` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, CropUserRemainEnergyTwo model, int start) {
    // Positions are offset by start: with start 0 these fill placeholders 1 to 4 of
    // getInsertStatementQuery, and bindToStatement passes 1 so they fill 2 to 5 after the id.
    databaseStatement.bindLong(start + 1, model.getUid());
    databaseStatement.bindLong(start + 2, model.getSource());
    databaseStatement.bindLong(start + 3, model.getCountCurrent());
    databaseStatement.bindLong(start + 4, model.getPatternType());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CropUserRemainEnergyTwo model) {
    // Keys carry backticks to match the quoted column names in the SQL; id is left out so the
    // database assigns it.
    values.put("`uid`", model.getUid());
    values.put("`source`", model.getSource());
    values.put("`countCurrent`", model.getCountCurrent());
    values.put("`patternType`", model.getPatternType());
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, CropUserRemainEnergyTwo model) {
    // Slot 1 takes the id because getCompiledStatementQuery lists id first and inserts it
    // explicitly.
    databaseStatement.bindLong(1, model.getId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, CropUserRemainEnergyTwo model) {
    // Binds all six placeholders of getUpdateStatementQuery: slots 1 to 5 rewrite every column
    // including id, and slot 6 is the WHERE key, so the id is written back unchanged; for id 7 the
    // value 7 goes into both slot 1 and slot 6.
    databaseStatement.bindLong(1, model.getId());
    databaseStatement.bindLong(2, model.getUid());
    databaseStatement.bindLong(3, model.getSource());
    databaseStatement.bindLong(4, model.getCountCurrent());
    databaseStatement.bindLong(5, model.getPatternType());
    databaseStatement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, CropUserRemainEnergyTwo model) {
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final void updateAutoIncrement(CropUserRemainEnergyTwo model, Number id) {
    // Receives the row id the database assigned on insert; longValue turns whatever Number type
    // arrives into the long field.
    model.setId(id.longValue());
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CropUserRemainEnergyTwo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id is the only key column, so the clause is a single equality on it.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final boolean exists(CropUserRemainEnergyTwo model, DatabaseWrapper wrapper) {
    // The id test short-circuits, so a model with id 0 or below is reported absent without
    // touching the database; otherwise it checks whether any row has that id.
    return model.getId() > 0L && SQLite.selectCountOf()
    .from(CropUserRemainEnergyTwo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<CropUserRemainEnergyTwo> getModelClass() {
    return CropUserRemainEnergyTwo.class;
  }

  @Override
  public final String getTableName() {
    return "`CropUserRemainEnergyTwo`";
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, CropUserRemainEnergyTwo model) {
    // Unlike bindToInsertValues this also writes id, so the values describe the full row.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CropUserRemainEnergyTwo model) {
    // The OrDefault getters give 0 when a column is absent from the cursor or null, so a partial
    // projection leaves zeros instead of throwing.
    model.setId(cursor.getLongOrDefault("id"));
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setSource(cursor.getIntOrDefault("source"));
    model.setCountCurrent(cursor.getIntOrDefault("countCurrent"));
    model.setPatternType(cursor.getIntOrDefault("patternType"));
  }

  @Override
  public final ModelSaver<CropUserRemainEnergyTwo> createSingleModelSaver() {
    // Because the id autoincrements, saving goes through AutoIncrementModelSaver, which puts the
    // assigned row id back into the model.
    return new AutoIncrementModelSaver<CropUserRemainEnergyTwo>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final CropUserRemainEnergyTwo newInstance() {
    return new CropUserRemainEnergyTwo();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Inserts with an explicit id; its placeholders are filled by bindToStatement.
    return "INSERT INTO `CropUserRemainEnergyTwo`(`id`,`uid`,`source`,`countCurrent`,`patternType`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so SQLite picks the next value; filled by bindToInsertStatement with start 0.
    return "INSERT INTO `CropUserRemainEnergyTwo`(`uid`,`source`,`countCurrent`,`patternType`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CropUserRemainEnergyTwo` SET `id`=?,`uid`=?,`source`=?,`countCurrent`=?,`patternType`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CropUserRemainEnergyTwo` WHERE `id`=?";
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so "uid" and "`uid`" reach the same case.
    String cacheKey = QueryBuilder.quoteIfNeeded(columnName);
    switch(cacheKey) {
      case "`id`" : {
        return id;
      }
      case "`uid`" : {
        return uid;
      }
      case "`source`" : {
        return source;
      }
      case "`countCurrent`" : {
        return countCurrent;
      }
      case "`patternType`" : {
        return patternType;
      }
      default:
        // Matching is case-sensitive, and any name not among the five columns throws rather than
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
