/*
 * deadline stays a string, while downloadTimes and viewTimes are int counts that read 0 when
 * unfilled; list holds the visit records.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.ShareVisitRecord;

import java.util.List;

/**
 * A share's deadline and counts, with its visit records.
 */
public class ShareDetailVo {
    private String deadline;
    private int downloadTimes;
    private int viewTimes;
    private List<ShareVisitRecord> list;

    public String getDeadline() {
        return deadline;
    }

    public int getDownloadTimes() {
        return downloadTimes;
    }

    public int getViewTimes() {
        return viewTimes;
    }

    public List<ShareVisitRecord> getList() {
        return list;
    }
}
