/*
 * str2Unicode escapes each surrogate unit before sending, and unicode2Str turns the escapes back
 * into chars. A character outside the BMP therefore becomes two six-character escapes, and
 * decoding them rebuilds the same pair.
 */
package com.belvavik.app.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji (characters outside the BMP) travel to the server as \\uXXXX escapes of their UTF-16 units.
 */
public class EmojiUtils {

    private static final Pattern ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static String str2Unicode(String str) {
        if (str == null) return null;
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (Character.isSurrogate(c)) {
                // Only surrogates are escaped; every other character, BMP symbols included, passes
                // through unchanged.
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String unicode2Str(String str) {
        if (str == null) return null;
        Matcher m = ESCAPE.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // quoteReplacement stops a decoded backslash or dollar sign from being read as
            // replacement syntax.
            m.appendReplacement(sb, Matcher.quoteReplacement(
                    String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
