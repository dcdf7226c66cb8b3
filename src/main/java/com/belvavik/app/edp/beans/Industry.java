/*
 * Read-only id and name pair; with no setters or constructor, both start null.
 */
package com.belvavik.app.edp.beans;

/**
 * An industry offered when registering an enterprise.
 */
public class Industry {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
