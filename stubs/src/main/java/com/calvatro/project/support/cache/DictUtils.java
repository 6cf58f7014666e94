// Stand-in for the maker's config centre dictionaries (com.calvatro.project.support.cache): dictionary names from Spring settings.
// Settings: odts.dict.<dictCode>.<itemCode>=<name> (e.g. odts.dict.ORDER_PUSH_POP_CHANNEL_CODES.order_push_pop_channel_codes=210010,210011).
package com.calvatro.project.support.cache;

import com.calvatro.project.support.config.Settings;

public final class DictUtils {

    private static final String PREFIX = "odts.dict.";

    private DictUtils() {
    }

    /** The name of the dictionary item as set, an empty one included; null when unset. */
    public static String getName(String dictCode, String itemCode) {
        return itemCode == null ? null : Settings.withPrefix(PREFIX + dictCode + ".").get(itemCode);
    }
}
