/*
 * Maps PushTransferModel objects to and from the PushTransferModel SQLite table for DBFlow. It
 * supplies the table's SQL, binds model fields into that SQL, reads rows back from cursors, and
 * resolves column names to Property objects. The id column is an autoincrement primary key, so
 * inserts leave it out and AutoIncrementModelSaver writes the generated id back through
 * updateAutoIncrement. Binding is by position, so column order must match across
 * ALL_COLUMN_PROPERTIES, the SQL strings and every bind method.
 */
package com.bellevio.weather.mvp.model;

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

public final class PushTransferModelAdapter extends ModelAdapter<PushTransferModel> {

  public static final Property<Long> ID = new Property<Long>(PushTransferModel.class, "id");

  public static final Property<String> TITLE = new Property<String>(PushTransferModel.class, "title");

  public static final Property<String> MSG_ID = new Property<String>(PushTransferModel.class, "msgId");

  public static final Property<String> CONTENT = new Property<String>(PushTransferModel.class, "content");

  public static final Property<String> TYPE = new Property<String>(PushTransferModel.class, "type");

  public static final Property<String> CID = new Property<String>(PushTransferModel.class, "cid");

  public static final Property<String> URL = new Property<String>(PushTransferModel.class, "url");

  public static final Property<String> ICON_URL = new Property<String>(PushTransferModel.class, "iconUrl");

  public static final Property<String> TARGET_PAGE = new Property<String>(PushTransferModel.class, "targetPage");

  public static final Property<String> FRONT_SHOW = new Property<String>(PushTransferModel.class, "frontShow");

  public static final Property<String> AUTO_DIS = new Property<String>(PushTransferModel.class, "autoDis");

  public static final Property<Long> RECEIVE_TIME = new Property<Long>(PushTransferModel.class, "receiveTime");

  public static final Property<Boolean> SHOW_NOTIFY = new Property<Boolean>(PushTransferModel.class, "showNotify");

  public static final Property<Integer> NOTIFY_ID = new Property<Integer>(PushTransferModel.class, "notifyId");

