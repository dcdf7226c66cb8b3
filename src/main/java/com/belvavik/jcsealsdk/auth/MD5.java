/*
 * Computes MD5 digests of byte arrays, strings and file contents, and returns either the raw 16
 * bytes or 32 lowercase hex characters through Hex. All overloads share one MessageDigest created
 * once in the static block. Each digest() call returns the hash and resets the instance, so the
 * next call starts clean. Failures are printed and turned into a null result.
 */
package com.belvavik.jcsealsdk.auth;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class MD5 {
    /**
     * If MD5 is unavailable this stays null, and each hashing call then fails inside its catch and
     * returns null.
     */
    private static MessageDigest digest;


    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }

    public static byte[] encode2Bytes(byte[] bytes) {
        byte[] result = null;
        try {
            result = digest.digest(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String encode2String(byte[] bytes) {
        byte[] digests = encode2Bytes(bytes);
        if (digests != null) {
            String result = Hex.bytesToHexString(digests);
            return result;
        }

        return null;
    }

    public static byte[] encode2Bytes(File file) {
        DigestInputStream digestInputStream = null;
        try {
            digestInputStream = new DigestInputStream(new FileInputStream(file), digest);
            byte[] buffer = new byte[1024];
            //read all file content
            while (digestInputStream.read(buffer, 0, 1024) >= 0) {
            }
            // While reading in 1024-byte chunks until read returned -1, the stream fed every byte
            // into the shared digest; digest() here returns the hash and resets it.
            byte[] result = digestInputStream.getMessageDigest().digest();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the file is always closed; an error while
            // closing is ignored.
            if (digestInputStream != null) {
                try {
                    digestInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }


    public static String encode2String(File file) {
        byte[] digests = encode2Bytes(file);
        if (digests != null) {
            return Hex.bytesToHexString(digests);
        }

        return null;

    }

    public static byte[] encode2Bytes(String string) {
        // The String overloads convert through StringUtil.getBytes, so the hash depends on that
        // conversion.
        byte[] bytes = StringUtil.getBytes(string);
        return encode2Bytes(bytes);
    }

    public static String encode2String(String string) {
        byte[] bytes = StringUtil.getBytes(string);
        return encode2String(bytes);
    }

}
