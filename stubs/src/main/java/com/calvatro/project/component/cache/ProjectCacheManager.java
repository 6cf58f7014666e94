// Stand-in for the maker's cache service (com.calvatro.project.component.cache): an in-JVM cache with optional expiry.
package com.calvatro.project.component.cache;

import com.calvatro.project.support.cache.OdyCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values by cache and key, kept in this JVM; a value put with a time to live is gone after that
 * many seconds.
 */
public class ProjectCacheManager {

    private final Map<OdyCache, Map<String, Entry>> caches = new ConcurrentHashMap<>();

    /** The value, or null when there is none or it has expired. */
    public Object getObject(OdyCache cache, String key) {
        Map<String, Entry> entries = entries(cache);
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt != 0 && entry.expiresAt <= System.currentTimeMillis()) {
            entries.remove(key, entry);
            return null;
        }
        return entry.value;
    }

    /** Keeps the value until it is replaced. */
    public void put(OdyCache cache, String key, Object value) {
        entries(cache).put(key, new Entry(value, 0));
    }

    /** Keeps the value for ttlSeconds seconds. */
    public void put(OdyCache cache, String key, Object value, int ttlSeconds) {
        entries(cache).put(key, new Entry(value, System.currentTimeMillis() + ttlSeconds * 1000L));
    }

    private Map<String, Entry> entries(OdyCache cache) {
        return caches.computeIfAbsent(cache, c -> new ConcurrentHashMap<>());
    }

    private static final class Entry {

        private final Object value;

        private final long expiresAt;

        private Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }
}
