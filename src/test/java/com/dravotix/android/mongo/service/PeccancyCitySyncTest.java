package com.dravotix.android.mongo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.dataaccess.MongoDataAccess;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stubserver.ViolationCityEndpoints;
import stubserver.StubServer;

/** The violation city table's increment sync: the stored version is sent, so a sync at the same version adds nothing; a newer one applies its changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
// The database helper outlives a test, so the case that opens an earlier database runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PeccancyCitySyncTest {

    @Test
    public void onlyChangesAfterTheStoredVersionAreApplied() {
        StubServer.start();
        MongoApplication.getInstance().initConfig();
        MongoApplication.initDB();
        MongoServiceMediator mediator = MongoServiceMediator.sharedInstance();
        mediator.syncPeccancyCitys();
        int cities = mediator.getPeccancyCitys().getResponse().size();
        assertEquals(String.valueOf(ViolationCityEndpoints.version()), new MongoDataAccess(true).getPeccancyCityVersion());

        mediator.syncPeccancyCitys();
        assertEquals(cities, mediator.getPeccancyCitys().getResponse().size());

        int next = ViolationCityEndpoints.change(ViolationCityEndpoints.city("2", "320000", "江苏", "苏", "320100", "南京市", "1"),
                ViolationCityEndpoints.city("3", "320000", "江苏", "苏", "320500", "苏州", "0"),
                ViolationCityEndpoints.city("1", "440000", "广东", "粤", "440300", "深圳", "1"));
        mediator.syncPeccancyCitys();
        assertEquals(String.valueOf(next), new MongoDataAccess(true).getPeccancyCityVersion());
        assertEquals(cities, mediator.getPeccancyCitys().getResponse().size());
        assertEquals("南京市", mediator.getPeccancyCity("320100").getResponse().cityName);
        assertEquals("", mediator.getPeccancyCity("320500").getResponse().cityCode);
        assertTrue(mediator.getProvinceAbbrs().getResponse().contains("粤"));
    }

    /** An earlier version's database gives way to the shipped copy at the start, and the sync then lands in the file on disk. */
    @Test
    public void anEarlierDatabaseIsReplacedAndTheSyncLandsOnDisk() {
        StubServer.start();
        MongoApplication.getInstance().initConfig();
        File file = MongoApplication.getInstance().getDatabasePath("mongo.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase earlier = SQLiteDatabase.openOrCreateDatabase(file, null);
        earlier.setVersion(3);
        earlier.close();

        MongoApplication.initDB();
        MongoServiceMediator.sharedInstance().syncPeccancyCitys();
        String synced = String.valueOf(ViolationCityEndpoints.version());
        assertEquals(synced, new MongoDataAccess(true).getPeccancyCityVersion());

        SQLiteDatabase disk = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = disk.rawQuery("select version from T_PeccancyCityVersion", null);
        assertTrue(cursor.moveToNext());
        assertEquals(synced, cursor.getString(0));
        cursor.close();
        disk.close();
    }
}
