/*
 * Both ids are plain strings exposed through getters only, and the class assigns neither itself.
 */
package com.belvavik.app.edp.beans;

/**
 * The enterprise created by registration and the creator's employee id in it.
 */
public class RegisterEntResult {
    private String companyId;
    private String empId;

    public String getCompanyId() {
        return companyId;
    }

    public String getEmpId() {
        return empId;
    }
}
