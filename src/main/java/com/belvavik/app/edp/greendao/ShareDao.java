/*
 * Stores Share objects in a 29-column SQLite table through greenDAO's AbstractDao, one column per
 * field. The Properties ordinals, the column order in createTable, the bind indexes in bindValues
 * (ordinal + 1) and the cursor positions in the read methods (offset + ordinal) all follow one
 * order, and any change must be made in all four. Text and Date fields can be NULL. The int and
 * long fields are always written and are declared NOT NULL. Dates are stored as INTEGER
 * milliseconds and rebuilt into java.util.Date on read, and the string id is the key that insert,
 * update and lookup use.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.Share;

/** 
 * DAO for table "SHARE".
*/
public class ShareDao extends AbstractDao<Share, String> {

	public static final String TABLENAME = "SHARE";

	/**
	 * Properties of entity Share.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Only this property is marked as the primary key (fourth argument true), which is why the
		 * DAO's key type is String.
		 */
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property Name = new Property(1, String.class, "name", false, "NAME");
		public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
		public final static Property ShareUrl = new Property(3, String.class, "shareUrl", false, "SHARE_URL");
		public final static Property Direction = new Property(4, String.class, "direction", false, "DIRECTION");
		/**
		 * Primitive int fields map to INTEGER NOT NULL columns, because the entity can never hand
		 * over a null for them.
		 */
		public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
		public final static Property UserReason = new Property(6, String.class, "userReason", false, "USER_REASON");
		public final static Property IfUserDeadline = new Property(7, int.class, "ifUserDeadline", false, "IF_USER_DEADLINE");
		/**
		 * Although the Java type is Date, the column holds a long count of milliseconds, so
		 * queries built on this property compare against millisecond numbers.
		 */
		public final static Property Deadline = new Property(8, java.util.Date.class, "deadline", false, "DEADLINE");
		public final static Property IfUseTimes = new Property(9, int.class, "ifUseTimes", false, "IF_USE_TIMES");
		public final static Property UseTimes = new Property(10, int.class, "useTimes", false, "USE_TIMES");
		public final static Property IfUserPassword = new Property(11, int.class, "ifUserPassword", false, "IF_USER_PASSWORD");
		public final static Property Password = new Property(12, String.class, "password", false, "PASSWORD");
		public final static Property ShareRight = new Property(13, String.class, "shareRight", false, "SHARE_RIGHT");
		public final static Property DeleteFlag = new Property(14, int.class, "deleteFlag", false, "DELETE_FLAG");
		public final static Property ViewTimes = new Property(15, int.class, "viewTimes", false, "VIEW_TIMES");
		public final static Property DownloadTimes = new Property(16, int.class, "downloadTimes", false, "DOWNLOAD_TIMES");
		public final static Property CreateUser = new Property(17, String.class, "createUser", false, "CREATE_USER");
		public final static Property UpdateUser = new Property(18, String.class, "updateUser", false, "UPDATE_USER");
		public final static Property CreateDate = new Property(19, java.util.Date.class, "createDate", false, "CREATE_DATE");
		public final static Property UpdateDate = new Property(20, java.util.Date.class, "updateDate", false, "UPDATE_DATE");
		/**
		 * A primitive long, read back with getLong rather than getInt so that values above the int
		 * range, such as 3000000000, survive the round trip.
		 */
		public final static Property Size = new Property(21, long.class, "size", false, "SIZE");
		public final static Property FileType = new Property(22, String.class, "fileType", false, "FILE_TYPE");
		public final static Property OpertTime = new Property(23, String.class, "opertTime", false, "OPERT_TIME");
		public final static Property Suffix = new Property(24, String.class, "suffix", false, "SUFFIX");
		public final static Property Vid = new Property(25, String.class, "vid", false, "VID");
		public final static Property EmpId = new Property(26, String.class, "empId", false, "EMP_ID");
		public final static Property UserName = new Property(27, String.class, "userName", false, "USER_NAME");
		public final static Property PersonIcon = new Property(28, String.class, "personIcon", false, "PERSON_ICON");
	}

	public ShareDao(DaoConfig config) {
		super(config);
	}
	
	public ShareDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// The column order in this statement decides the cursor positions the read methods assume,
		// e.g. SIZE is the 22nd column and so is read at offset + 21.
		db.execSQL("CREATE TABLE " + constraint + "\"SHARE\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"NAME\" TEXT," + // 1: name
				"\"COMPANY_ID\" TEXT," + // 2: companyId
				"\"SHARE_URL\" TEXT," + // 3: shareUrl
				"\"DIRECTION\" TEXT," + // 4: direction
				"\"TYPE\" INTEGER NOT NULL ," + // 5: type
				"\"USER_REASON\" TEXT," + // 6: userReason
				"\"IF_USER_DEADLINE\" INTEGER NOT NULL ," + // 7: ifUserDeadline
				"\"DEADLINE\" INTEGER," + // 8: deadline
				"\"IF_USE_TIMES\" INTEGER NOT NULL ," + // 9: ifUseTimes
				"\"USE_TIMES\" INTEGER NOT NULL ," + // 10: useTimes
				"\"IF_USER_PASSWORD\" INTEGER NOT NULL ," + // 11: ifUserPassword
				"\"PASSWORD\" TEXT," + // 12: password
				"\"SHARE_RIGHT\" TEXT," + // 13: shareRight
				"\"DELETE_FLAG\" INTEGER NOT NULL ," + // 14: deleteFlag
				"\"VIEW_TIMES\" INTEGER NOT NULL ," + // 15: viewTimes
				"\"DOWNLOAD_TIMES\" INTEGER NOT NULL ," + // 16: downloadTimes
				"\"CREATE_USER\" TEXT," + // 17: createUser
				"\"UPDATE_USER\" TEXT," + // 18: updateUser
				"\"CREATE_DATE\" INTEGER," + // 19: createDate
				"\"UPDATE_DATE\" INTEGER," + // 20: updateDate
				"\"SIZE\" INTEGER NOT NULL ," + // 21: size
				"\"FILE_TYPE\" TEXT," + // 22: fileType
				"\"OPERT_TIME\" TEXT," + // 23: opertTime
				"\"SUFFIX\" TEXT," + // 24: suffix
				"\"VID\" TEXT," + // 25: vid
				"\"EMP_ID\" TEXT," + // 26: empId
				"\"USER_NAME\" TEXT," + // 27: userName
				"\"PERSON_ICON\" TEXT);"); // 28: personIcon
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists false, dropping a table that is not there makes execSQL fail instead of
		// doing nothing.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, Share entity) {
		// The statement may have been bound for an earlier entity, so it is cleared first; every
		// nullable field skipped below is then NULL and not a leftover value.
		stmt.clearBindings();
 
		// A null id stays unbound and is inserted as NULL, which the ID column's NOT NULL primary
		// key rejects.
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(2, name);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
 
		String shareUrl = entity.getShareUrl();
		if (shareUrl != null) {
			stmt.bindString(4, shareUrl);
		}
 
		String direction = entity.getDirection();
		if (direction != null) {
			stmt.bindString(5, direction);
		}
		// Primitive fields are bound every time with no null check, which keeps their NOT NULL
		// columns satisfied.
		stmt.bindLong(6, entity.getType());
 
		String userReason = entity.getUserReason();
		if (userReason != null) {
			stmt.bindString(7, userReason);
		}
		stmt.bindLong(8, entity.getIfUserDeadline());
 
		// A Date is stored as getTime(), its milliseconds since the epoch; a Date made from 1500
		// ms is stored as 1500 and read back as new Date(1500).
		java.util.Date deadline = entity.getDeadline();
		if (deadline != null) {
			stmt.bindLong(9, deadline.getTime());
		}
		stmt.bindLong(10, entity.getIfUseTimes());
		stmt.bindLong(11, entity.getUseTimes());
		stmt.bindLong(12, entity.getIfUserPassword());
 
		String password = entity.getPassword();
		if (password != null) {
			stmt.bindString(13, password);
		}
 
		String shareRight = entity.getShareRight();
		if (shareRight != null) {
			stmt.bindString(14, shareRight);
		}
		stmt.bindLong(15, entity.getDeleteFlag());
		stmt.bindLong(16, entity.getViewTimes());
		stmt.bindLong(17, entity.getDownloadTimes());
 
		String createUser = entity.getCreateUser();
		if (createUser != null) {
			stmt.bindString(18, createUser);
		}
 
		String updateUser = entity.getUpdateUser();
		if (updateUser != null) {
			stmt.bindString(19, updateUser);
		}
 
		java.util.Date createDate = entity.getCreateDate();
		if (createDate != null) {
			stmt.bindLong(20, createDate.getTime());
		}
 
		java.util.Date updateDate = entity.getUpdateDate();
		if (updateDate != null) {
			stmt.bindLong(21, updateDate.getTime());
		}
		// Bind index 22 belongs to ordinal 21 (size); each index here is the property ordinal plus
		// one.
		stmt.bindLong(22, entity.getSize());
 
		String fileType = entity.getFileType();
		if (fileType != null) {
			stmt.bindString(23, fileType);
		}
 
		String opertTime = entity.getOpertTime();
		if (opertTime != null) {
			stmt.bindString(24, opertTime);
		}
 
		String suffix = entity.getSuffix();
		if (suffix != null) {
			stmt.bindString(25, suffix);
		}
 
		String vid = entity.getVid();
		if (vid != null) {
			stmt.bindString(26, vid);
		}
 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(27, empId);
		}
 
		String userName = entity.getUserName();
		if (userName != null) {
			stmt.bindString(28, userName);
		}
 
		String personIcon = entity.getPersonIcon();
		if (personIcon != null) {
			// Index 29 is the last parameter, matching the 29 columns, with ordinals 0 through 28.
			stmt.bindString(29, personIcon);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, Share entity) {
		// This overload takes the raw Android statement and has to bind exactly the same indexes
		// as the DatabaseStatement version, or rows written through the two paths would differ.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(2, name);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
 
		String shareUrl = entity.getShareUrl();
		if (shareUrl != null) {
			stmt.bindString(4, shareUrl);
		}
 
		String direction = entity.getDirection();
		if (direction != null) {
			stmt.bindString(5, direction);
		}
		stmt.bindLong(6, entity.getType());
 
		String userReason = entity.getUserReason();
		if (userReason != null) {
			stmt.bindString(7, userReason);
		}
		stmt.bindLong(8, entity.getIfUserDeadline());
 
		java.util.Date deadline = entity.getDeadline();
		if (deadline != null) {
			stmt.bindLong(9, deadline.getTime());
		}
		stmt.bindLong(10, entity.getIfUseTimes());
		stmt.bindLong(11, entity.getUseTimes());
		stmt.bindLong(12, entity.getIfUserPassword());
 
		String password = entity.getPassword();
		if (password != null) {
			stmt.bindString(13, password);
		}
 
		String shareRight = entity.getShareRight();
		if (shareRight != null) {
			stmt.bindString(14, shareRight);
		}
		stmt.bindLong(15, entity.getDeleteFlag());
		stmt.bindLong(16, entity.getViewTimes());
		stmt.bindLong(17, entity.getDownloadTimes());
 
		String createUser = entity.getCreateUser();
		if (createUser != null) {
			stmt.bindString(18, createUser);
		}
 
		String updateUser = entity.getUpdateUser();
		if (updateUser != null) {
			stmt.bindString(19, updateUser);
		}
 
		java.util.Date createDate = entity.getCreateDate();
		if (createDate != null) {
			stmt.bindLong(20, createDate.getTime());
		}
 
		java.util.Date updateDate = entity.getUpdateDate();
		if (updateDate != null) {
			stmt.bindLong(21, updateDate.getTime());
		}
		stmt.bindLong(22, entity.getSize());
 
		String fileType = entity.getFileType();
		if (fileType != null) {
			stmt.bindString(23, fileType);
		}
 
		String opertTime = entity.getOpertTime();
		if (opertTime != null) {
			stmt.bindString(24, opertTime);
		}
 
		String suffix = entity.getSuffix();
		if (suffix != null) {
			stmt.bindString(25, suffix);
		}
 
		String vid = entity.getVid();
		if (vid != null) {
			stmt.bindString(26, vid);
		}
 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(27, empId);
		}
 
		String userName = entity.getUserName();
		if (userName != null) {
			stmt.bindString(28, userName);
		}
 
		String personIcon = entity.getPersonIcon();
		if (personIcon != null) {
			stmt.bindString(29, personIcon);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// The key sits in the first column of this entity's block, so it is read at offset + 0; a
		// non-zero offset lets the entity's columns start later in a wider row.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public Share readEntity(Cursor cursor, int offset) {
		// The constructor arguments must come in property-ordinal order, because each one is read
		// from offset plus that ordinal; with offset 5, for example, the id comes from column 5
		// and personIcon from column 33.
		Share entity = new Share( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shareUrl
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // direction
			cursor.getInt(offset + 5), // type
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userReason
			cursor.getInt(offset + 7), // ifUserDeadline
			cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // deadline
			cursor.getInt(offset + 9), // ifUseTimes
			cursor.getInt(offset + 10), // useTimes
			cursor.getInt(offset + 11), // ifUserPassword
			cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // password
			cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // shareRight
			cursor.getInt(offset + 14), // deleteFlag
			cursor.getInt(offset + 15), // viewTimes
			cursor.getInt(offset + 16), // downloadTimes
			cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // createUser
			cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // updateUser
			cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // createDate
			cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // updateDate
			cursor.getLong(offset + 21), // size
			cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // fileType
			cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // opertTime
			cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // suffix
			cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // vid
			cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // empId
			cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // userName
			cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // personIcon
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, Share entity, int offset) {
		// Overwrites every field of an existing object, id included, from the row at the same
		// offsets that the constructor version uses.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setShareUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setDirection(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		// Primitive columns are read without an isNull check, because their NOT NULL constraint
		// means a row written by bindValues always holds a value.
		entity.setType(cursor.getInt(offset + 5));
		entity.setUserReason(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setIfUserDeadline(cursor.getInt(offset + 7));
		// Only a SQL NULL gives a null Date; any stored number, even 0, becomes a Date.
		entity.setDeadline(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
		entity.setIfUseTimes(cursor.getInt(offset + 9));
		entity.setUseTimes(cursor.getInt(offset + 10));
		entity.setIfUserPassword(cursor.getInt(offset + 11));
		entity.setPassword(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setShareRight(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setDeleteFlag(cursor.getInt(offset + 14));
		entity.setViewTimes(cursor.getInt(offset + 15));
		entity.setDownloadTimes(cursor.getInt(offset + 16));
		entity.setCreateUser(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
		entity.setUpdateUser(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
		entity.setCreateDate(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
		entity.setUpdateDate(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
		// Size is read as a long to match the long bound by bindLong at index 22.
		entity.setSize(cursor.getLong(offset + 21));
		entity.setFileType(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
		entity.setOpertTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
		entity.setSuffix(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
		entity.setVid(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
		entity.setEmpId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
		entity.setUserName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
		entity.setPersonIcon(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(Share entity, long rowId) {
		// The rowId is not used, because the string id set before insert is already the key.
		return entity.getId();
	}
	
	@Override
	public String getKey(Share entity) {
		// Gives null for a null entity instead of failing, so callers can pass a missing entity.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(Share entity) {
		// Unlike getKey, this reads the id directly, so the entity must not be null.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		// Tells the AbstractDao base that entities of this type can be updated.
		return true;
	}
	
}
