/*
 * Maps ApprovalForm objects to rows of the APPROVAL_FORM SQLite table through greenDAO, using the
 * text column UNIQUE_ID as the primary key. createTable and dropTable manage the schema. On
 * writes, both bindValues overloads copy entity fields into statement parameters 1 to 33. On
 * reads, readKey and the two readEntity methods take cursor columns offset+0 to offset+32 back
 * into an entity. Everything rests on one shared order: Property ordinal n is the n-th column in
 * CREATE TABLE, parameter index n+1 in bindValues, and cursor column offset+n in the readers, so
 * adding, removing or moving a field means changing all four places together.
 */
package com.belvavik.app.edp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvavik.app.edp.beans.ApprovalForm;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second type argument makes the primary key a String (the uniqueId value), not the Long row
 * id greenDAO uses by default.
 */
public class ApprovalFormDao extends AbstractDao<ApprovalForm, String> {

    /**
     * Table name as a constant; createTable and dropTable repeat the same literal inline, so a
     * rename has to touch all three.
     */
    public static final String TABLENAME = "APPROVAL_FORM";

    /**
     * Column metadata used by greenDAO query builders. The first constructor argument is the
     * column position, and the boolean marks the primary key, which is true only for UniqueId.
     * Each ordinal must match the reader offsets: for example, Status at ordinal 11 is read from
     * cursor column offset+11 and bound to parameter 12.
     */
    public static class Properties {
        public final static Property UniqueId = new Property(0, String.class, "uniqueId", true, "UNIQUE_ID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ApplNo = new Property(3, String.class, "applNo", false, "APPL_NO");
        public final static Property ApplName = new Property(4, String.class, "applName", false, "APPL_NAME");
        public final static Property WorkflowId = new Property(5, String.class, "workflowId", false, "WORKFLOW_ID");
        public final static Property WorkflowName = new Property(6, String.class, "workflowName", false, "WORKFLOW_NAME");
        public final static Property WorkflowIcon = new Property(7, String.class, "workflowIcon", false, "WORKFLOW_ICON");
        public final static Property WorkflowSimpleName = new Property(8, String.class, "workflowSimpleName", false, "WORKFLOW_SIMPLE_NAME");
        public final static Property Icon = new Property(9, String.class, "icon", false, "ICON");
        public final static Property ActivityTaskName = new Property(10, String.class, "activityTaskName", false, "ACTIVITY_TASK_NAME");
        /**
         * int-typed properties map to INTEGER NOT NULL columns and are always bound, with no null
         * check, because primitives cannot be null.
         */
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property ApplicantId = new Property(12, String.class, "applicantId", false, "APPLICANT_ID");
        public final static Property CreatorId = new Property(13, String.class, "creatorId", false, "CREATOR_ID");
        public final static Property CreatorName = new Property(14, String.class, "creatorName", false, "CREATOR_NAME");
        public final static Property VersionId = new Property(15, String.class, "versionId", false, "VERSION_ID");
        public final static Property CompanyId = new Property(16, String.class, "companyId", false, "COMPANY_ID");
        public final static Property IsFocus = new Property(17, int.class, "isFocus", false, "IS_FOCUS");
        public final static Property IsMark = new Property(18, int.class, "isMark", false, "IS_MARK");
        public final static Property IsTimeout = new Property(19, int.class, "isTimeout", false, "IS_TIMEOUT");
        public final static Property IsRead = new Property(20, int.class, "isRead", false, "IS_READ");
        public final static Property InterviewMark = new Property(21, int.class, "interviewMark", false, "INTERVIEW_MARK");
        public final static Property UpdateDate = new Property(22, String.class, "updateDate", false, "UPDATE_DATE");
        public final static Property IsStartFromMe = new Property(23, int.class, "isStartFromMe", false, "IS_START_FROM_ME");
        public final static Property IsCcMe = new Property(24, int.class, "isCcMe", false, "IS_CC_ME");
        /**
         * The only long field; it is read with getLong so values beyond the int range survive a
         * round trip.
         */
        public final static Property ApplTime = new Property(25, long.class, "applTime", false, "APPL_TIME");
        public final static Property ProcInstanceId = new Property(26, String.class, "procInstanceId", false, "PROC_INSTANCE_ID");
        public final static Property BelongId = new Property(27, String.class, "belongId", false, "BELONG_ID");
        public final static Property ApplyNoShowType = new Property(28, int.class, "applyNoShowType", false, "APPLY_NO_SHOW_TYPE");
        public final static Property Device = new Property(29, int.class, "device", false, "DEVICE");
        public final static Property SortNum = new Property(30, int.class, "sortNum", false, "SORT_NUM");
        public final static Property Type = new Property(31, int.class, "type", false, "TYPE");
        public final static Property Entrust = new Property(32, int.class, "entrust", false, "ENTRUST");
    }


