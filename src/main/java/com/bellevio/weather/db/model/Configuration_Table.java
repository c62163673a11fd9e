/*
 * Maps each Configuration object to one row of the Configuration SQLite table for DBFlow, which
 * calls these overrides to create the table and to save, update, delete, check and load rows. The
 * static Property fields name the fifteen columns for query building. ALL_COLUMN_PROPERTIES lists
 * them in the same order as the INSERT, UPDATE and CREATE strings, so each bind method writes
 * placeholder N with the Nth column. Both date columns pass through one DateConverter taken from
 * the DatabaseHolder in the constructor. Booleans are stored as 0 or 1, and id is the sole primary
 * key.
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
 * Adapter mapping Configuration rows to SQLite through DBFlow; column order must match the statement
 * strings below.
 */
public final class Configuration_Table extends ModelAdapter<Configuration> {

  /**
   * Primary key column; delete, the WHERE clause of update and the existence check all match on it
   * alone.
   */
  public static final Property<Integer> id = new Property<Integer>(Configuration.class, "id");

  public static final Property<String> name = new Property<String>(Configuration.class, "name");

  public static final Property<String> title = new Property<String>(Configuration.class, "title");

  public static final Property<String> type = new Property<String>(Configuration.class, "type");

  /**
   * Declared Boolean, but the bind methods store it in an INTEGER column as 1 or 0 and
   * loadFromCursor reads it back with getBoolean.
   */
  public static final Property<Boolean> showRedDot = new Property<Boolean>(Configuration.class, "showRedDot");

  public static final Property<String> url = new Property<String>(Configuration.class, "url");

  public static final Property<String> deepLinkUrl = new Property<String>(Configuration.class, "deepLinkUrl");

  public static final Property<String> iconUrl = new Property<String>(Configuration.class, "iconUrl");

  public static final Property<String> coverUrl = new Property<String>(Configuration.class, "coverUrl");

  public static final Property<Integer> showIntervalDays = new Property<Integer>(Configuration.class, "showIntervalDays");

  public static final Property<String> packageName = new Property<String>(Configuration.class, "packageName");

  public static final Property<String> channelId = new Property<String>(Configuration.class, "channelId");

