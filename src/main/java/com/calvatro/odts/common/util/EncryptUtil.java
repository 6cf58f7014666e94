package com.calvatro.odts.common.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signing of Taobao open platform (TOP) requests.
 */
public class EncryptUtil {

    /**
     * The TOP sign of the request parameters: the parameters sorted by name, each name followed by
     * its value, wrapped in the secret and digested (md5), as upper-case hex.
     */
    public static String signTopRequest(Map<String, String> params, String secret, String signMethod) throws IOException {
        StringBuilder query = new StringBuilder(secret);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                query.append(entry.getKey()).append(entry.getValue());
            }
        }
        query.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance(signMethod.toUpperCase()).digest(query.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
