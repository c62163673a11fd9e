/*
 * Maps Alarm objects to and from rows of the SQLite table `Alarm` for the DBFlow ORM. Static
 * Property fields name the nine columns for typed queries, the SQL strings define the table and
 * its insert, update and delete statements, and the bind methods fill those statements'
 * placeholders from an Alarm in the same column order. The two Date fields are stored as INTEGER
 * columns through one DateConverter, taken from the DatabaseHolder in the constructor and used on
 * both the write and read paths. Rows are keyed by the auto-increment id: after an insert the new
 * key is written back into the model through updateAutoIncrement, and exists, update and delete
 * all match on that id.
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

public final class Alarm_Table extends ModelAdapter<Alarm> {
  /**
   * Column references for building queries, such as Alarm_Table.code.eq(value); each name must
   * match a column in getCreationQuery and a case in getProperty.
   */
  public static final Property<Long> id = new Property<>(Alarm.class, "id");

  public static final Property<String> code = new Property<>(Alarm.class, "code");

  public static final Property<String> title = new Property<>(Alarm.class, "title");

  public static final Property<String> stat = new Property<>(Alarm.class, "stat");

  public static final Property<String> level = new Property<>(Alarm.class, "level");

  public static final Property<String> type = new Property<>(Alarm.class, "type");

  public static final Property<String> txt = new Property<>(Alarm.class, "txt");

  /**
   * publicAt is a Date in the model but a Long in SQL. The anonymous getter fetches the converter
   * from the registered Alarm_Table instance when it is used, because a static field cannot reach
   * the instance field global_typeConverterDateConverter.
   */
  public static final TypeConvertedProperty<Long, Date> publicAt = new TypeConvertedProperty<Long, Date>(Alarm.class, "publicAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Alarm_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  public static final TypeConvertedProperty<Long, Date> updateAt = new TypeConvertedProperty<Long, Date>(Alarm.class, "updateAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Alarm_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
    }
  });

  /**
   * The order matches the CREATE TABLE columns and the compiled full-row insert, so a new column
   * must be added here as well as in those strings.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,code,title,stat,level,type,txt,publicAt,updateAt};

  /**
   * Shared by publicAt and updateAt for every read and write; it is set once in the constructor
   * from the converter the holder registers for Date.
   */
  private final DateConverter global_typeConverterDateConverter;

  public Alarm_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the converter registered for Date is a DateConverter; any other type there
    // throws ClassCastException when the adapter is built.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Alarm> getModelClass() {
    return Alarm.class;
  }

  @Override
  public final String getTableName() {
    return "`Alarm`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when an insert leaves it out;
    // the dates are INTEGER because they pass through the DateConverter.
    return "CREATE TABLE IF NOT EXISTS `Alarm`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `title` TEXT, `stat` TEXT, `level` TEXT, `type` TEXT, `txt` TEXT, `publicAt` INTEGER, `updateAt` INTEGER)";
  }

  @Override
  public final void bindToContentValues(ContentValues values, Alarm model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Alarm model) {
    values.put("`code`", model.getCode());
    values.put("`title`", model.getTitle());
    values.put("`stat`", model.getStat());
    values.put("`level`", model.getLevel());
    values.put("`type`", model.getType());
    values.put("`txt`", model.getTxt());
    // A null Date is stored as SQL NULL without calling the converter, and the same check guards
    // every date binding below.
    values.put("`publicAt`", model.getPublicAt() != null ? global_typeConverterDateConverter.getDBValue(model.getPublicAt()) : null);
    values.put("`updateAt`", model.getUpdateAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdateAt()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Alarm model, int start) {
    statement.bindStringOrNull(1 + start, model.getCode());
    statement.bindStringOrNull(2 + start, model.getTitle());
    statement.bindStringOrNull(3 + start, model.getStat());
    statement.bindStringOrNull(4 + start, model.getLevel());
    statement.bindStringOrNull(5 + start, model.getType());
    statement.bindStringOrNull(6 + start, model.getTxt());
    statement.bindNumberOrNull(7 + start, model.getPublicAt() != null ? global_typeConverterDateConverter.getDBValue(model.getPublicAt()) : null);
    statement.bindNumberOrNull(8 + start, model.getUpdateAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdateAt()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Alarm model) {
    // Binds the compiled full-row insert: id goes to placeholder 1, then the eight other columns
    // go to 2 through 9.
    statement.bindLong(1 , model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Alarm model) {
    // Placeholders 1 to 9 set every column including id, and placeholder 10 fills the WHERE
    // clause. Both come from the same getId, so an update never moves the row to another key.
    statement.bindLong(1 , model.getId());
    statement.bindStringOrNull(2 , model.getCode());
    statement.bindStringOrNull(3 , model.getTitle());
    statement.bindStringOrNull(4 , model.getStat());
    statement.bindStringOrNull(5 , model.getLevel());
    statement.bindStringOrNull(6 , model.getType());
    statement.bindStringOrNull(7 , model.getTxt());
    statement.bindNumberOrNull(8 , model.getPublicAt() != null ? global_typeConverterDateConverter.getDBValue(model.getPublicAt()) : null);
    statement.bindNumberOrNull(9 , model.getUpdateAt() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdateAt()) : null);
    statement.bindLong(10 , model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Alarm model) {
    statement.bindLong(1 , model.getId());
  }

  @Override
  public final void updateAutoIncrement(Alarm model, Number id) {
    // Called after an insert with the key SQLite assigned; copying it back lets later update,
    // delete and exists calls find the row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(Alarm model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id so SQLite picks the next key; this statement pairs with bindToInsertStatement
    // at start 0.
    return "INSERT INTO `Alarm`(`code`,`title`,`stat`,`level`,`type`,`txt`,`publicAt`,`updateAt`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Alarm`(`id`,`code`,`title`,`stat`,`level`,`type`,`txt`,`publicAt`,`updateAt`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Alarm` SET `id`=?,`code`=?,`title`=?,`stat`=?,`level`=?,`type`=?,`txt`=?,`publicAt`=?,`updateAt`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Alarm` WHERE `id`=?";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both id and `id` match the backticked cases; any other name falls to the
    // default case and throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`code`": {
        return code;
      }
      case "`title`": {
        return title;
      }
      case "`stat`": {
        return stat;
      }
      case "`level`": {
        return level;
      }
      case "`type`": {
        return type;
      }
      case "`txt`": {
        return txt;
      }
      case "`publicAt`": {
        return publicAt;
      }
      case "`updateAt`": {
        return updateAt;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Alarm model) {
    // The OrDefault getters fall back to a default value when a column is absent from the cursor
    // or holds NULL, so a partial projection still loads.
    model.setId(cursor.getLongOrDefault("id"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setStat(cursor.getStringOrDefault("stat"));
    model.setLevel(cursor.getStringOrDefault("level"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setTxt(cursor.getStringOrDefault("txt"));
    // Dates are read by index. An index of -1 means the column is not in the cursor; both that
    // case and SQL NULL reach the converter as null instead of reading a long.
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
  public final boolean exists(Alarm model, DatabaseWrapper wrapper) {
    // An id of 0 or less marks a model that was never inserted, so the count query is skipped;
    // otherwise a row with that id must be present.
    return model.getId() > 0
    && SQLite.selectCountOf()
    .from(Alarm.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Alarm model) {
    // Identifies a row by its id alone; exists builds its WHERE clause from this.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final ModelSaver<Alarm> createSingleModelSaver() {
    // Saves through the auto-increment saver, which relies on getAutoIncrementingId and
    // updateAutoIncrement to handle the id column.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Alarm newInstance() {
    return new Alarm();
  }
}
