package com.calvatro.odts.channel.pop;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import ody.soa.util.PopSignUtil;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * What the POP gateway (the HTTP stand-in under /pop/) received: the posted forms of a command, each
 * checked for the signature the gateway verifies.
 */
final class PopGateway {

    static final String SECRET = "odts-pop-secret";

    private PopGateway() {
    }

    /** The signed forms posted for the command whose body contains the mark, oldest first. */
    static List<Map<String, String>> forms(HttpStandIn standIn, String cmd, String mark) {
        String path = ("/pop/" + cmd).replaceAll("/+", "/");
        return standIn.getRequests().stream()
                .filter(r -> r.getPath().replaceAll("/+", "/").equals(path))
                .map(r -> form(r.getBody()))
                .filter(f -> f.getOrDefault("body", "").contains(mark))
                .peek(PopGateway::assertSigned)
                .collect(Collectors.toList());
    }

    /** The one signed form posted for the command whose body contains the mark. */
    static Map<String, String> form(HttpStandIn standIn, String cmd, String mark) {
        List<Map<String, String>> forms = forms(standIn, cmd, mark);
        assertEquals(1, forms.size(), cmd + " " + mark);
        return forms.get(0);
    }

    static Map<String, String> form(String body) {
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
}
