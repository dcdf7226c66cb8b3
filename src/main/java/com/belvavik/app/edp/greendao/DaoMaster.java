/*
 * Central schema point for the app's greenDAO database: it fixes the schema version, creates or
 * drops every table through each DAO class's static methods, and registers those DAO classes so
 * that sessions share one DAO configuration map. OpenHelper hands SCHEMA_VERSION to the Android
 * open helper, which calls onCreate for a new database file and onUpgrade when the stored version
 * is lower. DevOpenHelper handles every upgrade by dropping and recreating all tables. A typical
 * path is newDevSession opening a writable database, wrapping it in a DaoMaster and returning a
 * DaoSession. An entity added to the schema must appear in the create list, the drop list and the
 * constructor's registrations.
 */
package com.belvavik.app.edp.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * GreenDao 的主类，提供一些创建和删除数据库表的方法
 */
public class DaoMaster extends AbstractDaoMaster {
	// 数据库架构版本号
	public static final int SCHEMA_VERSION = 30;

	/** Creates underlying database table using DAOs. */
	// 创建数据库(创建全部表)
	public static void createAllTables(Database db, boolean ifNotExists) {
		// Each DAO's createTable runs its own CREATE TABLE; with ifNotExists false, a table that
		// already exists makes the statement fail, as the DataOperateFlowDao version shows.
		AppAdvertDao.createTable(db, ifNotExists);
		ApprovalFormDao.createTable(db, ifNotExists);
		BaseNodeDao.createTable(db, ifNotExists);
		CirculationInfoDao.createTable(db, ifNotExists);
		CompanyDao.createTable(db, ifNotExists);
		DataOperateFlowDao.createTable(db, ifNotExists);
		DocSummaryDao.createTable(db, ifNotExists);
		DocVersionDao.createTable(db, ifNotExists);
		DocumentPreviewBeanDao.createTable(db, ifNotExists);
		EmployeeDao.createTable(db, ifNotExists);
		FavoriteDao.createTable(db, ifNotExists);
		FileAttributeDao.createTable(db, ifNotExists);
		FreqContactDao.createTable(db, ifNotExists);
		LocalMessageDao.createTable(db, ifNotExists);
		LoginRecordDao.createTable(db, ifNotExists);
		OperateLogDao.createTable(db, ifNotExists);
		OrganizationDao.createTable(db, ifNotExists);
		PassReadDao.createTable(db, ifNotExists);
		PassReadFileDao.createTable(db, ifNotExists);
		PassReadInfoDao.createTable(db, ifNotExists);
		PassReadObjectDao.createTable(db, ifNotExists);
		PassReadReplyDao.createTable(db, ifNotExists);
		PositionInfoDao.createTable(db, ifNotExists);
		RecycleBinDao.createTable(db, ifNotExists);
		ScheduleDao.createTable(db, ifNotExists);
		ShareDao.createTable(db, ifNotExists);
		SimpleOrgDao.createTable(db, ifNotExists);
		SimpleUerInfoDao.createTable(db, ifNotExists);
		SimpleWorkmateDao.createTable(db, ifNotExists);
		UseApplyDao.createTable(db, ifNotExists);
		UserDao.createTable(db, ifNotExists);
		UserEmpIdDao.createTable(db, ifNotExists);
		UserInfoDao.createTable(db, ifNotExists);
		WorkflowDao.createTable(db, ifNotExists);
		ApprovalFormDetailVoDao.createTable(db, ifNotExists);
		ApprovalFormVoDao.createTable(db, ifNotExists);
		BaseNodeVoDao.createTable(db, ifNotExists);
		CompanyEmployeeVoDao.createTable(db, ifNotExists);
		MyCompanyListVoDao.createTable(db, ifNotExists);
		MyFavoriteVoDao.createTable(db, ifNotExists);
		OrgVoDao.createTable(db, ifNotExists);
		PassReadVoDao.createTable(db, ifNotExists);
		RecycleBinVoDao.createTable(db, ifNotExists);
		ShareDocumentVoDao.createTable(db, ifNotExists);
		ShareNodeVoDao.createTable(db, ifNotExists);
		ProgressDao.createTable(db, ifNotExists);

	}

