/*
 * The reply nests in three levels: code and message for the outcome, dataMap for the page, and
 * inside it a list of DataBean feedback entries. Reaching an entry takes
 * getDataMap().getData().get(i). Nothing in these classes sets a field, so any level left unfilled
 * stays null, and callers must check each level before going deeper.
 */
package com.belvavik.app.edp.beans;

import java.util.List;

/**
 * Answer of the work-order service: a submission result or a page of the user's feedback.
 */
public class WorkOrderListBean {
    private String code;
    private String message;
    private DataMapBean dataMap;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataMapBean getDataMap() {
        return dataMap;
    }

    /**
     * A page of feedback.
     */
    public static class DataMapBean {
        private int currPage;
        private List<DataBean> data;

        public int getCurrPage() {
            return currPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One feedback; dates are in seconds.
         */
        public static class DataBean {
            private String name;
            private String content;
            // 逗号分隔
            private String attachments;
            /**
             * Both dates stay strings holding seconds. Java's Date works in milliseconds, so the
             * value must be multiplied by 1000 first; for example, "1" becomes 1000.
             */
            private String submitDate;
            // 1 已回复
            private int operateStatus;
            private String handleDate;
            private String result;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getAttachments() {
                return attachments;
            }

            public String getSubmitDate() {
                return submitDate;
            }

            public int getOperateStatus() {
                return operateStatus;
            }

            public String getHandleDate() {
                return handleDate;
            }

            public String getResult() {
                return result;
            }
        }
    }
}
