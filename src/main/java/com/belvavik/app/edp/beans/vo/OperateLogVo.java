/*
 * Holds only the list of OperateLog entries, read through its getter.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.OperateLog;

import java.util.List;

/**
 * Operation logs of a file.
 */
public class OperateLogVo {
    private List<OperateLog> list;

    public List<OperateLog> getList() {
        return list;
    }
}
