/*
 * Opens the app's SQLCipher-encrypted SQLite database through OrmLite and hands out one DAO per
 * persisted class. A single helper is built by getInstance, which loads the SQLCipher native
 * libraries before the first construction. onCreate builds twelve tables, and onUpgrade drops all
 * twelve and calls onCreate, so a schema version change discards stored rows. Each DAO getter
 * creates its DAO on first use and caches it in a field; close clears the singleton and every
 * cached DAO, so the next getInstance call builds a fresh helper.
 */
package com.dravotix.torque.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dravotix.torque.torque.acceleration_test.AccelerationTest;
import com.dravotix.torque.torque.acceleration_test.AccelerationTestItem;
import com.dravotix.torque.torque.trip.TorqueTripInfo;
import com.dravotix.torque.util.LogUtil;

import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Database helper which creates and upgrades the database and provides the DAOs for the app.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // name of the database file
    private static final String DATABASE_NAME = "torque.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final String DATABASE_CIPHER_KEY = "DATABASE_CIPHER_KEY_PLACEHOLDER";
    /**
     * Raising this number makes the open helper call onUpgrade on the next open, which drops and
     * recreates every table.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * DAO cache fields: each is null until its getter first runs, and again after close.
     */
    private Dao<AccelerationTest, Integer> accelerationTestDao;
    private Dao<AccelerationTestItem, Integer> accelerationTestItemDao;
    private Dao<OBDActionLog, Integer> actionLogDao;
    private Dao<OBDCar, Integer> carDao;
    private Dao<TorqueContextModel, Integer> contextDao;
    private Dao<OBDDetectionItem, Integer> detectionItemDao;
    private Dao<OBDDetectionReport, Integer> detectionReportDao;
    private Dao<OBDDevice, Integer> deviceDao;
    private Dao<OBDFaultCode, Integer> faultCodeDao;
    private Dao<OBDPidValue, Integer> pidValueDao;
    private Dao<TorqueTripInfo, Integer> tripDao;
    private Dao<OBDUser, Integer> userDao;
    /**
     * Single shared helper, set by getInstance and cleared by close.
     */
    private static DatabaseHelper sInstance;

    private DatabaseHelper(Context context) {
        // The cipher key is passed along with the name and version so the SQLCipher-backed helper
        // can open the encrypted file; the same key must be used every time an existing file is
        // opened.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, DATABASE_CIPHER_KEY);
    }

    /**
     * synchronized so two threads calling at once cannot each build a helper; the application
     * context is used so the singleton does not keep a reference to the context passed in.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            // SQLCipher's native libraries must be loaded before any encrypted database is opened,
            // so this runs before the constructor.
            SQLiteDatabase.loadLibs(context.getApplicationContext());
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // 创建表时的回调
        try {
            // The tables are created one after another in one try block; if a createTable call
            // throws, the tables listed after it are not created, and the error is only logged.
            TableUtils.createTable(connectionSource, AccelerationTest.class);
            TableUtils.createTable(connectionSource, AccelerationTestItem.class);
            TableUtils.createTable(connectionSource, OBDActionLog.class);
            TableUtils.createTable(connectionSource, OBDCar.class);
            TableUtils.createTable(connectionSource, TorqueContextModel.class);
            TableUtils.createTable(connectionSource, OBDDetectionItem.class);
            TableUtils.createTable(connectionSource, OBDDetectionReport.class);
            TableUtils.createTable(connectionSource, OBDDevice.class);
            TableUtils.createTable(connectionSource, OBDFaultCode.class);
            TableUtils.createTable(connectionSource, OBDPidValue.class);
            TableUtils.createTable(connectionSource, TorqueTripInfo.class);
            TableUtils.createTable(connectionSource, OBDUser.class);
        } catch (SQLException e) {
            LogUtil.getInstance().e(DatabaseHelper.class.getName(), "Unable to create datbases", e);
        }
    }

    /**
     * This is called when your application is upgraded and it has a higher version number.
     * This allows you to adjust the various data to match the new version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // 数据库更新时的回调方法
        try {
            // The true argument makes OrmLite ignore errors such as a missing table, so a partly
            // created schema can still be dropped.
            TableUtils.dropTable(connectionSource, AccelerationTest.class, true);
            TableUtils.dropTable(connectionSource, AccelerationTestItem.class, true);
            TableUtils.dropTable(connectionSource, OBDActionLog.class, true);
            TableUtils.dropTable(connectionSource, OBDCar.class, true);
            TableUtils.dropTable(connectionSource, TorqueContextModel.class, true);
            TableUtils.dropTable(connectionSource, OBDDetectionItem.class, true);
            TableUtils.dropTable(connectionSource, OBDDetectionReport.class, true);
            TableUtils.dropTable(connectionSource, OBDDevice.class, true);
            TableUtils.dropTable(connectionSource, OBDFaultCode.class, true);
            TableUtils.dropTable(connectionSource, OBDPidValue.class, true);
            TableUtils.dropTable(connectionSource, TorqueTripInfo.class, true);
            TableUtils.dropTable(connectionSource, OBDUser.class, true);
            // Recreates the schema from the current entity classes; oldVersion and newVersion
            // appear only in the log message, so every upgrade path does the same full reset.
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            LogUtil.getInstance().e(DatabaseHelper.class.getName(),
                    "Unable to upgrade database from version " + oldVersion + " to new " + newVersion, e);
        }
    }

    /**
     * Creates the DAO on the first call and returns the cached one afterwards; a SQLException from
     * getDao goes to the caller. Every getter below follows the same pattern.
     */
    public Dao<AccelerationTestItem, Integer> getAccelerationTestItemDao() throws SQLException {
        if (null == accelerationTestItemDao) {
            accelerationTestItemDao = getDao(AccelerationTestItem.class);
        }

        return accelerationTestItemDao;
    }

    public Dao<AccelerationTest, Integer> getAccelerationTestDao() throws SQLException {
        if (null == accelerationTestDao) {
            accelerationTestDao = getDao(AccelerationTest.class);
        }

        return accelerationTestDao;
    }

    public Dao<OBDActionLog, Integer> getActionLogDao() throws SQLException {
        if (null == actionLogDao) {
            actionLogDao = getDao(OBDActionLog.class);
        }

        return actionLogDao;
    }

    public Dao<OBDCar, Integer> getCarDao() throws SQLException {
        if (null == carDao) {
            carDao = getDao(OBDCar.class);
        }

        return carDao;
    }

    public Dao<TorqueContextModel, Integer> getContextDao() throws SQLException {
        if (null == contextDao) {
            contextDao = getDao(TorqueContextModel.class);
        }

        return contextDao;
    }

    public Dao<OBDDetectionItem, Integer> getDetectionItemDao() throws SQLException {
        if (null == detectionItemDao) {
            detectionItemDao = getDao(OBDDetectionItem.class);
        }

        return detectionItemDao;
    }

    public Dao<OBDDetectionReport, Integer> getDetectionReportDao() throws SQLException {
        if (null == detectionReportDao) {
            detectionReportDao = getDao(OBDDetectionReport.class);
        }

        return detectionReportDao;
    }

    public Dao<OBDDevice, Integer> getDeviceDao() throws SQLException {
        if (null == deviceDao) {
            deviceDao = getDao(OBDDevice.class);
        }

        return deviceDao;
    }

    public Dao<OBDFaultCode, Integer> getFaultCodeDao() throws SQLException {
        if (null == faultCodeDao) {
            faultCodeDao = getDao(OBDFaultCode.class);
        }

        return faultCodeDao;
    }

    public Dao<OBDPidValue, Integer> getPidValueDao() throws SQLException {
        if (null == pidValueDao) {
            pidValueDao = getDao(OBDPidValue.class);
        }

        return pidValueDao;
    }

    public Dao<TorqueTripInfo, Integer> getTripDao() throws SQLException {
        if (null == tripDao) {
            tripDao = getDao(TorqueTripInfo.class);
        }

        return tripDao;
    }

    public Dao<OBDUser, Integer> getUserDao() throws SQLException {
        if (null == userDao) {
            userDao = getDao(OBDUser.class);
        }

        return userDao;
    }

    /**
     * Clears the static singleton and this instance's DAO fields; a caller still holding this
     * helper gets new DAOs from the getters on demand.
     */
    @Override
    public void close() {
        if (sInstance != null) {
            sInstance = null;
        }

        accelerationTestDao = null;
        accelerationTestItemDao = null;
        actionLogDao = null;
        carDao = null;
        contextDao = null;
        detectionItemDao = null;
        detectionReportDao = null;
        deviceDao = null;
        faultCodeDao = null;
        pidValueDao = null;
        tripDao = null;
        userDao = null;
    }
}
