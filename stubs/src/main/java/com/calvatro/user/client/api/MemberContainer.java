// Stand-in for the user centre's signed-in member (com.calvatro.user.client.api): the user of the running request.
// User: header X-User-Id, else setting odts.session.user-id.
package com.calvatro.user.client.api;

import com.calvatro.project.support.session.SessionHelper;

public final class MemberContainer {

    private MemberContainer() {
    }

    /** Whether a user is signed in (has an id). */
    public static boolean isLogin() {
        return getUserId() != null;
    }

    public static Long getUserId() {
        return SessionHelper.getUserId();
    }
}
