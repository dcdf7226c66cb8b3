/*
 * Holds only a list of ApprovalForm entries; an unfilled list stays null.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.ApprovalForm;

import java.util.List;

/**
 * Approval forms found for linking.
 */
public class SearchApprovalVo {
    private List<ApprovalForm> list;

    public List<ApprovalForm> getList() {
        return list;
    }
}
