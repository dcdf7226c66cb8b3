/*
 * Stores ShareDocumentVo objects in a four-column SQLite table of text fields, keyed by a string
 * id, through greenDAO's AbstractDao. Writes go through the two matching bindValues overloads,
 * reads through readKey and the two readEntity methods, and createTable and dropTable manage the
 * table. The columns are in the order id, shareRights, queryTime, deleteIds in the Properties
 * ordinals, the CREATE TABLE text, the bind indexes (ordinal + 1) and the cursor offsets, and they
 * have to stay in step.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.vo.ShareDocumentVo;

/** 
 * DAO for table "SHARE_DOCUMENT_VO".
*/
public class ShareDocumentVoDao extends AbstractDao<ShareDocumentVo, String> {

	public static final String TABLENAME = "SHARE_DOCUMENT_VO";

	/**
	 * Properties of entity ShareDocumentVo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The key property; ordinal 0 makes it bind index 1 and cursor position offset + 0.
		 */
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property ShareRights = new Property(1, String.class, "shareRights", false, "SHARE_RIGHTS");
		public final static Property QueryTime = new Property(2, String.class, "queryTime", false, "QUERY_TIME");
		public final static Property DeleteIds = new Property(3, String.class, "deleteIds", false, "DELETE_IDS");
	}

	public ShareDocumentVoDao(DaoConfig config) {
		super(config);
	}
	
	public ShareDocumentVoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Only ID is NOT NULL; the other three text columns accept NULL, which is how a null Java
		// field is stored.
		db.execSQL("CREATE TABLE " + constraint + "\"SHARE_DOCUMENT_VO\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"SHARE_RIGHTS\" TEXT," + // 1: shareRights
				"\"QUERY_TIME\" TEXT," + // 2: queryTime
				"\"DELETE_IDS\" TEXT);"); // 3: deleteIds
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// Passing ifExists true makes the drop a no-op when the table is missing.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_DOCUMENT_VO\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, ShareDocumentVo entity) {
		// Clears the earlier bindings so that any null field skipped below becomes NULL and does
		// not carry over a value from a previous entity.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		// Each field is bound only when non-null; for example, an entity with shareRights null and
		// queryTime set binds index 3 and leaves index 2 at NULL.
		String shareRights = entity.getShareRights();
		if (shareRights != null) {
			stmt.bindString(2, shareRights);
		}
 
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(3, queryTime);
		}
 
		String deleteIds = entity.getDeleteIds();
		if (deleteIds != null) {
			stmt.bindString(4, deleteIds);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, ShareDocumentVo entity) {
		// The Android SQLiteStatement version must bind the same indexes as the DatabaseStatement
		// version above.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String shareRights = entity.getShareRights();
		if (shareRights != null) {
			stmt.bindString(2, shareRights);
		}
 
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(3, queryTime);
		}
 
		String deleteIds = entity.getDeleteIds();
		if (deleteIds != null) {
			stmt.bindString(4, deleteIds);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Maps a SQL NULL key to a Java null instead of the value getString would give.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public ShareDocumentVo readEntity(Cursor cursor, int offset) {
		// Arguments are read in ordinal order from offset + 0 to offset + 3; a different
		// constructor parameter order would put values into the wrong fields.
		ShareDocumentVo entity = new ShareDocumentVo( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shareRights
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // queryTime
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // deleteIds
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, ShareDocumentVo entity, int offset) {
		// Refills an existing object in place, overwriting all four fields, nulls included.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setShareRights(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setQueryTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setDeleteIds(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(ShareDocumentVo entity, long rowId) {
		// The string id is already the key, so the SQLite rowId passed in is ignored.
		return entity.getId();
	}
	
	@Override
	public String getKey(ShareDocumentVo entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(ShareDocumentVo entity) {
		// Requires a non-null entity, unlike getKey, which returns null for one.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
