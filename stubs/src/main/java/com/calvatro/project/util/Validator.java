// Stand-in for the maker's bean checks (com.calvatro.project.util): a check to apply to each bean of a collection.
package com.calvatro.project.util;

import java.util.function.Consumer;

public final class Validator {

    private Validator() {
    }

    /** A check that throws IllegalArgumentException when a bean or one of the properties is null. */
    public static Consumer<Object> fieldNotNull(String... fields) {
        return bean -> {
            for (String field : fields) {
                ValidUtils.fieldNotNull(bean, field);
            }
        };
    }
}
