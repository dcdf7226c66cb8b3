/*
 * Mirrors a nested response shape, dataMap then data, whose innermost DataBean gives a file path,
 * a preview-info id and a preview type. There are only getters. Any level missing from the
 * response is null, so a reader has to test dataMap and getData() before going deeper.
 */
package com.belvavik.app.edp.beans;

/**
 * Answer to a preview URL request.
 */
public class DocumentPreviewUrlBean {
    private DataMapBean dataMap;

    public DataMapBean getDataMap() {
        return dataMap;
    }

    public static class DataMapBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * Where and how a converted document can be previewed.
         */
        public static class DataBean {
            private String filePath;
            private String filePreviewInfoId;
            private String previewType;

            public String getFilePath() {
                return filePath;
            }

            public String getFilePreviewInfoId() {
                return filePreviewInfoId;
            }

            public String getPreviewType() {
                return previewType;
            }
        }
    }
}
