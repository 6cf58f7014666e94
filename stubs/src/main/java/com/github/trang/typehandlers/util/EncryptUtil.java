// Stand-in for the typehandlers library's column encryption (com.github.trang.typehandlers.util): AES with the key of the system property "typehandlers.encrypt.key".
package com.github.trang.typehandlers.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a column value written encrypted: Base64 text of AES (ECB, PKCS5 padding) under the key
 * of the system property {@code typehandlers.encrypt.key} (its first 16 bytes, zero-padded). A
 * value that is not such cipher text was written in plain and is returned as it is.
 */
public final class EncryptUtil {

    private static final String KEY = "typehandlers.encrypt.key";

    private EncryptUtil() {
    }

    public static String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            byte[] key = Arrays.copyOf(System.getProperty(KEY, "odts").getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return text;
        }
    }
}
