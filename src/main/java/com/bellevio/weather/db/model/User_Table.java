/*
 * Maps User model objects to and from the User table for DBFlow, with an auto-incremented id.
 * There are two insert forms: getInsertStatementQuery leaves id out so SQLite assigns it, while
 * getCompiledStatementQuery includes it. bindToInsertStatement fills only the twelve non-id
 * columns, and bindToStatement prepends id for the longer form. createdAt is a Date in the model
 * and an INTEGER in the table. It is converted by the DateConverter taken from the DatabaseHolder
 * in the constructor, which every bind and load path shares. updateAutoIncrement writes a newly
 * assigned id back into the model.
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

/**
 * Adapter mapping User rows to SQLite through DBFlow; column order must match the statement
 * strings below.
 */
public final class User_Table extends ModelAdapter<User> {

  public static final Property<Long> id = new Property<Long>(User.class, "id");

  public static final Property<String> authCode = new Property<String>(User.class, "authCode");

  public static final Property<String> jwsToken = new Property<String>(User.class, "jwsToken");

  public static final Property<String> mac = new Property<String>(User.class, "mac");

  public static final Property<String> imei = new Property<String>(User.class, "imei");

  public static final Property<String> openId = new Property<String>(User.class, "openId");

  public static final Property<String> nickName = new Property<String>(User.class, "nickName");

  public static final Property<String> sex = new Property<String>(User.class, "sex");

  public static final Property<String> minHeadImgUrl = new Property<String>(User.class, "minHeadImgUrl");

  public static final Property<String> signature = new Property<String>(User.class, "signature");

  /**
   * createdAt is a TypeConvertedProperty with Long as the database type and Date as the model
   * type. Its converter is fetched through FlowManager when needed, so queries on this property
   * use the same DateConverter instance that the adapter holds.
   */
  public static final TypeConvertedProperty<Long, Date> createdAt = new TypeConvertedProperty<Long, Date>(User.class,
      "createdAt", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The cast requires the adapter registered for modelClass to be a User_Table; any other
          // adapter type throws ClassCastException here.
          return ((User_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterDateConverter;
        }
      });

  public static final Property<String> zenmenId = new Property<String>(User.class, "zenmenId");

  public static final Property<String> pushId = new Property<String>(User.class, "pushId");

  /**
   * These are the thirteen columns in the order of getCompiledStatementQuery and getCreationQuery,
   * with createdAt eleventh.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,authCode,jwsToken,mac,imei,openId,nickName,sex,minHeadImgUrl,signature,createdAt,zenmenId,pushId};

  /**
   * Set once in the constructor and then read by every bind and load path for createdAt. It turns
   * Date values into Long values and back.
   */
  private final DateConverter global_typeConverterDateConverter;

