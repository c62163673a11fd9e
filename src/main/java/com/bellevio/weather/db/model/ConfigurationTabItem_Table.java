/*
 * Maps ConfigurationTabItem objects to and from the SQLite table `ConfigurationTabItem` for
 * DBFlow. The static Property fields name the eight columns for typed queries, and getProperty
 * resolves raw names to them. The id-less insert, the compiled insert and the update statement
 * each have a binder whose placeholder order must match its SQL string. loadFromCursor rebuilds a
 * model from a row. The auto-increment saver feeds the generated id back through
 * updateAutoIncrement.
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

/**
 * Adapter mapping ConfigurationTabItem rows to SQLite through DBFlow; column order must match the statement
 * strings below.
 */
public final class ConfigurationTabItem_Table extends ModelAdapter<ConfigurationTabItem> {

  public static final Property<Integer> id = new Property<Integer>(ConfigurationTabItem.class, "id");

  public static final Property<Integer> configurationId = new Property<Integer>(ConfigurationTabItem.class, "configurationId");

  public static final Property<Integer> fragment = new Property<Integer>(ConfigurationTabItem.class, "fragment");

  public static final Property<String> name = new Property<String>(ConfigurationTabItem.class, "name");

  public static final Property<String> icon = new Property<String>(ConfigurationTabItem.class, "icon");

  public static final Property<String> activeIcon = new Property<String>(ConfigurationTabItem.class, "activeIcon");

  public static final Property<Integer> badge = new Property<Integer>(ConfigurationTabItem.class, "badge");

  public static final Property<String> url = new Property<String>(ConfigurationTabItem.class, "url");

  /**
   * Listed in column order with id first, the order the compiled insert and update statements use.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,configurationId,fragment,name,icon,activeIcon,badge,url};

  public ConfigurationTabItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ConfigurationTabItem> getModelClass() {
    return ConfigurationTabItem.class;
  }

  @Override
  public final String getTableName() {
    return "`ConfigurationTabItem`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets bare and backtick-quoted names match. The switch is case-sensitive, and
    // any other name throws.
    String columnNameWithAlias = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithAlias) {
      case "`id`": {
        return id;
      }
      case "`configurationId`": {
        return configurationId;
      }
      case "`fragment`": {
        return fragment;
      }
      case "`name`": {
        return name;
      }
      case "`icon`": {
        return icon;
      }
      case "`activeIcon`": {
        return activeIcon;
      }
      case "`badge`": {
        return badge;
      }
      case "`url`": {
        return url;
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
  public final Number getAutoIncrementingId(ConfigurationTabItem model) {
    return model.getId();
  }

  @Override
  public final void updateAutoIncrement(ConfigurationTabItem model, Number id) {
    // The generated row id is narrowed from Number to the model's int id.
    model.setId(id.intValue());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ConfigurationTabItem model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ConfigurationTabItem model, int start) {
    // With start 0 these fill placeholders 1 to 7 of the id-less insert; with start 1 they fill 2
    // to 8 after the id. configurationId, fragment and badge use bindLong and are never stored as
    // NULL.
    statement.bindLong(start + 1, model.getConfigurationId());
    statement.bindLong(start + 2, model.getFragment());
    statement.bindStringOrNull(start + 3, model.getName());
    statement.bindStringOrNull(start + 4, model.getIcon());
    statement.bindStringOrNull(start + 5, model.getActiveIcon());
    statement.bindLong(start + 6, model.getBadge());
    statement.bindStringOrNull(start + 7, model.getUrl());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ConfigurationTabItem model) {
    // id is bound at 1 for SET and at 9 for WHERE with the same value, so an update keeps the
    // row's key.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getConfigurationId());
    statement.bindLong(3, model.getFragment());
    statement.bindStringOrNull(4, model.getName());
    statement.bindStringOrNull(5, model.getIcon());
    statement.bindStringOrNull(6, model.getActiveIcon());
    statement.bindLong(7, model.getBadge());
    statement.bindStringOrNull(8, model.getUrl());
    statement.bindLong(9, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ConfigurationTabItem model) {
    // Backtick-quoted keys match the SQL strings. id is left out so an insert lets SQLite choose
    // it.
    values.put("`configurationId`", model.getConfigurationId());
    values.put("`fragment`", model.getFragment());
    values.put("`name`", model.getName());
    values.put("`icon`", model.getIcon());
    values.put("`activeIcon`", model.getActiveIcon());
    values.put("`badge`", model.getBadge());
    values.put("`url`", model.getUrl());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ConfigurationTabItem model) {
    // Adds id first so the whole row, key included, is written.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ConfigurationTabItem model) {
    // Fills the compiled insert: id at 1, then the seven data columns at 2 to 8.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(ConfigurationTabItem model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false with no query; otherwise a COUNT over the id clause
    // decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(ConfigurationTabItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ConfigurationTabItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Seven placeholders and no id, so the AUTOINCREMENT column assigns the key.
    return "INSERT INTO `ConfigurationTabItem`(`configurationId`,`fragment`,`name`,`icon`,`activeIcon`,`badge`,`url`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ConfigurationTabItem`(`id`,`configurationId`,`fragment`,`name`,`icon`,`activeIcon`,`badge`,`url`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ConfigurationTabItem` SET `id`=?,`configurationId`=?,`fragment`=?,`name`=?,`icon`=?,`activeIcon`=?,`badge`=?,`url`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ConfigurationTabItem` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation harmless, and AUTOINCREMENT stops SQLite from reusing
    // deleted ids.
    return "CREATE TABLE IF NOT EXISTS `ConfigurationTabItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `configurationId` INTEGER, `fragment` INTEGER, `name` TEXT, `icon` TEXT, `activeIcon` TEXT, `badge` INTEGER, `url` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ConfigurationTabItem model) {
    // The int reads give 0 for a NULL or absent column, and the string reads give null, so a
    // partial projection still loads.
    model.setId(cursor.getIntOrDefault("id"));
    model.setConfigurationId(cursor.getIntOrDefault("configurationId"));
    model.setFragment(cursor.getIntOrDefault("fragment"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setIcon(cursor.getStringOrDefault("icon"));
    model.setActiveIcon(cursor.getStringOrDefault("activeIcon"));
    model.setBadge(cursor.getIntOrDefault("badge"));
    model.setUrl(cursor.getStringOrDefault("url"));
  }

  @Override
  public final ModelSaver<ConfigurationTabItem> createSingleModelSaver() {
    // Inserts without the key and stores the new row id in the model through updateAutoIncrement.
    return new AutoIncrementModelSaver<ConfigurationTabItem>();
  }

  @Override
  public final ConfigurationTabItem newInstance() {
    return new ConfigurationTabItem();
  }
}
