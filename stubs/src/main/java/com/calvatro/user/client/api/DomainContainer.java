// Stand-in for the user centre's domain of a request (com.calvatro.user.client.api): the sales channel the request comes from.
// Channel: header X-Channel-Code, else setting odts.session.channel-code.
package com.calvatro.user.client.api;

import com.calvatro.project.support.config.Settings;

public final class DomainContainer {

    private DomainContainer() {
    }

    /** Null when neither header nor setting gives one. */
    public static String getChannelCode() {
        return Settings.fromHeaderOrSetting("X-Channel-Code", "odts.session.channel-code");
    }
}
