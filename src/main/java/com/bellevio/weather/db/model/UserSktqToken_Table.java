/*
 * Maps the nested UserTokenData.UserSktqToken objects to their own UserSktqToken SQLite table for
 * DBFlow, separate from the UserTokenData table and keyed by uid. The Property fields name three
 * columns, uid, expire and did, and the bind methods fill the fixed insert, update and delete
 * statements in that order. When rows are read, loadFromCursor fills an object created by
 * newInstance, and exists checks for a row by uid. Changing a column means updating the Property
 * fields, each SQL string, each bind method and loadFromCursor together.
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

public final class UserSktqToken_Table extends ModelAdapter<UserTokenData.UserSktqToken> {
  /**
   * Primary key; the only column used in WHERE clauses and in getPrimaryConditionClause.
   */
  public static final Property<Long> uid = new Property<Long>(UserTokenData.UserSktqToken.class, "uid");

  public static final Property<Long> expire = new Property<Long>(UserTokenData.UserSktqToken.class, "expire");

  public static final Property<String> did = new Property<String>(UserTokenData.UserSktqToken.class, "did");

  /**
   * Same order as the INSERT and UPDATE column lists.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid,expire,did};

  public UserSktqToken_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserTokenData.UserSktqToken> getModelClass() {
    return UserTokenData.UserSktqToken.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Adds backticks when they are missing, so "did" and "`did`" reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`uid`": {
        return uid;
      }
      case "`expire`": {
        return expire;
      }
      case "`did`": {
        return did;
      }
      default: {
        // Any name other than the three columns throws rather than returning null.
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
    return "`UserSktqToken`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserSktqToken`(`uid`,`expire`,`did`) VALUES (?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserSktqToken` WHERE `uid`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Four placeholders: three SET values and the WHERE uid, all filled by bindToUpdateStatement.
    return "UPDATE `UserSktqToken` SET `uid`=?,`expire`=?,`did`=? WHERE `uid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // expire is stored as INTEGER and did as TEXT; IF NOT EXISTS leaves an existing table as it
    // is.
    return "CREATE TABLE IF NOT EXISTS `UserSktqToken`(`uid` INTEGER, `expire` INTEGER, `did` TEXT, PRIMARY KEY(`uid`))";
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues,
      UserTokenData.UserSktqToken model) {
    contentValues.put("`uid`", model.getUid());
    contentValues.put("`expire`", model.getExpire());
    contentValues.put("`did`", model.getDid());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement,
      UserTokenData.UserSktqToken model, int start) {
    // With start 0 the values go to 1, 2 and 3; a larger start places them after the earlier
    // placeholders of a bigger statement.
    sqLiteStatement.bindLong(1 + start, model.getUid());
    sqLiteStatement.bindLong(2 + start, model.getExpire());
    // A null did is bound as SQL NULL.
    sqLiteStatement.bindStringOrNull(3 + start, model.getDid());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement,
      UserTokenData.UserSktqToken model) {
    sqLiteStatement.bindLong(1, model.getUid());
    sqLiteStatement.bindLong(2, model.getExpire());
    sqLiteStatement.bindStringOrNull(3, model.getDid());
    // Binds the uid again for WHERE, so the row changed is the one keyed by the model's current
    // uid.
    sqLiteStatement.bindLong(4, model.getUid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement,
      UserTokenData.UserSktqToken model) {
    sqLiteStatement.bindLong(1, model.getUid());
  }

  @Override
  public final boolean exists(UserTokenData.UserSktqToken model, DatabaseWrapper databaseWrapper) {
    // Runs a COUNT over rows matching the uid clause and returns true when at least one is found.
    return SQLite.selectCountOf()
        .from(UserTokenData.UserSktqToken.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserTokenData.UserSktqToken model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uid.eq(model.getUid()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserTokenData.UserSktqToken model) {
    // The OrDefault readers return a default instead of failing on a missing column or a null
    // value.
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setExpire(cursor.getLongOrDefault("expire"));
    model.setDid(cursor.getStringOrDefault("did"));
  }

  @Override
  public final UserTokenData.UserSktqToken newInstance() {
    return new UserTokenData.UserSktqToken();
  }
}
