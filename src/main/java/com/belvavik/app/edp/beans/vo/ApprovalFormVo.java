package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.ApprovalForm;

import java.util.List;

/**
 * 描述：申请单列表
 * type(0: 待处理 1: 已处理 2:我申请的 3:抄送我的)
 */

public class ApprovalFormVo {

    /**
     * Allowed values for type. Keep these in step with the class comment and the type field
     * comment.
     */
    public static final int TYPE_TODO = 0;
    public static final int TYPE_DONE = 1;
    public static final int TYPE_BY_ME = 2;
    public static final int TYPE_CC_ME = 3;

    /**
     * 申请 ID
     */
    private String id;

    /**
     * 当前公司 ID
     */
    private String companyId;

    /**
     * 用户 ID
     */
    private String userId;

    /**
     * 当前第几页的数据
     */
    private int cunrrentPage;

    /**
     * type=0:表示是待处理单据列表的分组条件,type=1:表示是已处理单据列表的分组条件,type=2:表示是我的申请单据列表的分组条件,type=3:表示是抄送我单据列表的分组条件
     */
    private int type;

    /**
     * 读取单据条件的时间
     */
    private String queryTime;

    /**
     * 未读的数目
     */
    private int unreadCount;

    /**
     * 抄送我的单据未读的数目
     */
    private int myCCUnreadCount;

    /**
     * 需要删除的单据ID
     */
    private String deleteIds;

    /**
     * 当前表里面的总数
     */
    private int total;

    /**
     * 当前页的数据
     */
    private List<ApprovalForm> rows;

    /**
     * cunrrentPage comes eighth in the argument list, though its field is declared fourth. Two int
     * arguments sit next to it, so watch the order.
     */
    public ApprovalFormVo(String id, String companyId, String userId, int type,
                          String queryTime, int unreadCount, int myCCUnreadCount, int cunrrentPage,
                          String deleteIds, int total) {
        this.id = id;
        this.companyId = companyId;
        this.userId = userId;
        this.type = type;
        this.queryTime = queryTime;
        this.unreadCount = unreadCount;
        this.myCCUnreadCount = myCCUnreadCount;
        this.cunrrentPage = cunrrentPage;
        this.deleteIds = deleteIds;
        this.total = total;
    }

    public ApprovalFormVo() {
    }

    public int getCunrrentPage() {
        return cunrrentPage;
    }

    public void setCunrrentPage(int cunrrentPage) {
        this.cunrrentPage = cunrrentPage;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getMyCCUnreadCount() {
        return myCCUnreadCount;
    }

    public void setMyCCUnreadCount(int myCCUnreadCount) {
        this.myCCUnreadCount = myCCUnreadCount;
    }

    public String getDeleteIds() {
        return deleteIds;
    }

    public void setDeleteIds(String deleteIds) {
        this.deleteIds = deleteIds;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ApprovalForm> getRows() {
        return rows;
    }

    public void setRows(List<ApprovalForm> rows) {
        this.rows = rows;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // Builds the id from the current fields; the arguments are not used
    public void setId(int type, String companyId, String userId) {
        // The id is joined with underscores, so it is only as unique as its parts. For example,
        // type 0, company "a" and user "b" give "0_a_b".
        this.id = getType() + "_" + getCompanyId() + "_" + getUserId();
    }
}
