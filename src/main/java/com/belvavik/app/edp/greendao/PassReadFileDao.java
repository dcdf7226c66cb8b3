/*
 * Maps PassReadFile objects to rows of the PASS_READ_FILE SQLite table through greenDAO's
 * AbstractDao, keyed by the string ID column rather than the SQLite rowid. The Properties ordinals
 * fix one column order that every method shares. createTable and dropTable manage the schema in
 * that order. Both bindValues overloads write entity fields into statement slots numbered ordinal
 * plus one. Both readEntity overloads read cursor columns at offset plus ordinal. A query for the
 * rows with a given PassReadId is built once, cached on the DAO instance, and reused by
 * _queryPassReadInfo_PassReadFile.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvavik.app.edp.beans.PassReadFile;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PASS_READ_FILE".
 */
public class PassReadFileDao extends AbstractDao<PassReadFile, String> {

    /**
     * The same table name is written out as quoted literals in createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "PASS_READ_FILE";

    /**
     * Properties of entity PassReadFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. An ordinal must equal the column's position in createTable and its cursor offset
         * in readEntity, and be one less than its bind index in bindValues. Reordering or
         * inserting a property therefore means renumbering every one of those places together.
         */
        public final static Property PassReadId = new Property(0, String.class, "passReadId", false, "PASS_READ_ID");
        public final static Property DeleteFlag = new Property(1, int.class, "deleteFlag", false, "DELETE_FLAG");
        public final static Property CreateDate = new Property(2, long.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(3, long.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDateString = new Property(4, String.class, "createDateString", false, "CREATE_DATE_STRING");
        public final static Property UpdateDateString = new Property(5, String.class, "updateDateString", false, "UPDATE_DATE_STRING");
        /**
         * This is the only property whose primary-key flag is true. It sits at ordinal 6, so it is
         * bound at index 7 and read at offset + 6. Its type is String, so the entity key is this
         * text value and not the numeric rowid.
         */
        public final static Property Id = new Property(6, String.class, "id", true, "ID");
        public final static Property CompanyId = new Property(7, String.class, "companyId", false, "COMPANY_ID");
        public final static Property Vid = new Property(8, String.class, "vid", false, "VID");
        public final static Property NodeContent = new Property(9, String.class, "nodeContent", false, "NODE_CONTENT");
        public final static Property NodeName = new Property(10, String.class, "nodeName", false, "NODE_NAME");
        public final static Property NodePid = new Property(11, String.class, "nodePid", false, "NODE_PID");
        public final static Property NodeSize = new Property(12, int.class, "nodeSize", false, "NODE_SIZE");
        public final static Property Admin = new Property(13, String.class, "admin", false, "ADMIN");
        public final static Property CreateUser = new Property(14, String.class, "createUser", false, "CREATE_USER");
        public final static Property UpdateUser = new Property(15, String.class, "updateUser", false, "UPDATE_USER");
        public final static Property NodePath = new Property(16, String.class, "nodePath", false, "NODE_PATH");
        public final static Property NodeType = new Property(17, int.class, "nodeType", false, "NODE_TYPE");
        public final static Property Collected = new Property(18, int.class, "collected", false, "COLLECTED");
        public final static Property SeqNo = new Property(19, int.class, "seqNo", false, "SEQ_NO");
        public final static Property Suffix = new Property(20, String.class, "suffix", false, "SUFFIX");
        public final static Property IsRecycleBin = new Property(21, int.class, "isRecycleBin", false, "IS_RECYCLE_BIN");
        public final static Property FullName = new Property(22, String.class, "fullName", false, "FULL_NAME");
        public final static Property IsLock = new Property(23, int.class, "isLock", false, "IS_LOCK");
        public final static Property Controlled = new Property(24, int.class, "controlled", false, "CONTROLLED");
        public final static Property FileKey = new Property(25, String.class, "fileKey", false, "FILE_KEY");
        public final static Property PathName = new Property(26, String.class, "pathName", false, "PATH_NAME");
        public final static Property NodeId = new Property(27, String.class, "nodeId", false, "NODE_ID");
        public final static Property DocKey = new Property(28, String.class, "docKey", false, "DOC_KEY");
        public final static Property DocVersion = new Property(29, String.class, "docVersion", false, "DOC_VERSION");
        public final static Property IfExistPdf = new Property(30, int.class, "ifExistPdf", false, "IF_EXIST_PDF");
        public final static Property IfExistSwf = new Property(31, int.class, "ifExistSwf", false, "IF_EXIST_SWF");
        public final static Property DocType = new Property(32, int.class, "docType", false, "DOC_TYPE");
        public final static Property VersionCode = new Property(33, int.class, "versionCode", false, "VERSION_CODE");
        public final static Property ShowCode = new Property(34, int.class, "showCode", false, "SHOW_CODE");
    };

    /**
     * Starts null and is filled on the first call to _queryPassReadInfo_PassReadFile. After that
     * the one instance is kept for the life of this DAO and shared by every thread that calls that
     * method.
     */
    private Query<PassReadFile> passReadInfo_PassReadFileQuery;

    public PassReadFileDao(DaoConfig config) {
        super(config);
    }
    
    public PassReadFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "PASS_READ_FILE"
        // (...), so a repeated call leaves an existing table alone. With false, SQLite rejects the
        // statement when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by int or long fields, and PASS_READ_ID, are declared NOT NULL. The other
        // TEXT columns accept NULL, which is what they hold when bindValues leaves their slot
        // unbound. ID is the TEXT primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"PASS_READ_FILE\" (" + //
                "\"PASS_READ_ID\" TEXT NOT NULL ," + // 0: passReadId
                "\"DELETE_FLAG\" INTEGER NOT NULL ," + // 1: deleteFlag
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 2: createDate
                "\"UPDATE_DATE\" INTEGER NOT NULL ," + // 3: updateDate
                "\"CREATE_DATE_STRING\" TEXT," + // 4: createDateString
                "\"UPDATE_DATE_STRING\" TEXT," + // 5: updateDateString
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 6: id
                "\"COMPANY_ID\" TEXT," + // 7: companyId
                "\"VID\" TEXT," + // 8: vid
                "\"NODE_CONTENT\" TEXT," + // 9: nodeContent
                "\"NODE_NAME\" TEXT," + // 10: nodeName
                "\"NODE_PID\" TEXT," + // 11: nodePid
                "\"NODE_SIZE\" INTEGER NOT NULL ," + // 12: nodeSize
                "\"ADMIN\" TEXT," + // 13: admin
                "\"CREATE_USER\" TEXT," + // 14: createUser
                "\"UPDATE_USER\" TEXT," + // 15: updateUser
                "\"NODE_PATH\" TEXT," + // 16: nodePath
                "\"NODE_TYPE\" INTEGER NOT NULL ," + // 17: nodeType
                "\"COLLECTED\" INTEGER NOT NULL ," + // 18: collected
                "\"SEQ_NO\" INTEGER NOT NULL ," + // 19: seqNo
                "\"SUFFIX\" TEXT," + // 20: suffix
                "\"IS_RECYCLE_BIN\" INTEGER NOT NULL ," + // 21: isRecycleBin
                "\"FULL_NAME\" TEXT," + // 22: fullName
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 23: isLock
                "\"CONTROLLED\" INTEGER NOT NULL ," + // 24: controlled
                "\"FILE_KEY\" TEXT," + // 25: fileKey
                "\"PATH_NAME\" TEXT," + // 26: pathName
                "\"NODE_ID\" TEXT," + // 27: nodeId
                "\"DOC_KEY\" TEXT," + // 28: docKey
                "\"DOC_VERSION\" TEXT," + // 29: docVersion
                "\"IF_EXIST_PDF\" INTEGER NOT NULL ," + // 30: ifExistPdf
                "\"IF_EXIST_SWF\" INTEGER NOT NULL ," + // 31: ifExistSwf
                "\"DOC_TYPE\" INTEGER NOT NULL ," + // 32: docType
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 33: versionCode
                "\"SHOW_CODE\" INTEGER NOT NULL );"); // 34: showCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "PASS_READ_FILE", so a missing table
        // raises no error. With false, dropping a missing table is an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PASS_READ_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PassReadFile entity) {
        // The statement is reused across entities, and null string fields below are skipped rather
        // than bound. Clearing first resets every slot to NULL, so a value bound for an earlier
        // entity cannot carry over into a skipped column of this one.
        stmt.clearBindings();
        // Unlike the other strings, passReadId is bound with no null check, matching its NOT NULL
        // column. An entity therefore needs a passReadId before it is saved.
        stmt.bindString(1, entity.getPassReadId());
        // Bind indexes are 1-based, one above the property ordinal. For example, deleteFlag has
        // ordinal 1 and goes to index 2, and createDate has ordinal 2 and goes to index 3.
        stmt.bindLong(2, entity.getDeleteFlag());
        stmt.bindLong(3, entity.getCreateDate());
        stmt.bindLong(4, entity.getUpdateDate());
 
