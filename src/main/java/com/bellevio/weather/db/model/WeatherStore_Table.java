/*
 * Maps WeatherStore objects to a SQLite table named WeatherStore through DBFlow's ModelAdapter.
 * The table has two columns: cityId, the primary key, and weatherInfo, stored as text. The SQL
 * strings here fix the column order, and each bind method fills the ? placeholders of its matching
 * string in that same order. Rows are read back by loadFromCursor into an instance made by
 * newInstance. getPrimaryConditionClause supplies the cityId match that exists uses.
 */
package com.bellevio.weather.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class WeatherStore_Table extends ModelAdapter<WeatherStore> {
  /**
   * Column handles for building typed queries; their names must match the column names in the
   * creation query.
   */
  public static final Property<Long> cityId = new Property<Long>(WeatherStore.class, "cityId");

  public static final Property<String> weatherInfo = new Property<String>(WeatherStore.class, "weatherInfo");

  /**
   * Order matches the INSERT column list, cityId first and then weatherInfo.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{cityId,weatherInfo};

  public WeatherStore_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `WeatherStore`(`cityId`,`weatherInfo`) VALUES (?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // cityId is the primary key, so the table keeps at most one row per city; a plain INSERT of an
    // existing cityId fails with a constraint error instead of adding a row.
    return "CREATE TABLE IF NOT EXISTS `WeatherStore`(`cityId` INTEGER, `weatherInfo` TEXT, PRIMARY KEY(`cityId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `WeatherStore` WHERE `cityId`=?";
  }

  @Override
  public final Class<WeatherStore> getModelClass() {
    return WeatherStore.class;
  }

  @Override
  public final Property getProperty(String name) {
    // The name is put into backticked form before matching, because the cases compare against
    // quoted names; any other column name throws.
    final String quotedName = QueryBuilder.quoteIfNeeded(name);
    switch (quotedName) {
      case "`cityId`":
      return cityId;

      case "`weatherInfo`":
      return weatherInfo;

      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`WeatherStore`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `WeatherStore` SET `cityId`=?,`weatherInfo`=? WHERE `cityId`=?";
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, WeatherStore model) {
    // Index 1 fills the single ? in the DELETE string, which is the cityId key.
    statement.bindLong(1, model.getCityId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, WeatherStore model,
      int start) {
    // start shifts both indices so these values can follow earlier placeholders; with start 0 they
    // fill positions 1 and 2 of the INSERT string.
    statement.bindLong(1 + start, model.getCityId());
    // A null weatherInfo binds SQL NULL rather than failing.
    statement.bindStringOrNull(2 + start, model.getWeatherInfo());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, WeatherStore model) {
    values.put("`cityId`", model.getCityId());
    values.put("`weatherInfo`", model.getWeatherInfo());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, WeatherStore model) {
    // Positions 1 and 2 fill the SET list, and position 3 repeats cityId for the WHERE clause, so
    // the row is found by the model's current key.
    statement.bindLong(1, model.getCityId());
    statement.bindStringOrNull(2, model.getWeatherInfo());
    statement.bindLong(3, model.getCityId());
  }

  @Override
  public final boolean exists(WeatherStore model, DatabaseWrapper wrapper) {
    // True when a count over rows matching this model's cityId returns data.
    return SQLite.selectCountOf()
    .from(WeatherStore.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(WeatherStore model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only cityId is matched because it alone forms the primary key.
    clause.and(cityId.eq(model.getCityId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, WeatherStore model) {
    // Values are looked up by column name, so column order in the cursor does not matter; a null
    // value takes the cursor's default instead of throwing.
    model.setCityId(cursor.getLongOrDefault("cityId"));
    model.setWeatherInfo(cursor.getStringOrDefault("weatherInfo"));
  }

  @Override
  public final WeatherStore newInstance() {
    return new WeatherStore();
  }
}
