/*
 * Persists Favorite objects in a twelve-column SQLite table keyed by the text COLLECT_ID. Ten
 * columns are nullable TEXT, and NODE_TYPE and VERSION_CODE are INTEGER NOT NULL backed by
 * primitive int fields. The greenDAO base class uses bindValues to write an entity into a prepared
 * statement and readKey or readEntity to rebuild it from a cursor row. All of these depend on one
 * fixed column order: Property ordinal n is bind index n+1 and cursor column offset+n. For
 * example, Rights is ordinal 7, bound at 8 and read at offset+7.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.Favorite;

/** 
 * DAO for table "FAVORITE".
*/
public class FavoriteDao extends AbstractDao<Favorite, String> {

	public static final String TABLENAME = "FAVORITE";

	/**
	 * Properties of entity Favorite.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The true flag makes CollectId the primary key, and every key method below reads or
		 * returns this field.
		 */
		public final static Property CollectId = new Property(0, String.class, "collectId", true, "COLLECT_ID");
		public final static Property EmpId = new Property(1, String.class, "empId", false, "EMP_ID");
		public final static Property NodeId = new Property(2, String.class, "nodeId", false, "NODE_ID");
		public final static Property NodePath = new Property(3, String.class, "nodePath", false, "NODE_PATH");
		public final static Property NodeName = new Property(4, String.class, "nodeName", false, "NODE_NAME");
		public final static Property Admin = new Property(5, String.class, "admin", false, "ADMIN");
		/**
		 * A primitive int always has a value, so bindValues binds it unconditionally and
		 * readEntity reads it without the isNull check used for the text columns.
		 */
		public final static Property NodeType = new Property(6, int.class, "nodeType", false, "NODE_TYPE");
		public final static Property Rights = new Property(7, String.class, "rights", false, "RIGHTS");
		public final static Property Suffix = new Property(8, String.class, "suffix", false, "SUFFIX");
		public final static Property UpdateDate = new Property(9, String.class, "updateDate", false, "UPDATE_DATE");
		public final static Property Vid = new Property(10, String.class, "vid", false, "VID");
		public final static Property VersionCode = new Property(11, int.class, "versionCode", false, "VERSION_CODE");
	}

	public FavoriteDao(DaoConfig config) {
		super(config);
	}
	
	public FavoriteDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// The column order here fixes the Property ordinals, bind indices and cursor positions
		// used in the rest of the class. Inserting a column in the middle shifts every later index
		// in all of those places.
		db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE\" (" + //
				"\"COLLECT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: collectId
				"\"EMP_ID\" TEXT," + // 1: empId
				"\"NODE_ID\" TEXT," + // 2: nodeId
				"\"NODE_PATH\" TEXT," + // 3: nodePath
				"\"NODE_NAME\" TEXT," + // 4: nodeName
				"\"ADMIN\" TEXT," + // 5: admin
				"\"NODE_TYPE\" INTEGER NOT NULL ," + // 6: nodeType
				"\"RIGHTS\" TEXT," + // 7: rights
				"\"SUFFIX\" TEXT," + // 8: suffix
				"\"UPDATE_DATE\" TEXT," + // 9: updateDate
				"\"VID\" TEXT," + // 10: vid
				"\"VERSION_CODE\" INTEGER NOT NULL );"); // 11: versionCode
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, Favorite entity) {
		// Resetting all parameters to NULL first makes each skipped null field store NULL instead
		// of a value left from a previous bind on the same statement.
		stmt.clearBindings();
 
		String collectId = entity.getCollectId();
		// A null collectId leaves parameter 1 NULL, which the NOT NULL primary key rejects on
		// insert.
		if (collectId != null) {
			stmt.bindString(1, collectId);
		}
 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(2, empId);
		}
 
		String nodeId = entity.getNodeId();
		if (nodeId != null) {
			stmt.bindString(3, nodeId);
		}
 
		String nodePath = entity.getNodePath();
		if (nodePath != null) {
			stmt.bindString(4, nodePath);
		}
 
		String nodeName = entity.getNodeName();
		if (nodeName != null) {
			stmt.bindString(5, nodeName);
		}
 
		String admin = entity.getAdmin();
		if (admin != null) {
			stmt.bindString(6, admin);
		}
		// The int is widened to long for binding. Index 7 is ordinal 6 plus one.
		stmt.bindLong(7, entity.getNodeType());
 
		String rights = entity.getRights();
		if (rights != null) {
			stmt.bindString(8, rights);
		}
 
		String suffix = entity.getSuffix();
		if (suffix != null) {
			stmt.bindString(9, suffix);
		}
 
		String updateDate = entity.getUpdateDate();
		if (updateDate != null) {
			stmt.bindString(10, updateDate);
		}
 
		String vid = entity.getVid();
		if (vid != null) {
			stmt.bindString(11, vid);
		}
		// versionCode is the last column, ordinal 11, so it takes the final bind index, 12.
		stmt.bindLong(12, entity.getVersionCode());
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, Favorite entity) {
		// Same binding as the DatabaseStatement overload but for a raw SQLiteStatement; the two
		// must be kept in step when columns change.
		stmt.clearBindings();
 
		String collectId = entity.getCollectId();
		if (collectId != null) {
			stmt.bindString(1, collectId);
		}
 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(2, empId);
		}
 
		String nodeId = entity.getNodeId();
		if (nodeId != null) {
			stmt.bindString(3, nodeId);
		}
 
		String nodePath = entity.getNodePath();
		if (nodePath != null) {
			stmt.bindString(4, nodePath);
		}
 
		String nodeName = entity.getNodeName();
		if (nodeName != null) {
			stmt.bindString(5, nodeName);
		}
 
		String admin = entity.getAdmin();
		if (admin != null) {
			stmt.bindString(6, admin);
		}
		stmt.bindLong(7, entity.getNodeType());
 
		String rights = entity.getRights();
		if (rights != null) {
			stmt.bindString(8, rights);
		}
 
		String suffix = entity.getSuffix();
		if (suffix != null) {
			stmt.bindString(9, suffix);
		}
 
		String updateDate = entity.getUpdateDate();
		if (updateDate != null) {
			stmt.bindString(10, updateDate);
		}
 
		String vid = entity.getVid();
		if (vid != null) {
			stmt.bindString(11, vid);
		}
		stmt.bindLong(12, entity.getVersionCode());
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns start in the row. At offset 0 the key is column 0;
		// at offset 5 it is column 5.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public Favorite readEntity(Cursor cursor, int offset) {
		// Constructor arguments follow column order. With offset 2, nodeType is read from column 8
		// and versionCode from column 13.
		Favorite entity = new Favorite( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // collectId
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // empId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nodeId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nodePath
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nodeName
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // admin
			cursor.getInt(offset + 6), // nodeType
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // rights
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // suffix
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // updateDate
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vid
			cursor.getInt(offset + 11) // versionCode
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, Favorite entity, int offset) {
		// Overwrites every field of an existing entity, key included, so an entity already held in
		// memory can be refreshed from a row.
		entity.setCollectId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setEmpId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setNodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setNodePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setNodeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setAdmin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setNodeType(cursor.getInt(offset + 6));
		entity.setRights(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setSuffix(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setUpdateDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setVid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setVersionCode(cursor.getInt(offset + 11));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(Favorite entity, long rowId) {
		// Keys are set by the caller, so the SQLite rowId is not used and the existing collectId
		// is returned.
		return entity.getCollectId();
	}
	
	@Override
	public String getKey(Favorite entity) {
		// A null entity yields a null key rather than an exception.
		if(entity != null) {
			return entity.getCollectId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(Favorite entity) {
		// Dereferences entity without a null check, unlike getKey.
		return entity.getCollectId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
