/*
 * Stores DocSummary objects in the DOC_SUMMARY table, whose only column is the text primary key
 * ID, so each row records just the presence of one id. Binding writes that id as statement
 * parameter 1, and reading takes it from cursor column offset. Both readEntity methods and the key
 * methods all resolve to that same value.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.DocSummary;

/** 
 * DAO for table "DOC_SUMMARY".
*/
public class DocSummaryDao extends AbstractDao<DocSummary, String> {

	public static final String TABLENAME = "DOC_SUMMARY";

	/**
	 * Properties of entity DocSummary.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
	}

	public DocSummaryDao(DaoConfig config) {
		super(config);
	}
	
	public DocSummaryDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// ID is NOT NULL, so a DocSummary with a null id leaves parameter 1 unbound and the insert
		// fails. A repeated id violates the primary key.
		db.execSQL("CREATE TABLE " + constraint + "\"DOC_SUMMARY\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL );"); // 0: id
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOC_SUMMARY\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, DocSummary entity) {
		// Clearing first means a null id is sent as NULL instead of the id bound for an earlier
		// entity.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, DocSummary entity) {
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
	public DocSummary readEntity(Cursor cursor, int offset) {
		// With offset 0 the id is column 0, and a NULL column gives a DocSummary with a null id.
		DocSummary entity = new DocSummary( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // id
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, DocSummary entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(DocSummary entity, long rowId) {
		// The row id from SQLite is ignored, and the key is the entity's own id string.
		return entity.getId();
	}
	
	@Override
	public String getKey(DocSummary entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(DocSummary entity) {
		// Requires a non-null entity; getKey is the variant that tolerates null.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
