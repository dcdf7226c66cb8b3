/*
 * Stores SimpleOrg objects in a four-column SQLite table of text fields, keyed by a string id,
 * through greenDAO's AbstractDao. The columns id, pid, companyId and name keep one order in the
 * Properties ordinals, the CREATE TABLE text, the bind indexes 1 to 4 and the cursor positions
 * offset + 0 to offset + 3. bindValues writes an object into a statement, and the readEntity
 * methods build or refill an object from a row. createTable and dropTable manage the table itself.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.SimpleOrg;

/** 
 * DAO for table "SIMPLE_ORG".
*/
public class SimpleOrgDao extends AbstractDao<SimpleOrg, String> {

	public static final String TABLENAME = "SIMPLE_ORG";

	/**
	 * Properties of entity SimpleOrg.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The key property: ordinal 0, primary-key flag true, stored in the ID column.
		 */
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
		public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
		/**
		 * Ordinal 3 ties name to bind index 4 and cursor position offset + 3.
		 */
		public final static Property Name = new Property(3, String.class, "name", false, "NAME");
	}

	public SimpleOrgDao(DaoConfig config) {
		super(config);
	}
	
	public SimpleOrgDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Only ID carries NOT NULL; pid, companyId and name accept NULL, which is how a null Java
		// field is stored.
		db.execSQL("CREATE TABLE " + constraint + "\"SIMPLE_ORG\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"PID\" TEXT," + // 1: pid
				"\"COMPANY_ID\" TEXT," + // 2: companyId
				"\"NAME\" TEXT);"); // 3: name
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists true, dropping a table that is missing does nothing.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIMPLE_ORG\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, SimpleOrg entity) {
		// Earlier bindings are cleared so that any null field skipped below is written as NULL and
		// not as a value left from a previous entity.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		// A null pid is skipped, so the column is stored as NULL and read back as null by the read
		// methods.
		String pid = entity.getPid();
		if (pid != null) {
			stmt.bindString(2, pid);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(4, name);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, SimpleOrg entity) {
		// Same bindings as the DatabaseStatement overload, for the raw Android statement; the two
		// must stay identical.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String pid = entity.getPid();
		if (pid != null) {
			stmt.bindString(2, pid);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(4, name);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// SQL NULL becomes a Java null and any other value is read as a string, starting at the
		// given offset.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public SimpleOrg readEntity(Cursor cursor, int offset) {
		// The constructor takes id, pid, companyId, name in that order, read from offset + 0 to
		// offset + 3; with offset 2 they come from columns 2 to 5.
		SimpleOrg entity = new SimpleOrg( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pid
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, SimpleOrg entity, int offset) {
		// Overwrites all four fields of an existing object, including id, from the row.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(SimpleOrg entity, long rowId) {
		// The id was set before insert and is the key, so the rowId is ignored.
		return entity.getId();
	}
	
	@Override
	public String getKey(SimpleOrg entity) {
		// Returns null for a null entity instead of failing.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(SimpleOrg entity) {
		// Needs a non-null entity, because it reads the id directly.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Tells the AbstractDao base that SimpleOrg entities can be updated.
		return true;
	}
	
}
