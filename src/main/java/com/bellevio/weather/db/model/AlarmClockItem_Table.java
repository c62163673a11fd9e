/*
 * Maps AlarmClockItem objects to and from a SQLite table of fourteen INTEGER columns, as a DBFlow
 * ModelAdapter. The static Property constants name each column for query building and for
 * getProperty lookups. The SQL string methods and the bind methods are paired, and they must agree
 * on column order and placeholder count: getInsertStatementQuery goes with bindToInsertStatement,
 * getCompiledStatementQuery with bindToStatement, getUpdateStatementQuery with
 * bindToUpdateStatement, and getDeleteStatementQuery with bindToDeleteStatement. Booleans are
 * written as 1 or 0 and read back through loadFromCursor, where a missing or NULL column becomes
 * false. The integer id is the auto-increment primary key, and updateAutoIncrement stores a new
 * key back into the model.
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
 * Holds no instance state of its own, so one adapter per DatabaseDefinition can serve every
 * AlarmClockItem row.
 */
public final class AlarmClockItem_Table extends ModelAdapter<AlarmClockItem> {
  /**
   * Primary key column, declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery and used
   * alone in getPrimaryConditionClause, the delete query and the WHERE of the update query.
   */
  public static final Property<Integer> id =
      new Property<Integer>(AlarmClockItem.class, "id");

  public static final Property<Integer> parentId =
      new Property<Integer>(AlarmClockItem.class, "parentId");

  public static final Property<Boolean> isParentItem =
      new Property<Boolean>(AlarmClockItem.class, "isParentItem");

  public static final Property<Long> timestamp =
      new Property<Long>(AlarmClockItem.class, "timestamp");

  public static final Property<Boolean> open =
      new Property<Boolean>(AlarmClockItem.class, "open");

  public static final Property<Boolean> fold =
      new Property<Boolean>(AlarmClockItem.class, "fold");

  public static final Property<Boolean> vibrationSwitch =
      new Property<Boolean>(AlarmClockItem.class, "vibrationSwitch");

  public static final Property<Boolean> mondaySelect =
      new Property<Boolean>(AlarmClockItem.class, "mondaySelect");

  public static final Property<Boolean> tuesdaySelect =
      new Property<Boolean>(AlarmClockItem.class, "tuesdaySelect");

  public static final Property<Boolean> wednesdaySelect =
      new Property<Boolean>(AlarmClockItem.class, "wednesdaySelect");

  public static final Property<Boolean> thursdaySelect =
      new Property<Boolean>(AlarmClockItem.class, "thursdaySelect");

  public static final Property<Boolean> fridaySelect =
      new Property<Boolean>(AlarmClockItem.class, "fridaySelect");

  public static final Property<Boolean> saturdaySelect =
      new Property<Boolean>(AlarmClockItem.class, "saturdaySelect");

  public static final Property<Boolean> sundaySelect =
      new Property<Boolean>(AlarmClockItem.class, "sundaySelect");

