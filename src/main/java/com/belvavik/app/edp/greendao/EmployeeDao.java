/*
 * Maps Employee objects to rows of a three-column SQLite table keyed by a text ID, for the
 * greenDAO base class to drive. createTable and dropTable manage the schema. The base class calls
 * bindValues to fill insert and update statements, and readKey and readEntity to turn cursor rows
 * back into objects. The column order in createTable, the Property ordinals, the 1-based bind
 * indices and the cursor offsets must all agree: ordinal n is bind index n+1 and cursor column
 * offset+n. For example, CompanyId is ordinal 2, bind index 3 and column offset+2.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.Employee;

/** 
 * DAO for table "EMPLOYEE".
*/
public class EmployeeDao extends AbstractDao<Employee, String> {

	public static final String TABLENAME = "EMPLOYEE";

	/**
	 * Properties of entity Employee.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The true flag marks Id as the primary key. Its TEXT column matches the String key type,
		 * and getKey, hasKey and readKey all use it.
		 */
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
		public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
	}

	public EmployeeDao(DaoConfig config) {
		super(config);
	}
	
	public EmployeeDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Names are double-quoted so SQLite reads them as identifiers. With ifNotExists true, the
		// statement does nothing when the table already exists instead of failing.
		db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"USER_ID\" TEXT," + // 1: userId
				"\"COMPANY_ID\" TEXT);"); // 2: companyId
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, Employee entity) {
		// Clearing first resets every parameter to NULL. A field skipped below because it is null
		// is then stored as NULL rather than keeping a value bound for an earlier entity on the
		// same statement.
		stmt.clearBindings();
 
		String id = entity.getId();
		// With a null id nothing is bound here, so the ID parameter stays NULL and the NOT NULL
		// primary key makes the insert fail.
		if (id != null) {
			stmt.bindString(1, id);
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
	protected final void bindValues(SQLiteStatement stmt, Employee entity) {
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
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
		// The key is the first of this entity's columns, so it is read at offset itself; a null
		// column yields a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public Employee readEntity(Cursor cursor, int offset) {
		Employee entity = new Employee( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // companyId
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, Employee entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(Employee entity, long rowId) {
		// The key comes from the entity, not from SQLite, so rowId is ignored and the entity's own
		// ID is returned.
		return entity.getId();
	}
	
	@Override
	public String getKey(Employee entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(Employee entity) {
		// Unlike getKey, this dereferences entity directly and so expects a non-null argument.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
