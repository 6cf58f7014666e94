// Stand-in for the maker's config centre switches (com.calvatro.project.support.config.switcher): switches from Spring settings.
// Settings: the switch key itself, e.g. odts.switch.210010=true or sobot.cs.switch=true; unset means off.
package com.calvatro.project.support.config.switcher;

import com.calvatro.project.support.config.Settings;

public class Switcher {

    /** True only when the setting of that name is "true". */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(Settings.get(key));
    }
}
