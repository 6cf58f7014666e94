// Stand-in for the maker's sign-in session (com.calvatro.project.support.session): company and user of the running request.
// Company: the thread's (SystemContext), else header X-Company-Id, else setting odts.session.company-id.
// User: headers X-User-Id / X-User-Name, else settings odts.session.user-id / odts.session.username.
package com.calvatro.project.support.session;

import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.project.support.config.Settings;

public final class SessionHelper {

    private SessionHelper() {
    }

    public static Long getCompanyId() {
        Long companyId = SystemContext.getCompanyId();
        return companyId != null ? companyId : Settings.longFromHeaderOrSetting("X-Company-Id", "odts.session.company-id");
    }

    /** Sets the company of the running thread. */
    public static void setCompanyId(Long companyId) {
        SystemContext.setCompanyId(companyId);
    }

    /** Null when no user is signed in. */
    public static Long getUserId() {
        return Settings.longFromHeaderOrSetting("X-User-Id", "odts.session.user-id");
    }

    public static String getUsername() {
        return Settings.fromHeaderOrSetting("X-User-Name", "odts.session.username");
    }
}
