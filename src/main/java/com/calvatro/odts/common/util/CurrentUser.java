package com.calvatro.odts.common.util;

import com.calvatro.project.support.session.SessionHelper;

/**
 * The user signed in to the operation backend.
 */
public class CurrentUser {

    public static User getIdNameFromOperationBackend() {
        return new User(SessionHelper.getUserId(), SessionHelper.getUsername());
    }

    /**
     * Id and name of a user.
     */
    public static class User {
        private final Long id;
        private final String name;

        public User(Long id, String name) {
            this.id = id;
            this.name = name;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
