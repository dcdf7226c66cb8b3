/*
 * Null names and null values are ignored. Merging copies the other object's entries, and a name
 * put again keeps its original position while taking the new value. remove returns the old value,
 * or null if the name was absent.
 */
package com.belvavik.app.edp.okgo.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** Request headers, kept in insertion order; putting an existing name replaces its value. */
public class HttpHeaders implements Serializable {
    private static final long serialVersionUID = 1L;
    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers != null) headersMap.putAll(headers.headersMap);
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }
}
