/*
 * Maps City objects to and from the SQLite table `City` for DBFlow. The static Property fields
 * name each column for typed queries, and getProperty turns a raw column name back into one of
 * them. Writes use three parameter layouts that must stay aligned with their SQL strings: the
 * insert layout without id, so SQLite assigns it; the compiled layout with id first; and the
 * update layout with id in both SET and WHERE. Rows come back through loadFromCursor. The saver
 * from createSingleModelSaver pushes the generated id into the model through updateAutoIncrement.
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
 * Adapter mapping City rows to SQLite through DBFlow; column order must match the statement
 * strings below.
 */
public final class City_Table extends ModelAdapter<City> {

  public static final Property<Long> id = new Property<Long>(City.class, "id");

  public static final Property<String> code = new Property<String>(City.class, "code");

  public static final Property<String> name = new Property<String>(City.class, "name");

  public static final Property<String> province = new Property<String>(City.class, "province");

  public static final Property<String> city = new Property<String>(City.class, "city");

  public static final Property<String> district = new Property<String>(City.class, "district");

  public static final Property<String> street = new Property<String>(City.class, "street");

  public static final Property<String> poiName = new Property<String>(City.class, "poiName");

  public static final Property<Double> lat = new Property<Double>(City.class, "lat");

  public static final Property<Double> lon = new Property<Double>(City.class, "lon");

  public static final Property<Boolean> isGps = new Property<Boolean>(City.class, "isGps");

