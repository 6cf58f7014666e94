// Stand-in for the maker's request/thread context (com.calvatro.architecture.caddy): the company and
// other values of the running request, message or job, kept per thread.
package com.calvatro.architecture.caddy;

import java.util.HashMap;
import java.util.Map;

public final class SystemContext {

    private static final String COMPANY_ID = "companyId";

    private static final ThreadLocal<Map<String, String>> VALUES = ThreadLocal.withInitial(HashMap::new);

    private SystemContext() {
    }

    public static Long getCompanyId() {
        String value = get(COMPANY_ID);
        return value == null ? null : Long.valueOf(value);
    }

    public static void setCompanyId(Long companyId) {
        put(COMPANY_ID, companyId == null ? null : companyId.toString());
    }

    public static String get(String key) {
        return VALUES.get().get(key);
    }

    public static void put(String key, String value) {
        if (value == null) {
            VALUES.get().remove(key);
        } else {
            VALUES.get().put(key, value);
        }
    }

    public static void clean() {
        VALUES.remove();
    }
}
