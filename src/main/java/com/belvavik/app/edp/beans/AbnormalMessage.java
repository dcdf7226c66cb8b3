/*
 * Holds who performed an abnormal operation, on which object and what was done. There are only
 * getters, so the values come from deserialization.
 */
package com.belvavik.app.edp.beans;

/**
 * Abnormal-operation message payload, read by Gson from a local message's data.
 */
public class AbnormalMessage {
    private String fromEmpName;
    private String operationObjName;
    private String operationContent;

    public String getFromEmpName() {
        return fromEmpName;
    }

    public String getOperationObjName() {
        return operationObjName;
    }

    public String getOperationContent() {
        return operationContent;
    }
}
