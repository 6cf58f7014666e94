// Stand-in helper for the maker's config centre and sign-in (com.calvatro.project.support.config): the Spring settings and request headers the static stand-ins read.
package com.calvatro.project.support.config;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.Environment;
import org.springframework.core.env.PropertySource;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds the program's settings for the static stand-ins (a bean that the start imports). Blank
 * values count as unset.
 */
public class Settings implements EnvironmentAware {

    private static Environment environment;

    @Override
    public void setEnvironment(Environment env) {
        init(env);
    }

    private static void init(Environment env) {
        environment = env;
    }

    /** The setting; null when it is unset or blank, or when no program runs. */
    public static String get(String key) {
        String value = environment == null ? null : environment.getProperty(key);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** The settings whose names start with prefix, by the rest of their names; empty if none. */
    public static Map<String, String> withPrefix(String prefix) {
        Map<String, String> values = new LinkedHashMap<>();
        if (environment instanceof ConfigurableEnvironment) {
            for (PropertySource<?> source : ((ConfigurableEnvironment) environment).getPropertySources()) {
                if (source instanceof EnumerablePropertySource) {
                    for (String name : ((EnumerablePropertySource<?>) source).getPropertyNames()) {
                        if (name.startsWith(prefix) && name.length() > prefix.length()) {
                            values.putIfAbsent(name.substring(prefix.length()), environment.getProperty(name));
                        }
                    }
                }
            }
        }
        return values;
    }

    /** The header of the HTTP request this thread serves, else the setting; null when neither is given. */
    public static String fromHeaderOrSetting(String header, String key) {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (attributes != null) {
            HttpServletRequest request = attributes.getRequest();
            String value = request.getHeader(header);
            if (value != null && !value.trim().isEmpty()) {
                return value.trim();
            }
        }
        return get(key);
    }

    /** As {@link #fromHeaderOrSetting(String, String)}, as a number. */
    public static Long longFromHeaderOrSetting(String header, String key) {
        String value = fromHeaderOrSetting(header, key);
        return value == null ? null : Long.valueOf(value);
    }
}
