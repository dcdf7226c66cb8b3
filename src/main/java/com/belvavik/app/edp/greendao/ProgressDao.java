/*
 * Stores upload and download task state (Progress) in a SQLite table keyed by the text tag. Text
 * fields and four serialized blobs are nullable, while the numeric progress and timing fields are
 * NOT NULL columns. bindValues writes the raw fields, including the byte arrays, into statement
 * parameters in column order. The in-place readEntity restores those fields and then rebuilds the
 * request, upload info and two extra objects from the byte arrays through IOUtils.toObject, so the
 * bytes must already be set when that step runs. createTable must run before any row is written,
 * and the tag always serves as the key without regard to the SQLite rowId.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvavik.app.edp.okgo.model.Progress;
import com.belvavik.app.edp.okgo.model.UploadInfo;
import com.belvavik.app.edp.okgo.request.base.Request;
import com.belvavik.app.edp.okgo.utils.IOUtils;

import java.io.Serializable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROGRESS": upload and download tasks, keyed by tag.
*/
public class ProgressDao extends AbstractDao<Progress, String> {

    public static final String TABLENAME = "PROGRESS";

    /**
     * Properties of entity Progress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 16 fix both the cursor offsets and, plus one, the bind indices; for
         * example, RequestByte at ordinal 13 is read from offset + 13 and bound at parameter 14.
         */
        public final static Property Tag = new Property(0, String.class, "tag", true, "TAG");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
        /**
         * Fraction is a float field held in a REAL column; it is bound with bindDouble and read
         * back with getFloat.
         */
        public final static Property Fraction = new Property(4, float.class, "fraction", false, "FRACTION");
        public final static Property TotalSize = new Property(5, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property CurrentSize = new Property(6, long.class, "currentSize", false, "CURRENT_SIZE");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property Priority = new Property(8, int.class, "priority", false, "PRIORITY");
        public final static Property Date = new Property(9, long.class, "date", false, "DATE");
        public final static Property FinishTime = new Property(10, long.class, "finishTime", false, "FINISH_TIME");
        public final static Property IgnoreNetwork = new Property(11, int.class, "ignoreNetwork", false, "IGNORE_NETWORK");
        public final static Property ActionType = new Property(12, int.class, "actionType", false, "ACTION_TYPE");
        /**
         * The four byte[] properties hold serialized objects; the in-place readEntity turns them
         * back into the request, upload info and two Serializable extras.
         */
        public final static Property RequestByte = new Property(13, byte[].class, "requestByte", false, "REQUEST_BYTE");
        public final static Property UploadInfoByte = new Property(14, byte[].class, "uploadInfoByte", false, "UPLOAD_INFO_BYTE");
        public final static Property Extra1Byte = new Property(15, byte[].class, "extra1Byte", false, "EXTRA1_BYTE");
        public final static Property Extra2Byte = new Property(16, byte[].class, "extra2Byte", false, "EXTRA2_BYTE");
    };


    public ProgressDao(DaoConfig config) {
        super(config);
    }
    
