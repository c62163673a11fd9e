/*
 * Maps the CropUserRemainEnergy model to its SQLite table for DBFlow, with the same layout as
 * CropUserRemainEnergyTwo_Table minus the patternType column. The four Property fields name the
 * columns, the SQL strings define the table and its statements, and each bind method fills
 * placeholders in that column order, while loadFromCursor copies a query row back into a model. id
 * is an autoincrement primary key: the plain insert omits it, the saver stores the generated value
 * through updateAutoIncrement, and update, delete and exists find the row by it.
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
import com.bellevio.weather.db.model.CropUserData.CropUserRemainEnergy;

public final class CropUserRemainEnergy_Table extends ModelAdapter<CropUserRemainEnergy> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<Long>(CropUserRemainEnergy.class, "id");

  public static final Property<Long> uid = new Property<Long>(CropUserRemainEnergy.class, "uid");

  public static final Property<Integer> source = new Property<Integer>(CropUserRemainEnergy.class, "source");

  public static final Property<Integer> countCurrent = new Property<Integer>(CropUserRemainEnergy.class, "countCurrent");

  /**
   * Same order as the columns in getCreationQuery; the array itself is returned by
   * getAllColumnProperties, not a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,uid,source,countCurrent};

  public CropUserRemainEnergy_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Number getAutoIncrementingId(CropUserRemainEnergy model) {
    // A value of 0 or below means the model has no row yet, matching the check in exists.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `CropUserRemainEnergy`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` INTEGER, `source` INTEGER, `countCurrent` INTEGER)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, CropUserRemainEnergy model, int start) {
    // start shifts every slot: start 0 fills placeholders 1 to 3 of the id-less insert, start 1
    // fills 2 to 4 after the id bound by bindToStatement.
    databaseStatement.bindLong(start + 1, model.getUid());
    databaseStatement.bindLong(start + 2, model.getSource());
    databaseStatement.bindLong(start + 3, model.getCountCurrent());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, CropUserRemainEnergy model) {
    // No id here, so an insert from these values lets the database assign one; the backticked keys
    // match the quoted SQL column names.
    values.put("`uid`", model.getUid());
    values.put("`source`", model.getSource());
    values.put("`countCurrent`", model.getCountCurrent());
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, CropUserRemainEnergy model) {
    // getCompiledStatementQuery puts id first, so it takes slot 1 before the other three columns.
    databaseStatement.bindLong(1, model.getId());
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, CropUserRemainEnergy model) {
    // Five placeholders: slots 1 to 4 set every column including id, slot 5 is the WHERE id, so
    // the row keeps its id; with id 12 both slot 1 and slot 5 get 12.
    databaseStatement.bindLong(1, model.getId());
    databaseStatement.bindLong(2, model.getUid());
    databaseStatement.bindLong(3, model.getSource());
    databaseStatement.bindLong(4, model.getCountCurrent());
    databaseStatement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, CropUserRemainEnergy model) {
    databaseStatement.bindLong(1, model.getId());
  }

  @Override
  public final void updateAutoIncrement(CropUserRemainEnergy model, Number id) {
    // Stores the row id returned by the insert so later updates and deletes can find the row.
    model.setId(id.longValue());
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(CropUserRemainEnergy model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The single key column gives a one-term clause, which exists uses to look the row up.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final boolean exists(CropUserRemainEnergy model, DatabaseWrapper wrapper) {
    // Models with id 0 or below are treated as absent without a query; others are checked for a
    // row with that id.
    return model.getId() > 0L && SQLite.selectCountOf()
    .from(CropUserRemainEnergy.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final Class<CropUserRemainEnergy> getModelClass() {
    return CropUserRemainEnergy.class;
  }

  @Override
  public final String getTableName() {
    return "`CropUserRemainEnergy`";
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, CropUserRemainEnergy model) {
    // Adds id ahead of the insert values so the full row, key included, is described.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CropUserRemainEnergy model) {
    // Missing or null columns read as 0 through the OrDefault getters instead of raising an error.
    model.setId(cursor.getLongOrDefault("id"));
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setSource(cursor.getIntOrDefault("source"));
    model.setCountCurrent(cursor.getIntOrDefault("countCurrent"));
  }

  @Override
  public final ModelSaver<CropUserRemainEnergy> createSingleModelSaver() {
    // AutoIncrementModelSaver handles the autoincrement id and writes the new row id back into the
    // model after an insert.
    return new AutoIncrementModelSaver<CropUserRemainEnergy>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final CropUserRemainEnergy newInstance() {
    return new CropUserRemainEnergy();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CropUserRemainEnergy`(`id`,`uid`,`source`,`countCurrent`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is left out so SQLite generates it; bindToInsertStatement with start 0 fills these three
    // slots.
    return "INSERT INTO `CropUserRemainEnergy`(`uid`,`source`,`countCurrent`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CropUserRemainEnergy` SET `id`=?,`uid`=?,`source`=?,`countCurrent`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CropUserRemainEnergy` WHERE `id`=?";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Bare names are wrapped in backticks first, so quoted and unquoted column names both match.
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
      default:
        // Names outside the four columns, or with different letter case, are rejected with an
        // exception.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
