/*
 * Persists UseApply objects in the USE_APPLY table through greenDAO's AbstractDao, keyed by the
 * text ID column. The 22 fields fall into three storage kinds. Strings go in nullable TEXT
 * columns, ints go in NOT NULL INTEGER columns, and java.util.Date values go in nullable INTEGER
 * columns holding milliseconds since the epoch. bindValues writes them to statement parameters 1
 * to 22, and readEntity rebuilds them from cursor columns offset+0 to offset+21, with both sides
 * using the same conversions. Property ordinals, CREATE TABLE order, bind positions and cursor
 * offsets must stay aligned, with parameter = ordinal + 1, so any new column shifts every later
 * index in all four places.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.UseApply;

/** 
 * DAO for table "USE_APPLY".
*/
public class UseApplyDao extends AbstractDao<UseApply, String> {

	/**
	 * Also written out, quoted, inside createTable and dropTable, so a rename needs all three
	 * changed.
	 */
	public static final String TABLENAME = "USE_APPLY";

	/**
	 * Properties of entity UseApply.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property NodeIds = new Property(1, String.class, "nodeIds", false, "NODE_IDS");
		public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
		public final static Property UseReason = new Property(3, String.class, "useReason", false, "USE_REASON");
		/**
		 * int properties like this one map to NOT NULL INTEGER columns and are always bound, so
		 * they never read back as null.
		 */
		public final static Property ApplyType = new Property(4, int.class, "applyType", false, "APPLY_TYPE");
		public final static Property IfUseDeadline = new Property(5, int.class, "ifUseDeadline", false, "IF_USE_DEADLINE");
		/**
		 * Date properties are stored as a millisecond count in a nullable INTEGER column;
		 * bindValues and readEntity do the conversion.
		 */
		public final static Property Deadline = new Property(6, java.util.Date.class, "deadline", false, "DEADLINE");
		public final static Property ApplyRights = new Property(7, String.class, "applyRights", false, "APPLY_RIGHTS");
		public final static Property IfUseTimes = new Property(8, int.class, "ifUseTimes", false, "IF_USE_TIMES");
		public final static Property UseTimes = new Property(9, int.class, "useTimes", false, "USE_TIMES");
		public final static Property IfUsePassword = new Property(10, int.class, "ifUsePassword", false, "IF_USE_PASSWORD");
		public final static Property Password = new Property(11, String.class, "password", false, "PASSWORD");
		public final static Property Direction = new Property(12, String.class, "direction", false, "DIRECTION");
		public final static Property ShareType = new Property(13, int.class, "shareType", false, "SHARE_TYPE");
		public final static Property InsideUsers = new Property(14, String.class, "insideUsers", false, "INSIDE_USERS");
		public final static Property OutsideUsers = new Property(15, String.class, "outsideUsers", false, "OUTSIDE_USERS");
		public final static Property Status = new Property(16, int.class, "status", false, "STATUS");
		public final static Property DeleteFlag = new Property(17, int.class, "deleteFlag", false, "DELETE_FLAG");
		public final static Property CreateUser = new Property(18, String.class, "createUser", false, "CREATE_USER");
		public final static Property UpdateUser = new Property(19, String.class, "updateUser", false, "UPDATE_USER");
		public final static Property CreateDate = new Property(20, java.util.Date.class, "createDate", false, "CREATE_DATE");
		public final static Property UpdateDate = new Property(21, java.util.Date.class, "updateDate", false, "UPDATE_DATE");
	}

	public UseApplyDao(DaoConfig config) {
		super(config);
	}
	
	public UseApplyDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Columns for int fields are NOT NULL, matching primitives that cannot be null; String and
		// Date columns accept NULL.
		db.execSQL("CREATE TABLE " + constraint + "\"USE_APPLY\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"NODE_IDS\" TEXT," + // 1: nodeIds
				"\"COMPANY_ID\" TEXT," + // 2: companyId
				"\"USE_REASON\" TEXT," + // 3: useReason
				"\"APPLY_TYPE\" INTEGER NOT NULL ," + // 4: applyType
				"\"IF_USE_DEADLINE\" INTEGER NOT NULL ," + // 5: ifUseDeadline
				"\"DEADLINE\" INTEGER," + // 6: deadline
				"\"APPLY_RIGHTS\" TEXT," + // 7: applyRights
				"\"IF_USE_TIMES\" INTEGER NOT NULL ," + // 8: ifUseTimes
				"\"USE_TIMES\" INTEGER NOT NULL ," + // 9: useTimes
				"\"IF_USE_PASSWORD\" INTEGER NOT NULL ," + // 10: ifUsePassword
				"\"PASSWORD\" TEXT," + // 11: password
				"\"DIRECTION\" TEXT," + // 12: direction
				"\"SHARE_TYPE\" INTEGER NOT NULL ," + // 13: shareType
				"\"INSIDE_USERS\" TEXT," + // 14: insideUsers
				"\"OUTSIDE_USERS\" TEXT," + // 15: outsideUsers
				"\"STATUS\" INTEGER NOT NULL ," + // 16: status
				"\"DELETE_FLAG\" INTEGER NOT NULL ," + // 17: deleteFlag
				"\"CREATE_USER\" TEXT," + // 18: createUser
				"\"UPDATE_USER\" TEXT," + // 19: updateUser
				"\"CREATE_DATE\" INTEGER," + // 20: createDate
				"\"UPDATE_DATE\" INTEGER);"); // 21: updateDate
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// ifExists avoids an error when the table is absent; without it, dropping a missing table
		// fails.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USE_APPLY\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, UseApply entity) {
		// Clearing sets all 22 parameters to NULL, so each nullable field skipped below is stored
		// as NULL rather than as a value left from a previous entity on a reused statement.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			// Position 1 is the NOT NULL primary key; a null id leaves it NULL and the insert is
			// rejected.
			stmt.bindString(1, id);
		}
 
		String nodeIds = entity.getNodeIds();
		if (nodeIds != null) {
			stmt.bindString(2, nodeIds);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
 
		String useReason = entity.getUseReason();
		if (useReason != null) {
			stmt.bindString(4, useReason);
		}
		// int fields are bound with no null check, and bindLong widens the int; for example, an
		// applyType of 2 is stored as 2.
		stmt.bindLong(5, entity.getApplyType());
		stmt.bindLong(6, entity.getIfUseDeadline());
 
		java.util.Date deadline = entity.getDeadline();
		if (deadline != null) {
			// Stores the Date as epoch milliseconds via getTime(); for example, a Date one second
			// after the epoch becomes 1000. A null deadline leaves position 7 NULL.
			stmt.bindLong(7, deadline.getTime());
		}
 
		String applyRights = entity.getApplyRights();
		if (applyRights != null) {
			stmt.bindString(8, applyRights);
		}
		// Positions 9 to 11 are the three consecutive int fields at ordinals 8 to 10.
		stmt.bindLong(9, entity.getIfUseTimes());
		stmt.bindLong(10, entity.getUseTimes());
		stmt.bindLong(11, entity.getIfUsePassword());
 
		String password = entity.getPassword();
		if (password != null) {
			stmt.bindString(12, password);
		}
 
		String direction = entity.getDirection();
		if (direction != null) {
			stmt.bindString(13, direction);
		}
		stmt.bindLong(14, entity.getShareType());
 
		String insideUsers = entity.getInsideUsers();
		if (insideUsers != null) {
			stmt.bindString(15, insideUsers);
		}
 
		String outsideUsers = entity.getOutsideUsers();
		if (outsideUsers != null) {
			stmt.bindString(16, outsideUsers);
		}
		// status and deleteFlag are plain ints bound as they are to positions 17 and 18, with no
		// range check.
		stmt.bindLong(17, entity.getStatus());
		stmt.bindLong(18, entity.getDeleteFlag());
 
		String createUser = entity.getCreateUser();
		if (createUser != null) {
			stmt.bindString(19, createUser);
		}
 
		String updateUser = entity.getUpdateUser();
		if (updateUser != null) {
			stmt.bindString(20, updateUser);
		}
 
		java.util.Date createDate = entity.getCreateDate();
		if (createDate != null) {
			// createDate and updateDate use the same millisecond encoding as deadline, at
			// positions 21 and 22.
			stmt.bindLong(21, createDate.getTime());
		}
 
		java.util.Date updateDate = entity.getUpdateDate();
		if (updateDate != null) {
			stmt.bindLong(22, updateDate.getTime());
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, UseApply entity) {
		// Duplicates the DatabaseStatement overload for a raw Android SQLiteStatement; a change to
		// one binding must be made in both.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String nodeIds = entity.getNodeIds();
		if (nodeIds != null) {
			stmt.bindString(2, nodeIds);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
 
		String useReason = entity.getUseReason();
		if (useReason != null) {
			stmt.bindString(4, useReason);
		}
		stmt.bindLong(5, entity.getApplyType());
		stmt.bindLong(6, entity.getIfUseDeadline());
 
		java.util.Date deadline = entity.getDeadline();
		if (deadline != null) {
			stmt.bindLong(7, deadline.getTime());
		}
 
		String applyRights = entity.getApplyRights();
		if (applyRights != null) {
			stmt.bindString(8, applyRights);
		}
		stmt.bindLong(9, entity.getIfUseTimes());
		stmt.bindLong(10, entity.getUseTimes());
		stmt.bindLong(11, entity.getIfUsePassword());
 
		String password = entity.getPassword();
		if (password != null) {
			stmt.bindString(12, password);
		}
 
		String direction = entity.getDirection();
		if (direction != null) {
			stmt.bindString(13, direction);
		}
		stmt.bindLong(14, entity.getShareType());
 
		String insideUsers = entity.getInsideUsers();
		if (insideUsers != null) {
			stmt.bindString(15, insideUsers);
		}
 
		String outsideUsers = entity.getOutsideUsers();
		if (outsideUsers != null) {
			stmt.bindString(16, outsideUsers);
		}
		stmt.bindLong(17, entity.getStatus());
		stmt.bindLong(18, entity.getDeleteFlag());
 
		String createUser = entity.getCreateUser();
		if (createUser != null) {
			stmt.bindString(19, createUser);
		}
 
		String updateUser = entity.getUpdateUser();
		if (updateUser != null) {
			stmt.bindString(20, updateUser);
		}
 
		java.util.Date createDate = entity.getCreateDate();
		if (createDate != null) {
			stmt.bindLong(21, createDate.getTime());
		}
 
		java.util.Date updateDate = entity.getUpdateDate();
		if (updateDate != null) {
			stmt.bindLong(22, updateDate.getTime());
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads just the ID at offset+0, so the key can be taken without building the whole
		// entity.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public UseApply readEntity(Cursor cursor, int offset) {
		// All 22 values are passed by position, so the cursor column order must match the UseApply
		// constructor's parameter order exactly.
		UseApply entity = new UseApply( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nodeIds
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // useReason
			cursor.getInt(offset + 4), // applyType
			cursor.getInt(offset + 5), // ifUseDeadline
			cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // deadline
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // applyRights
			cursor.getInt(offset + 8), // ifUseTimes
			cursor.getInt(offset + 9), // useTimes
			cursor.getInt(offset + 10), // ifUsePassword
			cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // password
			cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // direction
			cursor.getInt(offset + 13), // shareType
			cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // insideUsers
			cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // outsideUsers
			cursor.getInt(offset + 16), // status
			cursor.getInt(offset + 17), // deleteFlag
			cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // createUser
			cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // updateUser
			cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // createDate
			cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)) // updateDate
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, UseApply entity, int offset) {
		// Overwrites all 22 fields of an existing instance, in the same column order as the
		// constructor-based readEntity.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setNodeIds(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setUseReason(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		// int columns are read with getInt and no null test, relying on the NOT NULL columns
		// always holding a value.
		entity.setApplyType(cursor.getInt(offset + 4));
		entity.setIfUseDeadline(cursor.getInt(offset + 5));
		// A non-NULL deadline is turned back into a Date from its millisecond count, so 1000
		// yields a Date one second after the epoch; NULL gives null.
		entity.setDeadline(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
		entity.setApplyRights(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setIfUseTimes(cursor.getInt(offset + 8));
		entity.setUseTimes(cursor.getInt(offset + 9));
		entity.setIfUsePassword(cursor.getInt(offset + 10));
		entity.setPassword(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setDirection(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setShareType(cursor.getInt(offset + 13));
		entity.setInsideUsers(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setOutsideUsers(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
		entity.setStatus(cursor.getInt(offset + 16));
		// deleteFlag is copied as read; rows are not filtered by its value here.
		entity.setDeleteFlag(cursor.getInt(offset + 17));
		entity.setCreateUser(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
		entity.setUpdateUser(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
		entity.setCreateDate(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
		entity.setUpdateDate(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(UseApply entity, long rowId) {
		// rowId is unused because the primary key is the text id already set on the entity.
		return entity.getId();
	}
	
	@Override
	public String getKey(UseApply entity) {
		// Returns null for a null entity instead of throwing.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(UseApply entity) {
		// Calls getId on the argument directly, so the entity must not be null here.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