	/** Drops underlying database table using DAOs. */
	// 删除数据库表
	public static void dropAllTables(Database db, boolean ifExists) {
		// Mirrors the create list entry for entry; with ifExists true, tables an older database
		// never had are skipped instead of raising an SQL error, and the upgrade path relies on
		// this.
		AppAdvertDao.dropTable(db, ifExists);
		ApprovalFormDao.dropTable(db, ifExists);
		BaseNodeDao.dropTable(db, ifExists);
		CirculationInfoDao.dropTable(db, ifExists);
		CompanyDao.dropTable(db, ifExists);
		DataOperateFlowDao.dropTable(db, ifExists);
		DocSummaryDao.dropTable(db, ifExists);
		DocVersionDao.dropTable(db, ifExists);
		DocumentPreviewBeanDao.dropTable(db, ifExists);
		EmployeeDao.dropTable(db, ifExists);
		FavoriteDao.dropTable(db, ifExists);
		FileAttributeDao.dropTable(db, ifExists);
		FreqContactDao.dropTable(db, ifExists);
		LocalMessageDao.dropTable(db, ifExists);
		LoginRecordDao.dropTable(db, ifExists);
		OperateLogDao.dropTable(db, ifExists);
		OrganizationDao.dropTable(db, ifExists);
		PassReadDao.dropTable(db, ifExists);
		PassReadFileDao.dropTable(db, ifExists);
		PassReadInfoDao.dropTable(db, ifExists);
		PassReadObjectDao.dropTable(db, ifExists);
		PassReadReplyDao.dropTable(db, ifExists);
		PositionInfoDao.dropTable(db, ifExists);
		RecycleBinDao.dropTable(db, ifExists);
		ScheduleDao.dropTable(db, ifExists);
		ShareDao.dropTable(db, ifExists);
		SimpleOrgDao.dropTable(db, ifExists);
		SimpleUerInfoDao.dropTable(db, ifExists);
		SimpleWorkmateDao.dropTable(db, ifExists);
		UseApplyDao.dropTable(db, ifExists);
		UserDao.dropTable(db, ifExists);
		UserEmpIdDao.dropTable(db, ifExists);
		UserInfoDao.dropTable(db, ifExists);
		WorkflowDao.dropTable(db, ifExists);
		ApprovalFormDetailVoDao.dropTable(db, ifExists);
		ApprovalFormVoDao.dropTable(db, ifExists);
		BaseNodeVoDao.dropTable(db, ifExists);
		CompanyEmployeeVoDao.dropTable(db, ifExists);
		MyCompanyListVoDao.dropTable(db, ifExists);
		MyFavoriteVoDao.dropTable(db, ifExists);
		OrgVoDao.dropTable(db, ifExists);
		PassReadVoDao.dropTable(db, ifExists);
		RecycleBinVoDao.dropTable(db, ifExists);
		ShareDocumentVoDao.dropTable(db, ifExists);
		ShareNodeVoDao.dropTable(db, ifExists);
		ProgressDao.dropTable(db, ifExists);

	}

	/**
	 * 使用开发版数据库帮助类打开数据库并创建新会话
	 */
	public static DaoSession newDevSession(Context context, String name) {
		// Each call builds a new helper and asks for a writable database, so onCreate or onUpgrade
		// runs here if the file is new or its stored version is below SCHEMA_VERSION.
		Database db = new DevOpenHelper(context, name).getWritableDb();
		DaoMaster daoMaster = new DaoMaster(db);
		return daoMaster.newSession();
	}

