// Stand-in for the maker's bean copier (com.calvatro.util): copies same-named properties between beans.
package com.calvatro.util;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Copies the readable properties of one bean to the same-named writable properties of another
 * where the types fit (Spring's bean copy); a map becomes a bean with its values converted.
 */
public final class BeanUtils {

    private BeanUtils() {
    }

    /** Nothing is copied from or to null. */
    public static void copyProperties(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }

    /** A new targetType bean with the properties of source; null for a null source. */
    public static <T> T copyProperties(Object source, Class<T> targetType) {
        if (source == null) {
            return null;
        }
        T target = org.springframework.beans.BeanUtils.instantiateClass(targetType);
        copyProperties(source, target);
        return target;
    }

    /** Each element copied into a new targetType bean; an empty list for a null source. */
    public static <T> List<T> copyList(List<?> source, Class<T> targetType) {
        List<T> result = new ArrayList<>();
        if (source != null) {
            for (Object element : source) {
                result.add(copyProperties(element, targetType));
            }
        }
        return result;
    }

    /** The entries of the map as properties of a new beanType bean, their values converted. */
    public static <T> T map2Bean(Map<String, Object> map, Class<T> beanType) {
        if (map == null) {
            return null;
        }
        return new JSONObject(map).toJavaObject(beanType);
    }
}
