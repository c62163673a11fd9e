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
import com.bellevio.weather.db.model.GameUserCropData.GameUserCrop.UserCropAttack;

/**
 * 表操作类
 *
 */
public final class UserCropAttack_Table extends ModelAdapter<UserCropAttack> {
    /**
     * The create table query.
     */
    @Override
    public final String getCreationQuery() {
        // attackId is the primary key, so inserting an existing attackId fails instead of adding a
        // row.
        return "CREATE TABLE IF NOT EXISTS `UserCropAttack`(`attackId` INTEGER, `uid` INTEGER, `name` TEXT, `status` INTEGER, PRIMARY KEY(`attackId`))";
    }

    /**
     * The insert query.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserCropAttack`(`attackId`,`uid`,`name`,`status`) VALUES (?,?,?,?)";
    }

    /**
     * The delete query.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserCropAttack` WHERE `attackId`=?";
    }

    /**
     * The update query.
     */
    @Override
    public final String getUpdateStatementQuery() {
        // The fifth placeholder is the WHERE key. bindToUpdateStatement binds attackId into both
        // positions 1 and 5.
        return "UPDATE `UserCropAttack` SET `attackId`=?,`uid`=?,`name`=?,`status`=? WHERE `attackId`=?";
    }

    /**
     * Constructor.
     *
     * @param databaseDefinition The database holder that streams out the SQLite type-safe objects.
     */
    public UserCropAttack_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * The Model class that we use with this class.
     */
    @Override
    public final Class<UserCropAttack> getModelClass() {
        return UserCropAttack.class;
    }

    /**
     * The table name.
     */
    @Override
    public final String getTableName() {
        return "`UserCropAttack`";
    }

    /**
     * The Property attackId.
     */
    public final static Property<Long> attackId = new Property<>(UserCropAttack.class, "attackId");

    /**
     * The Property uid.
     */
    public final static Property<Long> uid = new Property<>(UserCropAttack.class, "uid");

    /**
     * The Property name.
     */
    public final static Property<String> name = new Property<>(UserCropAttack.class, "name");

    /**
     * The Property status.
     */
    public final static Property<Integer> status = new Property<>(UserCropAttack.class, "status");

    /**
     * All column properties.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = {attackId, uid, name, status};

    /**
     * @param quoted The inputted property as a string.
     * @return The associated {@link Property}
     */
    @Override
    public final Property getProperty(String quoted) {
        // Quoting first lets both "uid" and "`uid`" match the quoted case labels.
        String columnName = QueryBuilder.quoteIfNeeded(quoted);
        switch(columnName) {
            case "`attackId`": { 
                return attackId; 
            }
            case "`uid`": { 
                return uid; 
            }
            case "`name`": { 
                return name; 
            }
            case "`status`": { 
                return status; 
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * @param model               The model to bind.
     * @param databaseStatement The statement to bind to.
     * @param start             The starting index, 1-based.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, UserCropAttack model, int start) {
        // Positions are offset by start so this row can be bound after earlier parameters in the
        // same statement. With start 0, the indices are 1 through 4.
        databaseStatement.bindLong(1 + start, model.getAttackId());
        databaseStatement.bindLong(2 + start, model.getUid());
        // A null name is bound as SQL NULL rather than failing.
        databaseStatement.bindStringOrNull(3 + start, model.getName());
        databaseStatement.bindLong(4 + start, model.getStatus());
    }

    /**
     * @param model         The model to bind to.
     * @param contentValues The content values to bind to.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, UserCropAttack model) {
        contentValues.put("`attackId`", model.getAttackId());
        contentValues.put("`uid`", model.getUid());
        contentValues.put("`name`", model.getName());
        contentValues.put("`status`", model.getStatus());
    }

    /**
     * @param model               The model to bind.
     * @param databaseStatement The statement to bind to.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, UserCropAttack model) {
        databaseStatement.bindLong(1, model.getAttackId());
        databaseStatement.bindLong(2, model.getUid());
        databaseStatement.bindStringOrNull(3, model.getName());
        databaseStatement.bindLong(4, model.getStatus());
        // The row is located by the same attackId that position 1 writes. So the key is
        // effectively never changed by an update.
        databaseStatement.bindLong(5, model.getAttackId());
    }

    /**
     * @param model               The model to bind.
     * @param databaseStatement The statement to bind to.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, UserCropAttack model) {
        databaseStatement.bindLong(1, model.getAttackId());
    }

    /**
     * The exists query.
     */
    @Override
    public final boolean exists(UserCropAttack model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
            .from(UserCropAttack.class).where(getPrimaryConditionClause(model)).hasData(wrapper );
    }

    /**
     * @param model The model to get the primary {@link OperatorGroup}
     * @return The where query for the primary keys in this model.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(UserCropAttack model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(UserCropAttack_Table.attackId.eq(model.getAttackId()));
        return clause;
    }

    /**
     * @return The list of all columns/properties for this adapter.
     */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * @param flowCursor The cursor to read from.
     * @param model      The model to update.
     */
    @Override
    public final void loadFromCursor(FlowCursor flowCursor, UserCropAttack model) {
        // NULL columns read as 0, or as null for name, instead of throwing.
        model.setAttackId(flowCursor.getLongOrDefault("attackId"));
        model.setUid(flowCursor.getLongOrDefault("uid"));
        model.setName(flowCursor.getStringOrDefault("name"));
        model.setStatus(flowCursor.getIntOrDefault("status"));
    }

    /**
     * @return A new instance of {@link UserCropAttack} by calling the empty constructor.
     */
    @Override
    public final UserCropAttack newInstance() {
        return new UserCropAttack();
    }
}
