/*
 * String helpers: UTF-8 bytes that pass null through, and phone number masking.
 */
package com.belvavik.jcsealsdk.auth;

import java.nio.charset.StandardCharsets;

public class StringUtil {

    public static byte[] getBytes(String str) {
        return str == null ? null : str.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * 隐藏手机号中间四位：13812345678 -> 138****5678
     */
    public static String hidePhonNumber(String phone) {
        // Shorter input is returned unchanged; longer input keeps everything from index 7 on, so
        // 12 digits keep five after the stars.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
