/*
 * Keeps FreqContact records in an eleven-column SQLite table keyed by the text FREQ_ID. Eight
 * columns are nullable TEXT, and TYPE, TOP and DELETE are INTEGER NOT NULL backed by primitive int
 * fields. The greenDAO base class writes entities through bindValues and reads them through
 * readKey and readEntity. All of them share one column order: Property ordinal n is bind index n+1
 * and cursor column offset+n. For example, LatestMsgId is ordinal 7, bound at 8 and read at
 * offset+7.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.FreqContact;

/** 
 * DAO for table "FREQ_CONTACT".
*/
public class FreqContactDao extends AbstractDao<FreqContact, String> {

	public static final String TABLENAME = "FREQ_CONTACT";

	/**
	 * Properties of entity FreqContact.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The true flag marks FreqId as the primary key, the value returned by getKey and tested
		 * by hasKey.
		 */
		public final static Property FreqId = new Property(0, String.class, "freqId", true, "FREQ_ID");
		public final static Property OwnerId = new Property(1, String.class, "ownerId", false, "OWNER_ID");
		public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
		public final static Property ContactId = new Property(3, String.class, "contactId", false, "CONTACT_ID");
		public final static Property Name = new Property(4, String.class, "name", false, "NAME");
		public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
		public final static Property EmpId = new Property(6, String.class, "empId", false, "EMP_ID");
		public final static Property LatestMsgId = new Property(7, String.class, "latestMsgId", false, "LATEST_MSG_ID");
		public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
		public final static Property Top = new Property(9, int.class, "top", false, "TOP");
		/**
		 * The column name DELETE is also an SQL keyword. It works as a column here because
		 * createTable double-quotes every identifier.
		 */
		public final static Property Delete = new Property(10, int.class, "delete", false, "DELETE");
	}

	public FreqContactDao(DaoConfig config) {
		super(config);
	}
	
	public FreqContactDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Every name is wrapped in double quotes, which lets the keyword DELETE serve as a column
		// name. With ifNotExists true, the call is a no-op when the table exists.
		db.execSQL("CREATE TABLE " + constraint + "\"FREQ_CONTACT\" (" + //
				"\"FREQ_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: freqId
				"\"OWNER_ID\" TEXT," + // 1: ownerId
				"\"COMPANY_ID\" TEXT," + // 2: companyId
				"\"CONTACT_ID\" TEXT," + // 3: contactId
				"\"NAME\" TEXT," + // 4: name
				"\"ICON\" TEXT," + // 5: icon
				"\"EMP_ID\" TEXT," + // 6: empId
				"\"LATEST_MSG_ID\" TEXT," + // 7: latestMsgId
				"\"TYPE\" INTEGER NOT NULL ," + // 8: type
				"\"TOP\" INTEGER NOT NULL ," + // 9: top
				"\"DELETE\" INTEGER NOT NULL );"); // 10: delete
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREQ_CONTACT\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, FreqContact entity) {
		// Resetting all parameters to NULL first means a null text field skipped below is stored
		// as NULL instead of a value bound for an earlier entity on the same statement.
		stmt.clearBindings();
 
		String freqId = entity.getFreqId();
		if (freqId != null) {
			// If freqId is null it is never bound, and the NOT NULL primary key rejects the row.
			stmt.bindString(1, freqId);
		}
 
		String ownerId = entity.getOwnerId();
		if (ownerId != null) {
			stmt.bindString(2, ownerId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
 
		String contactId = entity.getContactId();
		if (contactId != null) {
			stmt.bindString(4, contactId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(5, name);
		}
 
		String icon = entity.getIcon();
		if (icon != null) {
			stmt.bindString(6, icon);
		}
 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(7, empId);
		}
 
		String latestMsgId = entity.getLatestMsgId();
		if (latestMsgId != null) {
			stmt.bindString(8, latestMsgId);
		}
		// The three int fields are bound unconditionally, widened to long, at indices 9 to 11 for
		// ordinals 8 to 10. Their columns are NOT NULL, so they never need a null case.
		stmt.bindLong(9, entity.getType());
		stmt.bindLong(10, entity.getTop());
		stmt.bindLong(11, entity.getDelete());
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, FreqContact entity) {
		// Same binding as the DatabaseStatement version but on a raw SQLiteStatement. Both must
		// change together when a column is added.
		stmt.clearBindings();
 
		String freqId = entity.getFreqId();
		if (freqId != null) {
			stmt.bindString(1, freqId);
		}
 
		String ownerId = entity.getOwnerId();
		if (ownerId != null) {
			stmt.bindString(2, ownerId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(3, companyId);
		}
 
		String contactId = entity.getContactId();
		if (contactId != null) {
			stmt.bindString(4, contactId);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(5, name);
		}
 
		String icon = entity.getIcon();
		if (icon != null) {
			stmt.bindString(6, icon);
		}
 
		String empId = entity.getEmpId();
		if (empId != null) {
			stmt.bindString(7, empId);
		}
 
		String latestMsgId = entity.getLatestMsgId();
		if (latestMsgId != null) {
			stmt.bindString(8, latestMsgId);
		}
		stmt.bindLong(9, entity.getType());
		stmt.bindLong(10, entity.getTop());
		stmt.bindLong(11, entity.getDelete());
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns begin in the row, so the key is column offset; a
		// NULL there gives a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public FreqContact readEntity(Cursor cursor, int offset) {
		// Arguments follow column order. With offset 3, name comes from column 7 and delete from
		// column 13.
		FreqContact entity = new FreqContact( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // freqId
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ownerId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contactId
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // empId
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // latestMsgId
			cursor.getInt(offset + 8), // type
			cursor.getInt(offset + 9), // top
			cursor.getInt(offset + 10) // delete
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, FreqContact entity, int offset) {
		// Overwrites every field of the given object, key included. This refreshes an existing
		// entity from a row instead of creating a new one.
		entity.setFreqId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setContactId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setEmpId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setLatestMsgId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setType(cursor.getInt(offset + 8));
		entity.setTop(cursor.getInt(offset + 9));
		entity.setDelete(cursor.getInt(offset + 10));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(FreqContact entity, long rowId) {
		// freqId is supplied by the caller, so the rowId from the insert is not used as the key.
		return entity.getFreqId();
	}
	
	@Override
	public String getKey(FreqContact entity) {
		if(entity != null) {
			return entity.getFreqId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(FreqContact entity) {
		// Unlike getKey, this does not tolerate a null entity.
		return entity.getFreqId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
