/*
 * Stores RecycleBinVo objects in a three-column SQLite table whose text id is the primary key and
 * whose other two columns are nullable text. The static createTable and dropTable methods manage
 * the schema and must run before any row is written. bindValues maps an entity to statement
 * parameters in column order, while readKey and the two readEntity methods map cursor rows back.
 * The key methods let the base class identify rows by the id string alone.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.vo.RecycleBinVo;

/** 
 * DAO for table "RECYCLE_BIN_VO".
*/
public class RecycleBinVoDao extends AbstractDao<RecycleBinVo, String> {

	public static final String TABLENAME = "RECYCLE_BIN_VO";

	/**
	 * Properties of entity RecycleBinVo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals give each column's position relative to a cursor offset; the bind index is
		 * always one higher, so QueryTime at ordinal 1 binds at parameter 2.
		 */
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property QueryTime = new Property(1, String.class, "queryTime", false, "QUERY_TIME");
		public final static Property DeleteIds = new Property(2, String.class, "deleteIds", false, "DELETE_IDS");
	}

	public RecycleBinVoDao(DaoConfig config) {
		super(config);
	}
	
	public RecycleBinVoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With true, the fragment turns the statement into CREATE TABLE IF NOT EXISTS; with false
		// an existing table makes creation fail.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"RECYCLE_BIN_VO\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"QUERY_TIME\" TEXT," + // 1: queryTime
				"\"DELETE_IDS\" TEXT);"); // 2: deleteIds
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECYCLE_BIN_VO\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, RecycleBinVo entity) {
		// Clearing means a null queryTime or deleteIds stays unbound and is stored as NULL instead
		// of keeping an earlier value on the same statement; a null id breaks the NOT NULL key.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(2, queryTime);
		}
 
		String deleteIds = entity.getDeleteIds();
		if (deleteIds != null) {
			stmt.bindString(3, deleteIds);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, RecycleBinVo entity) {
		// Same binding as the DatabaseStatement overload for a raw SQLiteStatement; both bodies
		// must keep indices 1 to 3 in the schema's order.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(2, queryTime);
		}
 
		String deleteIds = entity.getDeleteIds();
		if (deleteIds != null) {
			stmt.bindString(3, deleteIds);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// With offset 3, for example, the id is read from column 3; a NULL column gives a null
		// key.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public RecycleBinVo readEntity(Cursor cursor, int offset) {
		RecycleBinVo entity = new RecycleBinVo( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // queryTime
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // deleteIds
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, RecycleBinVo entity, int offset) {
		// Refreshes an existing object in place, setting a field to null wherever its column is
		// NULL.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setQueryTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setDeleteIds(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(RecycleBinVo entity, long rowId) {
		// Returns the entity's own id; the SQLite rowId passed in is ignored.
		return entity.getId();
	}
	
	@Override
	public String getKey(RecycleBinVo entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(RecycleBinVo entity) {
		// Dereferences entity directly, so passing null throws here, unlike getKey.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
