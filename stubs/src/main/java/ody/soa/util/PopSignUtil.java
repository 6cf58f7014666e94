// Stand-in for the POP gateway's request signing (ody.soa.util): an MD5 signature of a request's fields and the secret.
package ody.soa.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.springframework.util.DigestUtils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a POP request: its non-empty fields other than {@code sign}, sorted by name and written as
 * name + value, enclosed by the secret on both sides; the upper-case MD5 hex of that text.
 */
public final class PopSignUtil {

    private static final String SIGN = "sign";

    private PopSignUtil() {
    }

    public static String getSign(Object request, String secret) {
        JSONObject fields = (JSONObject) JSON.toJSON(request);
        StringBuilder text = new StringBuilder(secret == null ? "" : secret);
        for (Map.Entry<String, Object> field : new TreeMap<>(fields).entrySet()) {
            Object value = field.getValue();
            if (SIGN.equals(field.getKey()) || value == null || value.toString().isEmpty()) {
                continue;
            }
            text.append(field.getKey()).append(value);
        }
        text.append(secret == null ? "" : secret);
        return DigestUtils.md5DigestAsHex(text.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }
}
