/*
 * Wraps javax.crypto Triple DES so keys and data can move as Base64 text. Each instance fixes the
 * algorithm names and key size. generateKey produces raw key bytes. Every encrypt and decrypt
 * overload funnels into crypt, which turns raw key bytes into a SecretKey through a DESedeKeySpec
 * and runs one Cipher.doFinal. The String overloads expect a Base64 key, encryptToString returns
 * Base64 cipher text, and decryptToString reverses it.
 */
package com.belvavik.jcsealsdk.auth;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class AbstractSymmetricCryption {
    private String keyAlgorithm;//DESede
    private String cipherAlgorithm;//DESede
    /**
     * Bit count passed to KeyGenerator.init; DESede accepts 112 or 168, and both give 24 encoded
     * key bytes.
     */
    private int keySize;//即密钥长度

    public AbstractSymmetricCryption(String keyAlgorithm, String cipherAlgorithm, int keySize) {
        this.keyAlgorithm = keyAlgorithm;
        this.cipherAlgorithm = cipherAlgorithm;
        this.keySize = keySize;
    }

    public byte[] generateKey() throws Exception {
        KeyGenerator keyGen = KeyGenerator.getInstance(keyAlgorithm);
        keyGen.init(keySize);
        SecretKey key = keyGen.generateKey();

        return key.getEncoded();
    }

    public String generateKeyString() throws Exception {
        byte[] keyData = generateKey();
        // Base64.DEFAULT inserts line breaks, which Base64.decode accepts, so this text can be
        // passed back as keyStr.
        return Base64.encodeToString(keyData, Base64.DEFAULT);
    }

    public byte[] encrypt(byte[] data, byte[] keyStr) throws Exception {
        return crypt(data, keyStr, Cipher.ENCRYPT_MODE);
    }

    public byte[] encrypt(String data, String keyStr) throws Exception {
        // The data is plain text, while the key is Base64 text such as generateKeyString returns.
        return crypt(StringUtil.getBytes(data), Base64.decode(keyStr, Base64.DEFAULT), Cipher.ENCRYPT_MODE);
    }

    public String encryptToString(String data, String keyStr) throws Exception {
        byte[] ret = encrypt(data, keyStr);
        return Base64.encodeToString(ret, Base64.DEFAULT);
    }

    public byte[] decrypt(byte[] data, byte[] keyStr) throws Exception {
        return crypt(data, keyStr, Cipher.DECRYPT_MODE);
    }

    public byte[] decrypt(String data, String keyStr) throws Exception {
        // Here both data and key are Base64, matching what encryptToString produces.
        return crypt(Base64.decode(data, Base64.DEFAULT), Base64.decode(keyStr, Base64.DEFAULT), Cipher.DECRYPT_MODE);
    }

    public String decryptToString(String data, String keyStr) throws Exception {
        return new String(decrypt(data, keyStr), "UTF-8");
    }

    private byte[] crypt(byte[] data, byte[] keyStr, int encryptMode) throws Exception {
        Key key = toKey(keyStr);
        return crypt(data, key, encryptMode);
    }

    private byte[] crypt(byte[] data, Key key, int opmode) throws Exception {
        // A new Cipher is built on every call, so no cipher state is carried between calls.
        Cipher cipher = Cipher.getInstance(this.cipherAlgorithm);
        cipher.init(opmode, key);
        return cipher.doFinal(data);
    }

    private Key toKey(byte[] keyStr) throws Exception {
        // The spec is always DESede whatever keyAlgorithm says; it uses the first 24 bytes and
        // throws InvalidKeyException when fewer are given.
        DESedeKeySpec dks = new DESedeKeySpec(keyStr);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(this.keyAlgorithm);
        SecretKey secretKey = keyFactory.generateSecret(dks);
        return secretKey;
    }

}
