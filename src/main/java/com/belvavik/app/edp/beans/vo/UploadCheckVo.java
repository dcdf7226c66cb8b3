/*
 * The result is nested in DataBean, so callers go through getData() before reading ifExist or the
 * matching versions.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.UploadBean;

import java.util.List;

/**
 * Answer of the check made before an upload (fast upload by MD5).
 */
public class UploadCheckVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        // 1 已存在
        private int ifExist;
        private List<UploadBean> dataList;

        /**
         * Returns the int itself, so a check is written as a comparison such as isIfExist() == 1.
         */
        public int isIfExist() {
            return ifExist;
        }

        public List<UploadBean> getDataList() {
            return dataList;
        }
    }
}
