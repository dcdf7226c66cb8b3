/*
 * Maps DataOperateFlow objects to rows of the DATA_OPERATE_FLOW table and back for greenDAO. The
 * static createTable and dropTable build the table's SQL and are called from the master's schema
 * methods. Properties lists thirteen columns with ordinals 0 to 12, and every bind and read step
 * indexes by these ordinals. Writes go through one of two bindValues overloads, which fill a
 * statement's 1-based parameters from the entity. Reads go through readEntity, which takes columns
 * from a cursor starting at an offset the caller gives. The primary key is the entity's own string
 * id, so nothing is taken from SQLite's row id after an insert.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvavik.app.edp.beans.DataOperateFlow;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DATA_OPERATE_FLOW".
*/
public class DataOperateFlowDao extends AbstractDao<DataOperateFlow, String> {

	public static final String TABLENAME = "DATA_OPERATE_FLOW";

	/**
	 * Properties of entity DataOperateFlow.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The first argument is the column ordinal: readEntity reads it at offset plus ordinal,
		 * and bindValues binds it at ordinal plus one; the true flag marks id as the primary key.
		 */
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property NodeId = new Property(1, String.class, "nodeId", false, "NODE_ID");
		public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
		public final static Property OperateType = new Property(3, String.class, "operateType", false, "OPERATE_TYPE");
		public final static Property OperateIp = new Property(4, String.class, "operateIp", false, "OPERATE_IP");
		public final static Property Equipment = new Property(5, String.class, "equipment", false, "EQUIPMENT");
		public final static Property OperateObject = new Property(6, String.class, "operateObject", false, "OPERATE_OBJECT");
		public final static Property Catalogue = new Property(7, String.class, "catalogue", false, "CATALOGUE");
		public final static Property FlowRemark = new Property(8, String.class, "flowRemark", false, "FLOW_REMARK");
		public final static Property CreateUser = new Property(9, String.class, "createUser", false, "CREATE_USER");
		public final static Property EmpId = new Property(10, String.class, "empId", false, "EMP_ID");
		public final static Property CreateDate = new Property(11, java.util.Date.class, "createDate", false, "CREATE_DATE");
		public final static Property UpdateDate = new Property(12, java.util.Date.class, "updateDate", false, "UPDATE_DATE");
	}

	public DataOperateFlowDao(DaoConfig config) {
		super(config);
	}
	
	public DataOperateFlowDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Creates the underlying database table.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS, so running it on a
		// database that already has the table does nothing; with false, an existing table makes
		// execSQL throw.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// ID, NODE_ID and COMPANY_ID are NOT NULL, so SQLite rejects a row without them; every
		// other column may hold NULL, and the two dates are stored as INTEGER milliseconds.
		db.execSQL("CREATE TABLE " + constraint + "\"DATA_OPERATE_FLOW\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"NODE_ID\" TEXT NOT NULL ," + // 1: nodeId
				"\"COMPANY_ID\" TEXT NOT NULL ," + // 2: companyId
				"\"OPERATE_TYPE\" TEXT," + // 3: operateType
				"\"OPERATE_IP\" TEXT," + // 4: operateIp
				"\"EQUIPMENT\" TEXT," + // 5: equipment
				"\"OPERATE_OBJECT\" TEXT," + // 6: operateObject
				"\"CATALOGUE\" TEXT," + // 7: catalogue
				"\"FLOW_REMARK\" TEXT," + // 8: flowRemark
				"\"CREATE_USER\" TEXT," + // 9: createUser
				"\"EMP_ID\" TEXT," + // 10: empId
				"\"CREATE_DATE\" INTEGER," + // 11: createDate
				"\"UPDATE_DATE\" INTEGER);"); // 12: updateDate
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// For ifExists true this yields DROP TABLE IF EXISTS "DATA_OPERATE_FLOW"; without it,
		// dropping a missing table raises an SQL error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_OPERATE_FLOW\"";
		db.execSQL(sql);
	}

	/**
	 * Used with greenDAO's Database wrapper; it must bind the same columns at the same positions
	 * as the SQLiteStatement overload, since the statement type decides which overload runs.
	 */
	@Override
	protected final void bindValues(DatabaseStatement stmt, DataOperateFlow entity) {
		// Statements are reused across rows, and null fields are skipped rather than bound.
		// Clearing first resets every parameter to NULL; without it, a null field would keep the
		// value bound for the previous entity.
		stmt.clearBindings();
	 
		String id = entity.getId();
		if (id != null) {
			// Parameter n holds column ordinal n minus 1; for example empId, ordinal 10, is bound
			// at 11.
			stmt.bindString(1, id);
		}
		// nodeId and companyId are bound without a null check, matching their NOT NULL columns; a
		// null here makes the Android bind call throw IllegalArgumentException before any SQL
		// runs.
		stmt.bindString(2, entity.getNodeId());
		stmt.bindString(3, entity.getCompanyId());
	 
		String operateType = entity.getOperateType();
		if (operateType != null) {
			stmt.bindString(4, operateType);
		}
	 
		String operateIp = entity.getOperateIp();
		if (operateIp != null) {
			stmt.bindString(5, operateIp);
		}
	 
		String equipment = entity.getEquipment();
		if (equipment != null) {
			stmt.bindString(6, equipment);
		}
	 
		String operateObject = entity.getOperateObject();
		if (operateObject != null) {
			stmt.bindString(7, operateObject);
		}
	 
		String catalogue = entity.getCatalogue();
		if (catalogue != null) {
			stmt.bindString(8, catalogue);
		}
	 
		String flowRemark = entity.getFlowRemark();
		if (flowRemark != null) {
			stmt.bindString(9, flowRemark);
		}
	 
		String createUser = entity.getCreateUser();
		if (createUser != null) {
			stmt.bindString(10, createUser);
		}
	 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(11, empId);
		}
	 
		java.util.Date createDate = entity.getCreateDate();
		if (createDate != null) {
			// A date is stored as its getTime() milliseconds; for example, a Date one second after
			// the epoch becomes 1000.
			stmt.bindLong(12, createDate.getTime());
		}
	 
		java.util.Date updateDate = entity.getUpdateDate();
		if (updateDate != null) {
			stmt.bindLong(13, updateDate.getTime());
		}
	}

	/**
	 * Same binding as the overload above, for a raw Android SQLiteStatement; a column added to one
	 * overload must be added to the other.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, DataOperateFlow entity) {
		stmt.clearBindings();
	 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
		stmt.bindString(2, entity.getNodeId());
		stmt.bindString(3, entity.getCompanyId());
	 
		String operateType = entity.getOperateType();
		if (operateType != null) {
			stmt.bindString(4, operateType);
		}
	 
		String operateIp = entity.getOperateIp();
		if (operateIp != null) {
			stmt.bindString(5, operateIp);
		}
	 
		String equipment = entity.getEquipment();
		if (equipment != null) {
			stmt.bindString(6, equipment);
		}
	 
		String operateObject = entity.getOperateObject();
		if (operateObject != null) {
			stmt.bindString(7, operateObject);
		}
	 
		String catalogue = entity.getCatalogue();
		if (catalogue != null) {
			stmt.bindString(8, catalogue);
		}
	 
		String flowRemark = entity.getFlowRemark();
		if (flowRemark != null) {
			stmt.bindString(9, flowRemark);
		}
	 
		String createUser = entity.getCreateUser();
		if (createUser != null) {
			stmt.bindString(10, createUser);
		}
	 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(11, empId);
		}
	 
		java.util.Date createDate = entity.getCreateDate();
		if (createDate != null) {
			stmt.bindLong(12, createDate.getTime());
		}
	 
		java.util.Date updateDate = entity.getUpdateDate();
		if (updateDate != null) {
			stmt.bindLong(13, updateDate.getTime());
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads only the id column at the start of this entity's columns; a NULL id comes back as
		// null.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public DataOperateFlow readEntity(Cursor cursor, int offset) {
		// offset is where this entity's columns begin in the cursor row, so with offset 5 the id
		// is read from column 5 and updateDate from column 17. nodeId and companyId skip the
		// isNull check because their columns are NOT NULL.
		DataOperateFlow entity = new DataOperateFlow( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.getString(offset + 1), // nodeId
			cursor.getString(offset + 2), // companyId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // operateType
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // operateIp
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // equipment
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // operateObject
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // catalogue
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // flowRemark
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createUser
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // empId
			cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // createDate
			cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // updateDate
		);
		return entity;
	}
	 
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, DataOperateFlow entity, int offset) {
		// Refills an existing entity in place, using the same offsets and null handling as the
		// readEntity that constructs an entity.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setNodeId(cursor.getString(offset + 1));
		entity.setCompanyId(cursor.getString(offset + 2));
		entity.setOperateType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setOperateIp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setEquipment(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setOperateObject(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setCatalogue(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setFlowRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setCreateUser(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setEmpId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		// A stored 1000 becomes a Date one second after the epoch; a NULL column leaves the field
		// null.
		entity.setCreateDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
		entity.setUpdateDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
	}
	 
	/** @inheritdoc */
	@Override
	protected final String updateKeyAfterInsert(DataOperateFlow entity, long rowId) {
		// The key is the string id the entity already carries, so the SQLite rowId from the insert
		// is not used.
		return entity.getId();
	}
	     
	/**
	 * @inheritdoc 
	 */
	@Override
	public String getKey(DataOperateFlow entity) {
		// A null entity yields a null key instead of an exception.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override    
	public boolean hasKey(DataOperateFlow entity) {
		// Unlike getKey, this calls entity directly, so the entity must not be null; an entity
		// whose id is null counts as having no key.
		return entity.getId() != null;
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
