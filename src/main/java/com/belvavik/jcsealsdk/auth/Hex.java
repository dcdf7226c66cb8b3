/*
 * Converts between byte arrays and hexadecimal text, two characters per byte; MD5 uses
 * bytesToHexString to print digests.
 */
package com.belvavik.jcsealsdk.auth;

public class Hex {
    public static String bytesToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder("");
        // Null or empty input returns null rather than an empty string.
        if (data == null || data.length <= 0) {
            return null;
        }
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF drops the sign: byte -1 becomes 255 and prints "ff", and byte 10
            // prints "a", which is padded to "0a".
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() < 2)
                sb.append(0);
            sb.append(hex);
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hexStr) {
        if (hexStr == null || hexStr.equals("")) {
            return null;
        }
        hexStr = hexStr.toUpperCase();
        // An odd last character is ignored; "0aFF" becomes {0x0A, (byte) 0xFF}.
        int length = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            int x = charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]);
            d[i] = (byte) x;
        }
        return d;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


}
