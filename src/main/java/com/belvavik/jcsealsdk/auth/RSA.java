/*
 * Decrypts Base64 data with an RSA public key that is supplied as Base64-encoded X.509 bytes,
 * working one block at a time.
 */
package com.belvavik.jcsealsdk.auth;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {

    /**
     * 用公钥（Base64 的 X.509 编码）解密私钥加密的 Base64 数据，按密钥长度分段
     */
    public static String decryptByPublicKey(String data, String publicKey) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        // The block size is the modulus length in bytes. A 2048-bit key gives (2048 + 7) / 8 =
        // 256, so 512 decoded bytes are decrypted as two blocks whose plaintexts are joined.
        int block = (key.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i += block) {
            out.write(cipher.doFinal(bytes, i, Math.min(block, bytes.length - i)));
        }
        // Decoding UTF-8 only after all blocks are joined keeps intact a character whose bytes
        // fall across two blocks.
        return new String(out.toByteArray(), "UTF-8");
    }
}
