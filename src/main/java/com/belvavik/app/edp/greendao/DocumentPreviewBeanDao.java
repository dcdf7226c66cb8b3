/*
 * Persists DocumentPreviewBean objects in DOCUMENT_PREVIEW_BEAN, which has a text primary key ID,
 * a nullable text FILE_PATH and an integer FILE_NUM that must not be NULL. Writing binds id and
 * filePath only when they are non-null but always binds fileNum. Reading mirrors this by checking
 * for NULL in the two text columns and reading FILE_NUM directly. All of this keeps the column
 * order set by the Properties ordinals.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.DocumentPreviewBean;

/** 
 * DAO for table "DOCUMENT_PREVIEW_BEAN".
*/
public class DocumentPreviewBeanDao extends AbstractDao<DocumentPreviewBean, String> {

	public static final String TABLENAME = "DOCUMENT_PREVIEW_BEAN";

	/**
	 * Properties of entity DocumentPreviewBean.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
		/**
		 * fileNum is a primitive int and can never be null in the entity, which is why its column
		 * is INTEGER NOT NULL and is bound and read without null checks.
		 */
		public final static Property FileNum = new Property(2, int.class, "fileNum", false, "FILE_NUM");
	}

	public DocumentPreviewBeanDao(DaoConfig config) {
		super(config);
	}
	
	public DocumentPreviewBeanDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// With ifNotExists true, an existing table is left alone instead of raising an error.
		db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_PREVIEW_BEAN\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"FILE_PATH\" TEXT," + // 1: filePath
				"\"FILE_NUM\" INTEGER NOT NULL );"); // 2: fileNum
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_PREVIEW_BEAN\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, DocumentPreviewBean entity) {
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String filePath = entity.getFilePath();
		if (filePath != null) {
			stmt.bindString(2, filePath);
		}
		// bindLong widens the int to a long. This parameter is bound on every call, even when the
		// value is 0, because the column rejects NULL.
		stmt.bindLong(3, entity.getFileNum());
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, DocumentPreviewBean entity) {
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String filePath = entity.getFilePath();
		if (filePath != null) {
			stmt.bindString(2, filePath);
		}
		// Must match the DatabaseStatement overload: id at 1, filePath at 2 and fileNum at 3.
		stmt.bindLong(3, entity.getFileNum());
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public DocumentPreviewBean readEntity(Cursor cursor, int offset) {
		// fileNum is read with getInt and no NULL check, relying on the NOT NULL column. With
		// offset 0 it comes from column 2.
		DocumentPreviewBean entity = new DocumentPreviewBean( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // filePath
			cursor.getInt(offset + 2) // fileNum
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, DocumentPreviewBean entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setFileNum(cursor.getInt(offset + 2));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(DocumentPreviewBean entity, long rowId) {
		// Returns the entity's id, and the SQLite row id plays no part in the key.
		return entity.getId();
	}
	
	@Override
	public String getKey(DocumentPreviewBean entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(DocumentPreviewBean entity) {
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