  /**
   * Lists the 14 columns in table order, with id first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, TITLE, MSG_ID, CONTENT, TYPE, CID, URL, ICON_URL, TARGET_PAGE, FRONT_SHOW, AUTO_DIS, RECEIVE_TIME, SHOW_NOTIFY, NOTIFY_ID};

  public PushTransferModelAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PushTransferModel> getModelClass() {
    return PushTransferModel.class;
  }

  @Override
  public final String getTableName() {
    return "`PushTransferModel`";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(PushTransferModel model) {
    return model.getId();
  }

  @Override
  public final void updateAutoIncrement(PushTransferModel model, Number id) {
    // longValue accepts any Number type for the new row id and narrows it to the model's long id.
    model.setId(id.longValue());
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PushTransferModel model) {
    // Matches a row by id alone; exists uses this clause for its count query.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(ID.eq(model.getId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Binds the 13 non-id columns at positions start+1 through start+13. With start 0 these fill the
   * 13 placeholders of getInsertStatementQuery. bindToStatement passes 1, so id takes position 1
   * and title lands at 2.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      PushTransferModel model, int start) {
    statement.bindStringOrNull(start + 1, model.getTitle());
    statement.bindStringOrNull(start + 2, model.getMsgId());
    statement.bindStringOrNull(start + 3, model.getContent());
    statement.bindStringOrNull(start + 4, model.getType());
    statement.bindStringOrNull(start + 5, model.getCid());
    statement.bindStringOrNull(start + 6, model.getUrl());
    statement.bindStringOrNull(start + 7, model.getIconUrl());
    statement.bindStringOrNull(start + 8, model.getTargetPage());
    statement.bindStringOrNull(start + 9, model.getFrontShow());
    statement.bindStringOrNull(start + 10, model.getAutoDis());
    statement.bindLong(start + 11, model.getReceiveTime());
    // The boolean is stored as 1 or 0 in an INTEGER column, and loadFromCursor reads it back with
    // getBoolean.
    statement.bindLong(start + 12, model.isShowNotify() ? 1L : 0L);
    statement.bindLong(start + 13, model.getNotifyId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PushTransferModel model) {
    // Keys are the backquoted column names used in the SQL strings; id is not included.
    values.put("`title`", model.getTitle());
    values.put("`msgId`", model.getMsgId());
    values.put("`content`", model.getContent());
    values.put("`type`", model.getType());
    values.put("`cid`", model.getCid());
    values.put("`url`", model.getUrl());
    values.put("`iconUrl`", model.getIconUrl());
    values.put("`targetPage`", model.getTargetPage());
    values.put("`frontShow`", model.getFrontShow());
    values.put("`autoDis`", model.getAutoDis());
    values.put("`receiveTime`", model.getReceiveTime());
    values.put("`showNotify`", model.isShowNotify() ? 1 : 0);
    values.put("`notifyId`", model.getNotifyId());
  }

  @Override
  public final void bindToContentValues(ContentValues values, PushTransferModel model) {
    // Same as bindToInsertValues plus the id column.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PushTransferModel model) {
    // Position 1 is id and the other 13 columns follow at 2 through 14, matching the 14
    // placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      PushTransferModel model) {
    // Positions 1 through 14 fill the SET list in column order, id included, and position 15 fills
    // WHERE `id`=?. That makes 15 bindings for 15 placeholders, and the row keeps its own id.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getTitle());
    statement.bindStringOrNull(3, model.getMsgId());
    statement.bindStringOrNull(4, model.getContent());
    statement.bindStringOrNull(5, model.getType());
    statement.bindStringOrNull(6, model.getCid());
    statement.bindStringOrNull(7, model.getUrl());
    statement.bindStringOrNull(8, model.getIconUrl());
    statement.bindStringOrNull(9, model.getTargetPage());
    statement.bindStringOrNull(10, model.getFrontShow());
    statement.bindStringOrNull(11, model.getAutoDis());
    statement.bindLong(12, model.getReceiveTime());
    statement.bindLong(13, model.isShowNotify() ? 1L : 0L);
    statement.bindLong(14, model.getNotifyId());
    statement.bindLong(15, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PushTransferModel model) {
    // Fills the single placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(PushTransferModel model, DatabaseWrapper wrapper) {
    // An id of 0 or less counts as never inserted, so false returns without a query. For example,
    // a fresh model with id 0 gives false at once; otherwise rows matching the id are counted.
    return model.getId() > 0 && SQLite.selectCountOf().from(PushTransferModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final PushTransferModel newInstance() {
    return new PushTransferModel();
  }

  @Override
  public final ModelSaver<PushTransferModel> createSingleModelSaver() {
    // This saver lets the database assign id on insert and stores it back into the model.
    return new AutoIncrementModelSaver<PushTransferModel>();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PushTransferModel model) {
    // The OrDefault readers fall back to a default value when a column is absent or null.
    model.setId(cursor.getLongOrDefault("id"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setMsgId(cursor.getStringOrDefault("msgId"));
    model.setContent(cursor.getStringOrDefault("content"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setCid(cursor.getStringOrDefault("cid"));
    model.setUrl(cursor.getStringOrDefault("url"));
    model.setIconUrl(cursor.getStringOrDefault("iconUrl"));
    model.setTargetPage(cursor.getStringOrDefault("targetPage"));
    model.setFrontShow(cursor.getStringOrDefault("frontShow"));
    model.setAutoDis(cursor.getStringOrDefault("autoDis"));
    model.setReceiveTime(cursor.getLongOrDefault("receiveTime"));
    // An absent column (index -1) or a NULL value gives false instead of being read.
    int index_showNotify = cursor.getColumnIndex("showNotify");
    if(index_showNotify != -1 && !cursor.isNull(index_showNotify)) {
      model.setShowNotify(cursor.getBoolean(index_showNotify));
    } else {
      model.setShowNotify(false);
    }
    model.setNotifyId(cursor.getIntOrDefault("notifyId"));
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PushTransferModel` SET `id`=?,`title`=?,`msgId`=?,`content`=?,`type`=?,`cid`=?,`url`=?,`iconUrl`=?,`targetPage`=?,`frontShow`=?,`autoDis`=?,`receiveTime`=?,`showNotify`=?,`notifyId`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite assigns it; the 13 placeholders are filled by bindToInsertStatement.
    return "INSERT INTO `PushTransferModel`(`title`,`msgId`,`content`,`type`,`cid`,`url`,`iconUrl`,`targetPage`,`frontShow`,`autoDis`,`receiveTime`,`showNotify`,`notifyId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id, giving the 14 placeholders filled by bindToStatement.
    return "INSERT INTO `PushTransferModel`(`id`,`title`,`msgId`,`content`,`type`,`cid`,`url`,`iconUrl`,`targetPage`,`frontShow`,`autoDis`,`receiveTime`,`showNotify`,`notifyId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op on an existing table. AUTOINCREMENT stops SQLite from
    // reusing the ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `PushTransferModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `msgId` TEXT, `content` TEXT, `type` TEXT, `cid` TEXT, `url` TEXT, `iconUrl` TEXT, `targetPage` TEXT, `frontShow` TEXT, `autoDis` TEXT, `receiveTime` INTEGER, `showNotify` INTEGER, `notifyId` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PushTransferModel` WHERE `id`=?";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Accepts names with or without backquotes: title becomes `title`, so both forms reach the
    // same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`": {
        return ID;
      }
      case "`title`": {
        return TITLE;
      }
      case "`msgId`": {
        return MSG_ID;
      }
      case "`content`": {
        return CONTENT;
      }
      case "`type`": {
        return TYPE;
      }
      case "`cid`": {
        return CID;
      }
      case "`url`": {
        return URL;
      }
      case "`iconUrl`": {
        return ICON_URL;
      }
      case "`targetPage`": {
        return TARGET_PAGE;
      }
      case "`frontShow`": {
        return FRONT_SHOW;
      }
      case "`autoDis`": {
        return AUTO_DIS;
      }
      case "`receiveTime`": {
        return RECEIVE_TIME;
      }
      case "`showNotify`": {
        return SHOW_NOTIFY;
      }
      case "`notifyId`": {
        return NOTIFY_ID;
      }
      default: {
        // Any name outside the 14 columns of this table lands here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
