/*
 * Stores FileAttribute objects in a nineteen-column SQLite table keyed by the text ID. The table
 * mixes nullable TEXT columns with five INTEGER NOT NULL columns: FILE_SIZE, FILE_MAX_SIZE and
 * MAX_CAPACITY hold long fields, and FOLDER_QUANTITY and FILE_QUANTITY hold int fields. The
 * greenDAO base class calls bindValues to write an entity into an insert or update statement, and
 * readKey or readEntity to read it back. Correctness rests on one shared order: Property ordinal n
 * is bind index n+1 and cursor column offset+n, so Source, ordinal 16, binds at 17 and reads at
 * offset+16.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.belvavik.app.edp.beans.FileAttribute;

/** 
 * DAO for table "FILE_ATTRIBUTE".
*/
public class FileAttributeDao extends AbstractDao<FileAttribute, String> {

	public static final String TABLENAME = "FILE_ATTRIBUTE";

	/**
	 * Properties of entity FileAttribute.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The true flag makes Id the primary key. It is the TEXT column that getKey, hasKey and
		 * readKey work with.
		 */
		public final static Property Id = new Property(0, String.class, "id", true, "ID");
		public final static Property Name = new Property(1, String.class, "name", false, "NAME");
		public final static Property Location = new Property(2, String.class, "location", false, "LOCATION");
		public final static Property Creator = new Property(3, String.class, "creator", false, "CREATOR");
		public final static Property CreateDate = new Property(4, String.class, "createDate", false, "CREATE_DATE");
		public final static Property Updator = new Property(5, String.class, "updator", false, "UPDATOR");
		public final static Property UpdateDate = new Property(6, String.class, "updateDate", false, "UPDATE_DATE");
		public final static Property SecurityLevel = new Property(7, String.class, "securityLevel", false, "SECURITY_LEVEL");
		/**
		 * Declared as long, so the column is written with bindLong and read with getLong. This
		 * keeps sizes beyond the int range intact.
		 */
		public final static Property FileSize = new Property(8, long.class, "fileSize", false, "FILE_SIZE");
		/**
		 * An int property. It is widened to long when bound and read back with getInt, so values
		 * must fit in an int.
		 */
		public final static Property FolderQuantity = new Property(9, int.class, "folderQuantity", false, "FOLDER_QUANTITY");
		public final static Property FileQuantity = new Property(10, int.class, "fileQuantity", false, "FILE_QUANTITY");
		public final static Property Title = new Property(11, String.class, "title", false, "TITLE");
		public final static Property Theme = new Property(12, String.class, "theme", false, "THEME");
		public final static Property Author = new Property(13, String.class, "author", false, "AUTHOR");
		public final static Property Category = new Property(14, String.class, "category", false, "CATEGORY");
		public final static Property KeyWord = new Property(15, String.class, "keyWord", false, "KEY_WORD");
		public final static Property Source = new Property(16, String.class, "source", false, "SOURCE");
		public final static Property FileMaxSize = new Property(17, long.class, "fileMaxSize", false, "FILE_MAX_SIZE");
		public final static Property MaxCapacity = new Property(18, long.class, "maxCapacity", false, "MAX_CAPACITY");
	}

	public FileAttributeDao(DaoConfig config) {
		super(config);
	}
	
	public FileAttributeDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// The declared column order is the contract for every index in this class. Adding or
		// moving a column means renumbering the Properties, both bindValues methods and both
		// readEntity methods together.
		db.execSQL("CREATE TABLE " + constraint + "\"FILE_ATTRIBUTE\" (" + //
				"\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
				"\"NAME\" TEXT," + // 1: name
				"\"LOCATION\" TEXT," + // 2: location
				"\"CREATOR\" TEXT," + // 3: creator
				"\"CREATE_DATE\" TEXT," + // 4: createDate
				"\"UPDATOR\" TEXT," + // 5: updator
				"\"UPDATE_DATE\" TEXT," + // 6: updateDate
				"\"SECURITY_LEVEL\" TEXT," + // 7: securityLevel
				"\"FILE_SIZE\" INTEGER NOT NULL ," + // 8: fileSize
				"\"FOLDER_QUANTITY\" INTEGER NOT NULL ," + // 9: folderQuantity
				"\"FILE_QUANTITY\" INTEGER NOT NULL ," + // 10: fileQuantity
				"\"TITLE\" TEXT," + // 11: title
				"\"THEME\" TEXT," + // 12: theme
				"\"AUTHOR\" TEXT," + // 13: author
				"\"CATEGORY\" TEXT," + // 14: category
				"\"KEY_WORD\" TEXT," + // 15: keyWord
				"\"SOURCE\" TEXT," + // 16: source
				"\"FILE_MAX_SIZE\" INTEGER NOT NULL ," + // 17: fileMaxSize
				"\"MAX_CAPACITY\" INTEGER NOT NULL );"); // 18: maxCapacity
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_ATTRIBUTE\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, FileAttribute entity) {
		// Clearing sets every parameter to NULL first. A null text field then skipped below is
		// stored as NULL rather than reusing a value from an earlier entity bound on this
		// statement.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			// A null id is not bound, so ID stays NULL and the NOT NULL primary key makes the
			// insert fail.
			stmt.bindString(1, id);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(2, name);
		}
 
		String location = entity.getLocation();
		if (location != null) {
			stmt.bindString(3, location);
		}
 
		String creator = entity.getCreator();
		if (creator != null) {
			stmt.bindString(4, creator);
		}
 
		String createDate = entity.getCreateDate();
		if (createDate != null) {
			stmt.bindString(5, createDate);
		}
 
		String updator = entity.getUpdator();
		if (updator != null) {
			stmt.bindString(6, updator);
		}
 
		String updateDate = entity.getUpdateDate();
		if (updateDate != null) {
			stmt.bindString(7, updateDate);
		}
 
		String securityLevel = entity.getSecurityLevel();
		if (securityLevel != null) {
			stmt.bindString(8, securityLevel);
		}
		// The three numeric columns are bound without null checks because their Java fields are
		// primitives and their columns are NOT NULL. They take indices 9 to 11 for ordinals 8 to
		// 10.
		stmt.bindLong(9, entity.getFileSize());
		stmt.bindLong(10, entity.getFolderQuantity());
		stmt.bindLong(11, entity.getFileQuantity());
 
		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(12, title);
		}
 
		String theme = entity.getTheme();
		if (theme != null) {
			stmt.bindString(13, theme);
		}
 
		String author = entity.getAuthor();
		if (author != null) {
			stmt.bindString(14, author);
		}
 
		String category = entity.getCategory();
		if (category != null) {
			stmt.bindString(15, category);
		}
 
		String keyWord = entity.getKeyWord();
		if (keyWord != null) {
			stmt.bindString(16, keyWord);
		}
 
		String source = entity.getSource();
		if (source != null) {
			stmt.bindString(17, source);
		}
		// The two long limits close the column list at indices 18 and 19.
		stmt.bindLong(18, entity.getFileMaxSize());
		stmt.bindLong(19, entity.getMaxCapacity());
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, FileAttribute entity) {
		// Mirrors the DatabaseStatement overload for a raw SQLiteStatement. Any column change has
		// to be applied to both overloads.
		stmt.clearBindings();
 
		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
 
		String name = entity.getName();
		if (name != null) {
			stmt.bindString(2, name);
		}
 
		String location = entity.getLocation();
		if (location != null) {
			stmt.bindString(3, location);
		}
 
		String creator = entity.getCreator();
		if (creator != null) {
			stmt.bindString(4, creator);
		}
 
		String createDate = entity.getCreateDate();
		if (createDate != null) {
			stmt.bindString(5, createDate);
		}
 
		String updator = entity.getUpdator();
		if (updator != null) {
			stmt.bindString(6, updator);
		}
 
		String updateDate = entity.getUpdateDate();
		if (updateDate != null) {
			stmt.bindString(7, updateDate);
		}
 
		String securityLevel = entity.getSecurityLevel();
		if (securityLevel != null) {
			stmt.bindString(8, securityLevel);
		}
		stmt.bindLong(9, entity.getFileSize());
		stmt.bindLong(10, entity.getFolderQuantity());
		stmt.bindLong(11, entity.getFileQuantity());
 
		String title = entity.getTitle();
		if (title != null) {
			stmt.bindString(12, title);
		}
 
		String theme = entity.getTheme();
		if (theme != null) {
			stmt.bindString(13, theme);
		}
 
		String author = entity.getAuthor();
		if (author != null) {
			stmt.bindString(14, author);
		}
 
		String category = entity.getCategory();
		if (category != null) {
			stmt.bindString(15, category);
		}
 
		String keyWord = entity.getKeyWord();
		if (keyWord != null) {
			stmt.bindString(16, keyWord);
		}
 
		String source = entity.getSource();
		if (source != null) {
			stmt.bindString(17, source);
		}
		stmt.bindLong(18, entity.getFileMaxSize());
		stmt.bindLong(19, entity.getMaxCapacity());
	}

	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads the key from the first of this entity's columns. offset lets the columns sit after
		// others in the same row: at offset 4, the key is column 4.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}    

	@Override
	public FileAttribute readEntity(Cursor cursor, int offset) {
		// Arguments are passed in column order. Text columns use the isNull check to give null,
		// while numeric columns are read directly. With offset 1, fileSize comes from column 9 and
		// maxCapacity from column 19.
		FileAttribute entity = new FileAttribute( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // location
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // creator
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createDate
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updator
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updateDate
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // securityLevel
			cursor.getLong(offset + 8), // fileSize
			cursor.getInt(offset + 9), // folderQuantity
			cursor.getInt(offset + 10), // fileQuantity
			cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // title
			cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // theme
			cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // author
			cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // category
			cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // keyWord
			cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // source
			cursor.getLong(offset + 17), // fileMaxSize
			cursor.getLong(offset + 18) // maxCapacity
		);
		return entity;
	}
	 
	@Override
	public void readEntity(Cursor cursor, FileAttribute entity, int offset) {
		// Fills an existing object from a row, overwriting every field including id. The same
		// offset rule as the constructing overload applies.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setLocation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setCreator(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setCreateDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setUpdator(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setUpdateDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setSecurityLevel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		// getLong here matches the long type of fileSize. Reading it with getInt would lose values
		// beyond the int range.
		entity.setFileSize(cursor.getLong(offset + 8));
		entity.setFolderQuantity(cursor.getInt(offset + 9));
		entity.setFileQuantity(cursor.getInt(offset + 10));
		entity.setTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setTheme(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setAuthor(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setCategory(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setKeyWord(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
		entity.setSource(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
		entity.setFileMaxSize(cursor.getLong(offset + 17));
		entity.setMaxCapacity(cursor.getLong(offset + 18));
	 }
	
	@Override
	protected final String updateKeyAfterInsert(FileAttribute entity, long rowId) {
		// The key is the caller-set id, so the rowId produced by the insert is not used.
		return entity.getId();
	}
	
	@Override
	public String getKey(FileAttribute entity) {
		// A null entity gives a null key instead of throwing.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	@Override
	public boolean hasKey(FileAttribute entity) {
		// Reads the id without checking entity for null, so a null argument throws.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	
}
