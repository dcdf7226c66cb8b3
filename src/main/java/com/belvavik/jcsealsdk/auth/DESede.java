/*
 * Supplies two shared Triple DES helpers that differ only in key size, plus a generator of random
 * alphanumeric strings.
 */
package com.belvavik.jcsealsdk.auth;

import java.util.Random;

public class DESede {
    private final static String KEY_ALGORIGTHM = "DESede";
    private final static String CIPHER_ALGORIGTHM = "DESede";

    //加密类----密钥长度112
    public static final AbstractSymmetricCryption des112 = new AbstractSymmetricCryption(KEY_ALGORIGTHM, CIPHER_ALGORIGTHM, 112) {
    };

    public static final AbstractSymmetricCryption des168 = new AbstractSymmetricCryption(KEY_ALGORIGTHM, CIPHER_ALGORIGTHM, 168) {
    };

    public static final String DEFAULT_KEY_112 = "YOUR_DEFAULT_KEY_112";

    public static final String DEFAULT_KEY_168 = "YOUR_DEFAULT_KEY_168";

    public static final String TRIBLE_DES_KEY = "YOUR_TRIBLE_DES_KEY";


    /**
     * 62 characters: 26 lowercase letters, 26 uppercase letters and 10 digits.
     */
    private static final String base = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";

    public static String getRandomString(int length) { //length表示生成字符串的长度
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(62) yields 0..61, exactly the indices of base; a length of 0 returns an
            // empty string.
            int number = random.nextInt(62);
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }
}
