/*
 * Maps Config objects to and from rows of the SQLite table Config through DBFlow's ModelAdapter
 * contract. Static Property objects name the columns for query building, the bind methods fill
 * prepared statements or ContentValues in the column order of the matching SQL string, and
 * loadFromCursor reads a row back. The id column auto-increments, so inserts leave it out and
 * updateAutoIncrement writes the new key back onto the model. updateDate is stored as a number
 * through the DateConverter taken from the DatabaseHolder in the constructor.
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

public final class Config_Table extends ModelAdapter<Config> {
  public static final Property<Long> id = new Property<Long>(Config.class, "id");

  public static final Property<String> name = new Property<String>(Config.class, "name");

  public static final Property<Boolean> show = new Property<Boolean>(Config.class, "show");

  public static final Property<String> url = new Property<String>(Config.class, "url");

  public static final Property<String> iconUrl = new Property<String>(Config.class, "iconUrl");

  public static final TypeConvertedProperty<Long, Date> updateDate = new TypeConvertedProperty<Long, Date>(Config.class, "updateDate", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      Config_Table adapter = (Config_Table)FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  /**
   * Order matches the column order of the creation query and the compiled insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,show,url,iconUrl,updateDate};

  private final DateConverter global_typeConverterDateConverter;

  public Config_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Shared by every Date conversion in this adapter; the cast requires the holder's converter
    // for Date to be a DateConverter.
    global_typeConverterDateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final ModelSaver<Config> createSingleModelSaver() {
    // Pairs with the insert query that omits id and with updateAutoIncrement, which stores the key
    // the insert produced.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Class<Config> getModelClass() {
    return Config.class;
  }

  @Override
  public final String getTableName() {
    return "`Config`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Number getAutoIncrementingId(Config model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void bindToContentValues(ContentValues values, Config model) {
    values.put("`id`", model.getId());
    // The id is put first and the remaining columns reuse the insert binding, so both paths stay
    // in step.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Config model, int start) {
    // Positions are offset by start: 0 fills the five placeholders of getInsertStatementQuery,
    // while 1 shifts them to 2..6 after the id in getCompiledStatementQuery. show is stored as 1
    // or 0, and a null updateDate binds SQL NULL without calling the converter.
    statement.bindStringOrNull(1 + start, model.getName());
    statement.bindLong(2 + start, model.isShow() ? 1L : 0L);
    statement.bindStringOrNull(3 + start, model.getUrl());
    statement.bindStringOrNull(4 + start, model.getIconUrl());
    statement.bindNumberOrNull(5 + start, model.getUpdateDate() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdateDate()) : null);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Config model) {
    values.put("`name`", model.getName());
    values.put("`show`", (model.isShow() ? 1 : 0));
    values.put("`url`", model.getUrl());
    values.put("`iconUrl`", model.getIconUrl());
    values.put("`updateDate`", model.getUpdateDate() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdateDate()) : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Config model) {
    // Fills all six placeholders of getCompiledStatementQuery: id at 1, then the insert columns
    // from 2.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Config model) {
    // Placeholders 1 to 6 set every column including id, and 7 is the WHERE id, so the row is
    // found and rewritten by the same key.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindLong(3, model.isShow() ? 1L : 0L);
    statement.bindStringOrNull(4, model.getUrl());
    statement.bindStringOrNull(5, model.getIconUrl());
    statement.bindNumberOrNull(6, model.getUpdateDate() != null ? global_typeConverterDateConverter.getDBValue(model.getUpdateDate()) : null);
    statement.bindLong(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Config model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(Config model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the model was never saved, so the count query is skipped and false
    // is returned.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(Config.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Config model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets callers pass either id or `id`; any name outside the six columns throws
    // IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
    case "`id`": {
      return id;
    }
    case "`name`": {
      return Config_Table.name;
    }
    case "`show`": {
      return show;
    }
    case "`url`": {
      return Config_Table.url;
    }
    case "`iconUrl`": {
      return iconUrl;
    }
    case "`updateDate`": {
      return updateDate;
    }
    default: {
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
    }
  }

  @Override
  public final void updateAutoIncrement(Config model, Number id) {
    // Takes the key produced by the insert and narrows it to long.
    model.setId(id.longValue());
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Config`(`id`,`name`,`show`,`url`,`iconUrl`,`updateDate`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Config`(`name`,`show`,`url`,`iconUrl`,`updateDate`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Config` SET `id`=?,`name`=?,`show`=?,`url`=?,`iconUrl`=?,`updateDate`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Config` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // name is UNIQUE ON CONFLICT FAIL, so inserting a second row with an existing name fails
    // instead of replacing the old one.
    return "CREATE TABLE IF NOT EXISTS `Config`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT UNIQUE ON CONFLICT FAIL, `show` INTEGER, `url` TEXT, `iconUrl` TEXT, `updateDate` INTEGER)";
  }

  @Override
  public final Config newInstance() {
    return new Config();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Config model) {
    model.setId(cursor.getLongOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    // A missing or NULL show column reads as false instead of throwing.
    int index_Show = cursor.getColumnIndex("show");
    if(index_Show != -1 && !cursor.isNull(index_Show)) {
      model.setShow(cursor.getBoolean(index_Show));
    } else {
      model.setShow(false);
    }
    model.setUrl(cursor.getStringOrDefault("url"));
    model.setIconUrl(cursor.getStringOrDefault("iconUrl"));
    // A missing or NULL updateDate is handed to the converter as null instead of being read with
    // getLong.
    int index_UpdateDate = cursor.getColumnIndex("updateDate");
    if(index_UpdateDate != -1 && !cursor.isNull(index_UpdateDate)) {
      model.setUpdateDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_UpdateDate)));
    } else {
      model.setUpdateDate(global_typeConverterDateConverter.getModelValue(null));
    }
  }
}
