/*
 * Opens and caches the app's greenDAO database through static state that every caller shares: one
 * name, helper, SQLiteDatabase, DaoMaster and DaoSession. initDatabase switches to a database
 * named by the caller. getDaoSession returns the cached session, opening one lazily when none
 * exists. closeDatabase clears the upload and download managers and then drops the session and
 * closes the database. Schema upgrades go through MigrationHelper for the listed DAO tables,
 * because onUpgrade is overridden without calling super.
 */
package com.belvavik.app.edp.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belvavik.app.edp.greendao.ApprovalFormDao;
import com.belvavik.app.edp.greendao.ApprovalFormDetailVoDao;
import com.belvavik.app.edp.greendao.ApprovalFormVoDao;
import com.belvavik.app.edp.greendao.CirculationInfoDao;
import com.belvavik.app.edp.greendao.CompanyDao;
import com.belvavik.app.edp.greendao.DaoMaster;
import com.belvavik.app.edp.greendao.DaoSession;
import com.belvavik.app.edp.greendao.DataOperateFlowDao;
import com.belvavik.app.edp.greendao.DocSummaryDao;
import com.belvavik.app.edp.greendao.DocVersionDao;
import com.belvavik.app.edp.greendao.DocumentPreviewBeanDao;
import com.belvavik.app.edp.greendao.FileAttributeDao;
import com.belvavik.app.edp.greendao.FreqContactDao;
import com.belvavik.app.edp.greendao.LocalMessageDao;
import com.belvavik.app.edp.greendao.LoginRecordDao;
import com.belvavik.app.edp.greendao.MyCompanyListVoDao;
import com.belvavik.app.edp.greendao.MyFavoriteVoDao;
import com.belvavik.app.edp.greendao.OperateLogDao;
import com.belvavik.app.edp.greendao.OrgVoDao;
import com.belvavik.app.edp.greendao.OrganizationDao;
import com.belvavik.app.edp.greendao.PassReadFileDao;
import com.belvavik.app.edp.greendao.PassReadInfoDao;
import com.belvavik.app.edp.greendao.PassReadObjectDao;
import com.belvavik.app.edp.greendao.PassReadReplyDao;
import com.belvavik.app.edp.greendao.ProgressDao;
import com.belvavik.app.edp.greendao.ScheduleDao;
import com.belvavik.app.edp.greendao.UseApplyDao;
import com.belvavik.app.edp.greendao.UserDao;
import com.belvavik.app.edp.greendao.UserEmpIdDao;
import com.belvavik.app.edp.greendao.UserInfoDao;
import com.belvavik.app.edp.okserver.OkDownload;
import com.belvavik.app.edp.okserver.OkUpload;

public class GreenDaoHelper extends DaoMaster.DevOpenHelper {

    /**
     * Starts as edp.db and is replaced by each non-empty name passed to initDatabase;
     * getDaoSession opens whichever name was set last.
     */
    private static String dbName = "edp.db";//数据库名称
    private static  DaoMaster mDaoMaster;
    private static  DaoSession mDaoSession;
    private static  DaoMaster.DevOpenHelper mHelper;
    private static SQLiteDatabase db;


    /**
     * @param context 需要传入上下文对象
     * @param name    数据库的名字
     * @param factory
     */
    public GreenDaoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    public GreenDaoHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Migration runs only when the version rises; for any other pair of versions this override
        // does nothing.
        if (oldVersion < newVersion) {
            //数据库版本升级时迁移所有表
            MigrationHelper.migrate(db, ApprovalFormDao.class, ApprovalFormDetailVoDao.class,ApprovalFormVoDao.class, CirculationInfoDao.class, CompanyDao.class,
                    DataOperateFlowDao.class,DocSummaryDao.class,DocumentPreviewBeanDao.class,
                    DocVersionDao.class,FileAttributeDao.class,FreqContactDao.class,LocalMessageDao.class,
                    LoginRecordDao.class, MyCompanyListVoDao.class,MyFavoriteVoDao.class,OperateLogDao.class,
                    OrganizationDao.class,OrgVoDao.class,
                    PassReadFileDao.class,PassReadInfoDao.class,PassReadObjectDao.class,PassReadReplyDao.class,ProgressDao.class,
                    ScheduleDao.class,UserInfoDao.class,UseApplyDao.class,UserDao.class,UserEmpIdDao.class);

        }
    }

    /**
     * @description 存在去快速打开数据库,不存在则创建
     */
    public static void initDatabase(String dbName) {
        // The parameter shadows the static field, hence the qualified name. A null or empty name
        // keeps the previous one, so initDatabase("42") followed by initDatabase("") reopens
        // database 42.
        if (dbName != null && !TextUtils.isEmpty(dbName)) {
            GreenDaoHelper.dbName = dbName;
        }
        // Each call builds a new helper and connection, and the static fields are repointed at
        // them.
        mHelper = new GreenDaoHelper(TApplication.getApplication(), GreenDaoHelper.dbName, null);
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    public synchronized static DaoSession getDaoSession() {
        // Lazy path for callers that come before initDatabase: it opens the current dbName but
        // leaves mHelper and db unset, so getDb can still return null afterwards.
        if (mDaoMaster == null) {
            mDaoMaster = new DaoMaster(new GreenDaoHelper(TApplication.getApplication(), dbName, null).getWritableDatabase());
            mDaoSession = mDaoMaster.newSession();
        }
        if (mDaoSession == null) {
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }

    public static SQLiteDatabase getDb() {
        return db;
    }

    /**
     * @description 关闭所有的操作，数据库开启后，永远记得关闭
     */
    public static void closeDatabase() {
        OkUpload.clearInstance();
        OkDownload.clearInstance();
        // With mDaoMaster null again, the next getDaoSession call opens a fresh connection to the
        // current dbName.
        if (mDaoMaster != null) {
            mDaoMaster = null;
        }
        if (mDaoSession != null) {
            // Empties the session's cached entities before the reference is dropped.
            mDaoSession.clear();
            mDaoSession = null;
        }
        if (db != null) {
            db.close();
        }
        if (mHelper != null) {
            mHelper.close();
        }
    }
}