	/**
	 * 开发版数据库帮助类。升级时会删除全部表并重新创建，现有数据将会丢失
	 */
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name) {
			super(context, name);
		}

		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(Database db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// Any version change, for example a stored 29 opened with SCHEMA_VERSION 30, drops all
			// tables, so every stored row is lost; passing true keeps the drop from failing on
			// tables the old schema lacked.
			dropAllTables(db, true);
			// Recreates the tables through OpenHelper.onCreate, leaving empty tables at the
			// current schema.
			onCreate(db);
		}
	}

	/**
	 * Ties every database opened through it to SCHEMA_VERSION; subclasses such as DevOpenHelper
	 * decide how upgrades are handled.
	 */
	public static abstract class OpenHelper extends DatabaseOpenHelper {
		public OpenHelper(Context context, String name) {
			super(context, name, SCHEMA_VERSION);
		}

		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(Database db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			// onCreate is reached either for a new file or right after dropAllTables, so no table
			// exists yet and no IF NOT EXISTS guard is requested.
			createAllTables(db, false);
		}
	}

	/**
	 * 使用 Session 标识范围创建新会话
	 */
	@Override
	public DaoSession newSession() {
		// The Session identity scope makes a session hand back the same entity object for a key it
		// has already loaded, as long as that object stays in its cache.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	/**
	 * 使用指定的标识范围类型创建新会话
	 */
	@Override
	public DaoSession newSession(IdentityScopeType type) {
		// Lets callers pick another scope, for example IdentityScopeType.None to get a fresh
		// object on every load.
		return new DaoSession(db, type, daoConfigMap);
	}
	/**
	 * 初始化DaoMaster
	 * @param db 要使用的 SQLite 数据库
	 */
	
	public DaoMaster(SQLiteDatabase db) {
		// Wraps the platform database in greenDAO's StandardDatabase, so both constructors share
		// one registration path.
		this(new StandardDatabase(db));
	}

	public DaoMaster(Database db) {
		// The superclass keeps db and SCHEMA_VERSION; newSession later passes db together with
		// daoConfigMap to each session.
		super(db, SCHEMA_VERSION);
		// Each registration adds a DAO configuration to daoConfigMap; a DAO class left out here
		// has no configuration in sessions built from this master, even if its table exists.
		registerDaoClass(AppAdvertDao.class);
		registerDaoClass(ApprovalFormDao.class);
		registerDaoClass(BaseNodeDao.class);
		registerDaoClass(CirculationInfoDao.class);
		registerDaoClass(CompanyDao.class);
		registerDaoClass(DataOperateFlowDao.class);
		registerDaoClass(DocSummaryDao.class);
		registerDaoClass(DocVersionDao.class);
		registerDaoClass(DocumentPreviewBeanDao.class);
		registerDaoClass(EmployeeDao.class);
		registerDaoClass(FavoriteDao.class);
		registerDaoClass(FileAttributeDao.class);
		registerDaoClass(FreqContactDao.class);
		registerDaoClass(LocalMessageDao.class);
		registerDaoClass(LoginRecordDao.class);
		registerDaoClass(OperateLogDao.class);
		registerDaoClass(OrganizationDao.class);
		registerDaoClass(PassReadDao.class);
		registerDaoClass(PassReadFileDao.class);
		registerDaoClass(PassReadInfoDao.class);
		registerDaoClass(PassReadObjectDao.class);
		registerDaoClass(PassReadReplyDao.class);
		registerDaoClass(PositionInfoDao.class);
		registerDaoClass(RecycleBinDao.class);
		registerDaoClass(ScheduleDao.class);
		registerDaoClass(ShareDao.class);
		registerDaoClass(SimpleOrgDao.class);
		registerDaoClass(SimpleUerInfoDao.class);
		registerDaoClass(SimpleWorkmateDao.class);
		registerDaoClass(UseApplyDao.class);
		registerDaoClass(UserDao.class);
		registerDaoClass(UserEmpIdDao.class);
		registerDaoClass(UserInfoDao.class);
		registerDaoClass(WorkflowDao.class);
		registerDaoClass(ApprovalFormDetailVoDao.class);
		registerDaoClass(ApprovalFormVoDao.class);
		registerDaoClass(BaseNodeVoDao.class);
		registerDaoClass(CompanyEmployeeVoDao.class);
		registerDaoClass(MyCompanyListVoDao.class);
		registerDaoClass(MyFavoriteVoDao.class);
		registerDaoClass(OrgVoDao.class);
		registerDaoClass(PassReadVoDao.class);
		registerDaoClass(RecycleBinVoDao.class);
		registerDaoClass(ShareDocumentVoDao.class);
		registerDaoClass(ShareNodeVoDao.class);
		registerDaoClass(ProgressDao.class);
	}
}
