/*
 * Maps ConfigurationAdItem objects to and from the SQLite table `ConfigurationAdItem` for DBFlow.
 * getProperty resolves column names to the static Property fields used in typed queries. The
 * id-less insert, the compiled insert and the update statement each have a binder whose
 * placeholder order must match its SQL string. Rows are rebuilt by loadFromCursor. The
 * auto-increment saver feeds the generated id back through updateAutoIncrement.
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
 * Adapter mapping ConfigurationAdItem rows to SQLite through DBFlow; column order must match the statement
 * strings below.
 */
public final class ConfigurationAdItem_Table extends ModelAdapter<ConfigurationAdItem> {

  public static final Property<Integer> id = new Property<Integer>(ConfigurationAdItem.class, "id");

  public static final Property<Integer> configurationId = new Property<Integer>(ConfigurationAdItem.class, "configurationId");

  public static final Property<String> deepLink = new Property<String>(ConfigurationAdItem.class, "deepLink");

  public static final Property<String> packageName = new Property<String>(ConfigurationAdItem.class, "packageName");

  public static final Property<String> text = new Property<String>(ConfigurationAdItem.class, "text");

  public static final Property<String> btnText = new Property<String>(ConfigurationAdItem.class, "btnText");

  public static final Property<String> iconUrl = new Property<String>(ConfigurationAdItem.class, "iconUrl");

  public static final Property<Integer> adStyleType = new Property<Integer>(ConfigurationAdItem.class, "adStyleType");

  public static final Property<String> gotoPath = new Property<String>(ConfigurationAdItem.class, "gotoPath");

  /**
   * Listed in column order with id first, matching the compiled insert and update statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,configurationId,deepLink,packageName,text,btnText,iconUrl,adStyleType,gotoPath};

  public ConfigurationAdItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ConfigurationAdItem> getModelClass() {
    return ConfigurationAdItem.class;
  }

  @Override
  public final String getTableName() {
    return "`ConfigurationAdItem`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Bare and backtick-quoted names both match after quoting. The match is case-sensitive, and
    // any unknown name throws.
    String columnNameWithAlias = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithAlias) {
      case "`id`": {
        return id;
      }
      case "`configurationId`": {
        return configurationId;
      }
      case "`deepLink`": {
        return deepLink;
      }
      case "`packageName`": {
        return packageName;
      }
      case "`text`": {
        return text;
      }
      case "`btnText`": {
        return btnText;
      }
      case "`iconUrl`": {
        return iconUrl;
      }
      case "`adStyleType`": {
        return adStyleType;
      }
      case "`gotoPath`": {
        return gotoPath;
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
  public final Number getAutoIncrementingId(ConfigurationAdItem model) {
    return model.getId();
  }

  @Override
  public final void updateAutoIncrement(ConfigurationAdItem model, Number id) {
    // The generated row id arrives as a Number and is narrowed to int to fit the model's id.
    model.setId(id.intValue());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ConfigurationAdItem model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ConfigurationAdItem model, int start) {
    // With start 0 these fill placeholders 1 to 8 of the id-less insert; with start 1 they fill 2
    // to 9 after the id. configurationId and adStyleType go through bindLong, so they are never
    // stored as NULL.
    statement.bindLong(start + 1, model.getConfigurationId());
    statement.bindStringOrNull(start + 2, model.getDeepLink());
    statement.bindStringOrNull(start + 3, model.getPackageName());
    statement.bindStringOrNull(start + 4, model.getText());
    statement.bindStringOrNull(start + 5, model.getBtnText());
    statement.bindStringOrNull(start + 6, model.getIconUrl());
    statement.bindLong(start + 7, model.getAdStyleType());
    statement.bindStringOrNull(start + 8, model.getGotoPath());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ConfigurationAdItem model) {
    // id is bound at 1 for SET and again at 10 for WHERE, with the same value both times, so an
    // update never moves a row to another key.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getConfigurationId());
    statement.bindStringOrNull(3, model.getDeepLink());
    statement.bindStringOrNull(4, model.getPackageName());
    statement.bindStringOrNull(5, model.getText());
    statement.bindStringOrNull(6, model.getBtnText());
    statement.bindStringOrNull(7, model.getIconUrl());
    statement.bindLong(8, model.getAdStyleType());
    statement.bindStringOrNull(9, model.getGotoPath());
    statement.bindLong(10, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ConfigurationAdItem model) {
    // Keys carry backtick quoting like the SQL strings. id is left out so SQLite can assign it on
    // insert.
    values.put("`configurationId`", model.getConfigurationId());
    values.put("`deepLink`", model.getDeepLink());
    values.put("`packageName`", model.getPackageName());
    values.put("`text`", model.getText());
    values.put("`btnText`", model.getBtnText());
    values.put("`iconUrl`", model.getIconUrl());
    values.put("`adStyleType`", model.getAdStyleType());
    values.put("`gotoPath`", model.getGotoPath());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ConfigurationAdItem model) {
    // Adds the key first so the full row is written.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ConfigurationAdItem model) {
    // Fills the compiled insert: id at 1, then the eight data columns at 2 to 9.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(ConfigurationAdItem model, DatabaseWrapper wrapper) {
    // An id of 0 or less means never saved and returns false without a query; otherwise a COUNT on
    // the id decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(ConfigurationAdItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ConfigurationAdItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Eight placeholders, no id, so the AUTOINCREMENT column assigns the key.
    return "INSERT INTO `ConfigurationAdItem`(`configurationId`,`deepLink`,`packageName`,`text`,`btnText`,`iconUrl`,`adStyleType`,`gotoPath`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ConfigurationAdItem`(`id`,`configurationId`,`deepLink`,`packageName`,`text`,`btnText`,`iconUrl`,`adStyleType`,`gotoPath`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ConfigurationAdItem` SET `id`=?,`configurationId`=?,`deepLink`=?,`packageName`=?,`text`=?,`btnText`=?,`iconUrl`=?,`adStyleType`=?,`gotoPath`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ConfigurationAdItem` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT keeps ids of deleted rows from being reused.
    return "CREATE TABLE IF NOT EXISTS `ConfigurationAdItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `configurationId` INTEGER, `deepLink` TEXT, `packageName` TEXT, `text` TEXT, `btnText` TEXT, `iconUrl` TEXT, `adStyleType` INTEGER, `gotoPath` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ConfigurationAdItem model) {
    // The int reads give 0 for a NULL or missing column, so configurationId and adStyleType cannot
    // come back as null. String columns come back null.
    model.setId(cursor.getIntOrDefault("id"));
    model.setConfigurationId(cursor.getIntOrDefault("configurationId"));
    model.setDeepLink(cursor.getStringOrDefault("deepLink"));
    model.setPackageName(cursor.getStringOrDefault("packageName"));
    model.setText(cursor.getStringOrDefault("text"));
    model.setBtnText(cursor.getStringOrDefault("btnText"));
    model.setIconUrl(cursor.getStringOrDefault("iconUrl"));
    model.setAdStyleType(cursor.getIntOrDefault("adStyleType"));
    model.setGotoPath(cursor.getStringOrDefault("gotoPath"));
  }

  @Override
  public final ModelSaver<ConfigurationAdItem> createSingleModelSaver() {
    // Inserts without id, then stores the new row id in the model through updateAutoIncrement.
    return new AutoIncrementModelSaver<ConfigurationAdItem>();
  }

  @Override
  public final ConfigurationAdItem newInstance() {
    return new ConfigurationAdItem();
  }
}
