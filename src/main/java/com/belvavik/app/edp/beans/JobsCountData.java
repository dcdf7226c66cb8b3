/*
 * Holds the counters and 1/0 flags for the personal home page's pending items, each a plain int
 * with a getter and setter.
 */
package com.belvavik.app.edp.beans;

/**
 * 个人首页待处理计数实体
 * flow相关
 */
public class JobsCountData {
    //待处理文件数量
    private int undoItem;
    //别人分享的文件数量
    private int otherShare;
    /**
     * 是否有最近阅读
     * 1:有0:没有
     */
    private int latelyRead;

    /**
     * 是否有红点
     * 1:有0:没有
     */
    private int redDotFlag;

    /**
     * 待通知文档
     */
    private int unreadPassRead;

    /**
     * Every field starts at 0, so a value that was never set reads as zero items or, for the 1/0
     * flags, as "no".
     */
    public int getOtherShare() {
        return otherShare;
    }

    public void setOtherShare(int otherShare) {
        this.otherShare = otherShare;
    }

    public int getLatelyRead() {
        return latelyRead;
    }

    public void setLatelyRead(int latelyRead) {
        this.latelyRead = latelyRead;
    }

    public int getRedDotFlag() {
        return redDotFlag;
    }

    public void setRedDotFlag(int redDotFlag) {
        this.redDotFlag = redDotFlag;
    }

    public int getUnreadPassRead() {
        return unreadPassRead;
    }

    public void setUnreadPassRead(int unreadPassRead) {
        this.unreadPassRead = unreadPassRead;
    }

    /**
     * undoItem is read and written as given; negative or very large counts are not checked.
     */
    public int getUndoItem() {
        return undoItem;
    }

    public void setUndoItem(int undoItem) {
        this.undoItem = undoItem;
    }

}
