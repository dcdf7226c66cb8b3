/*
 * Maps CirculationInfo objects to the CIRCULATION_INFO SQLite table for greenDAO, keyed by a text
 * id. Text and integer columns are interleaved, with ints at ordinals 6, 8, 9, 10 and 13 and
 * nullable text everywhere else. Both bindValues overloads write an entity's fourteen fields to
 * positions ordinal plus one. The readEntity overloads read them back from cursor columns offset
 * plus ordinal. Properties, the CREATE TABLE text, both binders and both readers share one column
 * order and must be edited together.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.CirculationInfo;

/** 
 * DAO for table "CIRCULATION_INFO".
*/
public class CirculationInfoDao extends AbstractDao<CirculationInfo, String> {

	public static final String TABLENAME = "CIRCULATION_INFO";

	/**
	 * Properties of entity CirculationInfo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals match the table's column order. Id, ordinal 0, is the only primary key, so
		 * every lookup by key goes through this text column.
		 */
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
		public final static Property Theme = new Property(2, String.class, "theme", false, "THEME");
		public final static Property EmpIds = new Property(3, String.class, "empIds", false, "EMP_IDS");
		public final static Property OrgIds = new Property(4, String.class, "orgIds", false, "ORG_IDS");
		public final static Property GroupIds = new Property(5, String.class, "groupIds", false, "GROUP_IDS");
		/**
		 * The int flags sit between text columns, so their positions are not contiguous:
		 * ifUseDeadline is ordinal 6 and binds at 7, and the next int, addObjectFlag, is ordinal 8
		 * and binds at 9.
		 */
		public final static Property IfUseDeadline = new Property(6, int.class, "ifUseDeadline", false, "IF_USE_DEADLINE");
		public final static Property Deadline = new Property(7, String.class, "deadline", false, "DEADLINE");
		public final static Property AddObjectFlag = new Property(8, int.class, "addObjectFlag", false, "ADD_OBJECT_FLAG");
		public final static Property AddFileFlag = new Property(9, int.class, "addFileFlag", false, "ADD_FILE_FLAG");
		public final static Property PublicReplyFlag = new Property(10, int.class, "publicReplyFlag", false, "PUBLIC_REPLY_FLAG");
		public final static Property Content = new Property(11, String.class, "content", false, "CONTENT");
		public final static Property NodeIds = new Property(12, String.class, "nodeIds", false, "NODE_IDS");
		public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
	}

	public CirculationInfoDao(DaoConfig config) {
		super(config);
	}
	
	public CirculationInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true, calling this on a database that already has the table does
		// nothing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Only the five int fields are NOT NULL, matching their primitive Java types. Every text
		// column, including deadline and the id lists, accepts NULL apart from the key.
		db.execSQL("CREATE TABLE " + constraint + "\"CIRCULATION_INFO\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"OWNER_ID\" TEXT," + // 1: ownerId
				"\"THEME\" TEXT," + // 2: theme
				"\"EMP_IDS\" TEXT," + // 3: empIds
				"\"ORG_IDS\" TEXT," + // 4: orgIds
				"\"GROUP_IDS\" TEXT," + // 5: groupIds
				"\"IF_USE_DEADLINE\" INTEGER NOT NULL ," + // 6: ifUseDeadline
				"\"DEADLINE\" TEXT," + // 7: deadline
				"\"ADD_OBJECT_FLAG\" INTEGER NOT NULL ," + // 8: addObjectFlag
				"\"ADD_FILE_FLAG\" INTEGER NOT NULL ," + // 9: addFileFlag
				"\"PUBLIC_REPLY_FLAG\" INTEGER NOT NULL ," + // 10: publicReplyFlag
				"\"CONTENT\" TEXT," + // 11: content
				"\"NODE_IDS\" TEXT," + // 12: nodeIds
				"\"STATUS\" INTEGER NOT NULL );"); // 13: status
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// Without IF EXISTS, dropping a table that does not exist fails with an SQL error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CIRCULATION_INFO\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, CirculationInfo entity) {
		// Clearing sets every parameter to NULL first, so each skipped null string below is stored
		// as NULL rather than as the value from the previous use of this statement.
		stmt.clearBindings();
 
		// A null id leaves position 1 NULL, which the primary key's NOT NULL rejects when the row
		// is written.
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String ownerId = entity.getOwnerId();
		if (ownerId != null) {
			stmt.bindString(2, ownerId);
		}
 
		String theme = entity.getTheme();
		if (theme != null) {
			stmt.bindString(3, theme);
		}
 
		// empIds, orgIds, groupIds and later nodeIds are each stored as one string. Any list
		// structure inside them is not interpreted here.
		String empIds = entity.getEmpIds();
		if (empIds != null) {
			stmt.bindString(4, empIds);
		}
 
		String orgIds = entity.getOrgIds();
		if (orgIds != null) {
			stmt.bindString(5, orgIds);
		}
 
		String groupIds = entity.getGroupIds();
		if (groupIds != null) {
			stmt.bindString(6, groupIds);
		}
		// ifUseDeadline is an int and is always bound, whether or not deadline below is null.
		stmt.bindLong(7, entity.getIfUseDeadline());
 
		String deadline = entity.getDeadline();
		if (deadline != null) {
			stmt.bindString(8, deadline);
		}
		// Positions 9 to 11 are the three int flags, widened to long for binding.
		stmt.bindLong(9, entity.getAddObjectFlag());
		stmt.bindLong(10, entity.getAddFileFlag());
		stmt.bindLong(11, entity.getPublicReplyFlag());
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(12, content);
		}
 
		String nodeIds = entity.getNodeIds();
		if (nodeIds != null) {
			stmt.bindString(13, nodeIds);
		}
		// status is the last column. It is always bound, so every row written has a status value.
		stmt.bindLong(14, entity.getStatus());
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, CirculationInfo entity) {
		// This repeats the DatabaseStatement overload using the platform SQLiteStatement. The two
		// bodies must stay identical or rows written through each path will differ.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String ownerId = entity.getOwnerId();
		if (ownerId != null) {
			stmt.bindString(2, ownerId);
		}
 
		String theme = entity.getTheme();
		if (theme != null) {
			stmt.bindString(3, theme);
		}
 
		String empIds = entity.getEmpIds();
		if (empIds != null) {
			stmt.bindString(4, empIds);
		}
 
		String orgIds = entity.getOrgIds();
		if (orgIds != null) {
			stmt.bindString(5, orgIds);
		}
 
		String groupIds = entity.getGroupIds();
		if (groupIds != null) {
			stmt.bindString(6, groupIds);
		}
		stmt.bindLong(7, entity.getIfUseDeadline());
 
		String deadline = entity.getDeadline();
		if (deadline != null) {
			stmt.bindString(8, deadline);
		}
		stmt.bindLong(9, entity.getAddObjectFlag());
		stmt.bindLong(10, entity.getAddFileFlag());
		stmt.bindLong(11, entity.getPublicReplyFlag());
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(12, content);
		}
 
		String nodeIds = entity.getNodeIds();
		if (nodeIds != null) {
			stmt.bindString(13, nodeIds);
		}
		stmt.bindLong(14, entity.getStatus());
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Only the key column is read. The offset lets this table's columns start at any position
		// in a wider cursor: with offset 3, the id comes from column 3.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public CirculationInfo readEntity(Cursor cursor, int offset) {
		// The arguments must match the CirculationInfo constructor's parameter order exactly. Text
		// columns map NULL to Java null, and int columns use getInt with no null check because
		// they are NOT NULL.
		CirculationInfo entity = new CirculationInfo( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // theme
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // empIds
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // orgIds
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // groupIds
			cursor.getInt(offset + 6), // ifUseDeadline
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deadline
			cursor.getInt(offset + 8), // addObjectFlag
			cursor.getInt(offset + 9), // addFileFlag
			cursor.getInt(offset + 10), // publicReplyFlag
			cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // content
			cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // nodeIds
			cursor.getInt(offset + 13) // status
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, CirculationInfo entity, int offset) {
		// Overwrites every field of an existing instance in table order. Any field not set here
		// would keep its stale value after a refresh.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setTheme(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setEmpIds(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setOrgIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setGroupIds(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setIfUseDeadline(cursor.getInt(offset + 6));
		entity.setDeadline(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setAddObjectFlag(cursor.getInt(offset + 8));
		entity.setAddFileFlag(cursor.getInt(offset + 9));
		entity.setPublicReplyFlag(cursor.getInt(offset + 10));
		entity.setContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setNodeIds(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		// With offset 0, status is read from cursor column 13, matching its bind position 14 minus
		// one.
		entity.setStatus(cursor.getInt(offset + 13));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(CirculationInfo entity, long rowId) {
		// The caller-supplied text id is the key, so the SQLite rowId returned by the insert is
		// ignored.
		return entity.getId();
	}
	
	@Override
	public String getKey(CirculationInfo entity) {
		// A null entity returns a null key without calling any getter.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(CirculationInfo entity) {
		// Unlike getKey, a null entity makes this throw, because getId is called unguarded.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true allows greenDAO to reuse and refresh a held instance through the in-place
		// readEntity.
		return true;
	}
	
}
