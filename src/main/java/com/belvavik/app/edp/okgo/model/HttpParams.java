/*
 * Multi-valued text parameters and file parameters, each keyed by name in insertion order.
 */
package com.belvavik.app.edp.okgo.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Request parameters: text values, and files that make a POST multipart. */
public class HttpParams implements Serializable {
    private static final long serialVersionUID = 1L;
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /** With no flag or true the value replaces earlier values of the key; false appends it. */
    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return;
        List<String> values = urlParamsMap.get(key);
        // A key seen for the first time always gets a new list. For example, put("a","1") and then
        // put("a","2",false) give [1,2]; a following put("a","3") gives [3].
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, File file) {
        if (key == null || file == null) return;
        // Each file put replaces any earlier files under that key with a one-element list.
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParamsMap.put(key, files);
    }

    public void put(HttpParams params) {
        if (params == null) return;
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            // Incoming keys replace existing keys wholesale; copying the lists keeps later appends
            // to either object from reaching the other.
            urlParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            fileParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }
}
