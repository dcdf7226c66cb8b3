/*
 * Maps ApprovalFormDetailVo objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by a String id. The Properties list, the CREATE TABLE column order, the bind parameters
 * and the cursor reads all share one positional layout: a field with ordinal n is read from cursor
 * column offset + n and bound to statement parameter n + 1. Writes go through the two bindValues
 * overloads, which fill a prepared statement from the entity's getters. Reads go through readKey
 * and the two readEntity overloads, which pull values back out of a cursor. createTable must run
 * before any read or write, and dropTable removes the table and its rows again.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvavik.app.edp.beans.vo.ApprovalFormDetailVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "APPROVAL_FORM_DETAIL_VO".
*/
public class ApprovalFormDetailVoDao extends AbstractDao<ApprovalFormDetailVo, String> {

    /**
     * The same table name is written as a literal inside createTable and dropTable, so a rename
     * has to change all three places together.
     */
    public static final String TABLENAME = "APPROVAL_FORM_DETAIL_VO";

    /**
     * Properties of entity ApprovalFormDetailVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name,
         * and Id is the only one flagged as primary key. The ordinal is the column position read
         * from the cursor, so inserting a property in the middle would shift every later ordinal,
         * bind index and cursor offset together.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ApplNo = new Property(1, String.class, "applNo", false, "APPL_NO");
        /**
         * int and long properties map to INTEGER NOT NULL columns, because a primitive field has
         * no null to store; String properties map to nullable TEXT except ID and COMPANY_ID.
         */
        public final static Property IsFirstWorkflowTask = new Property(2, int.class, "isFirstWorkflowTask", false, "IS_FIRST_WORKFLOW_TASK");
        public final static Property ApplName = new Property(3, String.class, "applName", false, "APPL_NAME");
        public final static Property FormRise = new Property(4, String.class, "formRise", false, "FORM_RISE");
        public final static Property WorkflowId = new Property(5, String.class, "workflowId", false, "WORKFLOW_ID");
        public final static Property WorkflowName = new Property(6, String.class, "workflowName", false, "WORKFLOW_NAME");
        public final static Property Icon = new Property(7, String.class, "icon", false, "ICON");
        public final static Property CreatorIcon = new Property(8, String.class, "creatorIcon", false, "CREATOR_ICON");
        public final static Property ActivityTaskName = new Property(9, String.class, "activityTaskName", false, "ACTIVITY_TASK_NAME");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property ApplicantId = new Property(11, String.class, "applicantId", false, "APPLICANT_ID");
        public final static Property CreatorId = new Property(12, String.class, "creatorId", false, "CREATOR_ID");
        public final static Property CreatorName = new Property(13, String.class, "creatorName", false, "CREATOR_NAME");
        public final static Property CreatorUserId = new Property(14, String.class, "creatorUserId", false, "CREATOR_USER_ID");
        public final static Property VersionId = new Property(15, String.class, "versionId", false, "VERSION_ID");
        /**
         * CompanyId is a String, yet its column is NOT NULL and both bindValues overloads bind it
         * without a null check, so it must be set before the entity is saved.
         */
        public final static Property CompanyId = new Property(16, String.class, "companyId", false, "COMPANY_ID");
        public final static Property IsFocus = new Property(17, int.class, "isFocus", false, "IS_FOCUS");
        public final static Property IsMark = new Property(18, int.class, "isMark", false, "IS_MARK");
        public final static Property IsTimeout = new Property(19, int.class, "isTimeout", false, "IS_TIMEOUT");
        public final static Property IsRead = new Property(20, int.class, "isRead", false, "IS_READ");
        public final static Property AppIsAttach = new Property(21, int.class, "appIsAttach", false, "APP_IS_ATTACH");
        public final static Property AppIsLinked = new Property(22, int.class, "appIsLinked", false, "APP_IS_LINKED");
        public final static Property InterviewMark = new Property(23, int.class, "interviewMark", false, "INTERVIEW_MARK");
        public final static Property UpdateDate = new Property(24, String.class, "updateDate", false, "UPDATE_DATE");
        /**
         * ApplTime is the only long property; it is bound with bindLong and read with getLong, so
         * values outside the int range survive the round trip.
         */
        public final static Property ApplTime = new Property(25, long.class, "applTime", false, "APPL_TIME");
        public final static Property ProcInstanceId = new Property(26, String.class, "procInstanceId", false, "PROC_INSTANCE_ID");
        public final static Property BelongId = new Property(27, String.class, "belongId", false, "BELONG_ID");
        public final static Property BelongIdStr = new Property(28, String.class, "belongIdStr", false, "BELONG_ID_STR");
        public final static Property BelongName = new Property(29, String.class, "belongName", false, "BELONG_NAME");
        public final static Property ApplyNoShowType = new Property(30, int.class, "applyNoShowType", false, "APPLY_NO_SHOW_TYPE");
        public final static Property Device = new Property(31, int.class, "device", false, "DEVICE");
        public final static Property SortNum = new Property(32, int.class, "sortNum", false, "SORT_NUM");
        public final static Property Type = new Property(33, int.class, "type", false, "TYPE");
        /**
         * Buttons has the highest ordinal, 34, so the table has 35 columns and statement
         * parameters run from 1 to 35.
         */
        public final static Property Buttons = new Property(34, String.class, "buttons", false, "BUTTONS");
    }


    /**
     * The DaoConfig carries the table metadata and database handle that AbstractDao works with;
     * this overload passes no DaoSession.
     */
    public ApprovalFormDetailVoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but also hands the DaoSession to AbstractDao.
     */
    public ApprovalFormDetailVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing; with false, SQLite raises an error when the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in the same order as the Properties ordinals, which the bind
        // indexes and cursor offsets also follow. ID is TEXT PRIMARY KEY NOT NULL, so each row
        // needs a non-null, unique id.
        db.execSQL("CREATE TABLE " + constraint + "\"APPROVAL_FORM_DETAIL_VO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"APPL_NO\" TEXT," + // 1: applNo
                "\"IS_FIRST_WORKFLOW_TASK\" INTEGER NOT NULL ," + // 2: isFirstWorkflowTask
                "\"APPL_NAME\" TEXT," + // 3: applName
                "\"FORM_RISE\" TEXT," + // 4: formRise
                "\"WORKFLOW_ID\" TEXT," + // 5: workflowId
                "\"WORKFLOW_NAME\" TEXT," + // 6: workflowName
                "\"ICON\" TEXT," + // 7: icon
                "\"CREATOR_ICON\" TEXT," + // 8: creatorIcon
                "\"ACTIVITY_TASK_NAME\" TEXT," + // 9: activityTaskName
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"APPLICANT_ID\" TEXT," + // 11: applicantId
                "\"CREATOR_ID\" TEXT," + // 12: creatorId
                "\"CREATOR_NAME\" TEXT," + // 13: creatorName
                "\"CREATOR_USER_ID\" TEXT," + // 14: creatorUserId
                "\"VERSION_ID\" TEXT," + // 15: versionId
                "\"COMPANY_ID\" TEXT NOT NULL ," + // 16: companyId
                "\"IS_FOCUS\" INTEGER NOT NULL ," + // 17: isFocus
                "\"IS_MARK\" INTEGER NOT NULL ," + // 18: isMark
                "\"IS_TIMEOUT\" INTEGER NOT NULL ," + // 19: isTimeout
                "\"IS_READ\" INTEGER NOT NULL ," + // 20: isRead
                "\"APP_IS_ATTACH\" INTEGER NOT NULL ," + // 21: appIsAttach
                "\"APP_IS_LINKED\" INTEGER NOT NULL ," + // 22: appIsLinked
                "\"INTERVIEW_MARK\" INTEGER NOT NULL ," + // 23: interviewMark
                "\"UPDATE_DATE\" TEXT," + // 24: updateDate
                "\"APPL_TIME\" INTEGER NOT NULL ," + // 25: applTime
                "\"PROC_INSTANCE_ID\" TEXT," + // 26: procInstanceId
                "\"BELONG_ID\" TEXT," + // 27: belongId
                "\"BELONG_ID_STR\" TEXT," + // 28: belongIdStr
                "\"BELONG_NAME\" TEXT," + // 29: belongName
                "\"APPLY_NO_SHOW_TYPE\" INTEGER NOT NULL ," + // 30: applyNoShowType
                "\"DEVICE\" INTEGER NOT NULL ," + // 31: device
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 32: sortNum
                "\"TYPE\" INTEGER NOT NULL ," + // 33: type
                "\"BUTTONS\" TEXT);"); // 34: buttons
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises a SQLite error; with true it does
        // nothing. Either way every stored row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPROVAL_FORM_DETAIL_VO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement for insert or update; the SQLiteStatement overload below
     * repeats the same steps on the Android statement, so a change to one must be mirrored in the
     * other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ApprovalFormDetailVo entity) {
        // Resets every parameter to NULL first. Nullable strings are only bound when non-null, so
        // without this a statement used again would keep the previous entity's value in those
        // slots instead of writing NULL.
        stmt.clearBindings();
 
        // Parameter 1 is ID; a null id leaves it NULL, which the NOT NULL primary key rejects on
        // insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // Each nullable string is read into a local so its getter runs once, then bound only when
        // present.
        String applNo = entity.getApplNo();
        if (applNo != null) {
            stmt.bindString(2, applNo);
        }
        // Primitive getters are bound without any check through bindLong, the int widening to
        // long, so a value of 1 is stored as INTEGER 1.
        stmt.bindLong(3, entity.getIsFirstWorkflowTask());
 
        String applName = entity.getApplName();
        if (applName != null) {
            stmt.bindString(4, applName);
        }
 
        String formRise = entity.getFormRise();
        if (formRise != null) {
            stmt.bindString(5, formRise);
        }
 
        String workflowId = entity.getWorkflowId();
        if (workflowId != null) {
            stmt.bindString(6, workflowId);
        }
 
        String workflowName = entity.getWorkflowName();
        if (workflowName != null) {
            stmt.bindString(7, workflowName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(8, icon);
        }
 
        String creatorIcon = entity.getCreatorIcon();
        if (creatorIcon != null) {
            stmt.bindString(9, creatorIcon);
        }
 
        String activityTaskName = entity.getActivityTaskName();
        if (activityTaskName != null) {
            stmt.bindString(10, activityTaskName);
        }
        // STATUS has ordinal 10 and goes to parameter 11: each bind index is the ordinal plus one
        // because SQLite parameters start at 1.
        stmt.bindLong(11, entity.getStatus());
 
        String applicantId = entity.getApplicantId();
        if (applicantId != null) {
            stmt.bindString(12, applicantId);
        }
 
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(13, creatorId);
        }
 
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(14, creatorName);
        }
 
        String creatorUserId = entity.getCreatorUserId();
        if (creatorUserId != null) {
            stmt.bindString(15, creatorUserId);
        }
 
        String versionId = entity.getVersionId();
        if (versionId != null) {
            stmt.bindString(16, versionId);
        }
        // COMPANY_ID, ordinal 16, goes to parameter 17 with no null guard, in line with its NOT
        // NULL column.
        stmt.bindString(17, entity.getCompanyId());
        // Parameters 18 to 24 hold the seven int columns IS_FOCUS through INTERVIEW_MARK, in
        // ordinal order.
        stmt.bindLong(18, entity.getIsFocus());
        stmt.bindLong(19, entity.getIsMark());
        stmt.bindLong(20, entity.getIsTimeout());
        stmt.bindLong(21, entity.getIsRead());
        stmt.bindLong(22, entity.getAppIsAttach());
        stmt.bindLong(23, entity.getAppIsLinked());
        stmt.bindLong(24, entity.getInterviewMark());
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(25, updateDate);
        }
        // APPL_TIME is bound as its full long value at parameter 26.
        stmt.bindLong(26, entity.getApplTime());
 
        String procInstanceId = entity.getProcInstanceId();
        if (procInstanceId != null) {
            stmt.bindString(27, procInstanceId);
        }
 
        String belongId = entity.getBelongId();
        if (belongId != null) {
            stmt.bindString(28, belongId);
        }
 
        String belongIdStr = entity.getBelongIdStr();
        if (belongIdStr != null) {
            stmt.bindString(29, belongIdStr);
        }
 
        String belongName = entity.getBelongName();
        if (belongName != null) {
            stmt.bindString(30, belongName);
        }
        // Parameters 31 to 34 hold the four remaining int columns; BUTTONS then closes the list at
        // 35.
        stmt.bindLong(31, entity.getApplyNoShowType());
        stmt.bindLong(32, entity.getDevice());
        stmt.bindLong(33, entity.getSortNum());
        stmt.bindLong(34, entity.getType());
 
        String buttons = entity.getButtons();
        if (buttons != null) {
            stmt.bindString(35, buttons);
        }
    }

    /**
     * Counterpart for android.database.sqlite.SQLiteStatement; bind indexes and null checks are
     * identical to the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ApprovalFormDetailVo entity) {
        // Clearing matters here as well, so that a skipped null never inherits a value bound for
        // an earlier entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String applNo = entity.getApplNo();
        if (applNo != null) {
            stmt.bindString(2, applNo);
        }
        stmt.bindLong(3, entity.getIsFirstWorkflowTask());
 
        String applName = entity.getApplName();
        if (applName != null) {
            stmt.bindString(4, applName);
        }
 
        String formRise = entity.getFormRise();
        if (formRise != null) {
            stmt.bindString(5, formRise);
        }
 
        String workflowId = entity.getWorkflowId();
        if (workflowId != null) {
            stmt.bindString(6, workflowId);
        }
 
        String workflowName = entity.getWorkflowName();
        if (workflowName != null) {
            stmt.bindString(7, workflowName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(8, icon);
        }
 
        String creatorIcon = entity.getCreatorIcon();
        if (creatorIcon != null) {
            stmt.bindString(9, creatorIcon);
        }
 
        String activityTaskName = entity.getActivityTaskName();
        if (activityTaskName != null) {
            stmt.bindString(10, activityTaskName);
        }
        stmt.bindLong(11, entity.getStatus());
 
        String applicantId = entity.getApplicantId();
        if (applicantId != null) {
            stmt.bindString(12, applicantId);
        }
 
        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(13, creatorId);
        }
 
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(14, creatorName);
        }
 
        String creatorUserId = entity.getCreatorUserId();
        if (creatorUserId != null) {
            stmt.bindString(15, creatorUserId);
        }
 
        String versionId = entity.getVersionId();
        if (versionId != null) {
            stmt.bindString(16, versionId);
        }
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for a null value,
        // so a missing company id fails at this call before anything reaches SQLite.
        stmt.bindString(17, entity.getCompanyId());
        stmt.bindLong(18, entity.getIsFocus());
        stmt.bindLong(19, entity.getIsMark());
        stmt.bindLong(20, entity.getIsTimeout());
        stmt.bindLong(21, entity.getIsRead());
        stmt.bindLong(22, entity.getAppIsAttach());
        stmt.bindLong(23, entity.getAppIsLinked());
        stmt.bindLong(24, entity.getInterviewMark());
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(25, updateDate);
        }
        stmt.bindLong(26, entity.getApplTime());
 
        String procInstanceId = entity.getProcInstanceId();
        if (procInstanceId != null) {
            stmt.bindString(27, procInstanceId);
        }
 
        String belongId = entity.getBelongId();
        if (belongId != null) {
            stmt.bindString(28, belongId);
        }
 
        String belongIdStr = entity.getBelongIdStr();
        if (belongIdStr != null) {
            stmt.bindString(29, belongIdStr);
        }
 
        String belongName = entity.getBelongName();
        if (belongName != null) {
            stmt.bindString(30, belongName);
        }
        stmt.bindLong(31, entity.getApplyNoShowType());
        stmt.bindLong(32, entity.getDevice());
        stmt.bindLong(33, entity.getSortNum());
        stmt.bindLong(34, entity.getType());
 
        String buttons = entity.getButtons();
        if (buttons != null) {
            stmt.bindString(35, buttons);
        }
    }

    /**
     * Reads only the primary key of the row that starts at offset; offset + 0 is ID, and a NULL
     * there yields null without calling getString.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from the 35 consecutive columns that start at offset, which lets the row
     * sit after other columns in a wider cursor.
     */
    @Override
    public ApprovalFormDetailVo readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order, so the entity constructor must keep the same parameter
        // order. Nullable TEXT columns are tested with isNull so they become null, while NOT NULL
        // columns are read directly; with offset 5, status comes from column 15 and buttons from
        // column 39.
        ApprovalFormDetailVo entity = new ApprovalFormDetailVo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // applNo
            cursor.getInt(offset + 2), // isFirstWorkflowTask
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // applName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // formRise
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // workflowId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // workflowName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // icon
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // creatorIcon
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // activityTaskName
            cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // applicantId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // creatorId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // creatorName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // creatorUserId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // versionId
            cursor.getString(offset + 16), // companyId
            cursor.getInt(offset + 17), // isFocus
            cursor.getInt(offset + 18), // isMark
            cursor.getInt(offset + 19), // isTimeout
            cursor.getInt(offset + 20), // isRead
            cursor.getInt(offset + 21), // appIsAttach
            cursor.getInt(offset + 22), // appIsLinked
            cursor.getInt(offset + 23), // interviewMark
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // updateDate
            cursor.getLong(offset + 25), // applTime
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // procInstanceId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // belongId
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // belongIdStr
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // belongName
            cursor.getInt(offset + 30), // applyNoShowType
            cursor.getInt(offset + 31), // device
            cursor.getInt(offset + 32), // sortNum
            cursor.getInt(offset + 33), // type
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // buttons
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one,
     * using the same offsets and null handling as the constructor path, so all 35 setters run.
     */
    @Override
    public void readEntity(Cursor cursor, ApprovalFormDetailVo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setApplNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsFirstWorkflowTask(cursor.getInt(offset + 2));
        entity.setApplName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFormRise(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWorkflowId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWorkflowName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatorIcon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setActivityTaskName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setApplicantId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreatorId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreatorName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreatorUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVersionId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // companyId is read without an isNull check because its column is NOT NULL.
        entity.setCompanyId(cursor.getString(offset + 16));
        entity.setIsFocus(cursor.getInt(offset + 17));
        entity.setIsMark(cursor.getInt(offset + 18));
        entity.setIsTimeout(cursor.getInt(offset + 19));
        entity.setIsRead(cursor.getInt(offset + 20));
        entity.setAppIsAttach(cursor.getInt(offset + 21));
        entity.setAppIsLinked(cursor.getInt(offset + 22));
        entity.setInterviewMark(cursor.getInt(offset + 23));
        entity.setUpdateDate(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // getLong restores the full 64-bit applTime.
        entity.setApplTime(cursor.getLong(offset + 25));
        entity.setProcInstanceId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setBelongId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBelongIdStr(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setBelongName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setApplyNoShowType(cursor.getInt(offset + 30));
        entity.setDevice(cursor.getInt(offset + 31));
        entity.setSortNum(cursor.getInt(offset + 32));
        entity.setType(cursor.getInt(offset + 33));
        entity.setButtons(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
     }
    
    /**
     * The key is the String id, not SQLite's rowid, so rowId is ignored and the id the entity
     * already holds is returned as its key after insert.
     */
    @Override
    protected final String updateKeyAfterInsert(ApprovalFormDetailVo entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Gives null for a null entity instead of throwing; otherwise the entity's id, which is itself
     * null when unset.
     */
    @Override
    public String getKey(ApprovalFormDetailVo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only once a non-null id is set; unlike getKey, this expects a non-null entity.
     */
    @Override 
    public boolean hasKey(ApprovalFormDetailVo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao run updates on existing rows of this table, not only inserts
     * and deletes.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