  /**
   * Lists the columns in the same order as the CREATE, compiled INSERT and UPDATE SET lists, so a
   * new column has to be added to this array, every query string, every bind method, getProperty
   * and loadFromCursor together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,parentId,isParentItem,timestamp,open,fold,vibrationSwitch,mondaySelect,tuesdaySelect,wednesdaySelect,thursdaySelect,fridaySelect,saturdaySelect,sundaySelect};

  public AlarmClockItem_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AlarmClockItem> getModelClass() {
    return AlarmClockItem.class;
  }

  @Override
  public final String getTableName() {
    return "`AlarmClockItem`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Wraps a bare name in backticks if it lacks them, so "open" and "`open`" both match the
    // "`open`" case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;

      case "`parentId`":
        return parentId;

      case "`isParentItem`":
        return isParentItem;

      case "`timestamp`":
        return timestamp;

      case "`open`":
        return open;

      case "`fold`":
        return fold;

      case "`vibrationSwitch`":
        return vibrationSwitch;

      case "`mondaySelect`":
        return mondaySelect;

      case "`tuesdaySelect`":
        return tuesdaySelect;

      case "`wednesdaySelect`":
        return wednesdaySelect;

      case "`thursdaySelect`":
        return thursdaySelect;

      case "`fridaySelect`":
        return fridaySelect;

      case "`saturdaySelect`":
        return saturdaySelect;

      case "`sundaySelect`":
        return sundaySelect;

      default:
        // Any name that is not one of the fourteen columns, including a column of another table,
        // ends here instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned unquoted, unlike the backticked names used in getProperty and the SQL strings.
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Carries all fourteen columns, id included, so a caller can insert with an explicit key; its
    // fourteen placeholders are filled by bindToStatement.
    return "INSERT INTO `AlarmClockItem`(`id`,`parentId`,`isParentItem`,`timestamp`,`open`,`fold`,`vibrationSwitch`,`mondaySelect`,`tuesdaySelect`,`wednesdaySelect`,`thursdaySelect`,`fridaySelect`,`saturdaySelect`,`sundaySelect`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Booleans have no boolean column type here and are stored as INTEGER; no column is NOT NULL,
    // which is why loadFromCursor checks for NULL before reading each flag.
    return "CREATE TABLE IF NOT EXISTS `AlarmClockItem`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parentId` INTEGER, `isParentItem` INTEGER, `timestamp` INTEGER, `open` INTEGER, `fold` INTEGER, `vibrationSwitch` INTEGER, `mondaySelect` INTEGER, `tuesdaySelect` INTEGER, `wednesdaySelect` INTEGER, `thursdaySelect` INTEGER, `fridaySelect` INTEGER, `saturdaySelect` INTEGER, `sundaySelect` INTEGER)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AlarmClockItem` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so SQLite assigns the next key; the thirteen placeholders match
    // bindToInsertStatement called with start 0.
    return "INSERT INTO `AlarmClockItem`(`parentId`,`isParentItem`,`timestamp`,`open`,`fold`,`vibrationSwitch`,`mondaySelect`,`tuesdaySelect`,`wednesdaySelect`,`thursdaySelect`,`fridaySelect`,`saturdaySelect`,`sundaySelect`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has fifteen placeholders: fourteen for the SET list, in ALL_COLUMN_PROPERTIES order, and a
    // fifteenth for the old id in the WHERE clause, so bindToUpdateStatement binds the id twice.
    return "UPDATE `AlarmClockItem` SET `id`=?,`parentId`=?,`isParentItem`=?,`timestamp`=?,`open`=?,`fold`=?,`vibrationSwitch`=?,`mondaySelect`=?,`tuesdaySelect`=?,`wednesdaySelect`=?,`thursdaySelect`=?,`fridaySelect`=?,`saturdaySelect`=?,`sundaySelect`=? WHERE `id`=?";
  }

  @Override
  public final ModelSaver<AlarmClockItem> createSingleModelSaver() {
    // Pairs with the id-less insert query and with updateAutoIncrement, which receives the key the
    // database generates.
    return new AutoIncrementModelSaver<AlarmClockItem>();
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      AlarmClockItem model, int start) {
    // Placeholders are 1-based and shifted by start: with start 0, parentId goes to 1 and
    // sundaySelect to 13; with start 1, as bindToStatement passes, they land at 2 and 14 after id
    // at 1.
    statement.bindLong(1 + start, model.getParentId());
    // Each flag becomes 1L for true and 0L for false, the same encoding that loadFromCursor reads
    // back.
    statement.bindLong(2 + start, (model.isParentItem()) ? 1L : 0L);
    statement.bindLong(3 + start, model.getTimestamp());
    statement.bindLong(4 + start, (model.isOpen()) ? 1L : 0L);
    statement.bindLong(5 + start, (model.isFold()) ? 1L : 0L);
    statement.bindLong(6 + start, (model.isVibrationSwitch()) ? 1L : 0L);
    statement.bindLong(7 + start, (model.isMondaySelect()) ? 1L : 0L);
    statement.bindLong(8 + start, (model.isTuesdaySelect()) ? 1L : 0L);
    statement.bindLong(9 + start, (model.isWednesdaySelect()) ? 1L : 0L);
    statement.bindLong(10 + start, (model.isThursdaySelect()) ? 1L : 0L);
    statement.bindLong(11 + start, (model.isFridaySelect()) ? 1L : 0L);
    statement.bindLong(12 + start, (model.isSaturdaySelect()) ? 1L : 0L);
    statement.bindLong(13 + start, (model.isSundaySelect()) ? 1L : 0L);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AlarmClockItem model) {
    // Keys carry backticks to match the quoted column names used in the SQL strings; flags are
    // stored as Integer 1 or 0.
    values.put("`parentId`", model.getParentId());
    values.put("`isParentItem`", (model.isParentItem()) ? 1 : 0);
    values.put("`timestamp`", model.getTimestamp());
    values.put("`open`", (model.isOpen()) ? 1 : 0);
    values.put("`fold`", (model.isFold()) ? 1 : 0);
    values.put("`vibrationSwitch`", (model.isVibrationSwitch()) ? 1 : 0);
    values.put("`mondaySelect`", (model.isMondaySelect()) ? 1 : 0);
    values.put("`tuesdaySelect`", (model.isTuesdaySelect()) ? 1 : 0);
    values.put("`wednesdaySelect`", (model.isWednesdaySelect()) ? 1 : 0);
    values.put("`thursdaySelect`", (model.isThursdaySelect()) ? 1 : 0);
    values.put("`fridaySelect`", (model.isFridaySelect()) ? 1 : 0);
    values.put("`saturdaySelect`", (model.isSaturdaySelect()) ? 1 : 0);
    values.put("`sundaySelect`", (model.isSundaySelect()) ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, AlarmClockItem model) {
    // The id goes in first, and the other thirteen columns come from the insert form, so the two
    // ContentValues paths cannot drift apart.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AlarmClockItem model) {
    // Fills placeholder 1 of the compiled statement with the id, then reuses the insert binding
    // with start 1 for placeholders 2 to 14.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AlarmClockItem model) {
    // Placeholders 1 to 14 follow the SET list order exactly; setting id to its own value leaves
    // the key unchanged.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getParentId());
    statement.bindLong(3, (model.isParentItem()) ? 1L : 0L);
    statement.bindLong(4, model.getTimestamp());
    statement.bindLong(5, (model.isOpen()) ? 1L : 0L);
    statement.bindLong(6, (model.isFold()) ? 1L : 0L);
    statement.bindLong(7, (model.isVibrationSwitch()) ? 1L : 0L);
    statement.bindLong(8, (model.isMondaySelect()) ? 1L : 0L);
    statement.bindLong(9, (model.isTuesdaySelect()) ? 1L : 0L);
    statement.bindLong(10, (model.isWednesdaySelect()) ? 1L : 0L);
    statement.bindLong(11, (model.isThursdaySelect()) ? 1L : 0L);
    statement.bindLong(12, (model.isFridaySelect()) ? 1L : 0L);
    statement.bindLong(13, (model.isSaturdaySelect()) ? 1L : 0L);
    statement.bindLong(14, (model.isSundaySelect()) ? 1L : 0L);
    // The fifteenth placeholder is the WHERE id, so the row that is updated is the one whose key
    // the model already holds.
    statement.bindLong(15, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AlarmClockItem model) {
    // The delete query's single placeholder is the id alone, so no other field affects which row
    // is removed.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final boolean exists(AlarmClockItem model, DatabaseWrapper wrapper) {
    // An id of 0 or below, such as a model that was never saved, yields false without running the
    // count query; otherwise the row counts as existing only when a COUNT for its id finds data.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(AlarmClockItem.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AlarmClockItem model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on id only; the other thirteen columns play no part in finding a row.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AlarmClockItem model) {
    // The OrDefault reads fall back to a default instead of failing when the column is absent or
    // NULL, as they also do for parentId and timestamp.
    model.setId(cursor.getIntOrDefault("id"));
    model.setParentId(cursor.getIntOrDefault("parentId"));
    // A column index of -1 means the cursor has no such column, for example under a projection
    // that leaves it out; that case and a NULL value both give false.
    int index_isParentItem = cursor.getColumnIndex("isParentItem");
    if(index_isParentItem != -1 && !cursor.isNull(index_isParentItem)) {;
      model.setParentItem(cursor.getBoolean(index_isParentItem));
    } else {
      model.setParentItem(false);
    }
    model.setTimestamp(cursor.getLongOrDefault("timestamp"));
    int index_open = cursor.getColumnIndex("open");
    if(index_open != -1 && !cursor.isNull(index_open)) {;
      model.setOpen(cursor.getBoolean(index_open));
    } else {
      model.setOpen(false);
    }
    int index_fold = cursor.getColumnIndex("fold");
    if(index_fold != -1 && !cursor.isNull(index_fold)) {;
      model.setFold(cursor.getBoolean(index_fold));
    } else {
      model.setFold(false);
    }
    int index_vibrationSwitch = cursor.getColumnIndex("vibrationSwitch");
    if(index_vibrationSwitch != -1 && !cursor.isNull(index_vibrationSwitch)) {;
      model.setVibrationSwitch(cursor.getBoolean(index_vibrationSwitch));
    } else {
      model.setVibrationSwitch(false);
    }
    // The seven weekday flags follow the same absent-or-NULL-means-false rule, so a row written
    // before a day column held a value loads with that day unselected.
    int index_mondaySelect = cursor.getColumnIndex("mondaySelect");
    if(index_mondaySelect != -1 && !cursor.isNull(index_mondaySelect)) {;
      model.setMondaySelect(cursor.getBoolean(index_mondaySelect));
    } else {
      model.setMondaySelect(false);
    }
    int index_tuesdaySelect = cursor.getColumnIndex("tuesdaySelect");
    if(index_tuesdaySelect != -1 && !cursor.isNull(index_tuesdaySelect)) {;
      model.setTuesdaySelect(cursor.getBoolean(index_tuesdaySelect));
    } else {
      model.setTuesdaySelect(false);
    }
    int index_wednesdaySelect = cursor.getColumnIndex("wednesdaySelect");
    if(index_wednesdaySelect != -1 && !cursor.isNull(index_wednesdaySelect)) {;
      model.setWednesdaySelect(cursor.getBoolean(index_wednesdaySelect));
    } else {
      model.setWednesdaySelect(false);
    }
    int index_thursdaySelect = cursor.getColumnIndex("thursdaySelect");
    if(index_thursdaySelect != -1 && !cursor.isNull(index_thursdaySelect)) {;
      model.setThursdaySelect(cursor.getBoolean(index_thursdaySelect));
    } else {
      model.setThursdaySelect(false);
    }
    int index_fridaySelect = cursor.getColumnIndex("fridaySelect");
    if(index_fridaySelect != -1 && !cursor.isNull(index_fridaySelect)) {;
      model.setFridaySelect(cursor.getBoolean(index_fridaySelect));
    } else {
      model.setFridaySelect(false);
    }
    int index_saturdaySelect = cursor.getColumnIndex("saturdaySelect");
    if(index_saturdaySelect != -1 && !cursor.isNull(index_saturdaySelect)) {;
      model.setSaturdaySelect(cursor.getBoolean(index_saturdaySelect));
    } else {
      model.setSaturdaySelect(false);
    }
    int index_sundaySelect = cursor.getColumnIndex("sundaySelect");
    if(index_sundaySelect != -1 && !cursor.isNull(index_sundaySelect)) {;
      model.setSundaySelect(cursor.getBoolean(index_sundaySelect));
    } else {
      model.setSundaySelect(false);
    }
  }

  @Override
  public final Number getAutoIncrementingId(AlarmClockItem model) {
    // Lets the saver check the current key; a value of 0 is the same unsaved case that exists
    // treats as no row.
    return model.getId();
  }

  @Override
  public final void updateAutoIncrement(AlarmClockItem model, Number id) {
    // The generated key arrives as a Number, and intValue keeps only its low 32 bits to fit the
    // model's int id.
    model.setId(id.intValue());
  }

  @Override
  public final AlarmClockItem newInstance() {
    // Gives an empty model for loadFromCursor to fill; loadFromCursor sets every field, so no
    // value from the constructor survives a load.
    return new AlarmClockItem();
  }
}
