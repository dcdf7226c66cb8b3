/*
 * Encrypts a password with a freshly generated 128-bit AES key and packs the Base64 key and the
 * Base64 ciphertext into one comma-separated string. getEncodePassword drives the chain
 * getKeyString, encodeString, encode, crypt and toKey. The decode overloads run the same crypt
 * path in decrypt mode, so a "key,cipher" pair is reversed by splitting on the comma and passing
 * both halves to decode(String, String). No state is kept between calls, and every call builds its
 * own key and Cipher.
 */
package com.belvavik.app.edp.utils;

import android.util.Base64;

import com.belvavik.jcsealsdk.auth.StringUtil;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    /**
     * 加密算法 AES
     */
    private static final String KEY_ALGORITHM = "AES";

    /**
     * 加密模式及填充方式
     */
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * 获取加密过后的密码,格式为:AES加密密钥+","+密码通过AES加密后的字符串
     *
     * @param password 密码
     * @return 加密过后的密码,失败时返回空字符串
     */
    public static String getEncodePassword(String password) {
        String pwd = "";
        try {
            // Base64.DEFAULT ends its output with a newline, so trim keeps that newline out of the
            // joined string; 16 key bytes give 24 Base64 characters.
            String encodedPassword = getKeyString().trim();
            // The same trimmed key string is both the prefix and the encryption key, so the pair
            // always matches; a null password throws here and is caught, leaving pwd empty.
            pwd = encodedPassword + "," + encodeString(password.trim(), encodedPassword);
        } catch (Exception e) {
            LogUtils.e("AESUtil.getEncodePassword", e.getMessage());
        }
        // This trim also strips the newline that encodeString leaves after the ciphertext; for
        // example, a 5-byte password pads to one 16-byte block, which gives 24 characters.
        return pwd.trim();
    }

    /**
     * 生成一个随机的128位AES秘钥
     *
     * @return 秘钥
     * @throws Exception
     */
    public static byte[] getKey() throws Exception {
        KeyGenerator kg = KeyGenerator.getInstance(KEY_ALGORITHM);

        // Key length is 128 bits.
        kg.init(128);

        return kg.generateKey().getEncoded();
    }

    public static String getKeyString() throws Exception {
        return Base64.encodeToString(getKey(), Base64.DEFAULT);
    }

    /**
     * AES encoding is a String to String.
     *
     * @param strKey Key
     * @param strIn Clear text.
     * @return Encrypted text.
     * @throws Exception
     */
    public static String encodeString(String strIn, String strKey) throws Exception {
        return Base64.encodeToString(encode(strIn, strKey), Base64.DEFAULT);
    }

    /**
     * AES encoding is a String to Byte value.
     *
     * @param strKey Key
     * @param strIn Clear text.
     * @return Encrypted text.
     */
    public static byte[] encode(String strIn, String strKey) throws Exception {
        // The key string must decode to 16, 24 or 32 bytes, or cipher.init rejects it as an
        // invalid AES key.
        return encode(StringUtil.getBytes(strIn), Base64.decode(strKey, Base64.DEFAULT));
    }

    /**
     * AES encoding is a Byte to Byte.
     *
     * @param arrB Clear text.
     * @param arrK Key
     * @return Encrypted text.
     */
    public static byte[] encode(byte[] arrB, byte[] arrK) throws Exception {
        return crypt(arrB, arrK, Cipher.ENCRYPT_MODE);
    }

    /**
     * AES decryption is a String to Byte.
     *
     * @param strData Cryptogram.
     * @param strKey Key.
     * @return Clear text.
     * @throws Exception
     */
    public static byte[] decode(String strData, String strKey) throws Exception {
        // Both arguments are Base64; for output of getEncodePassword, pass the part after the
        // comma as strData and the part before it as strKey.
        return decode(Base64.decode(strData, Base64.DEFAULT), Base64.decode(strKey, Base64.DEFAULT));
    }

    /**
     * AES decryption is a Byte to Byte.
     *
     * @param arrB Cryptogram.
     * @param arrK Key.
     * @return Clear text.
     * @throws Exception
     */
    public static byte[] decode(byte[] arrB, byte[] arrK) throws Exception {
        return crypt(arrB, arrK, Cipher.DECRYPT_MODE);
    }

    /**
     * AES encryption or decryption, byte to byte.
     *
     * @param arrB Input data.
     * @param arrK Key.
     * @param mode Cipher mode.
     * @return Output data.
     * @throws Exception
     */
    private static byte[] crypt(byte[] arrB, byte[] arrK, int mode) throws Exception {
        return crypt(arrB, toKey(arrK), mode);
    }

    /**
     * AES encryption or decryption, byte to byte.
     *
     * @param arrB Input data.
     * @param k Key.
     * @param mode Cipher mode.
     * @return Output data.
     * @throws Exception
     */
    private static byte[] crypt(byte[] arrB, Key k, int mode) throws Exception {
        // Cipher init.
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        // ECB with PKCS5 padding takes no IV, so the key alone reverses the data; in decrypt mode
        // doFinal throws if the input is not a whole number of 16-byte blocks or the padding does
        // not check out.
        cipher.init(mode, k);

        // Decrypting or encrypting data.
        return cipher.doFinal(arrB);
    }

    /**
     * Builds the AES key from raw bytes.
     *
     * @param arrBKey 128bit long Key.
     * @return SecretKey.
     */
    private static Key toKey(byte[] arrBKey) {
        return new SecretKeySpec(arrBKey, KEY_ALGORITHM);
    }
}
