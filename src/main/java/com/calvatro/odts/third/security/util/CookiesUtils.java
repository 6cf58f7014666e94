package com.calvatro.odts.third.security.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.util.WebUtils;

/**
 * Cookie helpers of the security log endpoints.
 */
public class CookiesUtils {

    /**
     * The value of the request's cookie of this name; null when the request has none.
     */
    public static String getCookie(HttpServletRequest request, String name) {
        Cookie cookie = WebUtils.getCookie(request, name);
        return cookie == null ? null : cookie.getValue();
    }
}
