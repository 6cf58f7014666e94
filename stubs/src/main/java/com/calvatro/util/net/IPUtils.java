// Stand-in for the maker's network helpers (com.calvatro.util.net): the client address of a request.
package com.calvatro.util.net;

import javax.servlet.http.HttpServletRequest;

public final class IPUtils {

    private static final String[] FORWARD_HEADERS = {"X-Forwarded-For", "X-Real-IP", "Proxy-Client-IP", "WL-Proxy-Client-IP"};

    private IPUtils() {
    }

    /** The first address of the proxy headers, else the peer address of the request. */
    public static String getRealIP(HttpServletRequest request) {
        for (String header : FORWARD_HEADERS) {
            String value = request.getHeader(header);
            if (value != null && !value.trim().isEmpty() && !"unknown".equalsIgnoreCase(value.trim())) {
                return value.split(",")[0].trim();
            }
        }
        return request.getRemoteAddr();
    }
}
