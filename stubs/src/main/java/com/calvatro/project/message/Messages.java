// Stand-in for the maker's message resources (com.calvatro.project.message): texts from the bundle "messages" when one is on the classpath.
package com.calvatro.project.message;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks a message key up in the resource bundle {@code messages}; null when there is no such
 * bundle or key (the project ships none, so its callers fall back to the key).
 */
public final class Messages {

    private static final String BUNDLE = "messages";

    private Messages() {
    }

    public static String getMsg(String key) {
        try {
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
