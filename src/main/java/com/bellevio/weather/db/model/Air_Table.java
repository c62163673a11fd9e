/*
 * Maps Air objects to rows of the SQLite table `Air`, keyed by `code`, for the DBFlow ORM. Static
 * properties name each column for query building. Binding methods write model fields into insert,
 * update and delete statements, and loadFromCursor reads a row back into a model. The three Date
 * columns are stored as INTEGER through one DateConverter taken from the DatabaseHolder in the
 * constructor. The column order in ALL_COLUMN_PROPERTIES, the CREATE and INSERT SQL, and every
 * bind method is the same and must stay in step.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * Adapter that lets FlowManager save, update, delete and load Air rows without reflection.
 */
public final class Air_Table extends ModelAdapter<Air> {
  public static final Property<String> code = new Property<String>(Air.class, "code");

  /**
   * Date column stored as INTEGER; the getter below reaches the converter through the adapter
   * instance, so this property can convert values only once FlowManager holds an Air_Table for
   * Air.
   */
  public static final TypeConvertedProperty<Long, Date> time = new TypeConvertedProperty<Long, Date>(Air.class, "time", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Air_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final Property<String> aqi = new Property<String>(Air.class, "aqi");

  public static final Property<String> qlty = new Property<String>(Air.class, "qlty");

  public static final Property<String> main = new Property<String>(Air.class, "main");

  public static final Property<String> pm10 = new Property<String>(Air.class, "pm10");

  public static final Property<String> pm25 = new Property<String>(Air.class, "pm25");

  public static final Property<String> no2 = new Property<String>(Air.class, "no2");

  public static final Property<String> so2 = new Property<String>(Air.class, "so2");

  public static final Property<String> co = new Property<String>(Air.class, "co");

  public static final Property<String> o3 = new Property<String>(Air.class, "o3");

  public static final TypeConvertedProperty<Long, Date> publicAt = new TypeConvertedProperty<Long, Date>(Air.class, "publicAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Air_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updateAt = new TypeConvertedProperty<Long, Date>(Air.class, "updateAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Air_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * Lists the columns in table order: code, time, aqi, and so on through updateAt.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{code, time, aqi, qlty, main, pm10, pm25, no2, so2, co, o3, publicAt, updateAt};

  /**
   * Shared by time, publicAt and updateAt for every Date-to-number conversion in this adapter.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Air_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder has a DateConverter registered for Date; any other converter
    // type fails here with a ClassCastException.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Air> getModelClass() {
    return Air.class;
  }

  @Override
  public final String getTableName() {
    return "`Air`";
  }

  @Override
  public final String getCreationQuery() {
    // Every value column is TEXT except the three dates, which are INTEGER. `code` is the primary
    // key, and IF NOT EXISTS lets this run on an existing database.
    return "CREATE TABLE IF NOT EXISTS `Air`(`code` TEXT, `time` INTEGER, `aqi` TEXT, `qlty` TEXT, `main` TEXT, `pm10` TEXT, `pm25` TEXT, `no2` TEXT, `so2` TEXT, `co` TEXT, `o3` TEXT, `publicAt` INTEGER, `updateAt` INTEGER, PRIMARY KEY(`code`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, Air model, int start) {
    databaseStatement.bindStringOrNull(1 + start, model.getCode());
    databaseStatement.bindNumberOrNull(2 + start, model.getTime() != null ? global_typeConverterDateConverter.getDBValue(model.getTime()) : null);
    databaseStatement.bindStringOrNull(3 + start, model.getAqi());
    databaseStatement.bindStringOrNull(4 + start, model.getQlty());
    databaseStatement.bindStringOrNull(5 + start, model.getMain());
    databaseStatement.bindStringOrNull(6 + start, model.getPm10());
    databaseStatement.bindStringOrNull(7 + start, model.getPm25());
    databaseStatement.bindStringOrNull(8 + start, model.getNo2());
    databaseStatement.bindStringOrNull(9 + start, model.getSo2());
    databaseStatement.bindStringOrNull(10 + start, model.getCo());
    databaseStatement.bindStringOrNull(11 + start, model.getO3());
    databaseStatement.bindNumberOrNull(12 + start, model.getPublicAt() != null ? global_typeConverterDateConverter.getDBValue(model.getPublicAt()) : null);
    databaseStatement.bindNumberOrNull(13 + start, model.getUpdateAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdateAt()) : null);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Air model) {
    values.put("`code`", model.getCode());
    values.put("`time`", model.getTime() != null ? global_typeConverterDateConverter.getDBValue(model.getTime()) : null);
    values.put("`aqi`", model.getAqi());
    values.put("`qlty`", model.getQlty());
    values.put("`main`", model.getMain());
    values.put("`pm10`", model.getPm10());
    values.put("`pm25`", model.getPm25());
    values.put("`no2`", model.getNo2());
    values.put("`so2`", model.getSo2());
    values.put("`co`", model.getCo());
    values.put("`o3`", model.getO3());
    values.put("`publicAt`", model.getPublicAt() != null ? global_typeConverterDateConverter.getDBValue(model.getPublicAt()) : null);
    values.put("`updateAt`", model.getUpdateAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdateAt()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Air model) {
    databaseStatement.bindStringOrNull(1, model.getCode());
    databaseStatement.bindNumberOrNull(2, model.getTime() != null ? global_typeConverterDateConverter.getDBValue(model.getTime()) : null);
    databaseStatement.bindStringOrNull(3, model.getAqi());
    databaseStatement.bindStringOrNull(4, model.getQlty());
    databaseStatement.bindStringOrNull(5, model.getMain());
    databaseStatement.bindStringOrNull(6, model.getPm10());
    databaseStatement.bindStringOrNull(7, model.getPm25());
    databaseStatement.bindStringOrNull(8, model.getNo2());
    databaseStatement.bindStringOrNull(9, model.getSo2());
    databaseStatement.bindStringOrNull(10, model.getCo());
    databaseStatement.bindStringOrNull(11, model.getO3());
    databaseStatement.bindNumberOrNull(12, model.getPublicAt() != null ? global_typeConverterDateConverter.getDBValue(model.getPublicAt()) : null);
    databaseStatement.bindNumberOrNull(13, model.getUpdateAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdateAt()) : null);
    // Binds the WHERE key. It reuses the model's current code, so the row is matched by the same
    // value written to SET `code`.
    databaseStatement.bindStringOrNull(14, model.getCode());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Air model) {
    databaseStatement.bindStringOrNull(1, model.getCode());
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Air model) {
    // Builds `code` = model.getCode(); exists uses this to find the model's row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(code.eq(model.getCode()));
    return clause;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wraps a bare name in backticks so both "aqi" and "`aqi`" match the cases below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`code`": {
        return code;
      }
      case "`time`": {
        return time;
      }
      case "`aqi`": {
        return aqi;
      }
      case "`qlty`": {
        return qlty;
      }
      case "`main`": {
        return main;
      }
      case "`pm10`": {
        return pm10;
      }
      case "`pm25`": {
        return pm25;
      }
      case "`no2`": {
        return no2;
      }
      case "`so2`": {
        return so2;
      }
      case "`co`": {
        return co;
      }
      case "`o3`": {
        return o3;
      }
      case "`publicAt`": {
        return publicAt;
      }
      case "`updateAt`": {
        return updateAt;
      }
      default: {
        // A name outside the thirteen columns, such as one from another table, throws
        // IllegalArgumentException instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Placeholder order matches bindToInsertStatement with start 0.
    return "INSERT INTO `Air`(`code`,`time`,`aqi`,`qlty`,`main`,`pm10`,`pm25`,`no2`,`so2`,`co`,`o3`,`publicAt`,`updateAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Air` SET `code`=?,`time`=?,`aqi`=?,`qlty`=?,`main`=?,`pm10`=?,`pm25`=?,`no2`=?,`so2`=?,`co`=?,`o3`=?,`publicAt`=?,`updateAt`=? WHERE `code`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Air` WHERE `code`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Air model) {
    model.setCode(cursor.getStringOrDefault("code"));
    int index_time = cursor.getColumnIndex("time");
    // Index -1 means the column is absent from the cursor. That case, and a SQL NULL, take the
    // else branch and pass null to the converter without reading a long.
    if (index_time != -1 && !cursor.isNull(index_time)) {
      model.setTime(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_time)));
    } else {
      model.setTime(global_typeConverterDateConverter.getModelValue(null));
    }

    model.setAqi(cursor.getStringOrDefault("aqi"));
    model.setQlty(cursor.getStringOrDefault("qlty"));
    model.setMain(cursor.getStringOrDefault("main"));
    model.setPm10(cursor.getStringOrDefault("pm10"));
    model.setPm25(cursor.getStringOrDefault("pm25"));
    model.setNo2(cursor.getStringOrDefault("no2"));
    model.setSo2(cursor.getStringOrDefault("so2"));
    model.setCo(cursor.getStringOrDefault("co"));
    model.setO3(cursor.getStringOrDefault("o3"));
    int index_publicAt = cursor.getColumnIndex("publicAt");
    if (index_publicAt != -1 && !cursor.isNull(index_publicAt)) {
      model.setPublicAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_publicAt)));
    } else {
      model.setPublicAt(global_typeConverterDateConverter.getModelValue(null));
    }

    int index_updateAt = cursor.getColumnIndex("updateAt");
    if (index_updateAt != -1 && !cursor.isNull(index_updateAt)) {
      model.setUpdateAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updateAt)));
    } else {
      model.setUpdateAt(global_typeConverterDateConverter.getModelValue(null));
    }
  }

  @Override
  public final boolean exists(Air model, DatabaseWrapper wrapper) {
    // Runs a COUNT query on the primary key clause; hasData reports whether a matching row was
    // found.
    return SQLite.selectCountOf()
    .from(Air.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Air newInstance() {
    return new Air();
  }
}
