/*
 * Saves OrgVo objects in a four-column SQLite table keyed by a text ID, with nullable QUERY_TIME,
 * DELETE_EMP_IDS and DELETE_ORG_IDS text columns. The schema comes from createTable and dropTable.
 * The bindValues overloads write parameters 1 to 4, and the readEntity overloads read columns
 * offset to offset + 3, building a new object or refilling an existing one. All key methods
 * resolve to the id string, which the base DAO uses to tell rows apart.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.vo.OrgVo;

/** 
 * DAO for table "ORG_VO".
*/
public class OrgVoDao extends AbstractDao<OrgVo, String> {

	public static final String TABLENAME = "ORG_VO";

	/**
	 * Properties of entity OrgVo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property QueryTime = new Property(1, String.class, "queryTime", false, "QUERY_TIME");
		/**
		 * DELETE_EMP_IDS and DELETE_ORG_IDS are ordinals 2 and 3, so they are bound at parameters
		 * 3 and 4 and read at offset + 2 and offset + 3.
		 */
		public final static Property DeleteEmpIds = new Property(2, String.class, "deleteEmpIds", false, "DELETE_EMP_IDS");
		public final static Property DeleteOrgIds = new Property(3, String.class, "deleteOrgIds", false, "DELETE_ORG_IDS");
	}

	public OrgVoDao(DaoConfig config) {
		super(config);
	}
	
	public OrgVoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Passing ifNotExists false yields plain CREATE TABLE "ORG_VO" (...), which fails if the
		// table already exists, while true adds IF NOT EXISTS and makes the call repeatable.
		db.execSQL("CREATE TABLE " + constraint + "\"ORG_VO\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"QUERY_TIME\" TEXT," + // 1: queryTime
				"\"DELETE_EMP_IDS\" TEXT," + // 2: deleteEmpIds
				"\"DELETE_ORG_IDS\" TEXT);"); // 3: deleteOrgIds
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORG_VO\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, OrgVo entity) {
		// Clearing first matters because null fields are skipped: a null deleteOrgIds then binds
		// as NULL instead of the last entity's value, while a null id leaves the NOT NULL key
		// unset and the insert fails.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(2, queryTime);
		}
 
		String deleteEmpIds = entity.getDeleteEmpIds();
		if (deleteEmpIds != null) {
			stmt.bindString(3, deleteEmpIds);
		}
 
		String deleteOrgIds = entity.getDeleteOrgIds();
		if (deleteOrgIds != null) {
			stmt.bindString(4, deleteOrgIds);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, OrgVo entity) {
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(2, queryTime);
		}
 
		String deleteEmpIds = entity.getDeleteEmpIds();
		if (deleteEmpIds != null) {
			stmt.bindString(3, deleteEmpIds);
		}
 
		String deleteOrgIds = entity.getDeleteOrgIds();
		if (deleteOrgIds != null) {
			stmt.bindString(4, deleteOrgIds);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads only ID at offset + 0 and returns null for SQL NULL, letting the base DAO get a
		// row's key without building a whole entity.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public OrgVo readEntity(Cursor cursor, int offset) {
		OrgVo entity = new OrgVo( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // queryTime
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deleteEmpIds
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // deleteOrgIds
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, OrgVo entity, int offset) {
		// Refills an existing instance field by field from columns offset to offset + 3, replacing
		// each earlier value, with null where the column is NULL.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setQueryTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setDeleteEmpIds(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setDeleteOrgIds(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(OrgVo entity, long rowId) {
		// The key comes from the entity's id rather than from rowId, since ID is a text primary
		// key and not SQLite's rowid.
		return entity.getId();
	}
	
	@Override
	public String getKey(OrgVo entity) {
		// A null entity yields a null key instead of an exception.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(OrgVo entity) {
		// Requires a non-null entity, unlike getKey, and an entity with a null id is treated as
		// having no key.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
