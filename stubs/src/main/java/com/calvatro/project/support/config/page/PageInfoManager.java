// Stand-in for the maker's config centre page values (com.calvatro.project.support.config.page): text values from Spring settings.
// Settings: odts.page-info.<key>=<text> and odts.page-info.<module>.<key>=<text>
// (e.g. odts.page-info.odts.REFUND_SYNC_INTERVAL_OF_MINUTE=30, odts.page-info.POP_SYNC_FILTER_SPECIAL_WORD_MAP={...}).
package com.calvatro.project.support.config.page;

import com.calvatro.project.support.config.Settings;

public class PageInfoManager {

    private static final String PREFIX = "odts.page-info.";

    /** The value; null when unset. */
    public String getStringByKey(String key) {
        return Settings.get(PREFIX + key);
    }

    /** The value of the module; null when unset. */
    public String getStringByKey(String module, String key) {
        return Settings.get(PREFIX + module + "." + key);
    }

    /** The value as a PageInfo; null when unset. */
    public PageInfo getByKey(String key) {
        String value = getStringByKey(key);
        return value == null ? null : new PageInfo(value);
    }
}
