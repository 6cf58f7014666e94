// Stand-in for the maker's argument checks (com.calvatro.project.util): null checks that throw unchecked exceptions.
package com.calvatro.project.util;

import org.springframework.beans.BeanWrapperImpl;

public final class ValidUtils {

    private ValidUtils() {
    }

    /** @throws IllegalArgumentException when the value is null */
    public static void notNull(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("参数不能为空");
        }
    }

    /** @throws IllegalArgumentException when the bean or its property is null */
    public static void fieldNotNull(Object bean, String field) {
        notNull(bean);
        if (new BeanWrapperImpl(bean).getPropertyValue(field) == null) {
            throw new IllegalArgumentException(field + "不能为空");
        }
    }
}
