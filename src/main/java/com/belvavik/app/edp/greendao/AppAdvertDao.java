/*
 * Maps AppAdvert objects to and from the APP_ADVERT SQLite table for greenDAO, keyed by a text id.
 * createTable and dropTable manage the schema. The bindValues overloads write an entity into an
 * insert or update statement, and the readEntity overloads rebuild one from a cursor row. Column
 * order is shared by the Properties ordinals, the CREATE TABLE columns, the bind positions and the
 * cursor offsets, so all four must change together.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.AppAdvert;

/** 
 * DAO for table "APP_ADVERT".
*/
public class AppAdvertDao extends AbstractDao<AppAdvert, String> {

	public static final String TABLENAME = "APP_ADVERT";

	/**
	 * Properties of entity AppAdvert.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * An ordinal is the column's position in the row. A cursor read uses offset plus ordinal,
		 * and a statement bind uses ordinal plus one because binds start at 1: EndTime, ordinal 3,
		 * binds at position 4.
		 */
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
		public final static Property StartTime = new Property(2, long.class, "startTime", false, "START_TIME");
		public final static Property EndTime = new Property(3, long.class, "endTime", false, "END_TIME");
	}

	public AppAdvertDao(DaoConfig config) {
		super(config);
	}
	
	public AppAdvertDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true, a database that already holds the table is left unchanged instead
		// of failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"APP_ADVERT\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"CONTENT\" TEXT," + // 1: content
				"\"START_TIME\" INTEGER NOT NULL ," + // 2: startTime
				"\"END_TIME\" INTEGER NOT NULL );"); // 3: endTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_ADVERT\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, AppAdvert entity) {
		// Clearing first resets every parameter to NULL. A null id or content is therefore stored
		// as NULL and never carries over the previous entity's value. A null id then breaks the
		// NOT NULL primary key.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(2, content);
		}
		// The times are primitive longs, so they are always bound and match the NOT NULL integer
		// columns.
		stmt.bindLong(3, entity.getStartTime());
		stmt.bindLong(4, entity.getEndTime());
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, AppAdvert entity) {
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(2, content);
		}
		stmt.bindLong(3, entity.getStartTime());
		stmt.bindLong(4, entity.getEndTime());
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// The offset lets this table's columns start anywhere in a wider cursor: with offset 4,
		// the id comes from column 4 and content from column 5.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public AppAdvert readEntity(Cursor cursor, int offset) {
		AppAdvert entity = new AppAdvert( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
			cursor.getLong(offset + 2), // startTime
			cursor.getLong(offset + 3) // endTime
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, AppAdvert entity, int offset) {
		// Fills an existing instance in place, following the same column order as the
		// constructor-based overload above.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setStartTime(cursor.getLong(offset + 2));
		entity.setEndTime(cursor.getLong(offset + 3));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(AppAdvert entity, long rowId) {
		// The key is the text id the caller set, so the SQLite rowId from the insert is ignored
		// and the entity is not changed.
		return entity.getId();
	}
	
	@Override
	public String getKey(AppAdvert entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(AppAdvert entity) {
		// Unlike getKey, this calls getId without a null check, so a null entity is not handled
		// here.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// True, so greenDAO may refresh an existing instance through the in-place readEntity.
		return true;
	}
	
}