  /**
   * Listed in table column order with id first, the same order the compiled insert and the update
   * statement use.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,code,name,province,city,district,street,poiName,lat,lon,isGps};

  public City_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<City> getModelClass() {
    return City.class;
  }

  @Override
  public final String getTableName() {
    return "`City`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so "lat" and "`lat`" reach the same case. The
    // match is exact string equality, so "LAT" falls through to the default and throws.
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
      case "`province`": {
        return province;
      }
      case "`city`": {
        return city;
      }
      case "`district`": {
        return district;
      }
      case "`street`": {
        return street;
      }
      case "`poiName`": {
        return poiName;
      }
      case "`lat`": {
        return lat;
      }
      case "`lon`": {
        return lon;
      }
      case "`isGps`": {
        return isGps;
      }
      // Any name outside the eleven columns is rejected with an exception instead of returning
      // null.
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
  public final Number getAutoIncrementingId(City model) {
    return model.getId();
  }

  @Override
  public final void updateAutoIncrement(City model, Number id) {
    // Receives the row id SQLite generated on insert; the long model id takes it with no
    // narrowing.
    model.setId(id.longValue());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, City model) {
    // Binds only the id, to the single placeholder in the DELETE statement's WHERE clause.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, City model, int start) {
    // start shifts every index. With start 0 this fills placeholders 1 to 10 of the id-less
    // insert; with start 1, from bindToStatement, it fills 2 to 11 after the id. Moving a line
    // here means changing both insert strings to match.
    statement.bindStringOrNull(start + 1, model.getCode());
    statement.bindStringOrNull(start + 2, model.getName());
    statement.bindStringOrNull(start + 3, model.getProvince());
    statement.bindStringOrNull(start + 4, model.getCity());
    statement.bindStringOrNull(start + 5, model.getDistrict());
    statement.bindStringOrNull(start + 6, model.getStreet());
    statement.bindStringOrNull(start + 7, model.getPoiName());
    // lat and lon are bound as nullable, so a missing coordinate is stored as SQL NULL, not 0.
    statement.bindDoubleOrNull(start + 8, model.getLat());
    statement.bindDoubleOrNull(start + 9, model.getLon());
    // SQLite has no boolean type, so true is written as 1 and false as 0 into an INTEGER column.
    statement.bindLong(start + 10, model.isGps() ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, City model) {
    // Placeholder 1 rewrites id and placeholder 12 selects the row in WHERE. Both take the same
    // value, so the key never changes; for example, id 7 gives SET `id`=7 … WHERE `id`=7.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getCode());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getProvince());
    statement.bindStringOrNull(5, model.getCity());
    statement.bindStringOrNull(6, model.getDistrict());
    statement.bindStringOrNull(7, model.getStreet());
    statement.bindStringOrNull(8, model.getPoiName());
    statement.bindDoubleOrNull(9, model.getLat());
    statement.bindDoubleOrNull(10, model.getLon());
    statement.bindLong(11, model.isGps() ? 1 : 0);
    statement.bindLong(12, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, City model) {
    // Keys keep the backtick quoting of the SQL strings. id is left out, so an insert from these
    // values lets SQLite choose it.
    values.put("`code`", model.getCode());
    values.put("`name`", model.getName());
    values.put("`province`", model.getProvince());
    values.put("`city`", model.getCity());
    values.put("`district`", model.getDistrict());
    values.put("`street`", model.getStreet());
    values.put("`poiName`", model.getPoiName());
    values.put("`lat`", model.getLat());
    values.put("`lon`", model.getLon());
    values.put("`isGps`", model.isGps() ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, City model) {
    // Puts id ahead of the insert values so the full row, key included, is written.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, City model) {
    // Fills the compiled insert: id at 1, then the ten other columns at 2 to 11 through the shared
    // binder with start 1.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(City model, DatabaseWrapper wrapper) {
    // An id of 0 or below counts as unsaved and returns false without a query. Otherwise a COUNT
    // over the primary-key clause decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(City.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(City model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so the AUTOINCREMENT column gets a fresh value. Its ten placeholders line up with
    // bindToInsertStatement at start 0.
    return "INSERT INTO `City`(`code`,`name`,`province`,`city`,`district`,`street`,`poiName`,`lat`,`lon`,`isGps`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `City`(`id`,`code`,`name`,`province`,`city`,`district`,`street`,`poiName`,`lat`,`lon`,`isGps`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `City` SET `id`=?,`code`=?,`name`=?,`province`=?,`city`=?,`district`=?,`street`=?,`poiName`=?,`lat`=?,`lon`=?,`isGps`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `City` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this again on an existing database harmless. AUTOINCREMENT stops
    // SQLite from reusing ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `City`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT, `province` TEXT, `city` TEXT, `district` TEXT, `street` TEXT, `poiName` TEXT, `lat` REAL, `lon` REAL, `isGps` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, City model) {
    // The OrDefault reads tolerate a missing or NULL column, so a partial projection still loads;
    // a missing string comes back null.
    model.setId(cursor.getLongOrDefault("id"));
    model.setCode(cursor.getStringOrDefault("code"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setProvince(cursor.getStringOrDefault("province"));
    model.setCity(cursor.getStringOrDefault("city"));
    model.setDistrict(cursor.getStringOrDefault("district"));
    model.setStreet(cursor.getStringOrDefault("street"));
    model.setPoiName(cursor.getStringOrDefault("poiName"));
    // The coordinates use explicit index checks so a NULL or absent column gives a null Double
    // rather than 0.0, which would be a valid position.
    int index_lat = cursor.getColumnIndex("lat");
    if (index_lat != -1 && !cursor.isNull(index_lat)) {
      model.setLat(cursor.getDouble(index_lat));
    } else {
      model.setLat(null);
    }
    int index_lon = cursor.getColumnIndex("lon");
    if (index_lon != -1 && !cursor.isNull(index_lon)) {
      model.setLon(cursor.getDouble(index_lon));
    } else {
      model.setLon(null);
    }
    int index_isGps = cursor.getColumnIndex("isGps");
    if (index_isGps != -1 && !cursor.isNull(index_isGps)) {
      model.setGps(cursor.getBoolean(index_isGps));
    } else {
      // A missing or NULL flag reads as false, the same as a stored 0.
      model.setGps(false);
    }
  }

  @Override
  public final ModelSaver<City> createSingleModelSaver() {
    // This saver inserts without id and then writes the generated row id back into the model
    // through updateAutoIncrement.
    return new AutoIncrementModelSaver<City>();
  }

  @Override
  public final City newInstance() {
    return new City();
  }
}
