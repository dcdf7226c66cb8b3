package com.belvavik.app.common.utils;

import android.text.InputFilter;

/**
 * Input filters for text fields.
 */
public class FilterUtils {

    /**
     * Drops the characters a file or folder name may not hold: \ / : * ? " < > |
     */
    public static InputFilter folderNameFilter() {
        // Each filter strips unwanted characters from the inserted text. Returning null tells the
        // framework to accept the insertion as it is, so text is replaced only when something was
        // removed.
        return (source, start, end, dest, dstart, dend) -> {
            String s = source.subSequence(start, end).toString();
            // Pasting "a/b:c" inserts "abc".
            String kept = s.replaceAll("[\\\\/:*?\"<>|]", "");
            return kept.equals(s) ? null : kept;
        };
    }

    /**
     * Keeps digits only.
     */
    public static InputFilter pureNumberFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            String s = source.subSequence(start, end).toString();
            // Pasting "12a3" inserts "123".
            String kept = s.replaceAll("[^0-9]", "");
            return kept.equals(s) ? null : kept;
        };
    }
}
