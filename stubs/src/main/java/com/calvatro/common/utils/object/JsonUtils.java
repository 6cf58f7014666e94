// Stand-in for the maker's JSON helpers (com.calvatro.common.utils.object): objects to and from JSON text.
package com.calvatro.common.utils.object;

import com.alibaba.fastjson.JSON;

public final class JsonUtils {

    private JsonUtils() {
    }

    public static String objectToJsonString(Object value) {
        return JSON.toJSONString(value);
    }

    public static <T> T JsonStringToObject(String text, Class<T> type) {
        return JSON.parseObject(text, type);
    }
}
