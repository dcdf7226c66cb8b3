/*
 * Persists SimpleUerInfo objects in the SIMPLE_UER_INFO table through greenDAO's AbstractDao, with
 * the text ID column as key. On writes the base class passes a prepared statement to bindValues,
 * which fills the parameters in column order. On reads it calls readEntity or readKey with a
 * cursor and the offset where this entity's columns begin. Property ordinals, CREATE TABLE column
 * order, bind positions and cursor offsets must stay aligned: parameter = ordinal + 1, and cursor
 * column = offset + ordinal.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.SimpleUerInfo;

/** 
 * DAO for table "SIMPLE_UER_INFO".
*/
public class SimpleUerInfoDao extends AbstractDao<SimpleUerInfo, String> {

	/**
	 * The same name appears quoted inside createTable and dropTable, so a rename has to change all
	 * three.
	 */
	public static final String TABLENAME = "SIMPLE_UER_INFO";

	/**
	 * Properties of entity SimpleUerInfo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 makes this the first column, and the true flag marks it as the primary key,
		 * matching ID TEXT PRIMARY KEY below.
		 */
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
		public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
		public final static Property Name = new Property(3, String.class, "name", false, "NAME");
		public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
	}

	public SimpleUerInfoDao(DaoConfig config) {
		super(config);
	}
	
	public SimpleUerInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Only ID is NOT NULL; the other four TEXT columns may hold NULL, and those read back as
		// null fields.
		db.execSQL("CREATE TABLE " + constraint + "\"SIMPLE_UER_INFO\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"USER_ID\" TEXT," + // 1: userId
				"\"COMPANY_ID\" TEXT," + // 2: companyId
				"\"NAME\" TEXT," + // 3: name
				"\"AVATAR\" TEXT);"); // 4: avatar
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIMPLE_UER_INFO\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, SimpleUerInfo entity) {
		// Clearing first resets every parameter to NULL. A field skipped below because it is null
		// therefore cannot keep a value bound for an earlier entity on a reused statement.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			// Parameters are one-based, so ordinal 0 maps to position 1. A null id leaves position
			// 1 NULL, which the NOT NULL key rejects, so the id must be set before an insert.
			stmt.bindString(1, id);
		}
 
		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(2, userId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(4, name);
		}
 
		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(5, avatar);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, SimpleUerInfo entity) {
		// Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; the two must
		// bind identically.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(2, userId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(4, name);
		}
 
		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(5, avatar);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads only the key column; for example, offset 5 reads ID from cursor column 5.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public SimpleUerInfo readEntity(Cursor cursor, int offset) {
		// Values are passed by position, so cursor columns offset+0 to offset+4 must match the
		// constructor's parameter order.
		SimpleUerInfo entity = new SimpleUerInfo( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // avatar
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, SimpleUerInfo entity, int offset) {
		// Overwrites every field of an existing instance, nulls included, instead of creating a
		// new one.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(SimpleUerInfo entity, long rowId) {
		// rowId is ignored because the key is the text id already on the entity, not SQLite's row
		// id.
		return entity.getId();
	}
	
	@Override
	public String getKey(SimpleUerInfo entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(SimpleUerInfo entity) {
		// Unlike getKey, there is no null guard here, so passing null throws a
		// NullPointerException.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
