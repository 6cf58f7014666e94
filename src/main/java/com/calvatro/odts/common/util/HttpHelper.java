package com.calvatro.odts.common.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Form posts to the peers reached by URL.
 */
public final class HttpHelper {

    private static final int TIMEOUT_MILLIS = 30000;

    private HttpHelper() {
    }

    /**
     * Posts the parameters as a UTF-8 form, with the headers (none when null), and returns the
     * answer body, or null when the answer has none.
     *
     * @throws HttpClientRuntimeException when the request cannot be sent or its answer read
     */
    public static String postForm(String url, Map<String, String> params, Map<String, String> headers) {
        HttpPost post = new HttpPost(url);
        post.setConfig(RequestConfig.custom().setConnectTimeout(TIMEOUT_MILLIS).setSocketTimeout(TIMEOUT_MILLIS).build());
        if (headers != null) {
            headers.forEach(post::setHeader);
        }
        List<NameValuePair> form = new ArrayList<>();
        if (params != null) {
            params.forEach((name, value) -> form.add(new BasicNameValuePair(name, value)));
        }
        post.setEntity(new UrlEncodedFormEntity(form, StandardCharsets.UTF_8));
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post)) {
            HttpEntity entity = response.getEntity();
            return entity == null ? null : EntityUtils.toString(entity, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new HttpClientRuntimeException("POST " + url + " failed", e);
        }
    }
}
