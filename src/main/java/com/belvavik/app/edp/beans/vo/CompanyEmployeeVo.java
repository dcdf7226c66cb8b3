/*
 * Holds a company id and name, a list of SimpleUerInfo employees, and two strings for the ids to
 * delete and the query time, extending BaseModel. The four-argument constructor sets every field
 * except the list, which only setList fills.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.common.beans.BaseModel;
import com.belvavik.app.edp.beans.SimpleUerInfo;

import java.util.List;

public class CompanyEmployeeVo extends BaseModel{

    /**
     * 公司的ID
     */
    private String companyId;


    /**
     * 公司名称
     */
    private String companyName;


    /**
     * 公司员工的列表
     */
    private List<SimpleUerInfo> list;

    /**
     * 需要删除的ID
     */
    private String deleteIds;

    /**
     * 查询的时间
     */

    private String queryTime;

    /**
     * The arguments are four adjacent Strings, so companyName and deleteIds, for instance, can be
     * swapped without a compile error.
     */
    public CompanyEmployeeVo(String companyId, String companyName, String deleteIds, String queryTime) {
        this.companyId = companyId;
        this.companyName = companyName;
        this.deleteIds = deleteIds;
        this.queryTime = queryTime;
    }

    public CompanyEmployeeVo() {
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Returns the held reference, which is null until setList is called.
     */
    public List<SimpleUerInfo> getList() {
        return list;
    }

    public void setList(List<SimpleUerInfo> list) {
        this.list = list;
    }

    public String getDeleteIds() {
        return deleteIds;
    }

    public void setDeleteIds(String deleteIds) {
        this.deleteIds = deleteIds;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }
}
