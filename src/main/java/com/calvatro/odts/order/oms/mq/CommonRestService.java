/*
 * Sends POST requests to outside HTTP endpoints and returns the reply either as text or as a
 * parsed object. The body is either fastjson-serialized JSON or form-encoded fields. Both public
 * senders build headers and a body, then hand off to innerPost. For each call, innerPost builds a
 * fresh pooled HTTP client, applies one clamped timeout to pool wait, connect and read, and
 * records the call in an OmsApiLog. That log is appended whatever the outcome, and every failure
 * surfaces as business exception 140023.
 */
package com.calvatro.odts.order.oms.mq;

import brave.propagation.TraceContext;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.architecture.trace.session.TraceSession;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.order.oms.log.model.OmsApiLog;
import com.calvatro.project.component.log.LogManager;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.net.ssl.SSLContext;

import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.slf4j.Logger;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service
public class CommonRestService {

    private static final Logger LOGGER = LogUtils.getLogger(CommonRestService.class);
    /**
     * Bounds for the caller's timeout in milliseconds: one second and one hour.
     */
    private static final long MIN_TIMEOUT = 1000 * 1;
    private static final long MAX_TIMEOUT = 1000 * 60 * 60;

    /**
     * The request object is turned into a JSON string here, so innerPost gets a String body and
     * logs it again as a quoted, escaped JSON string.
     */
    public <T> T postForObject(String url, Object request, Class<T> responseType, long timeoutMs) {
        HttpHeaders headers = new HttpHeaders();
        MediaType type = MediaType.parseMediaType("application/json; charset=UTF-8");
        headers.setContentType(type);

        HttpEntity<String> requestEntity = new HttpEntity(JSON.toJSONString(request), headers);
        return innerPost(url,requestEntity,responseType,timeoutMs);
    }

    /**
     * 发送简单post请求,多用于form表单提交请求
     */
    public <T> T sendSimplePostRequest(String url, MultiValueMap<String, Object> params,
                                       Class<T> responseType, long timeoutMs) {
        // RestTemplate's form converter writes the MultiValueMap as an
        // application/x-www-form-urlencoded body.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(params, headers);
        return innerPost(url,httpEntity,responseType,timeoutMs);
    }


    /**
     * Shared by both senders: fills the log from the trace and company context and posts once. It
     * reads the reply as a String before any conversion, so the logged response is the raw body.
     */
    private <T> T innerPost( String url, HttpEntity<?> requestEntity,
                           Class<T> responseType, long timeoutMs){
        OmsApiLog log = new OmsApiLog();

        // The trace id is recorded only while a trace context is active; otherwise the log has
        // none.
        brave.propagation.TraceContext context = TraceSession.getTraceContext();
        if (context != null) {
            log.setTraceId(context.traceIdString());
        }
        log.setCharset("UTF-8");
        log.setHttpMethod("POST");
        log.setContentType("application/json");
        log.setCreateDate(new Date());
        log.setRequestUrl(url);
        // The body is serialized again for the log, so a form map is logged as a JSON object whose
        // values are lists.
        log.setRequestData(JSON.toJSONString(requestEntity.getBody()));
        if (SystemContext.getCompanyId() != null) {
            log.setCompanyId(SystemContext.getCompanyId());
        }
        long startTime = System.currentTimeMillis();
        RestTemplate restTemplate = null;
        HttpComponentsClientHttpRequestFactory httpRequestFactory = null;
        // Clamps the timeout into [1000, 3600000] ms before the int cast: 0 becomes 1000, 30000
        // stays 30000 and 7200000 becomes 3600000. The upper bound keeps the cast from
        // overflowing.
        int timeOut = (int)Math.min(MAX_TIMEOUT,Math.max(MIN_TIMEOUT,timeoutMs));;
        try {
            // 设置请求超时时间，设置之后http请求超时时间，http连接超时时间，读取连接池中connect的超时时间全部生效，默认不设置永不超时
            httpRequestFactory = new HttpComponentsClientHttpRequestFactory(acceptsUntrustedCertsHttpClient());
            // The same value limits the wait for a pooled connection, the connection set-up and
            // each read.
            httpRequestFactory.setConnectionRequestTimeout(timeOut);
            httpRequestFactory.setConnectTimeout(timeOut);
            //从连接建立成功后开始计算连接超时时间
            httpRequestFactory.setReadTimeout(timeOut);
            restTemplate = new RestTemplate(httpRequestFactory);
            // Asks for String.class so the body is kept verbatim for the log and for the
            // conversion below.
            String strValue = restTemplate.postForObject(url, requestEntity, String.class);
            log.setResponseData(strValue);
            log.setResponseCode("200");
            long endTime = System.currentTimeMillis();
            // Spent time is stored in seconds as a float, e.g. 1500 ms gives 1.5; a failed call
            // leaves it unset.
            log.setSpentTime((endTime - startTime) / 1000F);
            LOGGER.info("request:{}", JSON.toJSONString(log));
            // A null type, or any type that accepts a String such as String, CharSequence or
            // Object, gets the raw body. Any other type is parsed by fastjson, and a parse failure
            // drops into the catch below.
            if (responseType == null || responseType.isAssignableFrom(String.class)) {
                return (T) log.getResponseData();
            }
            return JSON.parseObject(log.getResponseData(), responseType);
        } catch (Exception e) {
            // Any failure is logged with code 404 and the exception message, then wrapped as
            // business exception 140023 with the cause kept. This covers the connection, the HTTP
            // call and the parsing.
            log.setResponseData(e.getMessage());
            log.setResponseCode("404");
            throw OdyExceptionFactory.businessException(e,"140023");
        } finally {
            // Runs on success and on failure, so each call leaves one log entry. destroy() then
            // releases the client built for this call, and a close error is only logged so it
            // cannot replace the result or the business exception.
            LogManager.append(log);
            if (httpRequestFactory != null) {
                try {
                    httpRequestFactory.destroy();
                } catch (Exception closeEx) {
                    LOGGER.warn("close http client failed", closeEx);
                }
            }
        }
    }
    /**
     * https请求使用平台默认的证书校验
     */
    public static CloseableHttpClient acceptsUntrustedCertsHttpClient() throws KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        // Builds a new client on each invocation with a pool of 200 connections, at most 100 per
        // route. https uses the JVM's default SSLContext and default hostname verifier, and http
        // uses plain sockets.
        HttpClientBuilder b = HttpClientBuilder.create();
        // use the platform's default trust material.
        SSLContext sslContext = SSLContext.getDefault();
        b.setSslcontext(sslContext);

        // check Hostnames with the default verifier.

        // here's the special part:
        //      -- need to create an SSL Socket Factory, to use this SSL context;
        //      -- and create a Registry, to register it.
        //
        SSLConnectionSocketFactory sslSocketFactory = new SSLConnectionSocketFactory(sslContext, SSLConnectionSocketFactory.getDefaultHostnameVerifier());
        Registry<ConnectionSocketFactory> socketFactoryRegistry = RegistryBuilder.<ConnectionSocketFactory> create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                .register("https", sslSocketFactory)
                .build();

        // now, we create connection-manager using our Registry.
        //      -- allows multi-threaded use
        PoolingHttpClientConnectionManager connMgr = new PoolingHttpClientConnectionManager( socketFactoryRegistry);
        connMgr.setMaxTotal(200);
        connMgr.setDefaultMaxPerRoute(100);
        b.setConnectionManager( connMgr);

        // finally, build the HttpClient;
        //      -- done!
        CloseableHttpClient client = b.build();
        return client;
    }
}
