/*
 * Read-only pair of orgId and orgStr strings, filled only by deserialization because there are no
 * setters.
 */
package com.belvavik.app.edp.beans;

/**
 * One department of the employee, offered when starting an approval.
 */
public class EmpOrgInfo {
    private String orgId;
    private String orgStr;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgStr() {
        return orgStr;
    }
}
