// Stand-in for the HTTP peers reached by URL (POP gateway, JD/JD Daojia open API, Kuaishou prescription centre, user centre, ...): records each request and answers success.
package stubs;

import com.alibaba.fastjson.JSON;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.mq.common.ProtocolType;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.producer.Producer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import ody.soa.SoaSdk;
import ody.soa.SoaSdkRequest;
import ody.soa.util.CommonConstant;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;

/**
 * One local HTTP server (127.0.0.1, port {@code stubs.http.port}) for the peers the program calls by URL.
 * Each request is recorded (method, path, query, headers, body) and answered with the answer of the
 * longest path prefix in the answer table, else with {@link #SUCCESS}: code "0" (string, read as 0 by
 * the callers that want a number), status 0, success true. Built-in answers: {@code /prescriptionCenter/}
 * (code 200) and {@code /djapi/} (JD Daojia envelope: data holds the inner result as a JSON string).
 * <p>Its own paths, for tests and tries: {@code GET /stubs/requests} lists the records,
 * {@code DELETE /stubs/requests} clears them and the answers set, {@code POST /stubs/answer?path=/prefix}
 * sets the answer (the body) for a path prefix, {@code POST /stubs/mq/<topic>} publishes the body on
 * that topic of the in-JVM broker, {@code POST /stubs/soa/<request class>} calls the SOA service of
 * that request (the body, JSON) with {@code SoaSdk.invoke} in the program and answers its data.
 */
public class HttpStandIn implements InitializingBean, DisposableBean {

    private static final Logger LOGGER = LoggerFactory.getLogger(HttpStandIn.class);

    public static final String SUCCESS = "{\"code\":\"0\",\"status\":0,\"success\":true,\"msg\":\"success\",\"message\":\"success\"}";

    private static final Map<String, String> BUILT_IN = new LinkedHashMap<>();

    static {
        BUILT_IN.put("/prescriptionCenter/", "{\"code\":200,\"success\":true,\"msg\":\"success\"}");
        BUILT_IN.put("/djapi/", "{\"code\":\"0\",\"msg\":\"success\",\"data\":\"{\\\"code\\\":\\\"0\\\",\\\"msg\\\":\\\"success\\\",\\\"result\\\":\\\"{}\\\"}\"}");
    }

    @Value("${stubs.http.port}")
    private int port;

    /** One server, records and answer table for the JVM, shared by the contexts (tests') in it. */
    private static HttpServer server;

    private static int users;

    private static final List<Request> requests = new CopyOnWriteArrayList<>();

    private static final Map<String, String> answers = new ConcurrentHashMap<>(BUILT_IN);

    @Override
    public void afterPropertiesSet() throws IOException {
        synchronized (HttpStandIn.class) {
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "http-stand-in");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.createContext("/", this::handle);
                server.start();
                LOGGER.info("HTTP stand-in listening on 127.0.0.1:{}", port);
            }
            users++;
        }
    }

    @Override
    public void destroy() {
        synchronized (HttpStandIn.class) {
            if (--users == 0) {
                server.stop(0);
                server = null;
            }
        }
    }

    /** The requests received so far, oldest first. */
    public List<Request> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Answers the requests whose path starts with the prefix (longest prefix wins) with this body. */
    public void answer(String pathPrefix, String body) {
        answers.put(pathPrefix, body);
    }

    /** Forgets the requests and the answers set; the built-in answers stay. */
    public void clear() {
        requests.clear();
        answers.clear();
        answers.putAll(BUILT_IN);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        if (path.equals("/stubs/requests")) {
            if ("DELETE".equals(method)) {
                clear();
            }
            answer = JSON.toJSONString(requests);
        } else if (path.equals("/stubs/answer") && query != null && query.startsWith("path=")) {
            answer(URLDecoder.decode(query.substring(5), "UTF-8"), body);
            answer = SUCCESS;
        } else if (path.startsWith("/stubs/mq/")) {
            answer = publish(path.substring("/stubs/mq/".length()), body);
        } else if (path.startsWith("/stubs/soa/")) {
            answer = invoke(path.substring("/stubs/soa/".length()), body);
        } else {
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, String.join(",", values)));
            requests.add(new Request(method, path, query, headers, body));
            answer = answerFor(path);
            LOGGER.info("HTTP stand-in: {} {}{} {} -> {}", method, path, query == null ? "" : "?" + query, body, answer);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answerFor(String path) {
        String prefix = "";
        for (String candidate : answers.keySet()) {
            if (path.startsWith(candidate) && candidate.length() > prefix.length()) {
                prefix = candidate;
            }
        }
        return prefix.isEmpty() ? SUCCESS : answers.get(prefix);
    }

    private String publish(String topic, String body) {
        try {
            new Producer(Destination.topic(topic)).sendMessage(body, ProtocolType.JSON);
            return SUCCESS;
        } catch (Exception e) {
            return "{\"code\":\"1\",\"success\":false,\"msg\":" + JSON.toJSONString(e.getMessage()) + "}";
        }
    }

    private String invoke(String requestClass, String body) {
        try {
            SystemContext.setCompanyId(CommonConstant.COMPANY_ID);
            return JSON.toJSONString(SoaSdk.invoke((SoaSdkRequest<?, ?>) JSON.parseObject(body, Class.forName(requestClass))));
        } catch (Exception e) {
            return "{\"code\":\"1\",\"success\":false,\"msg\":" + JSON.toJSONString(String.valueOf(e.getMessage())) + "}";
        } finally {
            SystemContext.clean();
        }
    }

    /** One request as received. */
    public static class Request {

        private final String method;

        private final String path;

        private final String query;

        private final Map<String, String> headers;

        private final String body;

        public Request(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String getMethod() {
            return method;
        }

        public String getPath() {
            return path;
        }

        public String getQuery() {
            return query;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public String getBody() {
            return body;
        }
    }
}
