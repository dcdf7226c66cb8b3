/*
 * Holds the three login values as plain strings with getters and setters and no validation; each
 * value stays null until its setter runs.
 */
package com.belvavik.app.common.beans;

/**
 * XMPP login payload sent as the password: device type, password and device token.
 */
public class OpLoginBean {

    private String device;
    private String password;
    private String token;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
