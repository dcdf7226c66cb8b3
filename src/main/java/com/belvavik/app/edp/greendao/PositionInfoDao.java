/*
 * Stores PositionInfo records in a seven-column SQLite table whose primary key is the text keyId.
 * All other columns are nullable text. The schema methods createTable and dropTable are static and
 * must run before any reads or writes. When writing, bindValues copies each getter into a numbered
 * statement parameter. When reading, readEntity either builds a new object from a cursor row or
 * overwrites an existing one through its setters. Both directions depend on one shared column
 * order, which runs from keyId at 0 to position at 6. The key methods report keyId as the
 * identity, and the database rowId is never used.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.PositionInfo;

/** 
 * DAO for table "POSITION_INFO".
*/
public class PositionInfoDao extends AbstractDao<PositionInfo, String> {

	public static final String TABLENAME = "POSITION_INFO";

	/**
	 * Properties of entity PositionInfo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Property ordinals must match the order of the columns in createTable and the cursor
		 * positions used in readEntity. The bind index is always the ordinal plus one, so Position
		 * at ordinal 6 binds at parameter 7.
		 */
		public final static Property KeyId = new Property(0, String.class, "keyId", true, "KEY_ID");
		public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
		public final static Property EmpId = new Property(2, String.class, "empId", false, "EMP_ID");
		public final static Property CompanyId = new Property(3, String.class, "companyId", false, "COMPANY_ID");
		public final static Property CompanyName = new Property(4, String.class, "companyName", false, "COMPANY_NAME");
		public final static Property Department = new Property(5, String.class, "department", false, "DEPARTMENT");
		public final static Property Position = new Property(6, String.class, "position", false, "POSITION");
	}

	public PositionInfoDao(DaoConfig config) {
		super(config);
	}
	
	public PositionInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// When ifNotExists is false the fragment is empty, and calling createTable on a database
		// that already has the table raises an SQL error.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// KEY_ID is the only NOT NULL column. Every other column accepts NULL, which is why every
		// field is null-checked when it is bound.
		db.execSQL("CREATE TABLE " + constraint + "\"POSITION_INFO\" (" + //
				"\"KEY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: keyId
				"\"PID\" TEXT," + // 1: pid
				"\"EMP_ID\" TEXT," + // 2: empId
				"\"COMPANY_ID\" TEXT," + // 3: companyId
				"\"COMPANY_NAME\" TEXT," + // 4: companyName
				"\"DEPARTMENT\" TEXT," + // 5: department
				"\"POSITION\" TEXT);"); // 6: position
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POSITION_INFO\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, PositionInfo entity) {
		// Clearing leaves any null field unbound, so it is stored as NULL instead of reusing a
		// value from a previous binding on the same statement. A null keyId then fails the NOT
		// NULL constraint on KEY_ID.
		stmt.clearBindings();
 
		String keyId = entity.getKeyId();
		if (keyId != null) {
			stmt.bindString(1, keyId);
		}
 
		String pid = entity.getPid();
		if (pid != null) {
			// Every bind index is the Property ordinal plus one; pid at ordinal 1 goes to
			// parameter 2.
			stmt.bindString(2, pid);
		}
 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(3, empId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(4, companyId);
		}
 
		String companyName = entity.getCompanyName();
		if (companyName != null) {
			stmt.bindString(5, companyName);
		}
 
		String department = entity.getDepartment();
		if (department != null) {
			stmt.bindString(6, department);
		}
 
		String position = entity.getPosition();
		if (position != null) {
			stmt.bindString(7, position);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, PositionInfo entity) {
		// Same mapping as the DatabaseStatement overload but for a raw SQLiteStatement. A column
		// added to one overload must also be added to the other and to both readEntity methods.
		stmt.clearBindings();
 
		String keyId = entity.getKeyId();
		if (keyId != null) {
			stmt.bindString(1, keyId);
		}
 
		String pid = entity.getPid();
		if (pid != null) {
			stmt.bindString(2, pid);
		}
 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(3, empId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(4, companyId);
		}
 
		String companyName = entity.getCompanyName();
		if (companyName != null) {
			stmt.bindString(5, companyName);
		}
 
		String department = entity.getDepartment();
		if (department != null) {
			stmt.bindString(6, department);
		}
 
		String position = entity.getPosition();
		if (position != null) {
			stmt.bindString(7, position);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Only the key column is read, at offset + 0. A NULL value becomes a null key rather than
		// an empty string.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public PositionInfo readEntity(Cursor cursor, int offset) {
		// Each column is null-checked before getString, so SQL NULL maps to a Java null. With
		// offset 5, for example, department is read from column 10.
		PositionInfo entity = new PositionInfo( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // keyId
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pid
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // empId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // companyId
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // companyName
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // department
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // position
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, PositionInfo entity, int offset) {
		// Overwrites every field of the given object, including clearing to null any field whose
		// column is NULL, so stale values never survive a refresh.
		entity.setKeyId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setEmpId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCompanyId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setCompanyName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setDepartment(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setPosition(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(PositionInfo entity, long rowId) {
		// The row key is the caller-supplied keyId. The rowId SQLite returns for the insert plays
		// no part.
		return entity.getKeyId();
	}
	
	@Override
	public String getKey(PositionInfo entity) {
		// A null entity yields a null key instead of an exception.
		if(entity != null) {
			return entity.getKeyId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(PositionInfo entity) {
		// Calls getKeyId on entity directly, so a null entity throws here, unlike getKey.
		return entity.getKeyId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
