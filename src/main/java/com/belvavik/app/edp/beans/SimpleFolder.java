/*
 * Pairs a folder id with its display name, and both are read-only through getters.
 */
package com.belvavik.app.edp.beans;

/**
 * A root folder offered as search scope.
 */
public class SimpleFolder {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
