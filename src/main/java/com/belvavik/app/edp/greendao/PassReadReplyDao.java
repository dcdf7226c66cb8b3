/*
 * Maps PassReadReply records to the PASS_READ_REPLY table for greenDAO, and answers lookups of all
 * replies with a given PASS_READ_ID. Unlike the other tables here, the primary key is REPLY_ID,
 * while ID is an ordinary nullable text column, so every key method reads getReplyId. All nine
 * columns are text and may be NULL, except the key. Writes bind them at parameter ordinal + 1, and
 * reads take them from offset + ordinal. The lookup method lazily builds one shared query and runs
 * a per-thread copy of it on each call.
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

import com.belvavik.app.edp.beans.PassReadReply;

/** 
 * DAO for table "PASS_READ_REPLY".
*/
public class PassReadReplyDao extends AbstractDao<PassReadReply, String> {

	public static final String TABLENAME = "PASS_READ_REPLY";

	/**
	 * Properties of entity PassReadReply.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinal 0 and the true flag make replyId the key, so two replies may share an id value
		 * but must differ here.
		 */
		public final static Property ReplyId = new Property(0, String.class, "replyId", true, "REPLY_ID");
		/**
		 * Not the key despite its name: a non-key text column at ordinal 1, bound at parameter 2.
		 */
		public final static Property Id = new Property(1, String.class, "id", false, "ID");
		public final static Property PassReadId = new Property(2, String.class, "passReadId", false, "PASS_READ_ID");
		public final static Property CompanyId = new Property(3, String.class, "companyId", false, "COMPANY_ID");
		public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
		public final static Property CreateDateString = new Property(5, String.class, "createDateString", false, "CREATE_DATE_STRING");
		public final static Property ReplyUser = new Property(6, String.class, "replyUser", false, "REPLY_USER");
		public final static Property ReplyUserStr = new Property(7, String.class, "replyUserStr", false, "REPLY_USER_STR");
		public final static Property PersonIcon = new Property(8, String.class, "personIcon", false, "PERSON_ICON");
	}

	/**
	 * Built once on the first lookup and reused afterwards; callers only use per-thread copies of
	 * it.
	 */
	private Query<PassReadReply> passReadInfo_PassReadReplyQuery;

	public PassReadReplyDao(DaoConfig config) {
		super(config);
	}
	
	public PassReadReplyDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"PASS_READ_REPLY\" (" + //
				"\"REPLY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: replyId
				"\"ID\" TEXT," + // 1: id
				"\"PASS_READ_ID\" TEXT," + // 2: passReadId
				"\"COMPANY_ID\" TEXT," + // 3: companyId
				"\"CONTENT\" TEXT," + // 4: content
				"\"CREATE_DATE_STRING\" TEXT," + // 5: createDateString
				"\"REPLY_USER\" TEXT," + // 6: replyUser
				"\"REPLY_USER_STR\" TEXT," + // 7: replyUserStr
				"\"PERSON_ICON\" TEXT);"); // 8: personIcon
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PASS_READ_REPLY\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, PassReadReply entity) {
		// Clearing first keeps the previous entity's values out of parameters whose field is null
		// and skipped, leaving them NULL. A null replyId leaves parameter 1 NULL, which the NOT
		// NULL primary key rejects, whereas a null id is simply stored as NULL.
		stmt.clearBindings();
 
		String replyId = entity.getReplyId();
		if (replyId != null) {
			stmt.bindString(1, replyId);
		}
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(2, id);
		}
 
		String passReadId = entity.getPassReadId();
		if (passReadId != null) {
			stmt.bindString(3, passReadId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(4, companyId);
		}
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(5, content);
		}
 
		String createDateString = entity.getCreateDateString();
		if (createDateString != null) {
			stmt.bindString(6, createDateString);
		}
 
		String replyUser = entity.getReplyUser();
		if (replyUser != null) {
			stmt.bindString(7, replyUser);
		}
 
		String replyUserStr = entity.getReplyUserStr();
		if (replyUserStr != null) {
			stmt.bindString(8, replyUserStr);
		}
 
		String personIcon = entity.getPersonIcon();
		if (personIcon != null) {
			stmt.bindString(9, personIcon);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, PassReadReply entity) {
		stmt.clearBindings();
 
		String replyId = entity.getReplyId();
		if (replyId != null) {
			stmt.bindString(1, replyId);
		}
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(2, id);
		}
 
		String passReadId = entity.getPassReadId();
		if (passReadId != null) {
			stmt.bindString(3, passReadId);
		}
 
		String companyId = entity.getCompanyId();
		if (companyId != null) {
			stmt.bindString(4, companyId);
		}
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(5, content);
		}
 
		String createDateString = entity.getCreateDateString();
		if (createDateString != null) {
			stmt.bindString(6, createDateString);
		}
 
		String replyUser = entity.getReplyUser();
		if (replyUser != null) {
			stmt.bindString(7, replyUser);
		}
 
		String replyUserStr = entity.getReplyUserStr();
		if (replyUserStr != null) {
			stmt.bindString(8, replyUserStr);
		}
 
		String personIcon = entity.getPersonIcon();
		if (personIcon != null) {
			stmt.bindString(9, personIcon);
		}
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads REPLY_ID at offset + 0, not the ID column at offset + 1, because REPLY_ID is the
		// key.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public PassReadReply readEntity(Cursor cursor, int offset) {
		// Every constructor argument is text, so each column uses the same NULL-to-null test, in
		// column order.
		PassReadReply entity = new PassReadReply( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // replyId
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // passReadId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // companyId
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createDateString
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // replyUser
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // replyUserStr
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // personIcon
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, PassReadReply entity, int offset) {
		entity.setReplyId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setPassReadId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCompanyId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setCreateDateString(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setReplyUser(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setReplyUserStr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setPersonIcon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(PassReadReply entity, long rowId) {
		// Returns the entity's replyId, because the key is supplied by the entity and the rowId
		// from the insert is not used.
		return entity.getReplyId();
	}
	
	@Override
	public String getKey(PassReadReply entity) {
		if(entity != null) {
			// Identity and updates are keyed by replyId; two entities with equal id but different
			// replyId are distinct rows.
			return entity.getReplyId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(PassReadReply entity) {
		// Tests replyId, not id, and throws NullPointerException for a null entity.
		return entity.getReplyId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
	/** Internal query to resolve the "PassReadReply" to-many relationship of PassReadInfo. */
	public List<PassReadReply> _queryPassReadInfo_PassReadReply(String passReadId) {
		// Synchronizing on the DAO lets only one thread build and store the template; later calls
		// find it set and skip the builder.
		synchronized (this) {
			if (passReadInfo_PassReadReplyQuery == null) {
				QueryBuilder<PassReadReply> queryBuilder = queryBuilder();
				// eq(null) reserves a placeholder at parameter 0; the real value is supplied on
				// each call below.
				queryBuilder.where(Properties.PassReadId.eq(null));
				passReadInfo_PassReadReplyQuery = queryBuilder.build();
			}
		}
		// Each thread gets its own copy, so setting parameter 0 cannot race with another thread
		// running the same lookup.
		Query<PassReadReply> query = passReadInfo_PassReadReplyQuery.forCurrentThread();
		query.setParameter(0, passReadId);
		// Returns every row whose PASS_READ_ID equals the argument, or an empty list when none
		// match.
		return query.list();
	}

}
