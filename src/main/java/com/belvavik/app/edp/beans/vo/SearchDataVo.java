/*
 * currentPage and totalPage let callers tell whether more pages follow; for example, page 3 of 3
 * is the last.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.SearchData;

import java.util.List;

/**
 * A page of search results.
 */
public class SearchDataVo {
    private int currentPage;
    private int totalPage;
    private List<SearchData> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<SearchData> getList() {
        return list;
    }
}
