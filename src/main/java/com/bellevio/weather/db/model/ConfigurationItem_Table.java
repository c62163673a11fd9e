/*
 * Maps ConfigurationItem objects to the two-column SQLite table `ConfigurationItem` for DBFlow: an
 * auto-increment id and an integer configurationId. Typed queries use the static Property fields,
 * and getProperty resolves raw names to them. Each write binder must match its SQL string:
 * configurationId alone for the id-less insert, id then configurationId for the compiled insert,
 * and id twice around configurationId for the update. The saver writes the generated id back
 * through updateAutoIncrement.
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
 * Adapter mapping ConfigurationItem rows to SQLite through DBFlow; column order must match the statement
 * strings below.
 */
public final class ConfigurationItem_Table extends ModelAdapter<ConfigurationItem> {

  public static final Property<Integer> id = new Property<Integer>(ConfigurationItem.class, "id");

  public static final Property<Integer> configurationId = new Property<Integer>(ConfigurationItem.class, "configurationId");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,configurationId};

  public ConfigurationItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ConfigurationItem> getModelClass() {
    return ConfigurationItem.class;
  }

  @Override
  public final String getTableName() {
    return "`ConfigurationItem`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets "id" and "`id`" both match. Any other name, including a case variant,
    // throws IllegalArgumentException.
    String columnNameWithAlias = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithAlias) {
      case "`id`": {
        return id;
      }
      case "`configurationId`": {
        return configurationId;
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
  public final Number getAutoIncrementingId(ConfigurationItem model) {
    return model.getId();
  }

  @Override
  public final void updateAutoIncrement(ConfigurationItem model, Number id) {
    // The row id SQLite assigned arrives as a Number and is narrowed to the model's int id.
    model.setId(id.intValue());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ConfigurationItem model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ConfigurationItem model, int start) {
    // There is only one data column, so start 0 fills placeholder 1 of the id-less insert and
    // start 1 fills placeholder 2 of the compiled insert.
    statement.bindLong(start + 1, model.getConfigurationId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ConfigurationItem model) {
    // Placeholders 1 and 3 both take the current id, so SET keeps the key as it is and WHERE finds
    // the row; for example, id 4 gives SET `id`=4,`configurationId`=? WHERE `id`=4.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getConfigurationId());
    statement.bindLong(3, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ConfigurationItem model) {
    // id is left out so SQLite can assign it; bindToContentValues adds it for full-row writes.
    values.put("`configurationId`", model.getConfigurationId());
  }

  @Override
  public final void bindToContentValues(ContentValues values, ConfigurationItem model) {
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ConfigurationItem model) {
    // The compiled insert takes id at 1 and configurationId at 2.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(ConfigurationItem model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without touching the database; otherwise a COUNT on the id
    // decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(ConfigurationItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ConfigurationItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Without id, the AUTOINCREMENT column gets a new key on each insert.
    return "INSERT INTO `ConfigurationItem`(`configurationId`) VALUES (?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ConfigurationItem`(`id`,`configurationId`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ConfigurationItem` SET `id`=?,`configurationId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ConfigurationItem` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against an existing database without error.
    return "CREATE TABLE IF NOT EXISTS `ConfigurationItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `configurationId` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ConfigurationItem model) {
    // Both reads give 0 when the column is NULL or missing from the cursor.
    model.setId(cursor.getIntOrDefault("id"));
    model.setConfigurationId(cursor.getIntOrDefault("configurationId"));
  }

  @Override
  public final ModelSaver<ConfigurationItem> createSingleModelSaver() {
    // Inserts without the key and writes the generated id back through updateAutoIncrement.
    return new AutoIncrementModelSaver<ConfigurationItem>();
  }

  @Override
  public final ConfigurationItem newInstance() {
    return new ConfigurationItem();
  }
}
