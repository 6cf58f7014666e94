/*
 * Parses the isv.id property as a Long on every call.
 */
package com.calvatro.odts.common.util;

public class ISVUtil {

    public static Long getIsvId(){
        return Long.parseLong(PropertiesUtil.getString("isv.id"));
    }
}
