/*
 * Formats and parses with a fresh SimpleDateFormat in the default locale on every call, because
 * that class is not thread-safe; null input gives "" when formatting and null when parsing.
 */
package com.belvavik.app.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with patterns.
 */
public class DateUtils {

    public static final String FORMAT_SHORT = "yyyy-MM-dd";
    public static final String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date) {
        return format(date, FORMAT_SHORT);
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The parsed date, or null when the text doesn't match the pattern.
     */
    public static Date parse(String text, String pattern) {
        if (text == null) return null;
        try {
            // parse reads from the start of the text and ignores whatever follows, so a
            // FORMAT_LONG text parsed with FORMAT_SHORT yields midnight of its day.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
