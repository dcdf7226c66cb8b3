/*
 * Read-only document notice. It holds who sent it (fromEmpName, fromIcon), what was done
 * (operation, operationContent) and on which object, a type code, a creation time, a PassRead
 * payload and the list of files involved. Every field has only a getter, so values arrive through
 * deserialization, and fileInfo stays null when the data has no file list.
 */
package com.belvavik.app.edp.beans;

import java.util.List;

/**
 * Document notice payload, read by Gson from a local message's data.
 */
public class DocumentMessage {
    private String id;
    // 0 文档，1 传阅，2 共享，3 审批
    private String type;
    private String name;
    private String message;
    private String operation;
    private String operationContent;
    private String operationObjId;
    private String operationObjName;
    private String fromEmpName;
    private String fromIcon;
    /**
     * A long value as received; this class applies no unit or time zone to it.
     */
    private long createDate;
    private PassRead data;
    private List<FileInfoBean> fileInfo;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getOperation() {
        return operation;
    }

    public String getOperationContent() {
        return operationContent;
    }

    public String getOperationObjId() {
        return operationObjId;
    }

    public String getOperationObjName() {
        return operationObjName;
    }

    public String getFromEmpName() {
        return fromEmpName;
    }

    public String getFromIcon() {
        return fromIcon;
    }

    public long getCreateDate() {
        return createDate;
    }

    public PassRead getData() {
        return data;
    }

    public List<FileInfoBean> getFileInfo() {
        return fileInfo;
    }

    /**
     * A file or folder the notice refers to.
     */
    public static class FileInfoBean {
        /**
         * Getters only; values come from the same deserialization as the enclosing notice.
         */
        private String nodeId;
        private String versionId;
        private String fullName;
        // 1 文件夹
        private int nodeType;

        public String getNodeId() {
            return nodeId;
        }

        public String getVersionId() {
            return versionId;
        }

        public String getFullName() {
            return fullName;
        }

        public int getNodeType() {
            return nodeType;
        }
    }
}
