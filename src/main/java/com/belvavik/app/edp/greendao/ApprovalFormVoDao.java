/*
 * Maps ApprovalFormVo objects to rows of the APPROVAL_FORM_VO SQLite table for greenDAO's
 * AbstractDao, keyed by a caller-supplied String id. The Properties ordinals, the column order in
 * createTable, the statement parameter indexes in bindValues and the cursor offsets in readEntity
 * all follow one sequence of ten columns. A column at ordinal n is therefore bound at index n+1
 * and read at offset+n. The table must exist through createTable before the base class runs
 * inserts or queries, and dropTable removes it.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvavik.app.edp.beans.vo.ApprovalFormVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APPROVAL_FORM_VO".
*/
public class ApprovalFormVoDao extends AbstractDao<ApprovalFormVo, String> {

    /**
     * Equal to the quoted table name in the SQL strings of createTable and dropTable.
     */
    public static final String TABLENAME = "APPROVAL_FORM_VO";

    /**
     * Properties of entity ApprovalFormVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal must match the column's position in createTable and readEntity, and only Id
         * is flagged as primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CompanyId = new Property(1, String.class, "companyId", false, "COMPANY_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property QueryTime = new Property(4, String.class, "queryTime", false, "QUERY_TIME");
        public final static Property UnreadCount = new Property(5, int.class, "unreadCount", false, "UNREAD_COUNT");
        /**
         * The column name adds an underscore only before the uppercase run, so myCCUnreadCount
         * becomes MY_CCUNREAD_COUNT; raw queries must use this exact spelling.
         */
        public final static Property MyCCUnreadCount = new Property(6, int.class, "myCCUnreadCount", false, "MY_CCUNREAD_COUNT");
        public final static Property CunrrentPage = new Property(7, int.class, "cunrrentPage", false, "CUNRRENT_PAGE");
        public final static Property DeleteIds = new Property(8, String.class, "deleteIds", false, "DELETE_IDS");
        public final static Property Total = new Property(9, int.class, "total", false, "TOTAL");
    }


    public ApprovalFormVoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession to the base class along with the configuration.
     */
    public ApprovalFormVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a call on an
        // existing table does nothing; with false a second creation makes SQLite report an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER columns come from int fields and are NOT NULL; among the TEXT columns only
        // QUERY_TIME and DELETE_IDS accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"APPROVAL_FORM_VO\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"COMPANY_ID\" TEXT NOT NULL ," + // 1: companyId
                "\"USER_ID\" TEXT NOT NULL ," + // 2: userId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"QUERY_TIME\" TEXT," + // 4: queryTime
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 5: unreadCount
                "\"MY_CCUNREAD_COUNT\" INTEGER NOT NULL ," + // 6: myCCUnreadCount
                "\"CUNRRENT_PAGE\" INTEGER NOT NULL ," + // 7: cunrrentPage
                "\"DELETE_IDS\" TEXT," + // 8: deleteIds
                "\"TOTAL\" INTEGER NOT NULL );"); // 9: total
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table does not raise an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPROVAL_FORM_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApprovalFormVo entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null is stored as NULL instead of keeping a value bound for the previous entity on a
        // reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves parameter 1 NULL, which the ID column's NOT NULL PRIMARY KEY constraint
        // rejects, so entities need an id before they are saved.
        if (id != null) {
            stmt.bindString(1, id);
        }
        // companyId and userId are bound with no null check, matching their NOT NULL columns;
        // callers must set both.
        stmt.bindString(2, entity.getCompanyId());
        stmt.bindString(3, entity.getUserId());
        stmt.bindLong(4, entity.getType());
 
        String queryTime = entity.getQueryTime();
        if (queryTime != null) {
            stmt.bindString(5, queryTime);
        }
        stmt.bindLong(6, entity.getUnreadCount());
        stmt.bindLong(7, entity.getMyCCUnreadCount());
        stmt.bindLong(8, entity.getCunrrentPage());
 
        String deleteIds = entity.getDeleteIds();
        if (deleteIds != null) {
            stmt.bindString(9, deleteIds);
        }
        // Parameter indexes are one past the Property ordinals: Total has ordinal 9 and is bound
        // at 10.
        stmt.bindLong(10, entity.getTotal());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for Android's own SQLiteStatement; both
     * must change together when a column is added.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ApprovalFormVo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindString(2, entity.getCompanyId());
        stmt.bindString(3, entity.getUserId());
        stmt.bindLong(4, entity.getType());
 
        String queryTime = entity.getQueryTime();
        if (queryTime != null) {
            stmt.bindString(5, queryTime);
        }
        stmt.bindLong(6, entity.getUnreadCount());
        stmt.bindLong(7, entity.getMyCCUnreadCount());
        stmt.bindLong(8, entity.getCunrrentPage());
 
        String deleteIds = entity.getDeleteIds();
        if (deleteIds != null) {
            stmt.bindString(9, deleteIds);
        }
        stmt.bindLong(10, entity.getTotal());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice; offset lets the entity sit
        // after other columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ApprovalFormVo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal; with offset 10, id comes from column 10 and
        // total from column 19. Nullable TEXT columns are checked with isNull so a NULL stays
        // null.
        ApprovalFormVo entity = new ApprovalFormVo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getString(offset + 1), // companyId
            cursor.getString(offset + 2), // userId
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // queryTime
            cursor.getInt(offset + 5), // unreadCount
            cursor.getInt(offset + 6), // myCCUnreadCount
            cursor.getInt(offset + 7), // cunrrentPage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deleteIds
            cursor.getInt(offset + 9) // total
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ApprovalFormVo entity, int offset) {
        // Refills an existing instance in place, with the same order and null handling as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCompanyId(cursor.getString(offset + 1));
        entity.setUserId(cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setQueryTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnreadCount(cursor.getInt(offset + 5));
        entity.setMyCCUnreadCount(cursor.getInt(offset + 6));
        entity.setCunrrentPage(cursor.getInt(offset + 7));
        entity.setDeleteIds(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTotal(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ApprovalFormVo entity, long rowId) {
        // The key is the application-assigned id, so the SQLite row id is ignored and the entity
        // is left unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ApprovalFormVo entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ApprovalFormVo entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports to the base class that instances can be modified after creation;
        // the setters used by the three-argument readEntity make that hold.
        return true;
    }
    
}
