/*
 * Maps BaseNodeVo objects to the BASE_NODE_VO SQLite table for greenDAO, keyed by a text id. Each
 * row holds three nullable text columns, nine numeric columns declared NOT NULL, and two trailing
 * nullable text columns. Writes pass through one of the two identical bindValues overloads, and
 * reads pass through the readEntity overloads. Every one of them walks the fourteen columns in the
 * same order. Adding or moving a column means updating Properties, the CREATE TABLE text, both
 * binders and both readers together.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.vo.BaseNodeVo;

/** 
 * DAO for table "BASE_NODE_VO".
*/
public class BaseNodeVoDao extends AbstractDao<BaseNodeVo, String> {

	public static final String TABLENAME = "BASE_NODE_VO";

	/**
	 * Properties of entity BaseNodeVo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals run from 0 to 13 in table order. A cursor column is offset plus ordinal, and a
		 * bind position is ordinal plus one: DeleteIds, ordinal 13, binds at 14.
		 */
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
		public final static Property ParentRights = new Property(2, String.class, "parentRights", false, "PARENT_RIGHTS");
		public final static Property MaxSize = new Property(3, long.class, "maxSize", false, "MAX_SIZE");
		public final static Property NodeSize = new Property(4, long.class, "nodeSize", false, "NODE_SIZE");
		public final static Property SingleDocLimit = new Property(5, long.class, "singleDocLimit", false, "SINGLE_DOC_LIMIT");
		/**
		 * The int-typed properties are stored in INTEGER columns. They are written with bindLong,
		 * which widens the int, and read back with getInt.
		 */
		public final static Property AllowSetSecureAuth = new Property(6, int.class, "allowSetSecureAuth", false, "ALLOW_SET_SECURE_AUTH");
		public final static Property AllowSetShare = new Property(7, int.class, "allowSetShare", false, "ALLOW_SET_SHARE");
		public final static Property AllowSetWatermark = new Property(8, int.class, "allowSetWatermark", false, "ALLOW_SET_WATERMARK");
		public final static Property AllowSetShareWatermark = new Property(9, int.class, "allowSetShareWatermark", false, "ALLOW_SET_SHARE_WATERMARK");
		public final static Property AllowSetShareWatermarkType = new Property(10, int.class, "allowSetShareWatermarkType", false, "ALLOW_SET_SHARE_WATERMARK_TYPE");
		public final static Property ShowWatermarkType = new Property(11, int.class, "showWatermarkType", false, "SHOW_WATERMARK_TYPE");
		public final static Property QueryTime = new Property(12, String.class, "queryTime", false, "QUERY_TIME");
		public final static Property DeleteIds = new Property(13, String.class, "deleteIds", false, "DELETE_IDS");
	}

	public BaseNodeVoDao(DaoConfig config) {
		super(config);
	}
	
	public BaseNodeVoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true, an existing table is kept instead of causing an error.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Only ID, PID, PARENT_RIGHTS, QUERY_TIME and DELETE_IDS may be NULL. The long and int
		// fields are primitives, so every row carries a value for them.
		db.execSQL("CREATE TABLE " + constraint + "\"BASE_NODE_VO\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"PID\" TEXT," + // 1: pid
				"\"PARENT_RIGHTS\" TEXT," + // 2: parentRights
				"\"MAX_SIZE\" INTEGER NOT NULL ," + // 3: maxSize
				"\"NODE_SIZE\" INTEGER NOT NULL ," + // 4: nodeSize
				"\"SINGLE_DOC_LIMIT\" INTEGER NOT NULL ," + // 5: singleDocLimit
				"\"ALLOW_SET_SECURE_AUTH\" INTEGER NOT NULL ," + // 6: allowSetSecureAuth
				"\"ALLOW_SET_SHARE\" INTEGER NOT NULL ," + // 7: allowSetShare
				"\"ALLOW_SET_WATERMARK\" INTEGER NOT NULL ," + // 8: allowSetWatermark
				"\"ALLOW_SET_SHARE_WATERMARK\" INTEGER NOT NULL ," + // 9: allowSetShareWatermark
				"\"ALLOW_SET_SHARE_WATERMARK_TYPE\" INTEGER NOT NULL ," + // 10: allowSetShareWatermarkType
				"\"SHOW_WATERMARK_TYPE\" INTEGER NOT NULL ," + // 11: showWatermarkType
				"\"QUERY_TIME\" TEXT," + // 12: queryTime
				"\"DELETE_IDS\" TEXT);"); // 13: deleteIds
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists false, dropping a missing table raises an SQL error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_NODE_VO\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, BaseNodeVo entity) {
		// Resetting all parameters to NULL is what lets the null checks below simply skip a
		// binding. Without it, a reused statement would keep the previous entity's string.
		stmt.clearBindings();
 
		// A null id is left as NULL, which the NOT NULL primary key rejects.
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String pid = entity.getPid();
		if (pid != null) {
			stmt.bindString(2, pid);
		}
 
		String parentRights = entity.getParentRights();
		if (parentRights != null) {
			stmt.bindString(3, parentRights);
		}
		// Positions 4 to 12 are primitives and are always bound. maxSize, nodeSize and
		// singleDocLimit are longs, and the rest are ints widened to long.
		stmt.bindLong(4, entity.getMaxSize());
		stmt.bindLong(5, entity.getNodeSize());
		stmt.bindLong(6, entity.getSingleDocLimit());
		stmt.bindLong(7, entity.getAllowSetSecureAuth());
		stmt.bindLong(8, entity.getAllowSetShare());
		stmt.bindLong(9, entity.getAllowSetWatermark());
		stmt.bindLong(10, entity.getAllowSetShareWatermark());
		stmt.bindLong(11, entity.getAllowSetShareWatermarkType());
		stmt.bindLong(12, entity.getShowWatermarkType());
 
		// queryTime and deleteIds are stored as single opaque strings. Nothing here parses them.
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(13, queryTime);
		}
 
		String deleteIds = entity.getDeleteIds();
		if (deleteIds != null) {
			stmt.bindString(14, deleteIds);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, BaseNodeVo entity) {
		// This mirrors the DatabaseStatement overload line for line, using the platform
		// SQLiteStatement. Any change to one must be copied to the other.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String pid = entity.getPid();
		if (pid != null) {
			stmt.bindString(2, pid);
		}
 
		String parentRights = entity.getParentRights();
		if (parentRights != null) {
			stmt.bindString(3, parentRights);
		}
		stmt.bindLong(4, entity.getMaxSize());
		stmt.bindLong(5, entity.getNodeSize());
		stmt.bindLong(6, entity.getSingleDocLimit());
		stmt.bindLong(7, entity.getAllowSetSecureAuth());
		stmt.bindLong(8, entity.getAllowSetShare());
		stmt.bindLong(9, entity.getAllowSetWatermark());
		stmt.bindLong(10, entity.getAllowSetShareWatermark());
		stmt.bindLong(11, entity.getAllowSetShareWatermarkType());
		stmt.bindLong(12, entity.getShowWatermarkType());
 
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(13, queryTime);
		}
 
		String deleteIds = entity.getDeleteIds();
		if (deleteIds != null) {
			stmt.bindString(14, deleteIds);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads only the key column. With offset 0 that is column 0, and with offset 14, as after
		// another entity's columns in a join, it is column 14.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public BaseNodeVo readEntity(Cursor cursor, int offset) {
		// The arguments must follow the BaseNodeVo constructor's parameter order. Text columns
		// check isNull first so a NULL becomes a Java null. Numeric columns use getLong or getInt
		// directly, relying on their NOT NULL declaration.
		BaseNodeVo entity = new BaseNodeVo( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pid
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentRights
			cursor.getLong(offset + 3), // maxSize
			cursor.getLong(offset + 4), // nodeSize
			cursor.getLong(offset + 5), // singleDocLimit
			cursor.getInt(offset + 6), // allowSetSecureAuth
			cursor.getInt(offset + 7), // allowSetShare
			cursor.getInt(offset + 8), // allowSetWatermark
			cursor.getInt(offset + 9), // allowSetShareWatermark
			cursor.getInt(offset + 10), // allowSetShareWatermarkType
			cursor.getInt(offset + 11), // showWatermarkType
			cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // queryTime
			cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // deleteIds
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, BaseNodeVo entity, int offset) {
		// Updates an existing object field by field in the same column order as the constructor
		// call above, so a cached instance can be refreshed without allocating a new one.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setParentRights(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setMaxSize(cursor.getLong(offset + 3));
		entity.setNodeSize(cursor.getLong(offset + 4));
		entity.setSingleDocLimit(cursor.getLong(offset + 5));
		entity.setAllowSetSecureAuth(cursor.getInt(offset + 6));
		entity.setAllowSetShare(cursor.getInt(offset + 7));
		entity.setAllowSetWatermark(cursor.getInt(offset + 8));
		entity.setAllowSetShareWatermark(cursor.getInt(offset + 9));
		entity.setAllowSetShareWatermarkType(cursor.getInt(offset + 10));
		entity.setShowWatermarkType(cursor.getInt(offset + 11));
		entity.setQueryTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setDeleteIds(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(BaseNodeVo entity, long rowId) {
		// The text id already is the key, so the rowId SQLite assigns is not used and nothing is
		// written back to the entity.
		return entity.getId();
	}
	
	@Override
	public String getKey(BaseNodeVo entity) {
		// A null entity yields a null key here instead of an exception.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(BaseNodeVo entity) {
		// A null entity throws here, since getId is called directly.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Allowing updates is what lets greenDAO call the in-place readEntity on entities it
		// already holds.
		return true;
	}
	
}
