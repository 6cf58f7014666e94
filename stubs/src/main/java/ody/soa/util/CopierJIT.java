// Stand-in for the platform's bean copier (ody.soa.util): copies same-named properties.
package ody.soa.util;

import com.calvatro.util.BeanUtils;

import java.util.List;

public final class CopierJIT {

    private CopierJIT() {
    }

    public static <T> T copy(Object source, Class<T> targetType) {
        return BeanUtils.copyProperties(source, targetType);
    }

    public static void copy(Object source, Object target) {
        BeanUtils.copyProperties(source, target);
    }

    public static <T> List<T> copyList(List<?> source, Class<T> targetType) {
        return BeanUtils.copyList(source, targetType);
    }
}
