/*
 * Maps LifeStyle objects to and from the SQLite table `LifeStyle` for the DBFlow library, which
 * calls these methods when saving, updating, deleting or loading rows. Static Property objects
 * name each column for query building, while the instance methods bind a model's fields to
 * prepared statements or ContentValues and read them back from a cursor. Every bind method fills
 * placeholders in the same column order as the SQL strings returned further down. A new column
 * therefore has to be added to the properties, every bind method, the queries and loadFromCursor
 * together. Both date columns pass through one DateConverter held by the adapter instance.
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

public final class LifeStyle_Table extends ModelAdapter<LifeStyle> {

  public static final Property<Long> id = new Property<Long>(LifeStyle.class, "id");

  public static final Property<String> code = new Property<String>(LifeStyle.class, "code");

  public static final Property<String> name = new Property<String>(LifeStyle.class, "name");

  public static final Property<String> brf = new Property<String>(LifeStyle.class, "brf");

  public static final Property<String> txt = new Property<String>(LifeStyle.class, "txt");

  public static final Property<String> type = new Property<String>(LifeStyle.class, "type");

  public static final Property<String> link = new Property<String>(LifeStyle.class, "link");

  public static final Property<String> icon = new Property<String>(LifeStyle.class, "icon");

  /**
   * The converter is looked up lazily through the adapter instance FlowManager has registered for
   * the model class, so this property can only convert values once a LifeStyle_Table exists there;
   * updateAt below uses the same lookup.
   */
  public static final TypeConvertedProperty<Long, Date> publicAt = new TypeConvertedProperty<Long, Date>(LifeStyle.class,
      "publicAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          return ((LifeStyle_Table)FlowManager.getInstanceAdapter(
              modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> updateAt = new TypeConvertedProperty<Long, Date>(LifeStyle.class,
      "updateAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          return ((LifeStyle_Table)FlowManager.getInstanceAdapter(
              modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final Property<Integer> sortNo = new Property<Integer>(LifeStyle.class, "sortNo");

  public static final Property<Integer> flu_rate = new Property<Integer>(LifeStyle.class, "flu_rate");

  /**
   * Order matches the column order of the CREATE TABLE statement and of the compiled insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,code,name,brf,txt,type,link,icon,publicAt,updateAt,sortNo,flu_rate};

  /**
   * Turns Date fields into the Long stored in the INTEGER date columns and back; shared by
   * publicAt and updateAt.
   */
  private final DateConverter global_typeConverterDateConverter;

  public LifeStyle_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    TypeConverter typeConverter;

    // The holder supplies whichever converter is registered for Date; the cast throws
    // ClassCastException if that converter is not a DateConverter.
    typeConverter = holder.getTypeConverterForClass(Date.class);
    global_typeConverterDateConverter = (DateConverter) typeConverter;
  }

  @Override
  public final Class<LifeStyle> getModelClass() {
    return LifeStyle.class;
  }

  @Override
  public final String getTableName() {
    return "`LifeStyle`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "sortNo" and "`sortNo`" reach the same
    // case; any other name, including a column of another table, falls through to the exception.
    String columnNameWithAlias = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithAlias) {
      case "`id`": {
        return id;
      }
      case "`code`": {
        return code;
      }
      case "`name`": {
        return name;
      }
      case "`brf`": {
        return brf;
      }
      case "`txt`": {
        return txt;
      }
      case "`type`": {
        return type;
      }
      case "`link`": {
        return link;
      }
      case "`icon`": {
        return icon;
      }
      case "`publicAt`": {
        return publicAt;
      }
      case "`updateAt`": {
        return updateAt;
      }
      case "`sortNo`": {
        return sortNo;
      }
      case "`flu_rate`": {
        return flu_rate;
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
  public final Number getAutoIncrementingId(LifeStyle model) {
    // Gives the saver the current key; an unsaved model is expected to hold 0 here, which exists()
    // treats as absent.
    return model.getId();
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, LifeStyle model) {
    // Fills the single placeholder of the DELETE query, which matches rows by id alone.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void updateAutoIncrement(LifeStyle model, Number id) {
    // Copies the row id generated by SQLite back into the model after an insert, narrowing the
    // Number to long.
    model.setId(id.longValue());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, LifeStyle model,
      int start) {
    // Positions are offset by start: with start 0 the eleven values fill placeholders 1 to 11 of
    // the insert query without id, and bindToStatement passes 1 so they fill 2 to 12 after the id.
    statement.bindStringOrNull(start + 1, model.getCode());
    statement.bindStringOrNull(start + 2, model.getName());
    statement.bindStringOrNull(start + 3, model.getBrf());
    statement.bindStringOrNull(start + 4, model.getTxt());
    statement.bindStringOrNull(start + 5, model.getType());
    statement.bindStringOrNull(start + 6, model.getLink());
    statement.bindStringOrNull(start + 7, model.getIcon());
    Date finalPublicAt_refValue = model.getPublicAt();
    // A null date is bound as SQL NULL directly instead of going through the converter.
    if (finalPublicAt_refValue != null) {
      statement.bindNumberOrNull(start + 8, global_typeConverterDateConverter.getDBValue(finalPublicAt_refValue));
    }
    else {
      statement.bindNull(start + 8);
    }
    Date finalUpdateAt_refValue = model.getUpdateAt();
    if (finalUpdateAt_refValue != null) {
      statement.bindNumberOrNull(start + 9, global_typeConverterDateConverter.getDBValue(finalUpdateAt_refValue));
    }
    else {
      statement.bindNull(start + 9);
    }
    // sortNo and flu_rate are bound as integers with no null branch.
    statement.bindLong(start + 10, model.getSortNo());
    statement.bindLong(start + 11, model.getFlu_rate());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, LifeStyle model) {
    // The update query has thirteen placeholders: 1 rewrites id, 2 to 12 carry the other columns
    // in table order, and 13 is the id in the WHERE clause, so id is bound twice.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getCode());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getBrf());
    statement.bindStringOrNull(5, model.getTxt());
    statement.bindStringOrNull(6, model.getType());
    statement.bindStringOrNull(7, model.getLink());
    statement.bindStringOrNull(8, model.getIcon());
    Date finalPublicAt_refValue = model.getPublicAt();
    if (finalPublicAt_refValue != null) {
      statement.bindNumberOrNull(9, global_typeConverterDateConverter.getDBValue(finalPublicAt_refValue));
    }
    else {
      statement.bindNull(9);
    }
    Date finalUpdateAt_refValue = model.getUpdateAt();
    if (finalUpdateAt_refValue != null) {
      statement.bindNumberOrNull(10, global_typeConverterDateConverter.getDBValue(finalUpdateAt_refValue));
    }
    else {
      statement.bindNull(10);
    }
    statement.bindLong(11, model.getSortNo());
    statement.bindLong(12, model.getFlu_rate());
    statement.bindLong(13, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, LifeStyle model) {
    // id is left out so SQLite assigns it on insert; bindToContentValues adds it when the key must
    // be written too.
    values.put("`code`", model.getCode());
    values.put("`name`", model.getName());
    values.put("`brf`", model.getBrf());
    values.put("`txt`", model.getTxt());
    values.put("`type`", model.getType());
    values.put("`link`", model.getLink());
    values.put("`icon`", model.getIcon());
    Date finalPublicAt_refValue = model.getPublicAt();
    if (finalPublicAt_refValue != null) {
      values.put("`publicAt`", global_typeConverterDateConverter.getDBValue(finalPublicAt_refValue));
    }
    else {
      values.putNull("`publicAt`");
    }
    Date finalUpdateAt_refValue = model.getUpdateAt();
    if (finalUpdateAt_refValue != null) {
      values.put("`updateAt`", global_typeConverterDateConverter.getDBValue(finalUpdateAt_refValue));
    }
    else {
      values.putNull("`updateAt`");
    }
    values.put("`sortNo`", model.getSortNo());
    values.put("`flu_rate`", model.getFlu_rate());
  }

  @Override
  public final void bindToContentValues(ContentValues values, LifeStyle model) {
    // Puts id first, then reuses the insert values for all other columns.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, LifeStyle model) {
    // Fills the compiled insert query: id at position 1, the remaining eleven columns shifted by
    // one.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(LifeStyle model, DatabaseWrapper wrapper) {
    // A model with id 0 or below is taken as never saved and yields false without running the
    // COUNT query; otherwise the row is looked up by its primary key.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(LifeStyle.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(LifeStyle model) {
    // The primary key is id alone, so updates, deletes and exists() all match a row by id only.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Used for inserts where id is left to AUTOINCREMENT; its eleven placeholders pair with
    // bindToInsertStatement at start 0.
    return "INSERT INTO `LifeStyle`(`code`,`name`,`brf`,`txt`,`type`,`link`,`icon`,`publicAt`,`updateAt`,`sortNo`,`flu_rate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Twelve placeholders including id, paired with bindToStatement.
    return "INSERT INTO `LifeStyle`(`id`,`code`,`name`,`brf`,`txt`,`type`,`link`,`icon`,`publicAt`,`updateAt`,`sortNo`,`flu_rate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `LifeStyle` SET `id`=?,`code`=?,`name`=?,`brf`=?,`txt`=?,`type`=?,`link`=?,`icon`=?,`publicAt`=?,`updateAt`=?,`sortNo`=?,`flu_rate`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `LifeStyle` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Besides the id key, each pair of code and name must be unique; inserting a second row with
    // the same pair makes SQLite roll back the whole active transaction, not just the one
    // statement.
    return "CREATE TABLE IF NOT EXISTS `LifeStyle`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT, `brf` TEXT, `txt` TEXT, `type` TEXT, `link` TEXT, `icon` TEXT, `publicAt` INTEGER, `updateAt` INTEGER, `sortNo` INTEGER, `flu_rate` INTEGER, UNIQUE(`code`,`name`) ON CONFLICT ROLLBACK)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, LifeStyle model) {
    // Each getter looks its column up by name, so a cursor that selects only some columns still
    // loads, leaving the other fields at the getter's default.
    model.setId(cursor.getLongOrDefault("id"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setBrf(cursor.getStringOrDefault("brf"));
    model.setTxt(cursor.getStringOrDefault("txt"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setLink(cursor.getStringOrDefault("link"));
    model.setIcon(cursor.getStringOrDefault("icon"));
    int index_publicAt = cursor.getColumnIndex("publicAt");
    // An index of -1 means the cursor has no publicAt column; that case and a NULL value both pass
    // null to the converter instead of reading a long.
    if (index_publicAt != -1 && !cursor.isNull(index_publicAt)) {
      model.setPublicAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_publicAt)));
    } else {
      model.setPublicAt(global_typeConverterDateConverter.getModelValue((Long) null));
    }
    int index_updateAt = cursor.getColumnIndex("updateAt");
    if (index_updateAt != -1 && !cursor.isNull(index_updateAt)) {
      model.setUpdateAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updateAt)));
    } else {
      model.setUpdateAt(global_typeConverterDateConverter.getModelValue((Long) null));
    }
    // sortNo names its default of 0 explicitly, while flu_rate uses the overload without one.
    model.setSortNo(cursor.getIntOrDefault("sortNo", (int) 0));
    model.setFlu_rate(cursor.getIntOrDefault("flu_rate"));
  }

  @Override
  public final ModelSaver<LifeStyle> createSingleModelSaver() {
    // The auto-increment saver lets inserts leave id to SQLite and write the generated value back
    // through updateAutoIncrement.
    return new AutoIncrementModelSaver<LifeStyle>();
  }

  @Override
  public final LifeStyle newInstance() {
    return new LifeStyle();
  }
}
