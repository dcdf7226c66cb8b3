/*
 * Persists PassReadInfo records in the PASS_READ_INFO table for greenDAO. bindValues writes the
 * five text columns into statement parameters 1 to 5, and readEntity rebuilds them from a cursor
 * at offset + 0 to offset + 4. Unlike the plain DAOs, it keeps the DaoSession passed to its
 * two-argument constructor and hands it, through __setDaoSession, to every entity greenDAO
 * attaches. The text id is the primary key and is used for lookups and updates.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.PassReadInfo;

/** 
 * DAO for table "PASS_READ_INFO".
*/
public class PassReadInfoDao extends AbstractDao<PassReadInfo, String> {

	public static final String TABLENAME = "PASS_READ_INFO";

	/**
	 * Properties of entity PassReadInfo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property QueryTime = new Property(1, String.class, "queryTime", false, "QUERY_TIME");
		public final static Property DeleteFileIds = new Property(2, String.class, "deleteFileIds", false, "DELETE_FILE_IDS");
		public final static Property DeleteObjectIds = new Property(3, String.class, "deleteObjectIds", false, "DELETE_OBJECT_IDS");
		public final static Property DeleteReplyIds = new Property(4, String.class, "deleteReplyIds", false, "DELETE_REPLY_IDS");
	}

	/**
	 * Stays null when the one-argument constructor is used, in which case attachEntity passes null
	 * on to each entity.
	 */
	private DaoSession daoSession;

	public PassReadInfoDao(DaoConfig config) {
		super(config);
	}
	
	public PassReadInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"PASS_READ_INFO\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"QUERY_TIME\" TEXT," + // 1: queryTime
				"\"DELETE_FILE_IDS\" TEXT," + // 2: deleteFileIds
				"\"DELETE_OBJECT_IDS\" TEXT," + // 3: deleteObjectIds
				"\"DELETE_REPLY_IDS\" TEXT);"); // 4: deleteReplyIds
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PASS_READ_INFO\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, PassReadInfo entity) {
		// Every column except the id is nullable text, so each field is bound only when present.
		// Clearing first turns the skipped ones into NULL rather than values left from the
		// statement's previous use. A null id leaves parameter 1 NULL, which the NOT NULL primary
		// key rejects.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(2, queryTime);
		}
 
		String deleteFileIds = entity.getDeleteFileIds();
		if (deleteFileIds != null) {
			stmt.bindString(3, deleteFileIds);
		}
 
		String deleteObjectIds = entity.getDeleteObjectIds();
		if (deleteObjectIds != null) {
			stmt.bindString(4, deleteObjectIds);
		}
 
		String deleteReplyIds = entity.getDeleteReplyIds();
		if (deleteReplyIds != null) {
			stmt.bindString(5, deleteReplyIds);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, PassReadInfo entity) {
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(2, queryTime);
		}
 
		String deleteFileIds = entity.getDeleteFileIds();
		if (deleteFileIds != null) {
			stmt.bindString(3, deleteFileIds);
		}
 
		String deleteObjectIds = entity.getDeleteObjectIds();
		if (deleteObjectIds != null) {
			stmt.bindString(4, deleteObjectIds);
		}
 
		String deleteReplyIds = entity.getDeleteReplyIds();
		if (deleteReplyIds != null) {
			stmt.bindString(5, deleteReplyIds);
		}
	}

	@Override
	protected final void attachEntity(PassReadInfo entity) {
		// greenDAO calls this whenever it attaches an entity it has read or inserted, so every
		// such PassReadInfo ends up carrying this DAO's stored session after the superclass step.
		super.attachEntity(entity);
		entity.__setDaoSession(daoSession);
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Returns null when the ID column is NULL, though the table's NOT NULL key keeps stored
		// rows from having one.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public PassReadInfo readEntity(Cursor cursor, int offset) {
		PassReadInfo entity = new PassReadInfo( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // queryTime
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deleteFileIds
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deleteObjectIds
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // deleteReplyIds
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, PassReadInfo entity, int offset) {
		// Refreshes an existing instance in place; the session set by attachEntity is left as it
		// was, because only column fields are assigned.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setQueryTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setDeleteFileIds(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setDeleteObjectIds(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setDeleteReplyIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(PassReadInfo entity, long rowId) {
		// A text id has no generated value, so the rowId from the insert is not used.
		return entity.getId();
	}
	
	@Override
	public String getKey(PassReadInfo entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(PassReadInfo entity) {
		// Throws NullPointerException for a null entity, whereas getKey returns null for it.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
