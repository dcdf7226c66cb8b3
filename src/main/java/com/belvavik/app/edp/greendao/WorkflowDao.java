/*
 * Maps Workflow beans to the two-column WORKFLOW table, with the string id as primary key and an
 * optional name. The Properties ordinals, the CREATE TABLE columns, the 1-based statement indices
 * and the cursor offsets all follow the order id, then name, so they must change together. Keys
 * come from the bean's id, not from SQLite's row id.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.Workflow;

/** 
 * DAO for table "WORKFLOW".
*/
public class WorkflowDao extends AbstractDao<Workflow, String> {

	public static final String TABLENAME = "WORKFLOW";

	/**
	 * Properties of entity Workflow.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property Name = new Property(1, String.class, "name", false, "NAME");
	}

	public WorkflowDao(DaoConfig config) {
		super(config);
	}
	
	public WorkflowDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Only ID is NOT NULL; NAME accepts NULL, which matches the null checks in the bind and
		// read methods.
		db.execSQL("CREATE TABLE " + constraint + "\"WORKFLOW\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"NAME\" TEXT);"); // 1: name
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORKFLOW\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, Workflow entity) {
		// Clearing first makes a null name bind as NULL instead of a value left from an earlier
		// use of this statement; for example, id "w1" with a null name binds only index 1.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(2, name);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, Workflow entity) {
		// Mirrors the DatabaseStatement overload for a raw SQLiteStatement and must stay in step
		// with it.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(2, name);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads the id at offset, which is the start of this entity's columns within the cursor
		// row.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public Workflow readEntity(Cursor cursor, int offset) {
		Workflow entity = new Workflow( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, Workflow entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(Workflow entity, long rowId) {
		// rowId is unused because the key is the TEXT id, not the SQLite row id.
		return entity.getId();
	}
	
	@Override
	public String getKey(Workflow entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(Workflow entity) {
		// Requires a non-null entity; a null id means the bean has no key.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
