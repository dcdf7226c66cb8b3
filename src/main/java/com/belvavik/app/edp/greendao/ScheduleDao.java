/*
 * Stores Schedule objects in a SQLite table named SCHEDULE whose only column is the text primary
 * key, through greenDAO's AbstractDao. createTable and dropTable manage the table. The two
 * bindValues overloads write the id into a prepared statement, and readKey and the readEntity pair
 * turn a cursor row back into an object. The key is the entity's own string, so insertion never
 * changes it.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.Schedule;

/** 
 * DAO for table "SCHEDULE".
*/
public class ScheduleDao extends AbstractDao<Schedule, String> {

	public static final String TABLENAME = "SCHEDULE";

	/**
	 * Properties of entity Schedule.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 has to line up with the column's place in createTable, with bind index 1 in
		 * bindValues and with cursor position offset + 0 in the read methods.
		 */
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
	}

	public ScheduleDao(DaoConfig config) {
		super(config);
	}
	
	public ScheduleDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: id
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, Schedule entity) {
		// A statement can be used for more than one entity, so the old bindings are cleared first;
		// otherwise a null id would keep the previous entity's value instead of becoming NULL.
		stmt.clearBindings();
 
		String id = entity.getId();
		// A null id is left unbound, so it goes in as NULL, and the NOT NULL primary key then
		// rejects the row.
		if (id != null) {
			stmt.bindString(1, id);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, Schedule entity) {
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads only the key column, at the row's offset, and maps SQL NULL to a Java null.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public Schedule readEntity(Cursor cursor, int offset) {
		Schedule entity = new Schedule( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // id
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, Schedule entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(Schedule entity, long rowId) {
		// The rowId from SQLite is ignored because the key is the string the caller already set.
		return entity.getId();
	}
	
	@Override
	public String getKey(Schedule entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(Schedule entity) {
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
