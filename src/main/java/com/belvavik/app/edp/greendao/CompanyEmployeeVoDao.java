/*
 * Maps CompanyEmployeeVo objects to the COMPANY_EMPLOYEE_VO table through greenDAO's AbstractDao,
 * keyed by the text column COMPANY_ID with three nullable text columns after it. The statement
 * binders and cursor readers share the column order set by the Properties ordinals, from
 * COMPANY_ID at 0 to QUERY_TIME at 3, so all of them must change together.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.vo.CompanyEmployeeVo;

/** 
 * DAO for table "COMPANY_EMPLOYEE_VO".
*/
public class CompanyEmployeeVoDao extends AbstractDao<CompanyEmployeeVo, String> {

	public static final String TABLENAME = "COMPANY_EMPLOYEE_VO";

	/**
	 * Properties of entity CompanyEmployeeVo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * COMPANY_ID is the only column flagged as the primary key, so a second plain insert with
		 * the same companyId violates the key.
		 */
		public final static Property CompanyId = new Property(0, String.class, "companyId", true, "COMPANY_ID");
		public final static Property CompanyName = new Property(1, String.class, "companyName", false, "COMPANY_NAME");
		public final static Property DeleteIds = new Property(2, String.class, "deleteIds", false, "DELETE_IDS");
		public final static Property QueryTime = new Property(3, String.class, "queryTime", false, "QUERY_TIME");
	}

	public CompanyEmployeeVoDao(DaoConfig config) {
		super(config);
	}
	
	public CompanyEmployeeVoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// COMPANY_ID is NOT NULL, so an entity whose companyId is null cannot be inserted. The
		// other three columns accept NULL.
		db.execSQL("CREATE TABLE " + constraint + "\"COMPANY_EMPLOYEE_VO\" (" + //
				"\"COMPANY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: companyId
				"\"COMPANY_NAME\" TEXT," + // 1: companyName
				"\"DELETE_IDS\" TEXT," + // 2: deleteIds
				"\"QUERY_TIME\" TEXT);"); // 3: queryTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANY_EMPLOYEE_VO\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, CompanyEmployeeVo entity) {
		// Clearing first keeps a null field from inheriting the value bound for the previous
		// entity on a reused statement. Parameter n holds ordinal n - 1, so queryTime, at ordinal
		// 3, is parameter 4.
		stmt.clearBindings();
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(1, companyId);
		}
 
		String companyName = entity.getCompanyName();
		if (companyName != null) {
			stmt.bindString(2, companyName);
		}
 
		String deleteIds = entity.getDeleteIds();
		if (deleteIds != null) {
			stmt.bindString(3, deleteIds);
		}
 
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(4, queryTime);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, CompanyEmployeeVo entity) {
		// Mirrors the DatabaseStatement overload on Android's SQLiteStatement, and both must use
		// the same indexes.
		stmt.clearBindings();
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(1, companyId);
		}
 
		String companyName = entity.getCompanyName();
		if (companyName != null) {
			stmt.bindString(2, companyName);
		}
 
		String deleteIds = entity.getDeleteIds();
		if (deleteIds != null) {
			stmt.bindString(3, deleteIds);
		}
 
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(4, queryTime);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public CompanyEmployeeVo readEntity(Cursor cursor, int offset) {
		// Arguments follow column order starting at offset. With offset 2, companyId is column 2
		// and queryTime is column 5.
		CompanyEmployeeVo entity = new CompanyEmployeeVo( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // companyId
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // companyName
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deleteIds
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // queryTime
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, CompanyEmployeeVo entity, int offset) {
		// Overwrites all four fields of an existing instance, setting null wherever the column is
		// NULL.
		entity.setCompanyId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setCompanyName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setDeleteIds(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setQueryTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(CompanyEmployeeVo entity, long rowId) {
		// Returns companyId and ignores the SQLite row id, because the key is the COMPANY_ID text
		// column.
		return entity.getCompanyId();
	}
	
	@Override
	public String getKey(CompanyEmployeeVo entity) {
		if(entity != null) {
			return entity.getCompanyId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(CompanyEmployeeVo entity) {
		// Needs a non-null entity, unlike getKey, and returns false when companyId is null.
		return entity.getCompanyId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
