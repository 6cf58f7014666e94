// Stand-in for the Taobao Open Platform (TOP) SDK's WebUtils: form encoding and plain HTTP POST.
package com.taobao.api.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class WebUtils {

    private static final String CHARSET_UTF8 = "UTF-8";

    /**
     * Posts the parameters as an UTF-8 form and returns the answer's text.
     */
    public static String doPost(String url, Map<String, String> params, int connectTimeout, int readTimeout) throws IOException {
        String query = buildQuery(params, CHARSET_UTF8);
        byte[] content = query == null ? new byte[0] : query.getBytes(CHARSET_UTF8);
        return doPost(url, "application/x-www-form-urlencoded;charset=" + CHARSET_UTF8, content, connectTimeout, readTimeout, null, null);
    }

    /**
     * Posts the content with the given content type, headers and proxy (both may be null).
     */
    public static String doPost(String url, String ctype, byte[] content, int connectTimeout, int readTimeout,
                                Map<String, String> headerMap, Proxy proxy) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) (proxy == null ? new URL(url).openConnection() : new URL(url).openConnection(proxy));
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestProperty("Content-Type", ctype);
            if (headerMap != null) {
                headerMap.forEach(conn::setRequestProperty);
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(content);
            }
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new IOException(conn.getResponseCode() + " " + conn.getResponseMessage());
            }
            try (InputStream body = in) {
                String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
                if (conn.getResponseCode() >= 400) {
                    throw new IOException(conn.getResponseCode() + " " + text);
                }
                return text;
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * "a=1&b=2" with URL-encoded values; entries with an empty name or value are left out.
     */
    public static String buildQuery(Map<String, String> params, String charset) throws IOException {
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getKey().isEmpty() || entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), charset));
        }
        return query.toString();
    }
}
