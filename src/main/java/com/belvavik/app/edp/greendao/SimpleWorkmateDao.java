/*
 * Persists SimpleWorkmate objects in the SIMPLE_WORKMATE table through greenDAO's AbstractDao,
 * keyed by the text ID column. Writes go through bindValues, which copies the six fields into
 * statement parameters 1 to 6. Reads go through readEntity or readKey, which take values from
 * cursor columns offset+0 to offset+5. Property ordinals, CREATE TABLE column order, bind
 * positions and cursor offsets all encode the same column sequence, so adding a field means
 * shifting every later index in each of those places.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.SimpleWorkmate;

/** 
 * DAO for table "SIMPLE_WORKMATE".
*/
public class SimpleWorkmateDao extends AbstractDao<SimpleWorkmate, String> {

	/**
	 * Also written out, quoted, in createTable and dropTable, so a rename must change all three
	 * together.
	 */
	public static final String TABLENAME = "SIMPLE_WORKMATE";

	/**
	 * Properties of entity SimpleWorkmate.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
		/**
		 * Pid takes ordinal 2, which pushes CompanyId to 3, Name to 4 and Icon to 5; each bind
		 * position is the ordinal plus one.
		 */
		public final static Property Pid = new Property(2, String.class, "pid", false, "PID");
		public final static Property CompanyId = new Property(3, String.class, "companyId", false, "COMPANY_ID");
		public final static Property Name = new Property(4, String.class, "name", false, "NAME");
		public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
	}

	public SimpleWorkmateDao(DaoConfig config) {
		super(config);
	}
	
	public SimpleWorkmateDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true, SQLite skips creation when the table already exists; with false,
		// a second call fails with an error.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// ID is the only NOT NULL column; the other five TEXT columns may stay NULL.
		db.execSQL("CREATE TABLE " + constraint + "\"SIMPLE_WORKMATE\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"USER_ID\" TEXT," + // 1: userId
				"\"PID\" TEXT," + // 2: pid
				"\"COMPANY_ID\" TEXT," + // 3: companyId
				"\"NAME\" TEXT," + // 4: name
				"\"ICON\" TEXT);"); // 5: icon
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIMPLE_WORKMATE\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, SimpleWorkmate entity) {
		// Resets all six parameters to NULL, so fields skipped below for being null do not carry
		// over values from an entity bound earlier on the same statement.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			// Position 1 holds id. If id is null, nothing is bound and the NOT NULL primary key
			// makes the insert fail.
			stmt.bindString(1, id);
		}
 
		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(2, userId);
		}
 
		String pid = entity.getPid();
		if (pid != null) {
			stmt.bindString(3, pid);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(4, companyId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(5, name);
		}
 
		String icon = entity.getIcon();
		if (icon != null) {
			stmt.bindString(6, icon);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, SimpleWorkmate entity) {
		// Follows the same sequence as the DatabaseStatement version, for a direct Android
		// SQLiteStatement; keep both in step.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(2, userId);
		}
 
		String pid = entity.getPid();
		if (pid != null) {
			stmt.bindString(3, pid);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(4, companyId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(5, name);
		}
 
		String icon = entity.getIcon();
		if (icon != null) {
			stmt.bindString(6, icon);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key comes from the first of this entity's columns, at offset+0.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public SimpleWorkmate readEntity(Cursor cursor, int offset) {
		// Arguments are positional: the six cursor columns must arrive in the constructor's order,
		// and each NULL becomes null.
		SimpleWorkmate entity = new SimpleWorkmate( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pid
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // companyId
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // icon
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, SimpleWorkmate entity, int offset) {
		// Refreshes an existing object in place. Every setter runs, so a NULL column clears the
		// matching field.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setPid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCompanyId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(SimpleWorkmate entity, long rowId) {
		// Returns the caller-supplied id; rowId plays no part because ID is a text key, not the
		// row id.
		return entity.getId();
	}
	
	@Override
	public String getKey(SimpleWorkmate entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(SimpleWorkmate entity) {
		// Dereferences entity directly, so a null argument throws, whereas getKey returns null.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
