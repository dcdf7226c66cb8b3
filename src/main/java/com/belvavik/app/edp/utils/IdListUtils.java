/*
 * Checks membership in comma-joined id lists.
 */
package com.belvavik.app.edp.utils;

import java.util.Arrays;

/**
 * Id lists as the server sends them (deleteIds and the like) and the app joins them: ids joined by
 * commas, such as "12,34".
 */
public class IdListUtils {

    /**
     * Whether id is a whole entry of the list: "2" is not in "12,34". A null list throws.
     */
    public static boolean containsId(String ids, String id) {
        // Each piece must match exactly and spaces aren't trimmed, so " 34" in "12, 34" doesn't
        // match "34".
        return Arrays.asList(ids.split(",")).contains(id);
    }
}
