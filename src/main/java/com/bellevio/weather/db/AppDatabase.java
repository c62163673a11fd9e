/*
 * Defines the DBFlow database: the constructor registers one model adapter per table with the
 * holder, and getDatabaseVersion reports VERSION as the schema version. Each adapter describes a
 * single table and its model class, so a new table is added with one more addModelAdapter line
 * here.
 */
package com.bellevio.weather.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

import com.bellevio.weather.db.model.*;

/**
 * 应用数据库: the database opened as "AppDatabase" at start-up, with one table per model adapter.
 */
public final class AppDatabase extends DatabaseDefinition {

    /**
     * Passed to SQLite's open helper through getDatabaseVersion, and existing tables are upgraded
     * only when this number grows, so a column change kept at the same number is not applied to
     * databases already on a device.
     */
    public static final int VERSION = 1;

    /**
     * Some adapters take the holder as well as this definition and others only the definition;
     * each call passes the holder, so the holder learns the adapter for that model class.
     */
    public AppDatabase(DatabaseHolder holder) {
        addModelAdapter(new Air_Table(holder, this), holder);
        addModelAdapter(new AlarmClockItem_Table(this), holder);
        addModelAdapter(new Alarm_Table(holder, this), holder);
        addModelAdapter(new City_Table(this), holder);
        addModelAdapter(new Config_Table(holder, this), holder);
        addModelAdapter(new ConfigurationAdItem_Table(this), holder);
        addModelAdapter(new ConfigurationItem_Table(this), holder);
        addModelAdapter(new ConfigurationTabItem_Table(this), holder);
        addModelAdapter(new Configuration_Table(holder, this), holder);
        addModelAdapter(new CropReceiveEnergyData_Table(this), holder);
        addModelAdapter(new CropResourceItem_Table(this), holder);
        addModelAdapter(new CropUserData_Table(this), holder);
        addModelAdapter(new CropUserDeliverInfo_Table(this), holder);
        addModelAdapter(new CropUserRemainEnergyTwo_Table(this), holder);
        addModelAdapter(new CropUserRemainEnergy_Table(this), holder);
        addModelAdapter(new CropUserTwoData_Table(this), holder);
        addModelAdapter(new CropUserWaiteCount_Table(this), holder);
        addModelAdapter(new GameCropReward_Table(this), holder);
        addModelAdapter(new GameCrops_Table(this), holder);
        addModelAdapter(new GameUserCropData_Table(this), holder);
        addModelAdapter(new GameUserCrop_Table(this), holder);
        addModelAdapter(new GameUserGameProp_Table(this), holder);
        addModelAdapter(new LifeStyle_Table(holder, this), holder);
        // The only adapter here that is not a generated _Table class from db.model; it comes from
        // the mvp.model package but is registered in the same way.
        addModelAdapter(new com.bellevio.weather.mvp.model.PushTransferModelAdapter(this), holder);
        addModelAdapter(new Rainfall_Table(holder, this), holder);
        addModelAdapter(new SettingItem_Table(this), holder);
        addModelAdapter(new UserCropAttack_Table(this), holder);
        addModelAdapter(new UserCropProp_Table(this), holder);
        addModelAdapter(new UserInfo_Table(this), holder);
        addModelAdapter(new UserSktqToken_Table(this), holder);
        addModelAdapter(new UserTokenData_Table(this), holder);
        addModelAdapter(new User_Table(holder, this), holder);
        addModelAdapter(new WeatherStore_Table(this), holder);
    }

    @Override
    public int getDatabaseVersion() {
        return VERSION;
    }
}
