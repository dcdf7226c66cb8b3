/*
 * Stores DocVersion objects in the DOC_VERSION table, which has a single text primary-key column,
 * ID, so a row holds nothing but one id. bindValues puts that id in parameter 1, the readers take
 * it from cursor column offset, and getKey, hasKey and updateKeyAfterInsert all return the same
 * id.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.DocVersion;

/** 
 * DAO for table "DOC_VERSION".
*/
public class DocVersionDao extends AbstractDao<DocVersion, String> {

	/**
	 * Must match the table name written literally in createTable and dropTable.
	 */
	public static final String TABLENAME = "DOC_VERSION";

	/**
	 * Properties of entity DocVersion.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
	}

	public DocVersionDao(DaoConfig config) {
		super(config);
	}
	
	public DocVersionDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// NOT NULL on the key makes an insert with a null id fail, and the primary key refuses a
		// second row with the same id.
		db.execSQL("CREATE TABLE " + constraint + "\"DOC_VERSION\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: id
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOC_VERSION\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, DocVersion entity) {
		// Clears old bindings so a null id reaches the database as NULL rather than as a value
		// left over from an earlier entity.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, DocVersion entity) {
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public DocVersion readEntity(Cursor cursor, int offset) {
		DocVersion entity = new DocVersion( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // id
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, DocVersion entity, int offset) {
		// Overwrites the id of an existing instance, with null when the column is NULL.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(DocVersion entity, long rowId) {
		// The SQLite row id is not used as the key; the entity's id string is returned unchanged.
		return entity.getId();
	}
	
	@Override
	public String getKey(DocVersion entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(DocVersion entity) {
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
