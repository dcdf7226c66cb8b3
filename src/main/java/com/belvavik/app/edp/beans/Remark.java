/*
 * Holds only the remark text, read through its single getter.
 */
package com.belvavik.app.edp.beans;

/**
 * Remark of a node.
 */
public class Remark {
    private String remarkContent;

    public String getRemarkContent() {
        return remarkContent;
    }
}
