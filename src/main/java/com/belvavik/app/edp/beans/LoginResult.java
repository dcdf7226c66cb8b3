/*
 * Mostly read through getters. Only userName and phone have setters, so those two can be changed
 * after the object is filled, while userId, token, icon and companyId keep whatever they were
 * filled with.
 */
package com.belvavik.app.edp.beans;

/**
 * The signed-in user as the login and registration answers give it.
 */
public class LoginResult {
    private String userId;
    private String token;
    private String userName;
    private String icon;
    private String phone;
    private String companyId;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIcon() {
        return icon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompanyId() {
        return companyId;
    }
}
