/*
 * Builds reusable checks. fieldNotNull and stringNotBlank both return Consumers that call the one
 * shared check, and differ only in whether blank text also fails.
 */
package com.calvatro.odts.order.oms.util;

import java.util.Map;
import java.util.function.Consumer;

import org.springframework.beans.BeanWrapperImpl;

/**
 * 参数校验：返回的 Consumer 校验对象本身不为 null，且列出的属性（Map 如 JSONObject 时为键）有值，否则抛出 IllegalArgumentException。
 */
public final class Validator {

    private Validator() {
    }

    /**
     * 列出的属性不为 null
     */
    public static <T> Consumer<T> fieldNotNull(String... fields) {
        return obj -> check(obj, fields, false);
    }

    /**
     * 列出的属性不为 null，且其文本不为空白
     */
    public static <T> Consumer<T> stringNotBlank(String... fields) {
        return obj -> check(obj, fields, true);
    }

    private static void check(Object obj, String[] fields, boolean notBlank) {
        if (obj == null) {
            throw new IllegalArgumentException("object is null");
        }
        // A Map is read by key, and any other object is read through its bean getters.
        BeanWrapperImpl bean = obj instanceof Map ? null : new BeanWrapperImpl(obj);
        for (String field : fields) {
            Object value = bean == null ? ((Map<?, ?>) obj).get(field) : bean.getPropertyValue(field);
            // Checking stops at the first failing field. With notBlank the toString value is
            // trimmed, so {"name": "  "} fails as "name is empty".
            if (value == null || (notBlank && value.toString().trim().isEmpty())) {
                throw new IllegalArgumentException(field + " is empty");
            }
        }
    }
}
