// Stand-in for the JD data-encryption client (com.jd.security.tdeclient): tells and decrypts the platform's encrypted personal data.
package com.jd.security.tdeclient;

import java.util.Base64;

/**
 * In this stand-in the platform's encrypted form of a text is {@code ~} + Base64 of its UTF-8 bytes + {@code ~};
 * any other text is plain.
 */
public class TDEClient {

    private static final String MARK = "~";

    TDEClient() {
    }

    public static boolean isEncryptData(String data) {
        if (data == null || data.length() < 2 || !data.startsWith(MARK) || !data.endsWith(MARK)) {
            return false;
        }
        try {
            Base64.getDecoder().decode(data.substring(1, data.length() - 1));
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public byte[] decrypt(String data) throws Exception {
        if (!isEncryptData(data)) {
            throw new IllegalArgumentException("not encrypted data");
        }
        return Base64.getDecoder().decode(data.substring(1, data.length() - 1));
    }
}
