/*
 * Describes a holder of rights on a node: its id and name, whether it is a person or a team, the
 * rights and right type as strings, the id of the node-rights entry and a description. rights,
 * rightType and nodeRightsId can only be read; the other fields can also be edited.
 */
package com.belvavik.app.edp.beans;

/**
 * A person ("0") or team holding rights on a node.
 */
public class AuthorityObject {
    private String id;
    private String name;
    // 0 个人，其他为团队
    private String type;
    private String rights;
    private String rightType;
    private String nodeRightsId;
    // 权限描述
    private String des;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRights() {
        return rights;
    }

    public String getRightType() {
        return rightType;
    }

    public String getNodeRightsId() {
        return nodeRightsId;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
