/*
 * Persists UserEmpId objects in the USER_EMP_ID table through greenDAO's AbstractDao. Unlike the
 * tables keyed by an id field, the primary key here is empId, so readKey, getKey, hasKey and
 * updateKeyAfterInsert all work with empId. bindValues puts empId, userId and companyId in
 * parameters 1 to 3, and readEntity reads them from cursor columns offset+0 to offset+2, in
 * Property ordinal order.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.UserEmpId;

/** 
 * DAO for table "USER_EMP_ID".
*/
public class UserEmpIdDao extends AbstractDao<UserEmpId, String> {

	public static final String TABLENAME = "USER_EMP_ID";

	/**
	 * Properties of entity UserEmpId.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * empId, not userId, is the primary key (the true flag), so each row needs a unique,
		 * non-null empId.
		 */
		public final static Property EmpId = new Property(0, String.class, "empId", true, "EMP_ID");
		public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
		public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
	}

	public UserEmpIdDao(DaoConfig config) {
		super(config);
	}
	
	public UserEmpIdDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// USER_ID and COMPANY_ID are plain nullable TEXT with no uniqueness constraint, so one
		// userId may appear under several empIds.
		db.execSQL("CREATE TABLE " + constraint + "\"USER_EMP_ID\" (" + //
				"\"EMP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: empId
				"\"USER_ID\" TEXT," + // 1: userId
				"\"COMPANY_ID\" TEXT);"); // 2: companyId
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_EMP_ID\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, UserEmpId entity) {
		// Resets all three parameters to NULL, so a null userId or companyId is stored as NULL
		// rather than as a value from an earlier bind.
		stmt.clearBindings();
 
		String empId = entity.getEmpId();
		if (empId != null) {
			// A null empId leaves parameter 1 NULL, which the NOT NULL key rejects on insert.
			stmt.bindString(1, empId);
		}
 
		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(2, userId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, UserEmpId entity) {
		// Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement.
		stmt.clearBindings();
 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(1, empId);
		}
 
		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(2, userId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key is taken from offset+0 because EMP_ID is the first column.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public UserEmpId readEntity(Cursor cursor, int offset) {
		UserEmpId entity = new UserEmpId( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // empId
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // companyId
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, UserEmpId entity, int offset) {
		entity.setEmpId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(UserEmpId entity, long rowId) {
		// rowId is ignored; the key stays the empId set before insertion.
		return entity.getEmpId();
	}
	
	@Override
	public String getKey(UserEmpId entity) {
		if(entity != null) {
			return entity.getEmpId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(UserEmpId entity) {
		// Unlike getKey, this requires a non-null entity, and it returns true only once empId is
		// set.
		return entity.getEmpId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
