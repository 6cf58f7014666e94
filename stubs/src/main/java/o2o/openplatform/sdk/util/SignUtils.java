// Stand-in for the JD Daojia open platform SDK (o2o.openplatform.sdk): signs a request.
package o2o.openplatform.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import o2o.openplatform.sdk.dto.WebRequestDTO;

public class SignUtils {

    private SignUtils() {
    }

    /**
     * The platform's sign: the system parameters sorted by name, each name followed by its value, the
     * secret before and after, MD5 of the UTF-8 bytes in upper-case hex. Empty values are left out.
     */
    public static String getSignByMD5(WebRequestDTO request, String appSecret) {
        Map<String, String> params = new TreeMap<>();
        params.put("app_key", request.getApp_key());
        params.put("format", request.getFormat());
        params.put("jd_param_json", request.getJd_param_json());
        params.put("timestamp", request.getTimestamp());
        params.put("token", request.getToken());
        params.put("v", request.getV());
        StringBuilder text = new StringBuilder(appSecret);
        params.forEach((name, value) -> {
            if (value != null && !value.isEmpty()) {
                text.append(name).append(value);
            }
        });
        text.append(appSecret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
