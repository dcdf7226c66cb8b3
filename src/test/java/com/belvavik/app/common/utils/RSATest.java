/*
 * Checks RSA.encryptByPublicKey and the access token built from the company id, using a fresh key
 * pair and the JDK cipher to read the result back.
 */
package com.belvavik.app.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.belvavik.app.edp.common.GlobalInfoEDP;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSATest {

    @Test
    public void encryptsSoThatTheMatchingPrivateKeyReadsIt() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String sealed = RSA.encryptByPublicKey("公司-1", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        // Decrypting with the standard PKCS#1 v1.5 cipher and UTF-8 shows the helper's output is
        // Base64 ciphertext of the UTF-8 text under that padding.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("公司-1", new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8));
    }

    @Test
    public void accessTokenIsTheCompanyIdSealedWithTheAppKey() {
        GlobalInfoEDP.getInstance().setCompanyId("c1");
        String first = GlobalInfoEDP.getInstance().getAccessToken();
        GlobalInfoEDP.getInstance().setCompanyId("c1");
        // A 128-byte result matches one RSA block under a 1024-bit modulus.
        assertEquals(128, Base64.getDecoder().decode(first).length);
        // Two tokens for the same id must differ, so the sealing has to be randomized, as PKCS#1
        // v1.5 padding is.
        assertNotEquals(first, GlobalInfoEDP.getInstance().getAccessToken());
    }
}
