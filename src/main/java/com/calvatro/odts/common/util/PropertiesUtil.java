package com.calvatro.odts.common.util;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Static access to the program's settings, for the helpers that are not beans.
 */
@Component
public class PropertiesUtil implements EnvironmentAware {

    private static Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        PropertiesUtil.environment = environment;
    }

    public static String getString(String key) {
        return environment == null ? null : environment.getProperty(key);
    }
}
