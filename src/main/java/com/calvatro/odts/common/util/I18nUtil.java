package com.calvatro.odts.common.util;

public class I18nUtil {

    private I18nUtil(){

    }

    /**
     * @param key message key
     * @return
     */
    public static String getI18nMessage(String key) {
        // No lookup is done here: the key itself is returned as the message.
        return key;
    }
}
