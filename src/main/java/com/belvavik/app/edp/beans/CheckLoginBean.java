/*
 * Wraps a response code and message around a nested DataBean that describes the enterprise. Only
 * msg can be replaced after loading. DataBean carries the enterprise and employee ids, the admin
 * name and flag, and integer status codes whose meanings are noted at their fields.
 */
package com.belvavik.app.edp.beans;

/**
 * Result of the enterprise check made at login or when switching enterprises.
 */
public class CheckLoginBean {
    private String code;
    private String msg;
    /**
     * Stays null unless the response sets it, so check it before reading DataBean fields.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The enterprise the user enters and the state of its licence and of the user's authorisation.
     */
    public static class DataBean {
        private String companyId;
        private String companyName;
        private String empId;
        private String adminName;
        /**
         * Read through isIfAdmin; false unless the data sets it.
         */
        private boolean ifAdmin;
        // -1 未授权，0 已授权
        private int licenseStatus;
        // 0 验证受控
        private int authStatus;
        // 0 进入系统
        private int controllStatus;
        /**
         * Returned as received; this class gives its values no meaning.
         */
        private int registOrSwitch;

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getEmpId() {
            return empId;
        }

        public String getAdminName() {
            return adminName;
        }

        public boolean isIfAdmin() {
            return ifAdmin;
        }

        public int getLicenseStatus() {
            return licenseStatus;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public int getControllStatus() {
            return controllStatus;
        }

        public int getRegistOrSwitch() {
            return registOrSwitch;
        }
    }
}
