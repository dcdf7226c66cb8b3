/*
 * Stores RecycleBin records in a ten-column SQLite table keyed by the text nodeId. The NOT NULL
 * integer columns type, opertTime and size mirror primitive fields, and all other columns are
 * nullable text. bindValues and the two readEntity methods convert between objects and rows using
 * one shared column order, with text fields null-checked and primitive fields not. The static
 * schema methods must create the table before any DAO call touches it. The key methods expose
 * nodeId as the identity, and the SQLite rowId is never used.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.RecycleBin;

/** 
 * DAO for table "RECYCLE_BIN".
*/
public class RecycleBinDao extends AbstractDao<RecycleBin, String> {

	public static final String TABLENAME = "RECYCLE_BIN";

	/**
	 * Properties of entity RecycleBin.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Each ordinal is a column's cursor position relative to offset and is one less than its
		 * bind index; EmpId at ordinal 9 is read from offset + 9 and bound at 10.
		 */
		public final static Property NodeId = new Property(0, String.class, "nodeId", true, "NODE_ID");
		public final static Property CompanyId = new Property(1, String.class, "companyId", false, "COMPANY_ID");
		public final static Property Name = new Property(2, String.class, "name", false, "NAME");
		/**
		 * Type, OpertTime and Size are primitive fields, so each always has a value and uses a NOT
		 * NULL column.
		 */
		public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
		public final static Property OpertTime = new Property(4, long.class, "opertTime", false, "OPERT_TIME");
		public final static Property Size = new Property(5, long.class, "size", false, "SIZE");
		public final static Property SmallPicPath = new Property(6, String.class, "smallPicPath", false, "SMALL_PIC_PATH");
		public final static Property Suffix = new Property(7, String.class, "suffix", false, "SUFFIX");
		public final static Property Vid = new Property(8, String.class, "vid", false, "VID");
		public final static Property EmpId = new Property(9, String.class, "empId", false, "EMP_ID");
	}

	public RecycleBinDao(DaoConfig config) {
		super(config);
	}
	
	public RecycleBinDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists false, no guard is added, and calling createTable on an existing table
		// raises an SQL error.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"RECYCLE_BIN\" (" + //
				"\"NODE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: nodeId
				"\"COMPANY_ID\" TEXT," + // 1: companyId
				"\"NAME\" TEXT," + // 2: name
				"\"TYPE\" INTEGER NOT NULL ," + // 3: type
				"\"OPERT_TIME\" INTEGER NOT NULL ," + // 4: opertTime
				"\"SIZE\" INTEGER NOT NULL ," + // 5: size
				"\"SMALL_PIC_PATH\" TEXT," + // 6: smallPicPath
				"\"SUFFIX\" TEXT," + // 7: suffix
				"\"VID\" TEXT," + // 8: vid
				"\"EMP_ID\" TEXT);"); // 9: empId
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECYCLE_BIN\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, RecycleBin entity) {
		// Clearing first means any null text field stays unbound and is stored as NULL, not left
		// over from a previous binding on the same statement. A null nodeId fails the NOT NULL
		// primary key.
		stmt.clearBindings();
 
		String nodeId = entity.getNodeId();
		if (nodeId != null) {
			stmt.bindString(1, nodeId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(2, companyId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(3, name);
		}
		// The three primitive fields are bound unconditionally; type, an int, widens to long for
		// bindLong.
		stmt.bindLong(4, entity.getType());
		stmt.bindLong(5, entity.getOpertTime());
		stmt.bindLong(6, entity.getSize());
 
		// After the primitive block, binding returns to null-checked text at index 7; the order
		// must keep following the column order in createTable.
		String smallPicPath = entity.getSmallPicPath();
		if (smallPicPath != null) {
			stmt.bindString(7, smallPicPath);
		}
 
		String suffix = entity.getSuffix();
		if (suffix != null) {
			stmt.bindString(8, suffix);
		}
 
		String vid = entity.getVid();
		if (vid != null) {
			stmt.bindString(9, vid);
		}
 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(10, empId);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, RecycleBin entity) {
		// Same mapping as the DatabaseStatement overload for a raw SQLiteStatement. Any change to
		// the columns must be applied to both overloads and both readEntity methods.
		stmt.clearBindings();
 
		String nodeId = entity.getNodeId();
		if (nodeId != null) {
			stmt.bindString(1, nodeId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(2, companyId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(3, name);
		}
		// Indices 4, 5 and 6 must stay aligned with TYPE, OPERT_TIME and SIZE; swapping any two
		// would silently store values in the wrong columns, since all three are integers.
		stmt.bindLong(4, entity.getType());
		stmt.bindLong(5, entity.getOpertTime());
		stmt.bindLong(6, entity.getSize());
 
		String smallPicPath = entity.getSmallPicPath();
		if (smallPicPath != null) {
			stmt.bindString(7, smallPicPath);
		}
 
		String suffix = entity.getSuffix();
		if (suffix != null) {
			stmt.bindString(8, suffix);
		}
 
		String vid = entity.getVid();
		if (vid != null) {
			stmt.bindString(9, vid);
		}
 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(10, empId);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads only the nodeId column at offset + 0; a NULL value becomes a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public RecycleBin readEntity(Cursor cursor, int offset) {
		// Text columns are null-checked before getString. The integer columns at offsets 3 to 5
		// are read directly, relying on their NOT NULL declaration.
		RecycleBin entity = new RecycleBin( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // nodeId
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // companyId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
			cursor.getInt(offset + 3), // type
			cursor.getLong(offset + 4), // opertTime
			cursor.getLong(offset + 5), // size
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // smallPicPath
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // suffix
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vid
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // empId
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, RecycleBin entity, int offset) {
		// Overwrites every field of the existing object, setting a text field to null wherever its
		// column is NULL.
		entity.setNodeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setCompanyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		// The primitive columns are read with getInt or getLong to match the field types; without
		// the NOT NULL constraint, a NULL here would come back as 0.
		entity.setType(cursor.getInt(offset + 3));
		entity.setOpertTime(cursor.getLong(offset + 4));
		entity.setSize(cursor.getLong(offset + 5));
		entity.setSmallPicPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setSuffix(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setVid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setEmpId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(RecycleBin entity, long rowId) {
		// The key is always the caller-set nodeId; the rowId SQLite reports for the insert plays
		// no part.
		return entity.getNodeId();
	}
	
	@Override
	public String getKey(RecycleBin entity) {
		// A null entity yields a null key instead of an exception.
		if(entity != null) {
			return entity.getNodeId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(RecycleBin entity) {
		// Calls getNodeId on entity directly, so the caller must not pass null, unlike for getKey.
		return entity.getNodeId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
