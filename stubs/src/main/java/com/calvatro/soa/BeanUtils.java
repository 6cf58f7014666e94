// Stand-in for the maker's SOA bean copier (com.calvatro.soa): copies same-named properties.
package com.calvatro.soa;

public final class BeanUtils {

    private BeanUtils() {
    }

    /** Copies the readable properties of source to the same-named writable ones of target. */
    public static void copyProperties(Object source, Object target) {
        com.calvatro.util.BeanUtils.copyProperties(source, target);
    }
}
