/*
 * Groups three lists of form ids, each stored and handed back by reference through its getter and
 * setter, with no copying or checks.
 */
package com.belvavik.app.edp.beans;

import java.util.List;

/**
 * 错误的表单ID 封装体
 */
public class ErrorFormBean {
    /**
     * All three lists are null until their setters run, so callers must check for null before
     * iterating.
     */
    private List<String> writeFormIdList;
    private List<String> moreForkList;
    private List<String> ohterList;

    public List<String> getWriteFormIdList() {
        return writeFormIdList;
    }

    public void setWriteFormIdList(List<String> writeFormIdList) {
        this.writeFormIdList = writeFormIdList;
    }

    public List<String> getMoreForkList() {
        return moreForkList;
    }

    public void setMoreForkList(List<String> moreForkList) {
        this.moreForkList = moreForkList;
    }

    public List<String> getOhterList() {
        return ohterList;
    }

    public void setOhterList(List<String> ohterList) {
        this.ohterList = ohterList;
    }
}
