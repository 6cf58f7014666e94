// Stand-in for the maker's config centre codes (com.calvatro.project.support.config.code): code tables from Spring settings.
// Settings: odts.config.<module>.<key>.<code>=<name> (e.g. odts.config.oms.SYS_CHANNEL.210010=PDD).
package com.calvatro.project.support.config.code;

import com.calvatro.project.support.config.Settings;
import com.calvatro.project.support.session.SessionHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigManager {

    private static final String PREFIX = "odts.config.";

    /** The code table as code to name; null when no setting has the module and key. */
    public Map<String, Object> select(String module, String key) {
        Map<String, String> values = Settings.withPrefix(PREFIX + module + "." + key + ".");
        return values.isEmpty() ? null : new LinkedHashMap<>(values);
    }

    /** The company of the running thread, else the default company (as {@link SessionHelper#getCompanyId()}). */
    public Long getCompanyId() {
        return SessionHelper.getCompanyId();
    }
}
