/*
 * Stores LocalMessage objects in a twenty-column SQLite table whose primary key is the text
 * LOCAL_ID. The separate ID column is an ordinary nullable text field. Six columns are INTEGER NOT
 * NULL: FROM_TYPE, CONTENT_TYPE, STATUS and SEND_STATUS hold int fields, and STAMP holds a long.
 * The greenDAO base class fills statements via bindValues and rebuilds entities via readKey and
 * readEntity. All of these follow one column order: Property ordinal n is bind index n+1 and
 * cursor column offset+n. For example, ToEmpId is ordinal 11, bound at 12 and read at offset+11.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.LocalMessage;

/** 
 * DAO for table "LOCAL_MESSAGE".
*/
public class LocalMessageDao extends AbstractDao<LocalMessage, String> {

	public static final String TABLENAME = "LOCAL_MESSAGE";

	/**
	 * Properties of entity LocalMessage.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * LocalId carries the primary-key flag, so it is the value that getKey, hasKey and readKey
		 * use.
		 */
		public final static Property LocalId = new Property(0, String.class, "localId", true, "LOCAL_ID");
		/**
		 * Id is not the key. It is a plain nullable column at ordinal 1, so two rows may share it
		 * or leave it null.
		 */
		public final static Property Id = new Property(1, String.class, "id", false, "ID");
		public final static Property OwnerId = new Property(2, String.class, "ownerId", false, "OWNER_ID");
		public final static Property CompanyId = new Property(3, String.class, "companyId", false, "COMPANY_ID");
		public final static Property FromId = new Property(4, String.class, "fromId", false, "FROM_ID");
		public final static Property FromName = new Property(5, String.class, "fromName", false, "FROM_NAME");
		public final static Property FromType = new Property(6, int.class, "fromType", false, "FROM_TYPE");
		public final static Property FromIcon = new Property(7, String.class, "fromIcon", false, "FROM_ICON");
		public final static Property FromEmpId = new Property(8, String.class, "fromEmpId", false, "FROM_EMP_ID");
		public final static Property ToId = new Property(9, String.class, "toId", false, "TO_ID");
		public final static Property ToName = new Property(10, String.class, "toName", false, "TO_NAME");
		public final static Property ToEmpId = new Property(11, String.class, "toEmpId", false, "TO_EMP_ID");
		public final static Property Data = new Property(12, String.class, "data", false, "DATA");
		public final static Property ContentType = new Property(13, int.class, "contentType", false, "CONTENT_TYPE");
		/**
		 * The only long property. It is bound with bindLong and read with getLong so its full
		 * 64-bit range survives.
		 */
		public final static Property Stamp = new Property(14, long.class, "stamp", false, "STAMP");
		public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
		public final static Property SendStatus = new Property(16, int.class, "sendStatus", false, "SEND_STATUS");
		public final static Property Thumb = new Property(17, String.class, "thumb", false, "THUMB");
		public final static Property ThumbUrl = new Property(18, String.class, "thumbUrl", false, "THUMB_URL");
		public final static Property OriginalUrl = new Property(19, String.class, "originalUrl", false, "ORIGINAL_URL");
	}

	public LocalMessageDao(DaoConfig config) {
		super(config);
	}
	
	public LocalMessageDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// This column order defines every index used below. Adding or moving a column shifts the
		// Properties ordinals and the bind and cursor positions of all later columns.
		db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_MESSAGE\" (" + //
				"\"LOCAL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: localId
				"\"ID\" TEXT," + // 1: id
				"\"OWNER_ID\" TEXT," + // 2: ownerId
				"\"COMPANY_ID\" TEXT," + // 3: companyId
				"\"FROM_ID\" TEXT," + // 4: fromId
				"\"FROM_NAME\" TEXT," + // 5: fromName
				"\"FROM_TYPE\" INTEGER NOT NULL ," + // 6: fromType
				"\"FROM_ICON\" TEXT," + // 7: fromIcon
				"\"FROM_EMP_ID\" TEXT," + // 8: fromEmpId
				"\"TO_ID\" TEXT," + // 9: toId
				"\"TO_NAME\" TEXT," + // 10: toName
				"\"TO_EMP_ID\" TEXT," + // 11: toEmpId
				"\"DATA\" TEXT," + // 12: data
				"\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 13: contentType
				"\"STAMP\" INTEGER NOT NULL ," + // 14: stamp
				"\"STATUS\" INTEGER NOT NULL ," + // 15: status
				"\"SEND_STATUS\" INTEGER NOT NULL ," + // 16: sendStatus
				"\"THUMB\" TEXT," + // 17: thumb
				"\"THUMB_URL\" TEXT," + // 18: thumbUrl
				"\"ORIGINAL_URL\" TEXT);"); // 19: originalUrl
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_MESSAGE\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, LocalMessage entity) {
		// Clearing resets every parameter to NULL. Each null text field skipped below is then
		// stored as NULL rather than keeping a value from a previously bound message.
		stmt.clearBindings();
 
		String localId = entity.getLocalId();
		if (localId != null) {
			// A null localId leaves parameter 1 unbound. The NOT NULL primary key then rejects the
			// insert, even when id is set.
			stmt.bindString(1, localId);
		}
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(2, id);
		}
 
		String ownerId = entity.getOwnerId();
		if (ownerId != null) {
			stmt.bindString(3, ownerId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(4, companyId);
		}
 
		String fromId = entity.getFromId();
		if (fromId != null) {
			stmt.bindString(5, fromId);
		}
 
		String fromName = entity.getFromName();
		if (fromName != null) {
			stmt.bindString(6, fromName);
		}
		// fromType is a primitive int in a NOT NULL column, so it is bound without a null check,
		// widened to long.
		stmt.bindLong(7, entity.getFromType());
 
		String fromIcon = entity.getFromIcon();
		if (fromIcon != null) {
			stmt.bindString(8, fromIcon);
		}
 
		String fromEmpId = entity.getFromEmpId();
		if (fromEmpId != null) {
			stmt.bindString(9, fromEmpId);
		}
 
		String toId = entity.getToId();
		if (toId != null) {
			stmt.bindString(10, toId);
		}
 
		String toName = entity.getToName();
		if (toName != null) {
			stmt.bindString(11, toName);
		}
 
		String toEmpId = entity.getToEmpId();
		if (toEmpId != null) {
			stmt.bindString(12, toEmpId);
		}
 
		String data = entity.getData();
		if (data != null) {
			stmt.bindString(13, data);
		}
		// Indices 14 to 17 carry the four NOT NULL numeric columns. The stamp binds its long
		// directly, and the three int fields are widened.
		stmt.bindLong(14, entity.getContentType());
		stmt.bindLong(15, entity.getStamp());
		stmt.bindLong(16, entity.getStatus());
		stmt.bindLong(17, entity.getSendStatus());
 
		String thumb = entity.getThumb();
		if (thumb != null) {
			stmt.bindString(18, thumb);
		}
 
		String thumbUrl = entity.getThumbUrl();
		if (thumbUrl != null) {
			stmt.bindString(19, thumbUrl);
		}
 
		String originalUrl = entity.getOriginalUrl();
		if (originalUrl != null) {
			stmt.bindString(20, originalUrl);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, LocalMessage entity) {
		// Mirrors the DatabaseStatement overload for a raw SQLiteStatement. The two must stay
		// identical in index order.
		stmt.clearBindings();
 
		String localId = entity.getLocalId();
		if (localId != null) {
			stmt.bindString(1, localId);
		}
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(2, id);
		}
 
		String ownerId = entity.getOwnerId();
		if (ownerId != null) {
			stmt.bindString(3, ownerId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(4, companyId);
		}
 
		String fromId = entity.getFromId();
		if (fromId != null) {
			stmt.bindString(5, fromId);
		}
 
		String fromName = entity.getFromName();
		if (fromName != null) {
			stmt.bindString(6, fromName);
		}
		stmt.bindLong(7, entity.getFromType());
 
		String fromIcon = entity.getFromIcon();
		if (fromIcon != null) {
			stmt.bindString(8, fromIcon);
		}
 
		String fromEmpId = entity.getFromEmpId();
		if (fromEmpId != null) {
			stmt.bindString(9, fromEmpId);
		}
 
		String toId = entity.getToId();
		if (toId != null) {
			stmt.bindString(10, toId);
		}
 
		String toName = entity.getToName();
		if (toName != null) {
			stmt.bindString(11, toName);
		}
 
		String toEmpId = entity.getToEmpId();
		if (toEmpId != null) {
			stmt.bindString(12, toEmpId);
		}
 
		String data = entity.getData();
		if (data != null) {
			stmt.bindString(13, data);
		}
		stmt.bindLong(14, entity.getContentType());
		stmt.bindLong(15, entity.getStamp());
		stmt.bindLong(16, entity.getStatus());
		stmt.bindLong(17, entity.getSendStatus());
 
		String thumb = entity.getThumb();
		if (thumb != null) {
			stmt.bindString(18, thumb);
		}
 
		String thumbUrl = entity.getThumbUrl();
		if (thumbUrl != null) {
			stmt.bindString(19, thumbUrl);
		}
 
		String originalUrl = entity.getOriginalUrl();
		if (originalUrl != null) {
			stmt.bindString(20, originalUrl);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads LOCAL_ID, the first column of this entity at position offset. The ID column at
		// offset+1 is not the key.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public LocalMessage readEntity(Cursor cursor, int offset) {
		// Arguments are passed in column order. With offset 2, stamp comes from column 16 and
		// originalUrl from column 21.
		LocalMessage entity = new LocalMessage( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // localId
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ownerId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // companyId
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromId
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromName
			cursor.getInt(offset + 6), // fromType
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fromIcon
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fromEmpId
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // toId
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // toName
			cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // toEmpId
			cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // data
			cursor.getInt(offset + 13), // contentType
			cursor.getLong(offset + 14), // stamp
			cursor.getInt(offset + 15), // status
			cursor.getInt(offset + 16), // sendStatus
			cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // thumb
			cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // thumbUrl
			cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // originalUrl
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, LocalMessage entity, int offset) {
		// Refreshes an existing object in place, overwriting localId and every other field from
		// the row at the given offset.
		entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setOwnerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCompanyId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setFromId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setFromName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setFromType(cursor.getInt(offset + 6));
		entity.setFromIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setFromEmpId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setToId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setToName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setToEmpId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setContentType(cursor.getInt(offset + 13));
		// getLong matches the long stamp. The int columns next to it are read with getInt.
		entity.setStamp(cursor.getLong(offset + 14));
		entity.setStatus(cursor.getInt(offset + 15));
		entity.setSendStatus(cursor.getInt(offset + 16));
		entity.setThumb(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
		entity.setThumbUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
		entity.setOriginalUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(LocalMessage entity, long rowId) {
		// The key is the caller-supplied localId. The rowId the insert returns plays no part in
		// it.
		return entity.getLocalId();
	}
	
	@Override
	public String getKey(LocalMessage entity) {
		// A null entity gives a null key.
		if(entity != null) {
			return entity.getLocalId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(LocalMessage entity) {
		// Dereferences entity directly, so it expects a non-null argument.
		return entity.getLocalId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
