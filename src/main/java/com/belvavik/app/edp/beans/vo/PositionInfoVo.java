/*
 * Groups PositionInfo entries under one company id and name, and UserInfoVo keeps a list of these
 * for each user. Every field has a setter, so callers can build one by grouping PositionInfo
 * items, for example after sorting them by company.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.PositionInfo;

import java.util.List;

/**
 * Positions of a user in one company.
 */
public class PositionInfoVo {
    private String companyId;
    private String companyName;
    private List<PositionInfo> list;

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

    public List<PositionInfo> getList() {
        return list;
    }

    public void setList(List<PositionInfo> list) {
        this.list = list;
    }
}
