/*
 * Maps LoginRecord objects to rows of a two-column SQLite table: a text USER_ID primary key and a
 * non-null integer LOGIN_COUNT. The static createTable and dropTable methods manage the schema.
 * The bindValues pair writes an entity into statement parameters 1 and 2. The readEntity pair
 * reads the same two columns back from a cursor, starting at a given offset. The base DAO always
 * gets the userId string as the key, whether it comes from a row or from an entity.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.LoginRecord;

/** 
 * DAO for table "LOGIN_RECORD".
*/
public class LoginRecordDao extends AbstractDao<LoginRecord, String> {

	public static final String TABLENAME = "LOGIN_RECORD";

	/**
	 * Properties of entity LoginRecord.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 matches bind parameter 1 and cursor column offset + 0, and the true flag marks
		 * this property as the primary key.
		 */
		public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
		public final static Property LoginCount = new Property(1, int.class, "loginCount", false, "LOGIN_COUNT");
	}

	public LoginRecordDao(DaoConfig config) {
		super(config);
	}
	
	public LoginRecordDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "LOGIN_RECORD"
		// (...), so a repeat call leaves an existing table alone instead of raising an SQL error.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_RECORD\" (" + //
				"\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
				"\"LOGIN_COUNT\" INTEGER NOT NULL );"); // 1: loginCount
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_RECORD\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, LoginRecord entity) {
		// Clearing first means a null userId leaves parameter 1 as NULL rather than the previous
		// entity's value on a reused statement, and the NOT NULL primary key then rejects the row.
		stmt.clearBindings();
 
		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(1, userId);
		}
		stmt.bindLong(2, entity.getLoginCount());
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, LoginRecord entity) {
		stmt.clearBindings();
 
		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(1, userId);
		}
		stmt.bindLong(2, entity.getLoginCount());
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public LoginRecord readEntity(Cursor cursor, int offset) {
		LoginRecord entity = new LoginRecord( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
			cursor.getInt(offset + 1) // loginCount
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, LoginRecord entity, int offset) {
		entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		// LOGIN_COUNT is declared NOT NULL, so it is read with getInt and no isNull check, unlike
		// the key column.
		entity.setLoginCount(cursor.getInt(offset + 1));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(LoginRecord entity, long rowId) {
		// The key is the text USER_ID column, not SQLite's rowid, so the rowId from the insert is
		// ignored and the entity's own id is returned.
		return entity.getUserId();
	}
	
	@Override
	public String getKey(LoginRecord entity) {
		if(entity != null) {
			return entity.getUserId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(LoginRecord entity) {
		return entity.getUserId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
