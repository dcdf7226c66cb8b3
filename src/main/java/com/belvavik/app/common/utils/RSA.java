/*
 * Encrypts text for the server: the UTF-8 bytes are encrypted with the decoded public key. Every
 * failure, from key parsing to the cipher, propagates to the caller.
 */
package com.belvavik.app.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) encryption with a Base64 X.509 public key; the result is Base64 text.
 */
public class RSA {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey(publicKey));
        // PKCS#1 v1.5 padding leaves room for the key size in bytes minus 11, so a 2048-bit key
        // accepts at most 245 bytes and longer data makes doFinal throw.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static Key publicKey(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.NO_WRAP);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }
}
