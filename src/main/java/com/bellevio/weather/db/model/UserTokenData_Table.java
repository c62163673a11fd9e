/*
 * Maps UserTokenData objects to the two-column UserTokenData SQLite table for DBFlow, with uid as
 * the primary key and token stored as TEXT. The Property fields name the columns for queries, and
 * the bind methods fill the insert, update and delete placeholders in uid, token order. Reads go
 * through newInstance and then loadFromCursor, and exists looks for a row by uid. Any column
 * change must be made in the Property fields, each SQL string, each bind method and loadFromCursor
 * together.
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

public final class UserTokenData_Table extends ModelAdapter<UserTokenData> {
  /**
   * Primary key; the only column used to match rows.
   */
  public static final Property<Long> uid = new Property<Long>(UserTokenData.class, "uid");

  public static final Property<String> token = new Property<String>(UserTokenData.class, "token");

  /**
   * Order matches the INSERT and UPDATE column lists.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid,token};

  public UserTokenData_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserTokenData> getModelClass() {
    return UserTokenData.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets "token" and "`token`" map to the same Property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`uid`": {
        return uid;
      }
      case "`token`": {
        return token;
      }
      default: {
        // Names other than uid and token throw instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`UserTokenData`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserTokenData`(`uid`,`token`) VALUES (?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserTokenData` WHERE `uid`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Three placeholders: uid and token for SET, then uid again for WHERE.
    return "UPDATE `UserTokenData` SET `uid`=?,`token`=? WHERE `uid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS skips creation when the table is already present; it does not alter an older
    // layout.
    return "CREATE TABLE IF NOT EXISTS `UserTokenData`(`uid` INTEGER, `token` TEXT, PRIMARY KEY(`uid`))";
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, UserTokenData model) {
    contentValues.put("`uid`", model.getUid());
    contentValues.put("`token`", model.getToken());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, UserTokenData model,
      int start) {
    // With start 0, uid binds to 1 and token to 2.
    sqLiteStatement.bindLong(1 + start, model.getUid());
    // A null token is stored as SQL NULL.
    sqLiteStatement.bindStringOrNull(2 + start, model.getToken());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, UserTokenData model) {
    sqLiteStatement.bindLong(1, model.getUid());
    sqLiteStatement.bindStringOrNull(2, model.getToken());
    // Reuses the model's uid for WHERE, so the update hits the row with that key.
    sqLiteStatement.bindLong(3, model.getUid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, UserTokenData model) {
    sqLiteStatement.bindLong(1, model.getUid());
  }

  @Override
  public final boolean exists(UserTokenData model, DatabaseWrapper databaseWrapper) {
    // Returns true when a COUNT filtered by the uid clause finds a matching row.
    return SQLite.selectCountOf()
        .from(UserTokenData.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserTokenData model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uid.eq(model.getUid()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserTokenData model) {
    // Names are unquoted; the OrDefault readers return a default instead of failing on a missing
    // column or a null value.
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setToken(cursor.getStringOrDefault("token"));
  }

  @Override
  public final UserTokenData newInstance() {
    return new UserTokenData();
  }
}
