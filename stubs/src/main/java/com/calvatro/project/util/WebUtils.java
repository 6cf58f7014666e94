// Stand-in for the maker's web helpers (com.calvatro.project.util): the parameters of a request as a map.
package com.calvatro.project.util;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public final class WebUtils {

    private WebUtils() {
    }

    /** Each parameter with its value; a parameter given more than once keeps all values as String[]. */
    public static Map<String, Object> getParameterMap(HttpServletRequest request) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            String[] values = entry.getValue();
            parameters.put(entry.getKey(), values != null && values.length == 1 ? values[0] : values);
        }
        return parameters;
    }
}