  /**
   * Long in the database and Date on the model. DBFlow calls the getter lazily; it looks up the
   * adapter registered for the model class and returns that adapter's converter, so this static
   * field shares the converter the instance was built with.
   */
  public static final TypeConvertedProperty<Long, Date> updateAt = new TypeConvertedProperty<Long, Date>(Configuration.class,
      "updateAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Configuration_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  /**
   * Converted the same way as updateAt, through the same shared converter.
   */
  public static final TypeConvertedProperty<Long, Date> lastShowAt = new TypeConvertedProperty<Long, Date>(Configuration.class,
      "lastShowAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Configuration_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final Property<String> version = new Property<String>(Configuration.class, "version");

  /**
   * Kept in the same order as the column lists in the INSERT, UPDATE and CREATE strings below;
   * reordering one without the others breaks that correspondence.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,title,type,showRedDot,url,deepLinkUrl,iconUrl,coverUrl,showIntervalDays,packageName,channelId,updateAt,lastShowAt,version};

  /**
   * Converts between Date and Long for updateAt and lastShowAt. It is set only in the constructor,
   * so the property getters above work only once DBFlow has built this adapter.
   */
  private final DateConverter global_typeConverterDateConverter;

  /**
   * DBFlow passes the holder that registers type converters. The cast assumes the converter
   * registered for Date is a DateConverter; if it is anything else, a ClassCastException is thrown
   * here.
   */
  public Configuration_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<Configuration> getModelClass() {
    return Configuration.class;
  }

  @Override
  public final String getTableName() {
    return "`Configuration`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks only when they are missing, so both "title" and "`title`" reach
    // the `title` case. Any other name, including one from another table, throws
    // IllegalArgumentException.
    String columnNameWithAlias = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithAlias) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`title`": {
        return title;
      }
      case "`type`": {
        return type;
      }
      case "`showRedDot`": {
        return showRedDot;
      }
      case "`url`": {
        return url;
      }
      case "`deepLinkUrl`": {
        return deepLinkUrl;
      }
      case "`iconUrl`": {
        return iconUrl;
      }
      case "`coverUrl`": {
        return coverUrl;
      }
      case "`showIntervalDays`": {
        return showIntervalDays;
      }
      case "`packageName`": {
        return packageName;
      }
      case "`channelId`": {
        return channelId;
      }
      case "`updateAt`": {
        return updateAt;
      }
      case "`lastShowAt`": {
        return lastShowAt;
      }
      case "`version`": {
        return version;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Configuration model) {
    // Binds only the key, to the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Configuration model, int start) {
    // Positions are offset by start. With start 0, the fifteen values fill placeholders 1 to 15 of
    // getCompiledStatementQuery in its column order, ending with version at 15.
    statement.bindLong(start + 1, model.getId());
    statement.bindStringOrNull(start + 2, model.getName());
    statement.bindStringOrNull(start + 3, model.getTitle());
    statement.bindStringOrNull(start + 4, model.getType());
    // The boolean becomes 1 or 0 to fit the INTEGER column.
    statement.bindLong(start + 5, model.isShowRedDot() ? 1 : 0);
    statement.bindStringOrNull(start + 6, model.getUrl());
    statement.bindStringOrNull(start + 7, model.getDeepLinkUrl());
    statement.bindStringOrNull(start + 8, model.getIconUrl());
    statement.bindStringOrNull(start + 9, model.getCoverUrl());
    statement.bindLong(start + 10, model.getShowIntervalDays());
    statement.bindStringOrNull(start + 11, model.getPackageName());
    statement.bindStringOrNull(start + 12, model.getChannelId());
    // A null date binds SQL NULL directly. A non-null date goes through the converter, which binds
    // its Long, or NULL if the converter returns null.
    Date refUpdateAt = model.getUpdateAt();
    if (refUpdateAt != null) {
      statement.bindNumberOrNull(start + 13, global_typeConverterDateConverter.getDBValue(refUpdateAt));
    } else {
      statement.bindNull(start + 13);
    }
    Date refLastShowAt = model.getLastShowAt();
    if (refLastShowAt != null) {
      statement.bindNumberOrNull(start + 14, global_typeConverterDateConverter.getDBValue(refLastShowAt));
    } else {
      statement.bindNull(start + 14);
    }
    statement.bindStringOrNull(start + 15, model.getVersion());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Configuration model) {
    // Binds the fifteen SET values in column order, then id again at 16 for the WHERE clause, so
    // this query has one more placeholder than there are columns.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getTitle());
    statement.bindStringOrNull(4, model.getType());
    statement.bindLong(5, model.isShowRedDot() ? 1 : 0);
    statement.bindStringOrNull(6, model.getUrl());
    statement.bindStringOrNull(7, model.getDeepLinkUrl());
    statement.bindStringOrNull(8, model.getIconUrl());
    statement.bindStringOrNull(9, model.getCoverUrl());
    statement.bindLong(10, model.getShowIntervalDays());
    statement.bindStringOrNull(11, model.getPackageName());
    statement.bindStringOrNull(12, model.getChannelId());
    Date refUpdateAt = model.getUpdateAt();
    if (refUpdateAt != null) {
      statement.bindNumberOrNull(13, global_typeConverterDateConverter.getDBValue(refUpdateAt));
    } else {
      statement.bindNull(13);
    }
    Date refLastShowAt = model.getLastShowAt();
    if (refLastShowAt != null) {
      statement.bindNumberOrNull(14, global_typeConverterDateConverter.getDBValue(refLastShowAt));
    } else {
      statement.bindNull(14);
    }
    statement.bindStringOrNull(15, model.getVersion());
    // Fills WHERE `id`=?. With id 7, both placeholder 1 and placeholder 16 receive 7, so the row
    // keeps its key.
    statement.bindLong(16, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Configuration model) {
    // Holds the same values as the insert statement, but keyed by quoted column name, so the order
    // of these puts does not matter.
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`title`", model.getTitle());
    values.put("`type`", model.getType());
    values.put("`showRedDot`", model.isShowRedDot() ? 1 : 0);
    values.put("`url`", model.getUrl());
    values.put("`deepLinkUrl`", model.getDeepLinkUrl());
    values.put("`iconUrl`", model.getIconUrl());
    values.put("`coverUrl`", model.getCoverUrl());
    values.put("`showIntervalDays`", model.getShowIntervalDays());
    values.put("`packageName`", model.getPackageName());
    values.put("`channelId`", model.getChannelId());
    // An absent date uses putNull, so the column is set to NULL explicitly rather than left out.
    Date refUpdateAt = model.getUpdateAt();
    if (refUpdateAt != null) {
      values.put("`updateAt`", global_typeConverterDateConverter.getDBValue(refUpdateAt));
    } else {
      values.putNull("`updateAt`");
    }
    Date refLastShowAt = model.getLastShowAt();
    if (refLastShowAt != null) {
      values.put("`lastShowAt`", global_typeConverterDateConverter.getDBValue(refLastShowAt));
    } else {
      values.putNull("`lastShowAt`");
    }
    values.put("`version`", model.getVersion());
  }

  @Override
  public final boolean exists(Configuration model, DatabaseWrapper wrapper) {
    // Counts rows that match the primary key clause; the result is true when a row with the
    // model's id is already stored.
    return SQLite.selectCountOf()
    .from(Configuration.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Configuration model) {
    // The clause holds only id equals the model's id, because id is the table's sole primary key.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has fifteen placeholders, which bindToInsertStatement fills in this column order.
    return "INSERT INTO `Configuration`(`id`,`name`,`title`,`type`,`showRedDot`,`url`,`deepLinkUrl`,`iconUrl`,`coverUrl`,`showIntervalDays`,`packageName`,`channelId`,`updateAt`,`lastShowAt`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Configuration` SET `id`=?,`name`=?,`title`=?,`type`=?,`showRedDot`=?,`url`=?,`deepLinkUrl`=?,`iconUrl`=?,`coverUrl`=?,`showIntervalDays`=?,`packageName`=?,`channelId`=?,`updateAt`=?,`lastShowAt`=?,`version`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Configuration` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op. Booleans and dates are stored as INTEGER, and
    // only id carries a constraint.
    return "CREATE TABLE IF NOT EXISTS `Configuration`(`id` INTEGER, `name` TEXT, `title` TEXT, `type` TEXT, `showRedDot` INTEGER, `url` TEXT, `deepLinkUrl` TEXT, `iconUrl` TEXT, `coverUrl` TEXT, `showIntervalDays` INTEGER, `packageName` TEXT, `channelId` TEXT, `updateAt` INTEGER, `lastShowAt` INTEGER, `version` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Configuration model) {
    // Columns are looked up by name, so a missing or NULL column falls back to the cursor's
    // default instead of failing.
    model.setId(cursor.getIntOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setType(cursor.getStringOrDefault("type"));
    // A missing or NULL showRedDot column reads as false.
    int index_showRedDot = cursor.getColumnIndex("showRedDot");
    if (index_showRedDot != -1 && !cursor.isNull(index_showRedDot)) {
      model.setShowRedDot(cursor.getBoolean(index_showRedDot));
    } else {
      model.setShowRedDot(false);
    }
    model.setUrl(cursor.getStringOrDefault("url"));
    model.setDeepLinkUrl(cursor.getStringOrDefault("deepLinkUrl"));
    model.setIconUrl(cursor.getStringOrDefault("iconUrl"));
    model.setCoverUrl(cursor.getStringOrDefault("coverUrl"));
    model.setShowIntervalDays(cursor.getIntOrDefault("showIntervalDays"));
    model.setPackageName(cursor.getStringOrDefault("packageName"));
    model.setChannelId(cursor.getStringOrDefault("channelId"));
    // A missing or NULL updateAt is passed to the converter as a typed null. The cast selects the
    // Long parameter, and whatever the converter returns for null is stored.
    int index_updateAt = cursor.getColumnIndex("updateAt");
    if (index_updateAt != -1 && !cursor.isNull(index_updateAt)) {
      model.setUpdateAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_updateAt)));
    } else {
      model.setUpdateAt(global_typeConverterDateConverter.getModelValue((Long) null));
    }
    // Handled like updateAt: a missing or NULL lastShowAt goes to the converter as a typed null.
    int index_lastShowAt = cursor.getColumnIndex("lastShowAt");
    if (index_lastShowAt != -1 && !cursor.isNull(index_lastShowAt)) {
      model.setLastShowAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_lastShowAt)));
    } else {
      model.setLastShowAt(global_typeConverterDateConverter.getModelValue((Long) null));
    }
    model.setVersion(cursor.getStringOrDefault("version"));
  }

  @Override
  public final Configuration newInstance() {
    // Supplies the empty model that loadFromCursor fills, so Configuration needs a no-argument
    // constructor.
    return new Configuration();
  }
}
