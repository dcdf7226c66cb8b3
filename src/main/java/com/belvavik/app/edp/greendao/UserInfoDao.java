/*
 * Maps UserInfo beans to rows of the USER_INFO table. The static Properties list fixes the column
 * order, createTable and dropTable manage the schema, and the overridden hooks move values between
 * a bean and a statement or cursor in that same order. Column ordinal n is read at cursor offset+n
 * and bound at statement index n+1, so Properties, the CREATE TABLE text, both bindValues
 * overloads and both readEntity methods must change together. The string userId is the primary
 * key, so keys come from the bean and not from SQLite's row id.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.UserInfo;

/** 
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, String> {

	public static final String TABLENAME = "USER_INFO";

	/**
	 * Properties of entity UserInfo.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The first argument is the column's position in every read and write below; only UserId
		 * is flagged as the primary key.
		 */
		public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
		public final static Property RealName = new Property(1, String.class, "realName", false, "REAL_NAME");
		public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
		public final static Property PhoneNumber = new Property(3, String.class, "phoneNumber", false, "PHONE_NUMBER");
		public final static Property Account = new Property(4, String.class, "account", false, "ACCOUNT");
		public final static Property QueryTime = new Property(5, String.class, "queryTime", false, "QUERY_TIME");
		/**
		 * The three int properties map to NOT NULL INTEGER columns, which is why they are always
		 * bound and read without a null check.
		 */
		public final static Property WifiOnly = new Property(6, int.class, "wifiOnly", false, "WIFI_ONLY");
		public final static Property Landscapse = new Property(7, int.class, "landscapse", false, "LANDSCAPSE");
		public final static Property AlertMessage = new Property(8, int.class, "alertMessage", false, "ALERT_MESSAGE");
	}

	public UserInfoDao(DaoConfig config) {
		super(config);
	}
	
	public UserInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the statement does nothing when the table already exists; with
		// false, SQLite raises an error in that case.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
				"\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
				"\"REAL_NAME\" TEXT," + // 1: realName
				"\"ICON\" TEXT," + // 2: icon
				"\"PHONE_NUMBER\" TEXT," + // 3: phoneNumber
				"\"ACCOUNT\" TEXT," + // 4: account
				"\"QUERY_TIME\" TEXT," + // 5: queryTime
				"\"WIFI_ONLY\" INTEGER NOT NULL ," + // 6: wifiOnly
				"\"LANDSCAPSE\" INTEGER NOT NULL ," + // 7: landscapse
				"\"ALERT_MESSAGE\" INTEGER NOT NULL );"); // 8: alertMessage
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// Without IF EXISTS, dropping a table that is not there raises an SQLite error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
		// Clearing first means a skipped null field binds as NULL rather than a value left from an
		// earlier use of the same statement. For example, userId "u1" with a null icon and
		// wifiOnly 1 binds index 1 to "u1", leaves index 3 NULL and binds index 7 to 1.
		stmt.clearBindings();
 
		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(1, userId);
		}
 
		String realName = entity.getRealName();
		if (realName != null) {
			stmt.bindString(2, realName);
		}
 
		String icon = entity.getIcon();
		if (icon != null) {
			stmt.bindString(3, icon);
		}
 
		String phoneNumber = entity.getPhoneNumber();
		if (phoneNumber != null) {
			stmt.bindString(4, phoneNumber);
		}
 
		String account = entity.getAccount();
		if (account != null) {
			stmt.bindString(5, account);
		}
 
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(6, queryTime);
		}
		stmt.bindLong(7, entity.getWifiOnly());
		stmt.bindLong(8, entity.getLandscapse());
		stmt.bindLong(9, entity.getAlertMessage());
	}

	/**
	 * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
	 * must stay identical.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
		stmt.clearBindings();
 
		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(1, userId);
		}
 
		String realName = entity.getRealName();
		if (realName != null) {
			stmt.bindString(2, realName);
		}
 
		String icon = entity.getIcon();
		if (icon != null) {
			stmt.bindString(3, icon);
		}
 
		String phoneNumber = entity.getPhoneNumber();
		if (phoneNumber != null) {
			stmt.bindString(4, phoneNumber);
		}
 
		String account = entity.getAccount();
		if (account != null) {
			stmt.bindString(5, account);
		}
 
		String queryTime = entity.getQueryTime();
		if (queryTime != null) {
			stmt.bindString(6, queryTime);
		}
		stmt.bindLong(7, entity.getWifiOnly());
		stmt.bindLong(8, entity.getLandscapse());
		stmt.bindLong(9, entity.getAlertMessage());
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key is the first column of this entity's block, which starts at offset and not
		// necessarily at column 0 of the cursor.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public UserInfo readEntity(Cursor cursor, int offset) {
		// Builds a new bean from the nine columns starting at offset, turning SQL NULL into Java
		// null for the text columns.
		UserInfo entity = new UserInfo( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // realName
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phoneNumber
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // account
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // queryTime
			cursor.getInt(offset + 6), // wifiOnly
			cursor.getInt(offset + 7), // landscapse
			cursor.getInt(offset + 8) // alertMessage
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, UserInfo entity, int offset) {
		// Refreshes an existing bean in place, field by field, using the same column order as the
		// constructor call above.
		entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setRealName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setPhoneNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setAccount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setQueryTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setWifiOnly(cursor.getInt(offset + 6));
		entity.setLandscapse(cursor.getInt(offset + 7));
		entity.setAlertMessage(cursor.getInt(offset + 8));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(UserInfo entity, long rowId) {
		// rowId is ignored because the TEXT primary key is not the SQLite row id, so the bean's
		// own userId is the key.
		return entity.getUserId();
	}
	
	@Override
	public String getKey(UserInfo entity) {
		if(entity != null) {
			return entity.getUserId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(UserInfo entity) {
		// Dereferences entity without a null check, so callers must pass a non-null bean; a bean
		// with a null userId has no key, and inserting it breaks the NOT NULL primary key.
		return entity.getUserId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true marks UserInfo rows as updatable in place rather than insert-only.
		return true;
	}
	
}
