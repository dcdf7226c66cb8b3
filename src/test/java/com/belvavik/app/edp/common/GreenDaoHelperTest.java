/*
 * Checks the per-user database behind GreenDaoHelper under Robolectric. Setting GlobalInfoEDP's
 * user id switches to a database file named after that user, and every DAO of the session has its
 * table there. Opening a file one schema version old upgrades it in place and keeps its rows.
 * tearDown closes the database after each test, so the next test opens a fresh one.
 */
package com.belvavik.app.edp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvavik.app.edp.beans.LoginRecord;
import com.belvavik.app.edp.beans.UserInfo;
import com.belvavik.app.edp.greendao.DaoMaster;
import com.belvavik.app.edp.greendao.DaoSession;
import com.belvavik.app.edp.greendao.UserInfoDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** The per-user database: its tables, switching users, and upgrades that keep the rows. */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoHelperTest {

    @After
    public void tearDown() {
        GreenDaoHelper.closeDatabase();
    }

    /**
     * Reads the table names from sqlite_master and requires each DAO's table among them, so a
     * table missing after a create or an upgrade fails with its name as the message.
     */
    private static void assertEveryTable() {
        Set<String> tables = new HashSet<>();
        try (Cursor c = GreenDaoHelper.getDb().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        for (AbstractDao<?, ?> dao : GreenDaoHelper.getDaoSession().getAllDaos()) {
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
        }
    }

    @Test
    public void eachUserGetsOwnDatabaseWithEveryTable() {
        // Setting the user id alone is enough for getDaoSession to open userA's database;
        // initDatabase is not called here.
        GlobalInfoEDP.getInstance().setUserId("userA");
        assertEveryTable();
        GreenDaoHelper.getDaoSession().getLoginRecordDao().insert(new LoginRecord("userA", 3));
        GlobalInfoEDP.getInstance().setUserId("userB");
        // A count of 0 under userB shows the row stayed in userA's file rather than in a shared
        // one.
        assertEquals(0, GreenDaoHelper.getDaoSession().getLoginRecordDao().count());
        GlobalInfoEDP.getInstance().setUserId("userA");
        // Back under userA, the row is read again with its login count of 3.
        assertEquals(3, GreenDaoHelper.getDaoSession().getLoginRecordDao().load("userA").getLoginCount());
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("userA").exists());
    }

    @Test
    public void upgradeKeepsRowsAndAddsNewColumnsAndTables() {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("olduser");
        file.getParentFile().mkdirs();
        // Builds an old database by hand: LOGIN_RECORD with only its key column, and USER_INFO as
        // the current DAO creates it, with one row in each.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE LOGIN_RECORD (USER_ID TEXT PRIMARY KEY NOT NULL)");
        old.execSQL("INSERT INTO LOGIN_RECORD VALUES ('olduser')");
        UserInfoDao.createTable(new StandardDatabase(old), false);
        old.execSQL("INSERT INTO USER_INFO (USER_ID, REAL_NAME, WIFI_ONLY, LANDSCAPSE, ALERT_MESSAGE) VALUES ('olduser', 'Li', 0, 1, 1)");
        // One below SCHEMA_VERSION, so the next open runs the upgrade.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        GreenDaoHelper.initDatabase("olduser");
        DaoSession session = GreenDaoHelper.getDaoSession();
        assertEquals(DaoMaster.SCHEMA_VERSION, GreenDaoHelper.getDb().getVersion());
        // The old LOGIN_RECORD row survives, and the login count it never had reads 0.
        assertEquals(0, session.getLoginRecordDao().load("olduser").getLoginCount());
        UserInfo info = session.getUserInfoDao().load("olduser");
        assertEquals("Li", info.getRealName());
        // The WIFI_ONLY value of 0 inserted before the upgrade is still 0.
        assertEquals(0, info.getWifiOnly());
        assertEveryTable();
    }
}
