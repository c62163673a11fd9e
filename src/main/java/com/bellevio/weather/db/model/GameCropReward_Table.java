/*
 * Maps each GameUserCropData.GameCropReward object to one row of the GameCropReward table for
 * DBFlow, which calls these overrides to create the table and to save, update, delete, check and
 * load rows. The five static properties name the columns for query building. ALL_COLUMN_PROPERTIES
 * keeps them in the order used by the INSERT, UPDATE and CREATE strings, so each bind method's
 * placeholder N is the Nth column. id is the only primary key, uid is a plain INTEGER column with
 * no constraint, and choose is stored as 0 or 1.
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

/**
 * Adapter mapping GameCropReward rows to SQLite through DBFlow; column order must match the statement
 * strings below.
 */
public final class GameCropReward_Table extends ModelAdapter<GameUserCropData.GameCropReward> {

  /**
   * Primary key; delete, the WHERE clause of update and exists all match on it alone.
   */
  public static final Property<Long> id = new Property<Long>(GameUserCropData.GameCropReward.class, "id");

  public static final Property<Long> uid = new Property<Long>(GameUserCropData.GameCropReward.class, "uid");

  public static final Property<String> name = new Property<String>(GameUserCropData.GameCropReward.class, "name");

  public static final Property<String> icon = new Property<String>(GameUserCropData.GameCropReward.class, "icon");

  /**
   * Boolean on the model, stored in an INTEGER column as 1 or 0.
   */
  public static final Property<Boolean> choose = new Property<Boolean>(GameUserCropData.GameCropReward.class, "choose");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,uid,name,icon,choose};

  public GameCropReward_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GameUserCropData.GameCropReward> getModelClass() {
    return GameUserCropData.GameCropReward.class;
  }

  @Override
  public final String getTableName() {
    return "`GameCropReward`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quotes the name when needed, so "icon" and "`icon`" both match. Unknown names throw
    // IllegalArgumentException.
    String columnNameWithAlias = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnNameWithAlias) {
      case "`id`": {
        return id;
      }
      case "`uid`": {
        return uid;
      }
      case "`name`": {
        return name;
      }
      case "`icon`": {
        return icon;
      }
      case "`choose`": {
        return choose;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GameUserCropData.GameCropReward model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GameUserCropData.GameCropReward model, int start) {
    // With start 0, these fill placeholders 1 to 5 of getCompiledStatementQuery in column order,
    // and choose is written as 1 or 0.
    statement.bindLong(start + 1, model.getId());
    statement.bindLong(start + 2, model.getUid());
    statement.bindStringOrNull(start + 3, model.getName());
    statement.bindStringOrNull(start + 4, model.getIcon());
    statement.bindLong(start + 5, model.isChoose() ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GameUserCropData.GameCropReward model) {
    // Binds the five SET values in column order, then id again at 6 for WHERE `id`=?. With id 12,
    // placeholders 1 and 6 both get 12.
    statement.bindLong(1, model.getId());
    statement.bindLong(2, model.getUid());
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getIcon());
    statement.bindLong(5, model.isChoose() ? 1 : 0);
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GameUserCropData.GameCropReward model) {
    values.put("`id`", model.getId());
    values.put("`uid`", model.getUid());
    values.put("`name`", model.getName());
    values.put("`icon`", model.getIcon());
    values.put("`choose`", model.isChoose() ? 1 : 0);
  }

  @Override
  public final boolean exists(GameUserCropData.GameCropReward model, DatabaseWrapper wrapper) {
    // True when a row with the model's id is already stored.
    return SQLite.selectCountOf()
    .from(GameUserCropData.GameCropReward.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GameUserCropData.GameCropReward model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GameCropReward`(`id`,`uid`,`name`,`icon`,`choose`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GameCropReward` SET `id`=?,`uid`=?,`name`=?,`icon`=?,`choose`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GameCropReward` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op; choose is held as INTEGER.
    return "CREATE TABLE IF NOT EXISTS `GameCropReward`(`id` INTEGER, `uid` INTEGER, `name` TEXT, `icon` TEXT, `choose` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GameUserCropData.GameCropReward model) {
    // Columns are read by name, so an absent or NULL id or uid falls back to the cursor's default
    // long.
    model.setId(cursor.getLongOrDefault("id"));
    model.setUid(cursor.getLongOrDefault("uid"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setIcon(cursor.getStringOrDefault("icon"));
    // A missing or NULL choose column reads as false.
    int index_choose = cursor.getColumnIndex("choose");
    if (index_choose != -1 && !cursor.isNull(index_choose)) {
      model.setChoose(cursor.getBoolean(index_choose));
    } else {
      model.setChoose(false);
    }
  }

  @Override
  public final GameUserCropData.GameCropReward newInstance() {
    // Supplies the empty model that loadFromCursor fills.
    return new GameUserCropData.GameCropReward();
  }
}
