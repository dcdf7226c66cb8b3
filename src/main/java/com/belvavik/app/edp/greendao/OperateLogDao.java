/*
 * Maps OperateLog records to an eight-column SQLite table of nullable text fields with no primary
 * key, so the DAO's key type is Void. createTable and dropTable manage the schema. The two
 * bindValues overloads copy the eight fields into parameters 1 to 8, and the two readEntity
 * overloads copy cursor columns offset to offset + 7 back. With no key column, readKey, getKey and
 * updateKeyAfterInsert return null and hasKey returns false. Rows can therefore only be reached
 * through queries on the columns listed in Properties, and identical records can be inserted more
 * than once.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.OperateLog;

/** 
 * DAO for table "OPERATE_LOG".
*/
public class OperateLogDao extends AbstractDao<OperateLog, Void> {

	public static final String TABLENAME = "OPERATE_LOG";

	/**
	 * Properties of entity OperateLog.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals 0 to 7 map to bind indexes 1 to 8 and cursor columns offset + 0 to offset + 7,
		 * and every property passes false for the primary-key flag.
		 */
		public final static Property CreateDateString = new Property(0, String.class, "createDateString", false, "CREATE_DATE_STRING");
		public final static Property OperateObject = new Property(1, String.class, "operateObject", false, "OPERATE_OBJECT");
		public final static Property CreateUser = new Property(2, String.class, "createUser", false, "CREATE_USER");
		public final static Property Catalogue = new Property(3, String.class, "catalogue", false, "CATALOGUE");
		public final static Property FlowRemark = new Property(4, String.class, "flowRemark", false, "FLOW_REMARK");
		public final static Property Equipment = new Property(5, String.class, "equipment", false, "EQUIPMENT");
		public final static Property OperateIp = new Property(6, String.class, "operateIp", false, "OPERATE_IP");
		public final static Property OperateType = new Property(7, String.class, "operateType", false, "OPERATE_TYPE");
	}

	public OperateLogDao(DaoConfig config) {
		super(config);
	}
	
	public OperateLogDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// There is no PRIMARY KEY or UNIQUE constraint and every column accepts NULL, so duplicate
		// rows and rows with all fields null are stored as given.
		db.execSQL("CREATE TABLE " + constraint + "\"OPERATE_LOG\" (" + //
				"\"CREATE_DATE_STRING\" TEXT," + // 0: createDateString
				"\"OPERATE_OBJECT\" TEXT," + // 1: operateObject
				"\"CREATE_USER\" TEXT," + // 2: createUser
				"\"CATALOGUE\" TEXT," + // 3: catalogue
				"\"FLOW_REMARK\" TEXT," + // 4: flowRemark
				"\"EQUIPMENT\" TEXT," + // 5: equipment
				"\"OPERATE_IP\" TEXT," + // 6: operateIp
				"\"OPERATE_TYPE\" TEXT);"); // 7: operateType
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPERATE_LOG\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, OperateLog entity) {
		// Each field is bound only when non-null. Without this clear, a statement reused after an
		// entity with an operateIp would still hold that value in parameter 7 for a following
		// entity whose operateIp is null.
		stmt.clearBindings();
 
		String createDateString = entity.getCreateDateString();
		if (createDateString != null) {
			stmt.bindString(1, createDateString);
		}
 
		String operateObject = entity.getOperateObject();
		if (operateObject != null) {
			stmt.bindString(2, operateObject);
		}
 
		String createUser = entity.getCreateUser();
		if (createUser != null) {
			stmt.bindString(3, createUser);
		}
 
		String catalogue = entity.getCatalogue();
		if (catalogue != null) {
			stmt.bindString(4, catalogue);
		}
 
		String flowRemark = entity.getFlowRemark();
		if (flowRemark != null) {
			stmt.bindString(5, flowRemark);
		}
 
		String equipment = entity.getEquipment();
		if (equipment != null) {
			stmt.bindString(6, equipment);
		}
 
		String operateIp = entity.getOperateIp();
		if (operateIp != null) {
			stmt.bindString(7, operateIp);
		}
 
		String operateType = entity.getOperateType();
		if (operateType != null) {
			stmt.bindString(8, operateType);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, OperateLog entity) {
		// Same bindings as the DatabaseStatement overload but on a raw Android SQLiteStatement,
		// and both must keep the same index-to-field order.
		stmt.clearBindings();
 
		String createDateString = entity.getCreateDateString();
		if (createDateString != null) {
			stmt.bindString(1, createDateString);
		}
 
		String operateObject = entity.getOperateObject();
		if (operateObject != null) {
			stmt.bindString(2, operateObject);
		}
 
		String createUser = entity.getCreateUser();
		if (createUser != null) {
			stmt.bindString(3, createUser);
		}
 
		String catalogue = entity.getCatalogue();
		if (catalogue != null) {
			stmt.bindString(4, catalogue);
		}
 
		String flowRemark = entity.getFlowRemark();
		if (flowRemark != null) {
			stmt.bindString(5, flowRemark);
		}
 
		String equipment = entity.getEquipment();
		if (equipment != null) {
			stmt.bindString(6, equipment);
		}
 
		String operateIp = entity.getOperateIp();
		if (operateIp != null) {
			stmt.bindString(7, operateIp);
		}
 
		String operateType = entity.getOperateType();
		if (operateType != null) {
			stmt.bindString(8, operateType);
		}
	}

	@Override
	public Void readKey(Cursor cursor, int offset) {
		// There is no key column to read, so null is returned for every row whatever the offset.
		return null;
	}    

	@Override
	public OperateLog readEntity(Cursor cursor, int offset) {
		// Builds a fresh entity from eight consecutive columns, turning each SQL NULL into a null
		// field rather than an empty string.
		OperateLog entity = new OperateLog( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // createDateString
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // operateObject
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createUser
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // catalogue
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // flowRemark
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // equipment
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // operateIp
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // operateType
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, OperateLog entity, int offset) {
		// Overwrites all eight fields of the given instance in place, including setting to null
		// any field whose column is NULL, so no old value survives a reload.
		entity.setCreateDateString(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setOperateObject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setCreateUser(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCatalogue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setFlowRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setEquipment(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setOperateIp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setOperateType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
	 }
	
	/**
	 * With a Void key there is nothing to derive from the insert, so the rowId SQLite assigns is
	 * discarded.
	 */
	@Override
	protected final Void updateKeyAfterInsert(OperateLog entity, long rowId) {
		// Unsupported or missing PK type
		return null;
	}
	
	@Override
	public Void getKey(OperateLog entity) {
		// Returns null for every entity, including a null argument, as there is no key field to
		// read.
		return null;
	}

	@Override
	public boolean hasKey(OperateLog entity) {
		// Always false, so every OperateLog is treated as having no key, whatever its field
		// values.
		return false;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
