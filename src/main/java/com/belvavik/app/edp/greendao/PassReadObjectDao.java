/*
 * Maps PassReadObject records to the PASS_READ_OBJECT table for greenDAO, and also looks up all
 * such rows that share a given PASS_READ_ID. Writes bind the eight columns in a fixed order
 * (parameter = ordinal + 1), and reads take them from the cursor at offset + ordinal, so both
 * directions and the CREATE TABLE text must stay in step. The lookup method builds one cached
 * query the first time it is called, then gives each thread its own copy to fill in and run. The
 * text id is the key, and PASS_READ_ID is an ordinary nullable column with no constraint in the
 * table definition.
 */
package com.belvavik.app.edp.greendao;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.belvavik.app.edp.beans.PassReadObject;

/** 
 * DAO for table "PASS_READ_OBJECT".
*/
public class PassReadObjectDao extends AbstractDao<PassReadObject, String> {

	public static final String TABLENAME = "PASS_READ_OBJECT";

	/**
	 * Properties of entity PassReadObject.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		/**
		 * A plain text column that _queryPassReadInfo_PassReadObject matches against.
		 */
		public final static Property PassReadId = new Property(1, String.class, "passReadId", false, "PASS_READ_ID");
		public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
		public final static Property PassReadUser = new Property(3, String.class, "passReadUser", false, "PASS_READ_USER");
		public final static Property PassReadUserStr = new Property(4, String.class, "passReadUserStr", false, "PASS_READ_USER_STR");
		public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
		/**
		 * The only non-text column; it is declared int and stored NOT NULL, so it is always bound
		 * and read as a number.
		 */
		public final static Property IfOpen = new Property(6, int.class, "ifOpen", false, "IF_OPEN");
		public final static Property UpdateDateString = new Property(7, String.class, "updateDateString", false, "UPDATE_DATE_STRING");
	}

	/**
	 * A template query built lazily on the first lookup and reused afterwards; because it is
	 * shared, it is only ever filled in through per-thread copies.
	 */
	private Query<PassReadObject> passReadInfo_PassReadObjectQuery;

	public PassReadObjectDao(DaoConfig config) {
		super(config);
	}
	
	public PassReadObjectDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"PASS_READ_OBJECT\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"PASS_READ_ID\" TEXT," + // 1: passReadId
				"\"COMPANY_ID\" TEXT," + // 2: companyId
				"\"PASS_READ_USER\" TEXT," + // 3: passReadUser
				"\"PASS_READ_USER_STR\" TEXT," + // 4: passReadUserStr
				"\"AVATAR\" TEXT," + // 5: avatar
				"\"IF_OPEN\" INTEGER NOT NULL ," + // 6: ifOpen
				"\"UPDATE_DATE_STRING\" TEXT);"); // 7: updateDateString
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PASS_READ_OBJECT\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, PassReadObject entity) {
		// Clearing first makes any null text field end up NULL instead of keeping the value bound
		// for the statement's previous entity. A null id leaves parameter 1 NULL, which the NOT
		// NULL primary key rejects.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String passReadId = entity.getPassReadId();
		if (passReadId != null) {
			stmt.bindString(2, passReadId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
 
		String passReadUser = entity.getPassReadUser();
		if (passReadUser != null) {
			stmt.bindString(4, passReadUser);
		}
 
		String passReadUserStr = entity.getPassReadUserStr();
		if (passReadUserStr != null) {
			stmt.bindString(5, passReadUserStr);
		}
 
		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(6, avatar);
		}
		// ifOpen is a primitive, so it is always bound; its ordinal 6 maps to parameter 7 here and
		// to offset + 6 when read.
		stmt.bindLong(7, entity.getIfOpen());
 
		String updateDateString = entity.getUpdateDateString();
		if (updateDateString != null) {
			stmt.bindString(8, updateDateString);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, PassReadObject entity) {
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String passReadId = entity.getPassReadId();
		if (passReadId != null) {
			stmt.bindString(2, passReadId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
 
		String passReadUser = entity.getPassReadUser();
		if (passReadUser != null) {
			stmt.bindString(4, passReadUser);
		}
 
		String passReadUserStr = entity.getPassReadUserStr();
		if (passReadUserStr != null) {
			stmt.bindString(5, passReadUserStr);
		}
 
		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(6, avatar);
		}
		stmt.bindLong(7, entity.getIfOpen());
 
		String updateDateString = entity.getUpdateDateString();
		if (updateDateString != null) {
			stmt.bindString(8, updateDateString);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public PassReadObject readEntity(Cursor cursor, int offset) {
		// Constructor arguments follow column order; NULL text columns become null, while ifOpen
		// uses getInt directly because its column is NOT NULL.
		PassReadObject entity = new PassReadObject( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // passReadId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // passReadUser
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // passReadUserStr
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
			cursor.getInt(offset + 6), // ifOpen
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // updateDateString
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, PassReadObject entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setPassReadId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setPassReadUser(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setPassReadUserStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setIfOpen(cursor.getInt(offset + 6));
		entity.setUpdateDateString(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(PassReadObject entity, long rowId) {
		// The text id is the key, so the SQLite rowId is ignored.
		return entity.getId();
	}
	
	@Override
	public String getKey(PassReadObject entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(PassReadObject entity) {
		// A null entity throws NullPointerException here, while getKey returns null.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
	/** Internal query to resolve the "PassReadObject" to-many relationship of PassReadInfo. */
	public List<PassReadObject> _queryPassReadInfo_PassReadObject(String passReadId) {
		// Locking on the DAO ensures that only one thread builds and stores the template when
		// several call at once; later calls find it set and skip the builder.
		synchronized (this) {
			if (passReadInfo_PassReadObjectQuery == null) {
				QueryBuilder<PassReadObject> queryBuilder = queryBuilder();
				// eq(null) only reserves a placeholder; the real value is supplied later as
				// parameter 0, the first and only where condition.
				queryBuilder.where(Properties.PassReadId.eq(null));
				passReadInfo_PassReadObjectQuery = queryBuilder.build();
			}
		}
		// forCurrentThread returns a copy owned by the calling thread, so setting its parameter
		// cannot change the value another thread is about to run with.
		Query<PassReadObject> query = passReadInfo_PassReadObjectQuery.forCurrentThread();
		query.setParameter(0, passReadId);
		// Returns every row whose PASS_READ_ID equals the argument; an id with no matches gives an
		// empty list.
		return query.list();
	}

}
