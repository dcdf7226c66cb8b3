/*
 * Gathers a user's profile fields with one PositionInfoVo per company in data. An instance can be
 * built empty or from a UserInfo. phone, account, queryTime and data have setters for later
 * filling, and email has none.
 */
package com.belvavik.app.edp.beans.vo;

import com.belvavik.app.edp.beans.UserInfo;

import java.util.List;

/**
 * A user's details with the positions held in each company.
 */
public class UserInfoVo {
    private String userId;
    private String userName;
    private String avatar;
    private String phone;
    private String account;
    private String email;
    private String queryTime;
    private List<PositionInfoVo> data;

    public UserInfoVo() {
    }

    /**
     * Copies userId, realName as userName, icon as avatar, phoneNumber and account. email,
     * queryTime and data stay null, and the UserInfo settings such as wifiOnly are not carried
     * over. userInfo must not be null.
     */
    public UserInfoVo(UserInfo userInfo) {
        this.userId = userInfo.getUserId();
        this.userName = userInfo.getRealName();
        this.avatar = userInfo.getIcon();
        this.phone = userInfo.getPhoneNumber();
        this.account = userInfo.getAccount();
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEmail() {
        return email;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public List<PositionInfoVo> getData() {
        return data;
    }

    public void setData(List<PositionInfoVo> data) {
        this.data = data;
    }
}
