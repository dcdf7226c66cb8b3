/*
 * Wraps a list of LinkedApplicationForm entries; the field has package access, so same-package
 * code can bypass the getter and setter.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.LinkedApplicationForm;

import java.util.List;

public class LinkedApplicationFormVo {
    List<LinkedApplicationForm> list;

    public List<LinkedApplicationForm> getList() {
        return list;
    }

    public void setList(List<LinkedApplicationForm> list) {
        this.list = list;
    }
}
