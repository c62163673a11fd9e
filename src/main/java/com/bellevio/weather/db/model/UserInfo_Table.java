/*
 * Maps UserInfo objects to the UserInfo SQLite table for DBFlow, with uid as the single-column
 * primary key. Six Property fields name the columns for building queries. Fixed SQL strings and
 * matching bind methods carry insert, update and delete, with placeholders filled in the order
 * uid, avatar, name, gender, deviceId, inviteCode. Rows come back through newInstance plus
 * loadFromCursor, and exists and getPrimaryConditionClause locate a row by uid alone. A column
 * added or renamed must be changed in the Property fields, each SQL string, each bind method and
 * loadFromCursor at once.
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

public final class UserInfo_Table extends ModelAdapter<UserInfo> {
  /**
   * Primary key; update, delete and exists all match on this column only.
   */
  public static final Property<Long> uid = new Property<Long>(UserInfo.class, "uid");

  public static final Property<String> avatar = new Property<String>(UserInfo.class, "avatar");

  public static final Property<String> name = new Property<String>(UserInfo.class, "name");

  public static final Property<Integer> gender = new Property<Integer>(UserInfo.class, "gender");

  public static final Property<String> deviceId = new Property<String>(UserInfo.class, "deviceId");

  public static final Property<String> inviteCode = new Property<String>(UserInfo.class, "inviteCode");

  /**
   * Order matches the column list in the INSERT and UPDATE statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{uid,avatar,name,gender,deviceId,inviteCode};

  public UserInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserInfo> getModelClass() {
    return UserInfo.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass "name" or "`name`" and land on the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`uid`": {
        return uid;
      }
      case "`avatar`": {
        return avatar;
      }
      case "`name`": {
        return name;
      }
      case "`gender`": {
        return gender;
      }
      case "`deviceId`": {
        return deviceId;
      }
      case "`inviteCode`": {
        return inviteCode;
      }
      default: {
        // Thrown for any name that is not one of this table's six columns.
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
    return "`UserInfo`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserInfo`(`uid`,`avatar`,`name`,`gender`,`deviceId`,`inviteCode`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserInfo` WHERE `uid`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The seventh placeholder is the WHERE uid, bound separately after the six SET values.
    return "UPDATE `UserInfo` SET `uid`=?,`avatar`=?,`name`=?,`gender`=?,`deviceId`=?,`inviteCode`=? WHERE `uid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Gender is stored as INTEGER and the text fields as TEXT; IF NOT EXISTS skips creation when
    // the table already exists.
    return "CREATE TABLE IF NOT EXISTS `UserInfo`(`uid` INTEGER, `avatar` TEXT, `name` TEXT, `gender` INTEGER, `deviceId` TEXT, `inviteCode` TEXT, PRIMARY KEY(`uid`))";
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, UserInfo model) {
    // ContentValues keys use the backticked names, matching the SQL strings.
    contentValues.put("`uid`", model.getUid());
    contentValues.put("`avatar`", model.getAvatar());
    contentValues.put("`name`", model.getName());
    contentValues.put("`gender`", model.getGender());
    contentValues.put("`deviceId`", model.getDeviceId());
    contentValues.put("`inviteCode`", model.getInviteCode());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, UserInfo model,
      int start) {
    // Indices are offset by start; with start 0, uid binds to 1 and inviteCode to 6, matching the
    // INSERT column order.
    sqLiteStatement.bindLong(1 + start, model.getUid());
    // String fields go through bindStringOrNull, so a null avatar, name, deviceId or inviteCode
    // becomes SQL NULL.
    sqLiteStatement.bindStringOrNull(2 + start, model.getAvatar());
    sqLiteStatement.bindStringOrNull(3 + start, model.getName());
    sqLiteStatement.bindLong(4 + start, model.getGender());
    sqLiteStatement.bindStringOrNull(5 + start, model.getDeviceId());
    sqLiteStatement.bindStringOrNull(6 + start, model.getInviteCode());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, UserInfo model) {
    sqLiteStatement.bindLong(1, model.getUid());
    sqLiteStatement.bindStringOrNull(2, model.getAvatar());
    sqLiteStatement.bindStringOrNull(3, model.getName());
    sqLiteStatement.bindLong(4, model.getGender());
    sqLiteStatement.bindStringOrNull(5, model.getDeviceId());
    sqLiteStatement.bindStringOrNull(6, model.getInviteCode());
    // This is the same uid as position 1, so the UPDATE targets the row keyed by the model's
    // current uid.
    sqLiteStatement.bindLong(7, model.getUid());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, UserInfo model) {
    sqLiteStatement.bindLong(1, model.getUid());
  }

  @Override
  public final boolean exists(UserInfo model, DatabaseWrapper databaseWrapper) {
    // Returns true when a row with this uid exists, found by a COUNT query filtered on the
    // primary-key clause.
    return SQLite.selectCountOf()
        .from(UserInfo.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(uid.eq(model.getUid()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserInfo model) {
    // Column names are unquoted here; the OrDefault readers return a default instead of failing on
    // a missing column or a null value.
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setAvatar(cursor.getStringOrDefault("avatar"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setGender(cursor.getIntOrDefault("gender"));
    model.setDeviceId(cursor.getStringOrDefault("deviceId"));
    model.setInviteCode(cursor.getStringOrDefault("inviteCode"));
  }

  @Override
  public final UserInfo newInstance() {
    return new UserInfo();
  }
}
