/*
 * Holds two int counters, myccCount and undoCount, with plain accessors; both stay 0 until set.
 */
package com.belvavik.app.edp.beans;

public class ApprovalReadCountBean {
    private int myccCount;
    private int undoCount;

    public int getMyccCount() {
        return myccCount;
    }

    public void setMyccCount(int myccCount) {
        this.myccCount = myccCount;
    }

    public int getUndoCount() {
        return undoCount;
    }

    public void setUndoCount(int undoCount) {
        this.undoCount = undoCount;
    }
}
