/*
 * Sends a form-encoded POST and returns the response body as text. A caller fills a RequestContext
 * with the URL, the headers and the parameters, then passes it to sendPostRequest. That method
 * builds the request, opens a fresh default client for this one call, and closes both the client
 * and the response before returning.
 */
package com.calvatro.odts.order.oms.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * HTTP 表单请求
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * POST parameters 作为表单字段，带上 headers，返回响应正文
     */
    public static String sendPostRequest(RequestContext context) throws IOException {
        HttpPost post = new HttpPost(context.getUrl());
        if (context.getHeaders() != null) {
            // Header names and values go through String.valueOf, so a null value is sent as the
            // text "null". setHeader replaces any earlier value, so each name carries one value.
            context.getHeaders().forEach((k, v) -> post.setHeader(String.valueOf(k), String.valueOf(v)));
        }
        List<NameValuePair> form = new ArrayList<>();
        if (context.getParameters() != null) {
            // Unlike headers, a null parameter value stays null instead of becoming "null". A null
            // map sends an empty form.
            context.getParameters().forEach((k, v) -> form.add(new BasicNameValuePair(String.valueOf(k), v == null ? null : String.valueOf(v))));
        }
        post.setEntity(new UrlEncodedFormEntity(form, StandardCharsets.UTF_8));
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(post)) {
            return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        }
    }

    /**
     * 请求：地址、请求头与表单参数
     */
    public static class RequestContext {
        private String url;
        private Map headers;
        private Map parameters;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Map getHeaders() {
            return headers;
        }

        public void setHeaders(Map headers) {
            this.headers = headers;
        }

        public Map getParameters() {
            return parameters;
        }

        public void setParameters(Map parameters) {
            this.parameters = parameters;
        }
    }
}