    public ProgressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns 4 to 12 are NOT NULL because they mirror primitive fields, which always have a
        // value to bind; only the text and blob columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRESS\" (" + //
                "\"TAG\" TEXT PRIMARY KEY NOT NULL ," + // 0: tag
                "\"URL\" TEXT," + // 1: url
                "\"FILE_PATH\" TEXT," + // 2: filePath
                "\"FILE_NAME\" TEXT," + // 3: fileName
                "\"FRACTION\" REAL NOT NULL ," + // 4: fraction
                "\"TOTAL_SIZE\" INTEGER NOT NULL ," + // 5: totalSize
                "\"CURRENT_SIZE\" INTEGER NOT NULL ," + // 6: currentSize
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"PRIORITY\" INTEGER NOT NULL ," + // 8: priority
                "\"DATE\" INTEGER NOT NULL ," + // 9: date
                "\"FINISH_TIME\" INTEGER NOT NULL ," + // 10: finishTime
                "\"IGNORE_NETWORK\" INTEGER NOT NULL ," + // 11: ignoreNetwork
                "\"ACTION_TYPE\" INTEGER NOT NULL ," + // 12: actionType
                "\"REQUEST_BYTE\" BLOB," + // 13: requestByte
                "\"UPLOAD_INFO_BYTE\" BLOB," + // 14: uploadInfoByte
                "\"EXTRA1_BYTE\" BLOB," + // 15: extra1Byte
                "\"EXTRA2_BYTE\" BLOB );"); // 16: extra2Byte
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Progress entity) {
        // Clearing ensures a null text or blob field is stored as NULL and not left over from a
        // previous binding on the same statement. The primitive fields are always rebound, so
        // clearing does not affect them.
        stmt.clearBindings();
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(1, tag);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
        // Primitive fields are bound without null checks, because they cannot be null. int fields
        // such as status and priority widen to long for bindLong, and the float fraction widens to
        // double.
        stmt.bindDouble(5, entity.getFraction());
        stmt.bindLong(6, entity.getTotalSize());
        stmt.bindLong(7, entity.getCurrentSize());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getPriority());
        stmt.bindLong(10, entity.getDate());
        stmt.bindLong(11, entity.getFinishTime());
        stmt.bindLong(12, entity.getIgnoreNetwork());
        stmt.bindLong(13, entity.getActionType());
 
        // The byte arrays are stored as-is. Whatever serialized them must have done so before this
        // call, because only getRequestByte and the other byte getters are read here.
        byte[] requestByte = entity.getRequestByte();
        if (requestByte != null) {
            stmt.bindBlob(14, requestByte);
        }
 
        byte[] uploadInfoByte = entity.getUploadInfoByte();
        if (uploadInfoByte != null) {
            stmt.bindBlob(15, uploadInfoByte);
        }
 
        byte[] extra1Byte = entity.getExtra1Byte();
        if (extra1Byte != null) {
            stmt.bindBlob(16, extra1Byte);
        }
 
        byte[] extra2Byte = entity.getExtra2Byte();
        if (extra2Byte != null) {
            stmt.bindBlob(17, extra2Byte);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Progress entity) {
        // Same binding as the DatabaseStatement overload for a raw SQLiteStatement. A change to
        // any index here must be matched there, in createTable and in both readEntity methods.
        stmt.clearBindings();
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(1, tag);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
        // Binding order follows the column order in createTable: fraction at 5, then totalSize,
        // currentSize, status, priority, date, finishTime, ignoreNetwork and actionType at 6
        // through 13.
        stmt.bindDouble(5, entity.getFraction());
        stmt.bindLong(6, entity.getTotalSize());
        stmt.bindLong(7, entity.getCurrentSize());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getPriority());
        stmt.bindLong(10, entity.getDate());
        stmt.bindLong(11, entity.getFinishTime());
        stmt.bindLong(12, entity.getIgnoreNetwork());
        stmt.bindLong(13, entity.getActionType());
 
        byte[] requestByte = entity.getRequestByte();
        if (requestByte != null) {
            stmt.bindBlob(14, requestByte);
        }
 
        byte[] uploadInfoByte = entity.getUploadInfoByte();
        if (uploadInfoByte != null) {
            stmt.bindBlob(15, uploadInfoByte);
        }
 
        byte[] extra1Byte = entity.getExtra1Byte();
        if (extra1Byte != null) {
            stmt.bindBlob(16, extra1Byte);
        }
 
        byte[] extra2Byte = entity.getExtra2Byte();
        if (extra2Byte != null) {
            stmt.bindBlob(17, extra2Byte);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The tag is the key and sits at offset + 0; a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Progress readEntity(Cursor cursor, int offset) {
        // Primitive columns are read without null checks because the schema declares them NOT
        // NULL. The blob columns are null-checked so that a missing blob yields a null array.
        Progress entity = new Progress( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tag,
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url,
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath,
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileName,
            cursor.getFloat(offset + 4), // fraction,
            cursor.getLong(offset + 5), // totalSize,
            cursor.getLong(offset + 6), // currentSize,
            cursor.getInt(offset + 7), // status,
            cursor.getInt(offset + 8), // priority,
            cursor.getLong(offset + 9), // date,
            cursor.getLong(offset + 10), // finishTime,
            cursor.getInt(offset + 11), // ignoreNetwork,
            cursor.getInt(offset + 12), // actionType,
            cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13), // requestByte,
            cursor.isNull(offset + 14) ? null : cursor.getBlob(offset + 14), // uploadInfoByte,
            cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15), // extra1Byte,
            cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16) // extra2Byte
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Progress entity, int offset) {
        // The raw column values are restored first, in the same order as the schema.
        entity.setTag(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFraction(cursor.getFloat(offset + 4));
        entity.setTotalSize(cursor.getLong(offset + 5));
        entity.setCurrentSize(cursor.getLong(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setPriority(cursor.getInt(offset + 8));
        entity.setDate(cursor.getLong(offset + 9));
        entity.setFinishTime(cursor.getLong(offset + 10));
        entity.setIgnoreNetwork(cursor.getInt(offset + 11));
        entity.setActionType(cursor.getInt(offset + 12));
        // Blob columns that are NULL produce null arrays, which are then passed to
        // IOUtils.toObject in the deserialization step below.
        entity.setRequestByte(cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13));
        entity.setUploadInfoByte(cursor.isNull(offset + 14) ? null : cursor.getBlob(offset + 14));
        entity.setExtra1Byte(cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15));
        entity.setExtra2Byte(cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16));
        // This must come after the byte setters above, because it reads the arrays they just
        // stored. The casts throw ClassCastException if a blob holds an object of another type.
        entity.setRequest((Request<?, ? extends Request>) IOUtils.toObject(entity.getRequestByte()));
        entity.setUploadInfo((UploadInfo) IOUtils.toObject(entity.getUploadInfoByte()));
        // extra1 and extra2 are restored only as Serializable, so callers cast them to their
        // concrete types.
        entity.setExtra1((Serializable) IOUtils.toObject(entity.getExtra1Byte()));
        entity.setExtra2((Serializable) IOUtils.toObject(entity.getExtra2Byte()));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Progress entity, long rowId) {
        // The entity's tag is returned unchanged, and the rowId SQLite reports for the insert is
        // discarded.
        return entity.getTag();
    }
    
    @Override
    public String getKey(Progress entity) {
        // A null entity returns null rather than throwing.
        if(entity != null) {
            return entity.getTag();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Progress entity) {
        // Dereferences entity directly, so passing null throws here, unlike getKey.
        return entity.getTag() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
