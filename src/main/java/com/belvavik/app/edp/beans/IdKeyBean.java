/*
 * Mirrors a nested answer: a code, then dataMap, then data holding the app id and key. There are
 * only getters, so a reader walks getDataMap().getData() and meets null at any level that was
 * never filled.
 */
package com.belvavik.app.edp.beans;

/**
 * App id and key of the work-order service.
 */
public class IdKeyBean {
    private String code;
    private DataMapBean dataMap;

    public String getCode() {
        return code;
    }

    public DataMapBean getDataMap() {
        return dataMap;
    }

    public static class DataMapBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String appId;
            private String appKey;

            public String getAppId() {
                return appId;
            }

            public String getAppKey() {
                return appKey;
            }
        }
    }
}
