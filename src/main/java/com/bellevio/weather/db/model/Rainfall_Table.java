/*
 * Maps Rainfall objects to the SQLite table `Rainfall` for DBFlow, with an auto-incremented id, a
 * text code, a REAL precipitation value pcpn and a time stored as INTEGER. The static properties
 * name columns for queries. The instance methods bind a model to prepared statements or
 * ContentValues and read it back from a cursor, always in the column order id, code, pcpn, time
 * used by the SQL strings. The time column is converted through a DateConverter taken from the
 * database holder when the adapter is built.
 */
package com.bellevio.weather.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class Rainfall_Table extends ModelAdapter<Rainfall> {

  public static final Property<Long> id = new Property<Long>(Rainfall.class, "id");

  public static final Property<String> code = new Property<String>(Rainfall.class, "code");

  public static final Property<Float> pcpn = new Property<Float>(Rainfall.class, "pcpn");

  /**
   * Finds its converter through the adapter instance FlowManager has registered for the model
   * class, so it can convert only once that adapter exists.
   */
  public static final TypeConvertedProperty<Long, Date> time = new TypeConvertedProperty<Long, Date>(Rainfall.class,
      "time", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          return ((Rainfall_Table)FlowManager.getInstanceAdapter(
              modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,code,pcpn,time};

  /**
   * Converts between the Date in the model and the Long written to the time column.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Rainfall_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter typeConverter;

    typeConverter = holder.getTypeConverterForClass(Date.class);
    // Throws ClassCastException if the converter registered for Date is not a DateConverter.
    global_typeConverterDateConverter = (DateConverter) typeConverter;
  }

  @Override
  public final Class<Rainfall> getModelClass() {
    return Rainfall.class;
  }

  @Override
  public final String getTableName() {
    return "`Rainfall`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Bare names are wrapped in backticks first, so "pcpn" and "`pcpn`" both match; unknown names
    // throw.
    String columnNameWithAlias = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithAlias) {
      case "`id`": {
        return id;
      }
      case "`code`": {
        return code;
      }
      case "`pcpn`": {
        return pcpn;
      }
      case "`time`": {
        return time;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(Rainfall model) {
    return model.getId();
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Rainfall model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void updateAutoIncrement(Rainfall model, Number id) {
    // Stores the id SQLite generated on insert back into the model.
    model.setId(id.longValue());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Rainfall model,
      int start) {
    // With start 0 the three values fill the insert query's placeholders 1 to 3; bindToStatement
    // passes 1 to leave position 1 for id.
    statement.bindStringOrNull(start + 1, model.getCode());
    // The float precipitation is widened to double for the REAL column.
    statement.bindDouble(start + 2, model.getPcpn());
    Date finalTime_refValue = model.getTime();
    // A missing time becomes SQL NULL without calling the converter.
    if (finalTime_refValue != null) {
      statement.bindNumberOrNull(start + 3, global_typeConverterDateConverter.getDBValue(finalTime_refValue));
    }
    else {
      statement.bindNull(start + 3);
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Rainfall model) {
    // Five placeholders: 1 overwrites id, 2 to 4 are the columns, and 5 is the id in the WHERE
    // clause.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getCode());
    statement.bindDouble(3, model.getPcpn());
    Date finalTime_refValue = model.getTime();
    if (finalTime_refValue != null) {
      statement.bindNumberOrNull(4, global_typeConverterDateConverter.getDBValue(finalTime_refValue));
    }
    else {
      statement.bindNull(4);
    }
    statement.bindLong(5, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Rainfall model) {
    // id is omitted so SQLite assigns it; bindToContentValues adds it first when needed.
    values.put("`code`", model.getCode());
    values.put("`pcpn`", model.getPcpn());
    Date finalTime_refValue = model.getTime();
    if (finalTime_refValue != null) {
      values.put("`time`", global_typeConverterDateConverter.getDBValue(finalTime_refValue));
    }
    else {
      values.putNull("`time`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, Rainfall model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Rainfall model) {
    // Binds id first, then the other three columns at positions 2 to 4 of the compiled query.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(Rainfall model, DatabaseWrapper wrapper) {
    // Ids of 0 or below short-circuit to false with no query; otherwise a COUNT by id decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Rainfall.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Rainfall model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Rainfall`(`code`,`pcpn`,`time`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Rainfall`(`id`,`code`,`pcpn`,`time`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Rainfall` SET `id`=?,`code`=?,`pcpn`=?,`time`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Rainfall` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // No uniqueness rule besides id, so rows repeating the same code and time are stored
    // separately.
    return "CREATE TABLE IF NOT EXISTS `Rainfall`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `pcpn` REAL, `time` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Rainfall model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setPcpn(cursor.getFloatOrDefault("pcpn"));
    int index_time = cursor.getColumnIndex("time");
    // A cursor without a time column (index -1) or a NULL value passes null to the converter
    // instead of reading a long.
    if (index_time != -1 && !cursor.isNull(index_time)) {
      model.setTime(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_time)));
    } else {
      model.setTime(global_typeConverterDateConverter.getModelValue((Long) null));
    }
  }

  @Override
  public final ModelSaver<Rainfall> createSingleModelSaver() {
    // The auto-increment saver lets SQLite pick the id and writes it back via updateAutoIncrement.
    return new AutoIncrementModelSaver<Rainfall>();
  }

  @Override
  public final Rainfall newInstance() {
    return new Rainfall();
  }
}