    /**
     * Builds the DAO from the config alone, without a session.
     */
    public ApprovalFormDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with the owning session, which greenDAO needs for session-level operations.
     */
    public ApprovalFormDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL columns are UNIQUE_ID, USER_ID, COMPANY_ID and every INTEGER column; these
        // match exactly the fields that bindValues binds without a null check and the readers
        // fetch without isNull. The trailing comment on each line gives the Property ordinal the
        // column must stay aligned with.
        db.execSQL("CREATE TABLE " + constraint + "\"APPROVAL_FORM\" (" +
                "\"UNIQUE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uniqueId
                "\"ID\" TEXT," + // 1: id
                "\"USER_ID\" TEXT NOT NULL ," + // 2: userId
                "\"APPL_NO\" TEXT," + // 3: applNo
                "\"APPL_NAME\" TEXT," + // 4: applName
                "\"WORKFLOW_ID\" TEXT," + // 5: workflowId
                "\"WORKFLOW_NAME\" TEXT," + // 6: workflowName
                "\"WORKFLOW_ICON\" TEXT," + // 7: workflowIcon
                "\"WORKFLOW_SIMPLE_NAME\" TEXT," + // 8: workflowSimpleName
                "\"ICON\" TEXT," + // 9: icon
                "\"ACTIVITY_TASK_NAME\" TEXT," + // 10: activityTaskName
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"APPLICANT_ID\" TEXT," + // 12: applicantId
                "\"CREATOR_ID\" TEXT," + // 13: creatorId
                "\"CREATOR_NAME\" TEXT," + // 14: creatorName
                "\"VERSION_ID\" TEXT," + // 15: versionId
                "\"COMPANY_ID\" TEXT NOT NULL ," + // 16: companyId
                "\"IS_FOCUS\" INTEGER NOT NULL ," + // 17: isFocus
                "\"IS_MARK\" INTEGER NOT NULL ," + // 18: isMark
                "\"IS_TIMEOUT\" INTEGER NOT NULL ," + // 19: isTimeout
                "\"IS_READ\" INTEGER NOT NULL ," + // 20: isRead
                "\"INTERVIEW_MARK\" INTEGER NOT NULL ," + // 21: interviewMark
                "\"UPDATE_DATE\" TEXT," + // 22: updateDate
                "\"IS_START_FROM_ME\" INTEGER NOT NULL ," + // 23: isStartFromMe
                "\"IS_CC_ME\" INTEGER NOT NULL ," + // 24: isCcMe
                "\"APPL_TIME\" INTEGER NOT NULL ," + // 25: applTime
                "\"PROC_INSTANCE_ID\" TEXT," + // 26: procInstanceId
                "\"BELONG_ID\" TEXT," + // 27: belongId
                "\"APPLY_NO_SHOW_TYPE\" INTEGER NOT NULL ," + // 28: applyNoShowType
                "\"DEVICE\" INTEGER NOT NULL ," + // 29: device
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 30: sortNum
                "\"TYPE\" INTEGER NOT NULL ," + // 31: type
                "\"ENTRUST\" INTEGER NOT NULL );"); // 32: entrust
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // is silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APPROVAL_FORM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApprovalForm entity) {
        stmt.clearBindings();

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // userId is bound unconditionally to match the NOT NULL USER_ID column, so callers must
        // set it before inserting or updating.
        stmt.bindString(3, entity.getUserId());

        String applNo = entity.getApplNo();
        if (applNo != null) {
            stmt.bindString(4, applNo);
        }

        String applName = entity.getApplName();
        if (applName != null) {
            stmt.bindString(5, applName);
        }

