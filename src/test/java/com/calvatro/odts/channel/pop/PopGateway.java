package com.calvatro.odts.channel.pop;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ody.soa.oms.request.PopSignRequest;
import ody.soa.util.PopSignUtil;

import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The POP gateway: what it received (the HTTP stand-in under /pop/: the posted forms of a command,
 * each checked for the signature the gateway verifies), and the signed events it posts to this
 * program.
 */
public final class PopGateway {

    public static final String SECRET = "odts-pop-secret";

    private PopGateway() {
    }

    /** Answers the command, posted to the base URL + "/" + cmd, with this body. */
    public static void answer(HttpStandIn standIn, String cmd, String body) {
        standIn.answer("/pop/" + cmd, body);
    }

    /** The signed forms posted for the command whose body contains the mark, oldest first. */
    public static List<Map<String, String>> forms(HttpStandIn standIn, String cmd, String mark) {
        String path = ("/pop/" + cmd).replaceAll("/+", "/");
        return standIn.getRequests().stream()
                .filter(r -> r.getPath().replaceAll("/+", "/").equals(path))
                .map(r -> form(r.getBody()))
                .filter(f -> f.getOrDefault("body", "").contains(mark))
                .peek(PopGateway::assertSigned)
                .collect(Collectors.toList());
    }

    /** The one signed form posted for the command whose body contains the mark. */
    public static Map<String, String> form(HttpStandIn standIn, String cmd, String mark) {
        List<Map<String, String>> forms = forms(standIn, cmd, mark);
        assertEquals(1, forms.size(), cmd + " " + mark);
        return forms.get(0);
    }

    public static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void assertSigned(Map<String, String> form) {
        Map<String, String> signed = new LinkedHashMap<>(form);
        String sign = signed.remove("sign");
        assertEquals(PopSignUtil.getSign(signed, SECRET), sign, "sign of " + form);
    }

    /** The gateway's form post of an event with this body, signed with the shared secret. */
    public static MockHttpServletRequestBuilder event(String path, String body) {
        PopSignRequest sign = new PopSignRequest();
        sign.setCmd("cmd");
        sign.setPlatform("TESTP");
        sign.setSource("TESTS");
        sign.setTimestamp(System.currentTimeMillis());
        sign.setOperator("pop");
        sign.setBody(body);
        return post(path).contentType(MediaType.APPLICATION_FORM_URLENCODED)
                .param("cmd", sign.getCmd()).param("platform", sign.getPlatform()).param("source", sign.getSource())
                .param("timestamp", String.valueOf(sign.getTimestamp())).param("operator", sign.getOperator())
                .param("body", body).param("sign", PopSignUtil.getSign(sign, SECRET));
    }
}
