// Stand-in for the maker's domain-to-company lookup (com.calvatro.project.support.config.domain): the company of a request.
// The company: request header X-Company-Id, else the setting odts.session.company-id.
package com.calvatro.project.support.config.domain;

import com.calvatro.project.support.config.Settings;

public class DomainManager {

    /** The company the running request is for; null when neither header nor setting gives one. */
    public Long getCompanyIdAutoByDomain() {
        return Settings.longFromHeaderOrSetting("X-Company-Id", "odts.session.company-id");
    }
}
