/*
 * Wraps a single EmpOrgInfo list; the setter keeps the passed reference itself, and the list
 * starts null.
 */
package com.belvavik.app.edp.beans;

import java.util.List;

public class EmpOrgPosList {

    private List<EmpOrgInfo> empOrgPosList;

    public List<EmpOrgInfo> getEmpOrgPosList() {
        return empOrgPosList;
    }

    public void setEmpOrgPosList(List<EmpOrgInfo> empOrgInfoList) {
        this.empOrgPosList = empOrgInfoList;
    }
}