  public User_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The holder must return a DateConverter for Date; any other converter type makes this cast
    // throw ClassCastException.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final String getTableName() {
    return "`User`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets createdAt and `createdAt` both resolve. Unknown names throw
    // IllegalArgumentException.
    String columnNameWithAlias = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithAlias) {
      case "`id`": {
        return id;
      }
      case "`authCode`": {
        return authCode;
      }
      case "`jwsToken`": {
        return jwsToken;
      }
      case "`mac`": {
        return mac;
      }
      case "`imei`": {
        return imei;
      }
      case "`openId`": {
        return openId;
      }
      case "`nickName`": {
        return nickName;
      }
      case "`sex`": {
        return sex;
      }
      case "`minHeadImgUrl`": {
        return minHeadImgUrl;
      }
      case "`signature`": {
        return signature;
      }
      case "`createdAt`": {
        return createdAt;
      }
      case "`zenmenId`": {
        return zenmenId;
      }
      case "`pushId`": {
        return pushId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Names id as the column that SQLite fills in when an insert leaves it out, matching the
    // AUTOINCREMENT column in getCreationQuery.
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(User model) {
    // Boxes the model's long id into a Number for DBFlow's generic auto-increment handling.
    return model.getId();
  }

  @Override
  public final void updateAutoIncrement(User model, Number id) {
    // Narrows whatever Number the insert produced to long before storing it, so any boxed row id
    // fits the model's long field.
    model.setId(id.longValue());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
    // Binds the model's id to the single placeholder of the delete statement, so exactly the row
    // with that id is targeted.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model, int start) {
    // Only the twelve non-id columns are bound, at start+1 through start+12. With start 0 they
    // match getInsertStatementQuery. bindToStatement passes start 1, so they follow the id at
    // placeholder 1 of getCompiledStatementQuery.
    statement.bindStringOrNull(start + 1, model.getAuthCode());
    statement.bindStringOrNull(start + 2, model.getJwsToken());
    statement.bindStringOrNull(start + 3, model.getMac());
    statement.bindStringOrNull(start + 4, model.getImei());
    statement.bindStringOrNull(start + 5, model.getOpenId());
    statement.bindStringOrNull(start + 6, model.getNickName());
    statement.bindStringOrNull(start + 7, model.getSex());
    statement.bindStringOrNull(start + 8, model.getMinHeadImgUrl());
    statement.bindStringOrNull(start + 9, model.getSignature());
    // A null date binds SQL NULL explicitly. A non-null date is stored as the Long the converter
    // returns, at placeholder start+10.
    Date refCreatedAt = model.getCreatedAt();
    if (refCreatedAt != null) {
      statement.bindNumberOrNull(start + 10, global_typeConverterDateConverter.getDBValue(refCreatedAt));
    } else {
      statement.bindNull(start + 10);
    }
    statement.bindStringOrNull(start + 11, model.getZenmenId());
    statement.bindStringOrNull(start + 12, model.getPushId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, User model) {
    // The update has fourteen placeholders: thirteen SET columns plus the WHERE id. The model's id
    // fills both placeholder 1 and placeholder 14.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getAuthCode());
    statement.bindStringOrNull(3, model.getJwsToken());
    statement.bindStringOrNull(4, model.getMac());
    statement.bindStringOrNull(5, model.getImei());
    statement.bindStringOrNull(6, model.getOpenId());
    statement.bindStringOrNull(7, model.getNickName());
    statement.bindStringOrNull(8, model.getSex());
    statement.bindStringOrNull(9, model.getMinHeadImgUrl());
    statement.bindStringOrNull(10, model.getSignature());
    // This follows the same null rule as the insert path: createdAt goes to placeholder 11 either
    // converted or as NULL.
    Date refCreatedAt = model.getCreatedAt();
    if (refCreatedAt != null) {
      statement.bindNumberOrNull(11, global_typeConverterDateConverter.getDBValue(refCreatedAt));
    } else {
      statement.bindNull(11);
    }
    statement.bindStringOrNull(12, model.getZenmenId());
    statement.bindStringOrNull(13, model.getPushId());
    statement.bindLong(14, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, User model) {
    // id is left out so SQLite assigns it. bindToContentValues adds id when the full column set is
    // needed.
    values.put("`authCode`", model.getAuthCode());
    values.put("`jwsToken`", model.getJwsToken());
    values.put("`mac`", model.getMac());
    values.put("`imei`", model.getImei());
    values.put("`openId`", model.getOpenId());
    values.put("`nickName`", model.getNickName());
    values.put("`sex`", model.getSex());
    values.put("`minHeadImgUrl`", model.getMinHeadImgUrl());
    values.put("`signature`", model.getSignature());
    // An absent date is written with putNull, so the createdAt key is still present with a NULL
    // value.
    Date refCreatedAt = model.getCreatedAt();
    if (refCreatedAt != null) {
      values.put("`createdAt`", global_typeConverterDateConverter.getDBValue(refCreatedAt));
    } else {
      values.putNull("`createdAt`");
    }
    values.put("`zenmenId`", model.getZenmenId());
    values.put("`pushId`", model.getPushId());
  }

  @Override
  public final void bindToContentValues(ContentValues values, User model) {
    // Puts id first and then reuses bindToInsertValues for the other twelve columns, so a column
    // added there appears here too.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, User model) {
    // Binds id at placeholder 1 and shifts the rest by one through start 1, giving the
    // thirteen-placeholder layout of getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
    // An id of 0 or below short-circuits to false without querying, so a User with no assigned id
    // is never reported as stored. Otherwise a COUNT by id decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(User model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The row is identified by id only, so two User objects with equal ids address the same row
    // whatever their other fields hold.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // This insert string lists twelve columns and omits id, so the database generates the key.
    return "INSERT INTO `User`(`authCode`,`jwsToken`,`mac`,`imei`,`openId`,`nickName`,`sex`,`minHeadImgUrl`,`signature`,`createdAt`,`zenmenId`,`pushId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This insert string lists all thirteen columns including id, for writing a row whose id is
    // already known.
    return "INSERT INTO `User`(`id`,`authCode`,`jwsToken`,`mac`,`imei`,`openId`,`nickName`,`sex`,`minHeadImgUrl`,`signature`,`createdAt`,`zenmenId`,`pushId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `User` SET `id`=?,`authCode`=?,`jwsToken`=?,`mac`=?,`imei`=?,`openId`=?,`nickName`=?,`sex`=?,`minHeadImgUrl`=?,`signature`=?,`createdAt`=?,`zenmenId`=?,`pushId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `User` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With AUTOINCREMENT on id, SQLite does not reuse the ids of deleted rows. createdAt is stored
    // as INTEGER, holding the converter's Long value.
    return "CREATE TABLE IF NOT EXISTS `User`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `authCode` TEXT, `jwsToken` TEXT, `mac` TEXT, `imei` TEXT, `openId` TEXT, `nickName` TEXT, `sex` TEXT, `minHeadImgUrl` TEXT, `signature` TEXT, `createdAt` INTEGER, `zenmenId` TEXT, `pushId` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, User model) {
    // A missing or NULL id reads as 0 and missing or NULL text columns read as null.
    model.setId(cursor.getLongOrDefault("id"));
    model.setAuthCode(cursor.getStringOrDefault("authCode"));
    model.setJwsToken(cursor.getStringOrDefault("jwsToken"));
    model.setMac(cursor.getStringOrDefault("mac"));
    model.setImei(cursor.getStringOrDefault("imei"));
    model.setOpenId(cursor.getStringOrDefault("openId"));
    model.setNickName(cursor.getStringOrDefault("nickName"));
    model.setSex(cursor.getStringOrDefault("sex"));
    model.setMinHeadImgUrl(cursor.getStringOrDefault("minHeadImgUrl"));
    model.setSignature(cursor.getStringOrDefault("signature"));
    // createdAt is read by index rather than through a default helper. When the column is absent
    // (index -1) or NULL, the converter receives null and never a 0 standing in for NULL.
    int index_createdAt = cursor.getColumnIndex("createdAt");
    if (index_createdAt != -1 && !cursor.isNull(index_createdAt)) {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_createdAt)));
    } else {
      model.setCreatedAt(global_typeConverterDateConverter.getModelValue((Long) null));
    }
    model.setZenmenId(cursor.getStringOrDefault("zenmenId"));
    model.setPushId(cursor.getStringOrDefault("pushId"));
  }

  @Override
  public final ModelSaver<User> createSingleModelSaver() {
    // Picks DBFlow's auto-increment saver, which works with getAutoIncrementingId and
    // updateAutoIncrement instead of the default saver.
    return new AutoIncrementModelSaver<User>();
  }

  @Override
  public final User newInstance() {
    // This supplies the empty User that loadFromCursor fills column by column.
    return new User();
  }
}
