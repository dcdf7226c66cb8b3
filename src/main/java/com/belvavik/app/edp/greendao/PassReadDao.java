/*
 * Stores PassRead records in the PASS_READ table through greenDAO's AbstractDao, which calls these
 * methods during inserts, updates and loads. The ten columns keep one fixed order shared by the
 * Properties ordinals, the CREATE TABLE text, the bind parameters (ordinal + 1) and the cursor
 * offsets (offset + ordinal). A column added or moved must therefore be changed in all of these
 * together. Six text columns may be NULL, while the two int flags and the long update date are NOT
 * NULL and are always written and read as plain numbers. The text id is the key that rows are
 * found and updated by.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.PassRead;

/** 
 * DAO for table "PASS_READ".
*/
public class PassReadDao extends AbstractDao<PassRead, String> {

	public static final String TABLENAME = "PASS_READ";

	/**
	 * Properties of entity PassRead.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property CompanyId = new Property(1, String.class, "companyId", false, "COMPANY_ID");
		public final static Property Theme = new Property(2, String.class, "theme", false, "THEME");
		public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
		public final static Property CreateUserStr = new Property(4, String.class, "createUserStr", false, "CREATE_USER_STR");
		public final static Property PersonIcon = new Property(5, String.class, "personIcon", false, "PERSON_ICON");
		public final static Property IfOpen = new Property(6, int.class, "ifOpen", false, "IF_OPEN");
		public final static Property IsAttach = new Property(7, int.class, "isAttach", false, "IS_ATTACH");
		/**
		 * The long is kept in an INTEGER column, bound at parameter 9 and read back with getLong
		 * at offset + 8, so the full 64-bit value survives the round trip.
		 */
		public final static Property UpdateDate = new Property(8, long.class, "updateDate", false, "UPDATE_DATE");
		public final static Property UpdateDateString = new Property(9, String.class, "updateDateString", false, "UPDATE_DATE_STRING");
	}

	public PassReadDao(DaoConfig config) {
		super(config);
	}
	
	public PassReadDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Column order here must match the Properties ordinals; for example IF_OPEN is the seventh
		// column, so it has ordinal 6 and is bound as parameter 7.
		db.execSQL("CREATE TABLE " + constraint + "\"PASS_READ\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"COMPANY_ID\" TEXT," + // 1: companyId
				"\"THEME\" TEXT," + // 2: theme
				"\"CONTENT\" TEXT," + // 3: content
				"\"CREATE_USER_STR\" TEXT," + // 4: createUserStr
				"\"PERSON_ICON\" TEXT," + // 5: personIcon
				"\"IF_OPEN\" INTEGER NOT NULL ," + // 6: ifOpen
				"\"IS_ATTACH\" INTEGER NOT NULL ," + // 7: isAttach
				"\"UPDATE_DATE\" INTEGER NOT NULL ," + // 8: updateDate
				"\"UPDATE_DATE_STRING\" TEXT);"); // 9: updateDateString
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PASS_READ\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, PassRead entity) {
		// Clearing matters because statements are reused: any null text field below skips its
		// bind, and clearing makes it NULL instead of the value bound for the previous entity. The
		// id at parameter 1 must not be null, since the NOT NULL primary key rejects NULL.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(2, companyId);
		}
 
		String theme = entity.getTheme();
		if (theme != null) {
			stmt.bindString(3, theme);
		}
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(4, content);
		}
 
		String createUserStr = entity.getCreateUserStr();
		if (createUserStr != null) {
			stmt.bindString(5, createUserStr);
		}
 
		String personIcon = entity.getPersonIcon();
		if (personIcon != null) {
			stmt.bindString(6, personIcon);
		}
		// Primitive getters are bound unconditionally, which satisfies the NOT NULL INTEGER
		// columns; parameters 7 to 9 carry ordinals 6 to 8.
		stmt.bindLong(7, entity.getIfOpen());
		stmt.bindLong(8, entity.getIsAttach());
		stmt.bindLong(9, entity.getUpdateDate());
 
		String updateDateString = entity.getUpdateDateString();
		if (updateDateString != null) {
			stmt.bindString(10, updateDateString);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, PassRead entity) {
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(2, companyId);
		}
 
		String theme = entity.getTheme();
		if (theme != null) {
			stmt.bindString(3, theme);
		}
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(4, content);
		}
 
		String createUserStr = entity.getCreateUserStr();
		if (createUserStr != null) {
			stmt.bindString(5, createUserStr);
		}
 
		String personIcon = entity.getPersonIcon();
		if (personIcon != null) {
			stmt.bindString(6, personIcon);
		}
		stmt.bindLong(7, entity.getIfOpen());
		stmt.bindLong(8, entity.getIsAttach());
		stmt.bindLong(9, entity.getUpdateDate());
 
		String updateDateString = entity.getUpdateDateString();
		if (updateDateString != null) {
			stmt.bindString(10, updateDateString);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads only the key column; offset is where this entity's columns begin in the cursor,
		// which is nonzero when other columns come before them.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public PassRead readEntity(Cursor cursor, int offset) {
		// Builds a new entity from one cursor row, with constructor arguments in column order.
		// NULL text columns become null, while the numeric columns use getInt and getLong directly
		// because their NOT NULL constraint means they are never NULL.
		PassRead entity = new PassRead( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // companyId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // theme
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createUserStr
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // personIcon
			cursor.getInt(offset + 6), // ifOpen
			cursor.getInt(offset + 7), // isAttach
			cursor.getLong(offset + 8), // updateDate
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // updateDateString
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, PassRead entity, int offset) {
		// Overwrites every field of an existing instance from the row, so greenDAO can refresh an
		// object it already holds instead of creating another.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setCompanyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setTheme(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setCreateUserStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setPersonIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setIfOpen(cursor.getInt(offset + 6));
		entity.setIsAttach(cursor.getInt(offset + 7));
		entity.setUpdateDate(cursor.getLong(offset + 8));
		entity.setUpdateDateString(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(PassRead entity, long rowId) {
		// The key is the entity's own text id, so the SQLite rowId from the insert is ignored.
		return entity.getId();
	}
	
	@Override
	public String getKey(PassRead entity) {
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(PassRead entity) {
		// Unlike getKey, this dereferences entity without a null check, so a null entity throws
		// NullPointerException.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
