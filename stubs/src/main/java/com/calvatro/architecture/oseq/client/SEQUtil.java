// Stand-in for the maker's id sequence service (com.calvatro.architecture.oseq.client): ids made in this JVM.
package com.calvatro.architecture.oseq.client;

import java.util.concurrent.atomic.AtomicLong;

public final class SEQUtil {

    private static final AtomicLong LAST = new AtomicLong();

    private SEQUtil() {
    }

    /**
     * A new id: the current time in milliseconds times 1000 plus a counter, so ids grow and stay
     * unique across restarts, and lie far above the ids of auto-increment columns.
     */
    public static Long getUUID() {
        return LAST.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() * 1000));
    }
}
