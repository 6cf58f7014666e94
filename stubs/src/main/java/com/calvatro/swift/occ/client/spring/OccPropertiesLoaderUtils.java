// Stand-in for the config centre client (com.calvatro.swift.occ.client.spring): the namespace (environment) the program runs in.
// Setting: odts.occ.namespace (e.g. prod); unset means none.
package com.calvatro.swift.occ.client.spring;

import com.calvatro.project.support.config.Settings;

public final class OccPropertiesLoaderUtils {

    private OccPropertiesLoaderUtils() {
    }

    /** Null when unset. */
    public static String getNamespace() {
        return Settings.get("odts.occ.namespace");
    }
}
