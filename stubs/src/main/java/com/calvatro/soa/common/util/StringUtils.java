// Stand-in for the maker's SOA string helpers (com.calvatro.soa.common.util).
package com.calvatro.soa.common.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }
}
