/*
 * Maps BaseNode objects to the 26-column BASE_NODE SQLite table for greenDAO's AbstractDao, with a
 * String id chosen by the caller as primary key. createTable and dropTable manage the schema. The
 * base class calls bindValues to fill insert and update statements and readEntity to build or
 * refill objects from query cursors. The Properties ordinals, the column order of the CREATE
 * statement, the bind indexes (ordinal plus one) and the cursor offsets (offset plus ordinal)
 * describe one sequence, so adding or moving a column means changing every one of them together.
 * Apart from static constants the class keeps no state of its own.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvavik.app.edp.beans.BaseNode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BASE_NODE".
*/
public class BaseNodeDao extends AbstractDao<BaseNode, String> {

    /**
     * Same name as the quoted table in the SQL strings below.
     */
    public static final String TABLENAME = "BASE_NODE";

    /**
     * Properties of entity BaseNode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key; ordinals run 0 to 25 without gaps and
         * give each column's position in the table and in the cursor slice.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CompanyId = new Property(1, String.class, "companyId", false, "COMPANY_ID");
        public final static Property Pid = new Property(2, String.class, "pid", false, "PID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property FullName = new Property(4, String.class, "fullName", false, "FULL_NAME");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property OpertTime = new Property(6, String.class, "opertTime", false, "OPERT_TIME");
        /**
         * Size is the one long property, read with getLong and bound with bindLong, so values
         * beyond the int range are kept; the other integer properties are int and read with
         * getInt.
         */
        public final static Property Size = new Property(7, long.class, "size", false, "SIZE");
        public final static Property Collected = new Property(8, int.class, "collected", false, "COLLECTED");
        public final static Property SmallPicPath = new Property(9, String.class, "smallPicPath", false, "SMALL_PIC_PATH");
        public final static Property Suffix = new Property(10, String.class, "suffix", false, "SUFFIX");
        public final static Property IsLock = new Property(11, int.class, "isLock", false, "IS_LOCK");
        public final static Property Controlled = new Property(12, int.class, "controlled", false, "CONTROLLED");
        public final static Property FileKey = new Property(13, String.class, "fileKey", false, "FILE_KEY");
        public final static Property Locker = new Property(14, String.class, "locker", false, "LOCKER");
        public final static Property Released = new Property(15, int.class, "released", false, "RELEASED");
        public final static Property Rights = new Property(16, String.class, "rights", false, "RIGHTS");
        public final static Property Vid = new Property(17, String.class, "vid", false, "VID");
        public final static Property ShareId = new Property(18, String.class, "shareId", false, "SHARE_ID");
        public final static Property PreviewState = new Property(19, int.class, "previewState", false, "PREVIEW_STATE");
        public final static Property VersionCode = new Property(20, int.class, "versionCode", false, "VERSION_CODE");
        public final static Property WatermarkChoice = new Property(21, int.class, "watermarkChoice", false, "WATERMARK_CHOICE");
        public final static Property ForbidShare = new Property(22, int.class, "forbidShare", false, "FORBID_SHARE");
        public final static Property TrustedEnvControl = new Property(23, int.class, "trustedEnvControl", false, "TRUSTED_ENV_CONTROL");
        public final static Property ShareWatermark = new Property(24, int.class, "shareWatermark", false, "SHARE_WATERMARK");
        public final static Property PreviewWatermark = new Property(25, int.class, "previewWatermark", false, "PREVIEW_WATERMARK");
    }


    public BaseNodeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession to the base class along with the configuration.
     */
    public BaseNodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists switches to CREATE TABLE IF NOT EXISTS, so repeated calls on an existing
        // table do nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID and COMPANY_ID are TEXT NOT NULL; every other TEXT column accepts NULL, and
        // every INTEGER column comes from a primitive field and is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_NODE\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"COMPANY_ID\" TEXT NOT NULL ," + // 1: companyId
                "\"PID\" TEXT," + // 2: pid
                "\"NAME\" TEXT," + // 3: name
                "\"FULL_NAME\" TEXT," + // 4: fullName
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"OPERT_TIME\" TEXT," + // 6: opertTime
                "\"SIZE\" INTEGER NOT NULL ," + // 7: size
                "\"COLLECTED\" INTEGER NOT NULL ," + // 8: collected
                "\"SMALL_PIC_PATH\" TEXT," + // 9: smallPicPath
                "\"SUFFIX\" TEXT," + // 10: suffix
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 11: isLock
                "\"CONTROLLED\" INTEGER NOT NULL ," + // 12: controlled
                "\"FILE_KEY\" TEXT," + // 13: fileKey
                "\"LOCKER\" TEXT," + // 14: locker
                "\"RELEASED\" INTEGER NOT NULL ," + // 15: released
                "\"RIGHTS\" TEXT," + // 16: rights
                "\"VID\" TEXT," + // 17: vid
                "\"SHARE_ID\" TEXT," + // 18: shareId
                "\"PREVIEW_STATE\" INTEGER NOT NULL ," + // 19: previewState
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 20: versionCode
                "\"WATERMARK_CHOICE\" INTEGER NOT NULL ," + // 21: watermarkChoice
                "\"FORBID_SHARE\" INTEGER NOT NULL ," + // 22: forbidShare
                "\"TRUSTED_ENV_CONTROL\" INTEGER NOT NULL ," + // 23: trustedEnvControl
                "\"SHARE_WATERMARK\" INTEGER NOT NULL ," + // 24: shareWatermark
                "\"PREVIEW_WATERMARK\" INTEGER NOT NULL );"); // 25: previewWatermark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping an absent table is an
        // SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_NODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseNode entity) {
        // The statement may be reused across entities, so clearing it sets every parameter back to
        // NULL; each null String skipped below is then stored as NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        // With a null id parameter 1 stays NULL and the NOT NULL PRIMARY KEY column refuses the
        // row, so an id must be set before saving.
        if (id != null) {
            stmt.bindString(1, id);
        }
        // companyId is bound unconditionally, matching its NOT NULL column, so it must be set on
        // every saved node.
        stmt.bindString(2, entity.getCompanyId());
 
        String pid = entity.getPid();
        // Each nullable String from here on follows the same pattern: bind it when set, otherwise
        // leave the cleared NULL in place.
        if (pid != null) {
            stmt.bindString(3, pid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(5, fullName);
        }
        // type is an int field; bindLong widens it to long with no loss.
        stmt.bindLong(6, entity.getType());
 
        String opertTime = entity.getOpertTime();
        if (opertTime != null) {
            stmt.bindString(7, opertTime);
        }
        // Index is ordinal plus one: Size has ordinal 7 and goes to parameter 8.
        stmt.bindLong(8, entity.getSize());
        stmt.bindLong(9, entity.getCollected());
 
        String smallPicPath = entity.getSmallPicPath();
        if (smallPicPath != null) {
            stmt.bindString(10, smallPicPath);
        }
 
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(11, suffix);
        }
        stmt.bindLong(12, entity.getIsLock());
        stmt.bindLong(13, entity.getControlled());
 
        String fileKey = entity.getFileKey();
        if (fileKey != null) {
            stmt.bindString(14, fileKey);
        }
 
        String locker = entity.getLocker();
        if (locker != null) {
            stmt.bindString(15, locker);
        }
        stmt.bindLong(16, entity.getReleased());
 
        String rights = entity.getRights();
        if (rights != null) {
            stmt.bindString(17, rights);
        }
 
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(18, vid);
        }
 
        String shareId = entity.getShareId();
        if (shareId != null) {
            stmt.bindString(19, shareId);
        }
        // The seven int fields from previewState on are bound without checks; a primitive always
        // has a value, so these NOT NULL columns never receive NULL.
        stmt.bindLong(20, entity.getPreviewState());
        stmt.bindLong(21, entity.getVersionCode());
        stmt.bindLong(22, entity.getWatermarkChoice());
        stmt.bindLong(23, entity.getForbidShare());
        stmt.bindLong(24, entity.getTrustedEnvControl());
        stmt.bindLong(25, entity.getShareWatermark());
        // PreviewWatermark, ordinal 25, is the last parameter, 26, one parameter per column.
        stmt.bindLong(26, entity.getPreviewWatermark());
    }

    /**
     * Mirror of the DatabaseStatement overload for Android SQLiteStatement objects; the two must
     * stay identical, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseNode entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindString(2, entity.getCompanyId());
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(5, fullName);
        }
        stmt.bindLong(6, entity.getType());
 
        String opertTime = entity.getOpertTime();
        if (opertTime != null) {
            stmt.bindString(7, opertTime);
        }
        stmt.bindLong(8, entity.getSize());
        stmt.bindLong(9, entity.getCollected());
 
        String smallPicPath = entity.getSmallPicPath();
        if (smallPicPath != null) {
            stmt.bindString(10, smallPicPath);
        }
 
        String suffix = entity.getSuffix();
        if (suffix != null) {
            stmt.bindString(11, suffix);
        }
        stmt.bindLong(12, entity.getIsLock());
        stmt.bindLong(13, entity.getControlled());
 
        String fileKey = entity.getFileKey();
        if (fileKey != null) {
            stmt.bindString(14, fileKey);
        }
 
        String locker = entity.getLocker();
        if (locker != null) {
            stmt.bindString(15, locker);
        }
        stmt.bindLong(16, entity.getReleased());
 
        String rights = entity.getRights();
        if (rights != null) {
            stmt.bindString(17, rights);
        }
 
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(18, vid);
        }
 
        String shareId = entity.getShareId();
        if (shareId != null) {
            stmt.bindString(19, shareId);
        }
        stmt.bindLong(20, entity.getPreviewState());
        stmt.bindLong(21, entity.getVersionCode());
        stmt.bindLong(22, entity.getWatermarkChoice());
        stmt.bindLong(23, entity.getForbidShare());
        stmt.bindLong(24, entity.getTrustedEnvControl());
        stmt.bindLong(25, entity.getShareWatermark());
        stmt.bindLong(26, entity.getPreviewWatermark());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key comes from the first column of the slice starting at offset and is null when
        // that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseNode readEntity(Cursor cursor, int offset) {
        // The constructor takes all 26 values in ordinal order, each read at offset plus ordinal:
        // with offset 0 rights is column 16, and with offset 4 in a joined row it is column 20.
        // Nullable TEXT columns go through isNull to yield null, while NOT NULL columns are read
        // directly.
        BaseNode entity = new BaseNode(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getString(offset + 1), // companyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fullName
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // opertTime
            cursor.getLong(offset + 7), // size
            cursor.getInt(offset + 8), // collected
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // smallPicPath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // suffix
            cursor.getInt(offset + 11), // isLock
            cursor.getInt(offset + 12), // controlled
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fileKey
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // locker
            cursor.getInt(offset + 15), // released
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // rights
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // vid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // shareId
            cursor.getInt(offset + 19), // previewState
            cursor.getInt(offset + 20), // versionCode
            cursor.getInt(offset + 21), // watermarkChoice
            cursor.getInt(offset + 22), // forbidShare
            cursor.getInt(offset + 23), // trustedEnvControl
            cursor.getInt(offset + 24), // shareWatermark
            cursor.getInt(offset + 25) // previewWatermark
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseNode entity, int offset) {
        // Writes the same values into an existing node through its setters, for cases where the
        // base class reuses an instance instead of creating one; order and null handling match the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCompanyId(cursor.getString(offset + 1));
        entity.setPid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFullName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setOpertTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // size is read as long to match the constructor argument and the bindLong call.
        entity.setSize(cursor.getLong(offset + 7));
        entity.setCollected(cursor.getInt(offset + 8));
        entity.setSmallPicPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSuffix(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsLock(cursor.getInt(offset + 11));
        entity.setControlled(cursor.getInt(offset + 12));
        entity.setFileKey(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocker(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReleased(cursor.getInt(offset + 15));
        entity.setRights(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setShareId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPreviewState(cursor.getInt(offset + 19));
        entity.setVersionCode(cursor.getInt(offset + 20));
        entity.setWatermarkChoice(cursor.getInt(offset + 21));
        entity.setForbidShare(cursor.getInt(offset + 22));
        entity.setTrustedEnvControl(cursor.getInt(offset + 23));
        entity.setShareWatermark(cursor.getInt(offset + 24));
        entity.setPreviewWatermark(cursor.getInt(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(BaseNode entity, long rowId) {
        // The primary key is the caller's String id, not SQLite's rowid, so rowId is not used and
        // the existing id is returned.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BaseNode entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BaseNode entity) {
        // The entity is dereferenced, so callers must pass a non-null node; a node counts as keyed
        // whenever its id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports to the base class that BaseNode instances can be modified after
        // creation, as the setter-based readEntity does.
        return true;
    }
    
}
