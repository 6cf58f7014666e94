// Stand-in for the maker's value conversion (com.calvatro.util.value): a value as another simple type.
package com.calvatro.util.value;

import com.alibaba.fastjson.util.TypeUtils;

public final class ValueUtils {

    private ValueUtils() {
    }

    /** The value converted to the type (text, numbers, booleans, dates); null for null. */
    public static <T> T convert(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type == String.class && !(value instanceof String)) {
            return type.cast(String.valueOf(value));
        }
        return TypeUtils.castToJavaBean(value, type);
    }
}