        // A null string is simply not bound, so the slot keeps the NULL left by clearBindings and
        // the column stores NULL.
        String createDateString = entity.getCreateDateString();
        if (createDateString != null) {
            stmt.bindString(5, createDateString);
        }
 
        String updateDateString = entity.getUpdateDateString();
        if (updateDateString != null) {
            stmt.bindString(6, updateDateString);
        }
 
        // The key is bound in ordinal order with the other columns, at index 7. hasKey and getKey
        // read the same field.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(7, id);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(8, companyId);
        }
 
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(9, vid);
        }
 
        String nodeContent = entity.getNodeContent();
        if (nodeContent != null) {
            stmt.bindString(10, nodeContent);
        }
 
        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(11, nodeName);
        }
 
        String nodePid = entity.getNodePid();
        if (nodePid != null) {
            stmt.bindString(12, nodePid);
        }
        // The int is widened to long for bindLong. The column is NOT NULL and always receives a
        // value, 0 included.
        stmt.bindLong(13, entity.getNodeSize());
 
        String admin = entity.getAdmin();
        if (admin != null) {
            stmt.bindString(14, admin);
        }
 
        String createUser = entity.getCreateUser();
        if (createUser != null) {
            stmt.bindString(15, createUser);
        }
 
        String updateUser = entity.getUpdateUser();
        if (updateUser != null) {
            stmt.bindString(16, updateUser);
        }
 
        String nodePath = entity.getNodePath();
        if (nodePath != null) {
            stmt.bindString(17, nodePath);
        }
        // nodeType, collected and seqNo are consecutive primitives at ordinals 17 to 19, so they
        // take indexes 18 to 20 with no null handling.
        stmt.bindLong(18, entity.getNodeType());
        stmt.bindLong(19, entity.getCollected());
        stmt.bindLong(20, entity.getSeqNo());
 
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(21, suffix);
        }
        stmt.bindLong(22, entity.getIsRecycleBin());
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(23, fullName);
        }
        stmt.bindLong(24, entity.getIsLock());
        stmt.bindLong(25, entity.getControlled());
 
        String fileKey = entity.getFileKey();
        if (fileKey != null) {
            stmt.bindString(26, fileKey);
        }
 
        String pathName = entity.getPathName();
        if (pathName != null) {
            stmt.bindString(27, pathName);
        }
 
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(28, nodeId);
        }
 
        String docKey = entity.getDocKey();
        if (docKey != null) {
            stmt.bindString(29, docKey);
        }
 
        String docVersion = entity.getDocVersion();
        if (docVersion != null) {
            stmt.bindString(30, docVersion);
        }
        stmt.bindLong(31, entity.getIfExistPdf());
        stmt.bindLong(32, entity.getIfExistSwf());
        stmt.bindLong(33, entity.getDocType());
        stmt.bindLong(34, entity.getVersionCode());
        // The last slot is index 35 for ordinal 34, so a complete statement binds 35 parameters,
        // one per column of createTable.
        stmt.bindLong(35, entity.getShowCode());
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, slot for slot, but against an
     * Android SQLiteStatement. Any change to columns or indexes has to be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PassReadFile entity) {
        stmt.clearBindings();
        // Android's SQLiteStatement.bindString rejects a null value with an exception, so a null
        // passReadId fails at this call instead of reaching the database.
        stmt.bindString(1, entity.getPassReadId());
        stmt.bindLong(2, entity.getDeleteFlag());
        stmt.bindLong(3, entity.getCreateDate());
        stmt.bindLong(4, entity.getUpdateDate());
 
        String createDateString = entity.getCreateDateString();
        if (createDateString != null) {
            stmt.bindString(5, createDateString);
        }
 
        String updateDateString = entity.getUpdateDateString();
        if (updateDateString != null) {
            stmt.bindString(6, updateDateString);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(7, id);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(8, companyId);
        }
 
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(9, vid);
        }
 
        String nodeContent = entity.getNodeContent();
        if (nodeContent != null) {
            stmt.bindString(10, nodeContent);
        }
 
        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(11, nodeName);
        }
 
        String nodePid = entity.getNodePid();
        if (nodePid != null) {
            stmt.bindString(12, nodePid);
        }
        stmt.bindLong(13, entity.getNodeSize());
 
        String admin = entity.getAdmin();
        if (admin != null) {
            stmt.bindString(14, admin);
        }
 
        String createUser = entity.getCreateUser();
        if (createUser != null) {
            stmt.bindString(15, createUser);
        }
 
        String updateUser = entity.getUpdateUser();
        if (updateUser != null) {
            stmt.bindString(16, updateUser);
        }
 
        String nodePath = entity.getNodePath();
        if (nodePath != null) {
            stmt.bindString(17, nodePath);
        }
        stmt.bindLong(18, entity.getNodeType());
        stmt.bindLong(19, entity.getCollected());
        stmt.bindLong(20, entity.getSeqNo());
 
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(21, suffix);
        }
        stmt.bindLong(22, entity.getIsRecycleBin());
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(23, fullName);
        }
        stmt.bindLong(24, entity.getIsLock());
        stmt.bindLong(25, entity.getControlled());
 
        String fileKey = entity.getFileKey();
        if (fileKey != null) {
            stmt.bindString(26, fileKey);
        }
 
        String pathName = entity.getPathName();
        if (pathName != null) {
            stmt.bindString(27, pathName);
        }
 
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(28, nodeId);
        }
 
        String docKey = entity.getDocKey();
        if (docKey != null) {
            stmt.bindString(29, docKey);
        }
 
        String docVersion = entity.getDocVersion();
        if (docVersion != null) {
            stmt.bindString(30, docVersion);
        }
        stmt.bindLong(31, entity.getIfExistPdf());
        stmt.bindLong(32, entity.getIfExistSwf());
        stmt.bindLong(33, entity.getDocType());
        stmt.bindLong(34, entity.getVersionCode());
        stmt.bindLong(35, entity.getShowCode());
    }

    /**
     * Reads only the primary key, from the ID column at offset + 6, without building an entity.
     * The offset allows this table's columns to begin partway through a wider row. A NULL column
     * yields a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }    

    /** @inheritdoc */
    @Override
    public PassReadFile readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order and must line up with the parameter order of the
        // PassReadFile constructor. NOT NULL columns are read directly into primitives, and each
        // nullable TEXT column is checked with isNull so that NULL becomes a Java null.
        PassReadFile entity = new PassReadFile( //
            cursor.getString(offset + 0), // passReadId
            cursor.getInt(offset + 1), // deleteFlag
            cursor.getLong(offset + 2), // createDate
            cursor.getLong(offset + 3), // updateDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createDateString
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updateDateString
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // companyId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nodeContent
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nodeName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nodePid
            cursor.getInt(offset + 12), // nodeSize
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // admin
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // createUser
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // updateUser
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // nodePath
            cursor.getInt(offset + 17), // nodeType
            cursor.getInt(offset + 18), // collected
            cursor.getInt(offset + 19), // seqNo
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // suffix
            cursor.getInt(offset + 21), // isRecycleBin
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // fullName
            cursor.getInt(offset + 23), // isLock
            cursor.getInt(offset + 24), // controlled
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // fileKey
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // pathName
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // nodeId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // docKey
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // docVersion
            cursor.getInt(offset + 30), // ifExistPdf
            cursor.getInt(offset + 31), // ifExistSwf
            cursor.getInt(offset + 32), // docType
            cursor.getInt(offset + 33), // versionCode
            cursor.getInt(offset + 34) // showCode
        );
        // Returns a new instance on every call. Refreshing an existing object goes through the
        // three-argument overload instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PassReadFile entity, int offset) {
        // Overwrites all 35 fields of a caller-supplied instance in place, using the same offsets
        // as the constructor-based overload. Every field is reassigned, so nothing from the
        // object's earlier state survives.
        entity.setPassReadId(cursor.getString(offset + 0));
        entity.setDeleteFlag(cursor.getInt(offset + 1));
        entity.setCreateDate(cursor.getLong(offset + 2));
        entity.setUpdateDate(cursor.getLong(offset + 3));
        entity.setCreateDateString(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateDateString(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Setting the id from the row replaces the object's key with the stored one.
        entity.setId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCompanyId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNodeContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNodeName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNodePid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNodeSize(cursor.getInt(offset + 12));
        entity.setAdmin(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreateUser(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUpdateUser(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNodePath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNodeType(cursor.getInt(offset + 17));
        entity.setCollected(cursor.getInt(offset + 18));
        entity.setSeqNo(cursor.getInt(offset + 19));
        entity.setSuffix(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIsRecycleBin(cursor.getInt(offset + 21));
        entity.setFullName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsLock(cursor.getInt(offset + 23));
        entity.setControlled(cursor.getInt(offset + 24));
        entity.setFileKey(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPathName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setNodeId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setDocKey(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDocVersion(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIfExistPdf(cursor.getInt(offset + 30));
        entity.setIfExistSwf(cursor.getInt(offset + 31));
        entity.setDocType(cursor.getInt(offset + 32));
        entity.setVersionCode(cursor.getInt(offset + 33));
        entity.setShowCode(cursor.getInt(offset + 34));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PassReadFile entity, long rowId) {
        // The rowId returned by the insert is ignored. The key is the string id already on the
        // entity, so an insert that gets rowId 42 still reports the entity's own id as its key.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PassReadFile entity) {
        // A null entity yields a null key instead of a dereference failure.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PassReadFile entity) {
        // Returns true only when the entity's id is non-null. There is no null check on entity
        // itself, so callers must pass a non-null object.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update paths be used for this entity.
        return true;
    }
    
    /** Internal query to resolve the to-many relationship from PassReadInfo to its PassReadFile entries. */
    public List<PassReadFile> _queryPassReadInfo_PassReadFile(String passReadId) {
        // Locking on the DAO means only one thread can find the cache empty and build the query,
        // so it is built once even under concurrent first calls.
        synchronized (this) {
            if (passReadInfo_PassReadFileQuery == null) {
                QueryBuilder<PassReadFile> queryBuilder = queryBuilder();
                // The null passed to eq is a placeholder for parameter 0. Each call supplies the
                // real value through setParameter before running the query.
                queryBuilder.where(Properties.PassReadId.eq(null));
                passReadInfo_PassReadFileQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance tied to the calling thread. Setting the
        // parameter on it therefore cannot change a query that another thread is running at the
        // same moment.
        Query<PassReadFile> query = passReadInfo_PassReadFileQuery.forCurrentThread();
        // Index 0 is the single where condition, PASS_READ_ID equals the argument.
        query.setParameter(0, passReadId);
        // Runs the query and returns every PASS_READ_FILE row whose PASS_READ_ID matches, each
        // read back through readEntity.
        return query.list();
    }

}
