// Stand-in for the platform's deep copier (ody.soa.util): copies rows into another type through JSON.
package ody.soa.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Deep copies by writing the source as JSON and reading it as the target type, so same-named
 * properties carry over (nested ones too) and simple values are converted.
 */
public final class DeepCopier {

    private DeepCopier() {
    }

    /** An empty list for a null source. */
    public static <T> List<T> copy(List<?> source, Class<T> targetType) {
        if (source == null) {
            return new ArrayList<>();
        }
        return JSON.parseArray(JSON.toJSONString(source), targetType);
    }

    public static <T> T copy(Object source, Class<T> targetType) {
        if (source == null) {
            return null;
        }
        return JSON.parseObject(JSON.toJSONString(source), targetType);
    }
}
