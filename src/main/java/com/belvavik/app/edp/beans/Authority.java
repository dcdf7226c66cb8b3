/*
 * Node of a rights tree, linked to its parent through pid. id, name and checked can be changed
 * after loading, while pid has only a getter.
 */
package com.belvavik.app.edp.beans;

/**
 * One right of a node's authority tree; checked marks it as granted in the editor.
 */
public class Authority {
    private String id;
    private String pid;
    private String name;
    /**
     * False until set, so a right starts unchecked unless the loaded data or setChecked says
     * otherwise.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