        String workflowId = entity.getWorkflowId();
        if (workflowId != null) {
            stmt.bindString(6, workflowId);
        }

        String workflowName = entity.getWorkflowName();
        if (workflowName != null) {
            stmt.bindString(7, workflowName);
        }

        String workflowIcon = entity.getWorkflowIcon();
        if (workflowIcon != null) {
            stmt.bindString(8, workflowIcon);
        }

        String workflowSimpleName = entity.getWorkflowSimpleName();
        if (workflowSimpleName != null) {
            stmt.bindString(9, workflowSimpleName);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(10, icon);
        }

        String activityTaskName = entity.getActivityTaskName();
        if (activityTaskName != null) {
            stmt.bindString(11, activityTaskName);
        }
        // Parameter indexes run one ahead of Property ordinals: status is ordinal 11, so it goes
        // to parameter 12. The int is widened to long for bindLong.
        stmt.bindLong(12, entity.getStatus());

        String applicantId = entity.getApplicantId();
        if (applicantId != null) {
            stmt.bindString(13, applicantId);
        }

        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(14, creatorId);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(15, creatorName);
        }

        String versionId = entity.getVersionId();
        if (versionId != null) {
            stmt.bindString(16, versionId);
        }
        // companyId, like userId, has no null guard because COMPANY_ID is NOT NULL; it must be set
        // before any write.
        stmt.bindString(17, entity.getCompanyId());
        stmt.bindLong(18, entity.getIsFocus());
        stmt.bindLong(19, entity.getIsMark());
        stmt.bindLong(20, entity.getIsTimeout());
        stmt.bindLong(21, entity.getIsRead());
        stmt.bindLong(22, entity.getInterviewMark());

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(23, updateDate);
        }
        // These flag-style ints are bound as plain integers; no value range is enforced here, so
        // any int the entity holds is stored.
        stmt.bindLong(24, entity.getIsStartFromMe());
        stmt.bindLong(25, entity.getIsCcMe());
        // applTime is already a long and is bound as is to parameter 26, ordinal 25.
        stmt.bindLong(26, entity.getApplTime());

        String procInstanceId = entity.getProcInstanceId();
        if (procInstanceId != null) {
            stmt.bindString(27, procInstanceId);
        }

        String belongId = entity.getBelongId();
        if (belongId != null) {
            stmt.bindString(28, belongId);
        }
        stmt.bindLong(29, entity.getApplyNoShowType());
        stmt.bindLong(30, entity.getDevice());
        stmt.bindLong(31, entity.getSortNum());
        stmt.bindLong(32, entity.getType());
        // entrust is the last column, ordinal 32 and parameter 33; a new column appended after it
        // would take parameter 34 in both overloads.
        stmt.bindLong(33, entity.getEntrust());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApprovalForm entity) {
        stmt.clearBindings();

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(1, uniqueId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // As in the other overload, userId is bound without a check; Android's
        // SQLiteStatement.bindString throws IllegalArgumentException when given null.
        stmt.bindString(3, entity.getUserId());

        String applNo = entity.getApplNo();
        if (applNo != null) {
            stmt.bindString(4, applNo);
        }

        String applName = entity.getApplName();
        if (applName != null) {
            stmt.bindString(5, applName);
        }

        String workflowId = entity.getWorkflowId();
        if (workflowId != null) {
            stmt.bindString(6, workflowId);
        }

        String workflowName = entity.getWorkflowName();
        if (workflowName != null) {
            stmt.bindString(7, workflowName);
        }

        String workflowIcon = entity.getWorkflowIcon();
        if (workflowIcon != null) {
            stmt.bindString(8, workflowIcon);
        }

        String workflowSimpleName = entity.getWorkflowSimpleName();
        if (workflowSimpleName != null) {
            stmt.bindString(9, workflowSimpleName);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(10, icon);
        }

        String activityTaskName = entity.getActivityTaskName();
        if (activityTaskName != null) {
            stmt.bindString(11, activityTaskName);
        }
        stmt.bindLong(12, entity.getStatus());

        String applicantId = entity.getApplicantId();
        if (applicantId != null) {
            stmt.bindString(13, applicantId);
        }

        String creatorId = entity.getCreatorId();
        if (creatorId != null) {
            stmt.bindString(14, creatorId);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(15, creatorName);
        }

        String versionId = entity.getVersionId();
        if (versionId != null) {
            stmt.bindString(16, versionId);
        }
        // companyId is bound with no null check, under the same rule as userId.
        stmt.bindString(17, entity.getCompanyId());
        stmt.bindLong(18, entity.getIsFocus());
        stmt.bindLong(19, entity.getIsMark());
        stmt.bindLong(20, entity.getIsTimeout());
        stmt.bindLong(21, entity.getIsRead());
        stmt.bindLong(22, entity.getInterviewMark());

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(23, updateDate);
        }
        stmt.bindLong(24, entity.getIsStartFromMe());
        stmt.bindLong(25, entity.getIsCcMe());
        stmt.bindLong(26, entity.getApplTime());

        String procInstanceId = entity.getProcInstanceId();
        if (procInstanceId != null) {
            stmt.bindString(27, procInstanceId);
        }

        String belongId = entity.getBelongId();
        if (belongId != null) {
            stmt.bindString(28, belongId);
        }
        stmt.bindLong(29, entity.getApplyNoShowType());
        stmt.bindLong(30, entity.getDevice());
        stmt.bindLong(31, entity.getSortNum());
        stmt.bindLong(32, entity.getType());
        stmt.bindLong(33, entity.getEntrust());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ApprovalForm readEntity(Cursor cursor, int offset) {
        ApprovalForm entity = new ApprovalForm(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.getInt(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.getString(offset + 16),
                cursor.getInt(offset + 17),
                cursor.getInt(offset + 18),
                cursor.getInt(offset + 19),
                cursor.getInt(offset + 20),
                cursor.getInt(offset + 21),
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
                cursor.getInt(offset + 23),
                cursor.getInt(offset + 24),
                cursor.getLong(offset + 25),
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26),
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27),
                cursor.getInt(offset + 28),
                cursor.getInt(offset + 29),
                cursor.getInt(offset + 30),
                cursor.getInt(offset + 31),
                cursor.getInt(offset + 32)
        );
        // The cursor is left at its current row; moving it is up to the caller.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ApprovalForm entity, int offset) {
        entity.setUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // USER_ID is NOT NULL in the schema, so no isNull check is made before getString.
        entity.setUserId(cursor.getString(offset + 2));
        entity.setApplNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApplName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWorkflowId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWorkflowName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWorkflowIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWorkflowSimpleName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIcon(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setActivityTaskName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Integer columns are read with getInt and no null check, since each one is declared NOT
        // NULL.
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setApplicantId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreatorId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreatorName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVersionId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // COMPANY_ID is declared NOT NULL, so it is read directly like USER_ID.
        entity.setCompanyId(cursor.getString(offset + 16));
        entity.setIsFocus(cursor.getInt(offset + 17));
        entity.setIsMark(cursor.getInt(offset + 18));
        entity.setIsTimeout(cursor.getInt(offset + 19));
        entity.setIsRead(cursor.getInt(offset + 20));
        entity.setInterviewMark(cursor.getInt(offset + 21));
        entity.setUpdateDate(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsStartFromMe(cursor.getInt(offset + 23));
        entity.setIsCcMe(cursor.getInt(offset + 24));
        // APPL_TIME is read with getLong to match the long field and the bindLong used on writes.
        entity.setApplTime(cursor.getLong(offset + 25));
        entity.setProcInstanceId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setBelongId(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setApplyNoShowType(cursor.getInt(offset + 28));
        entity.setDevice(cursor.getInt(offset + 29));
        entity.setSortNum(cursor.getInt(offset + 30));
        entity.setType(cursor.getInt(offset + 31));
        // The last column, at offset+32; it must remain the entity's final column unless every
        // offset and parameter index is renumbered.
        entity.setEntrust(cursor.getInt(offset + 32));
    }

    @Override
    protected final String updateKeyAfterInsert(ApprovalForm entity, long rowId) {
        return entity.getUniqueId();
    }

    @Override
    public String getKey(ApprovalForm entity) {
        if (entity != null) {
            return entity.getUniqueId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApprovalForm entity) {
        return entity.getUniqueId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
