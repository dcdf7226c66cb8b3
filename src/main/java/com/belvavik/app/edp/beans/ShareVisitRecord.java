/*
 * The visit's content, time, device and IP are all strings; opertTime is not parsed here, so any
 * date handling falls to the caller.
 */
package com.belvavik.app.edp.beans;

/**
 * One visit to a shared document.
 */
public class ShareVisitRecord {
    private String content;
    private String opertTime;
    private String equipment;
    private String ip;

    public String getContent() {
        return content;
    }

    public String getOpertTime() {
        return opertTime;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getIp() {
        return ip;
    }
}
