/*
 * Groups the data for one document-tree node: its id and parent id, a parent rights string, a list
 * of BaseNode entries, three long size values, six int permission and watermark flags, and a query
 * time and deleted-id string. The full constructor sets everything except the list, which only
 * setList fills. All values are stored and returned without checks or conversion.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.BaseNode;

import java.util.List;

public class BaseNodeVo {
    private String id;
    private String pid;
    private String parentRights;
    /**
     * Not a constructor argument, so it stays null after either constructor until setList runs.
     */
    private List<BaseNode> list;
    /**
     * maxSize, nodeSize and singleDocLimit are independent longs. Nothing here checks one against
     * another, so a nodeSize above maxSize is stored as given.
     */
    private long maxSize;
    private long nodeSize;
    private long singleDocLimit;
    // 是否允非创建人设置加密授权
    private int allowSetSecureAuth;
    // 是否运行分享
    private int allowSetShare;
    // 是否运行设置水印
    private int allowSetWatermark;
    // 允许分享的文档强制下水印
    private int allowSetShareWatermark;
    // 允许分享的文档强制下水印的方式
    private int allowSetShareWatermarkType;
    // 显示哪几种水印
    private int showWatermarkType;

    /**
     * queryTime is kept as a String, not parsed into a time value.
     */
    private String queryTime;
    /**
     * deleteIds is one String and is not split into a list here; any separator format is left to
     * whoever reads it.
     */
    private String deleteIds;

    /**
     * Parameters run id, pid and parentRights, then the three sizes, the six flags and the two
     * trailing strings. The three leading Strings and the six adjacent ints can be swapped at a
     * call site without a compile error.
     */
    public BaseNodeVo(String id, String pid, String parentRights, long maxSize, long nodeSize, long singleDocLimit, int allowSetSecureAuth, int allowSetShare, int allowSetWatermark, int allowSetShareWatermark, int allowSetShareWatermarkType, int showWatermarkType, String queryTime, String deleteIds) {
        this.id = id;
        this.pid = pid;
        this.parentRights = parentRights;
        this.maxSize = maxSize;
        this.nodeSize = nodeSize;
        this.singleDocLimit = singleDocLimit;
        this.allowSetSecureAuth = allowSetSecureAuth;
        this.allowSetShare = allowSetShare;
        this.allowSetWatermark = allowSetWatermark;
        this.allowSetShareWatermark = allowSetShareWatermark;
        this.allowSetShareWatermarkType = allowSetShareWatermarkType;
        this.showWatermarkType = showWatermarkType;
        this.queryTime = queryTime;
        this.deleteIds = deleteIds;
    }

    public BaseNodeVo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getParentRights() {
        return parentRights;
    }

    public void setParentRights(String parentRights) {
        this.parentRights = parentRights;
    }

    /**
     * Returns the held list itself, so changes made through it show up in this object.
     */
    public List<BaseNode> getList() {
        return list;
    }

    public void setList(List<BaseNode> list) {
        this.list = list;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public long getNodeSize() {
        return nodeSize;
    }

    public void setNodeSize(long nodeSize) {
        this.nodeSize = nodeSize;
    }

    public long getSingleDocLimit() {
        return singleDocLimit;
    }

    public void setSingleDocLimit(long singleDocLimit) {
        this.singleDocLimit = singleDocLimit;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public String getDeleteIds() {
        return deleteIds;
    }

    public void setDeleteIds(String deleteIds) {
        this.deleteIds = deleteIds;
    }

    public int getAllowSetSecureAuth() {
        return allowSetSecureAuth;
    }

    public void setAllowSetSecureAuth(int allowSetSecureAuth) {
        this.allowSetSecureAuth = allowSetSecureAuth;
    }

    public int getAllowSetShare() {
        return allowSetShare;
    }

    public void setAllowSetShare(int allowSetShare) {
        this.allowSetShare = allowSetShare;
    }

    public int getAllowSetWatermark() {
        return allowSetWatermark;
    }

    public void setAllowSetWatermark(int allowSetWatermark) {
        this.allowSetWatermark = allowSetWatermark;
    }

    public int getAllowSetShareWatermark() {
        return allowSetShareWatermark;
    }

    public void setAllowSetShareWatermark(int allowSetShareWatermark) {
        this.allowSetShareWatermark = allowSetShareWatermark;
    }

    public int getAllowSetShareWatermarkType() {
        return allowSetShareWatermarkType;
    }

    public void setAllowSetShareWatermarkType(int allowSetShareWatermarkType) {
        this.allowSetShareWatermarkType = allowSetShareWatermarkType;
    }

    public int getShowWatermarkType() {
        return showWatermarkType;
    }

    public void setShowWatermarkType(int showWatermarkType) {
        this.showWatermarkType = showWatermarkType;
    }
}
