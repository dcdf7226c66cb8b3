/*
 * Holds one operation log row as eight Strings, filled by the all-argument constructor or by
 * setters and read back unchanged.
 */
package com.belvavik.app.edp.beans;

import com.belvavik.app.common.beans.BaseModel;

/**
 * 操作日志
 */
public class OperateLog extends BaseModel {
    /**
     * The date is kept as ready-made text; nothing here parses or formats it.
     */
    private String createDateString;

    private String operateObject;

    private String createUser;

    private String catalogue;

    private String flowRemark;

    private String equipment;

    private String operateIp;

    private String operateType;

    /**
     * All eight parameters are Strings, so a swapped argument compiles silently. The order is date
     * text, operated object, creator, catalogue, flow remark, equipment, IP, then operation type.
     */
    public OperateLog(String createDateString, String operateObject, String createUser, String catalogue, String flowRemark, String equipment, String operateIp, String operateType) {
        this.createDateString = createDateString;
        this.operateObject = operateObject;
        this.createUser = createUser;
        this.catalogue = catalogue;
        this.flowRemark = flowRemark;
        this.equipment = equipment;
        this.operateIp = operateIp;
        this.operateType = operateType;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public OperateLog() {
    }

    public String getCreateDateString() {
        return createDateString;
    }

    public void setCreateDateString(String createDateString) {
        this.createDateString = createDateString;
    }

    public String getOperateObject() {
        return operateObject;
    }

    public void setOperateObject(String operateObject) {
        this.operateObject = operateObject;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCatalogue() {
        return catalogue;
    }

    public void setCatalogue(String catalogue) {
        this.catalogue = catalogue;
    }

    public String getFlowRemark() {
        return flowRemark;
    }

    public void setFlowRemark(String flowRemark) {
        this.flowRemark = flowRemark;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    /**
     * operateIp is stored as given, with no format check.
     */
    public String getOperateIp() {
        return operateIp;
    }

    public void setOperateIp(String operateIp) {
        this.operateIp = operateIp;
    }

    /**
     * operateType is a free String; no set of allowed values is enforced here.
     */
    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }
}
