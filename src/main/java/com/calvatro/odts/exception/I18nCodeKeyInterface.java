/*
 * Contract for error codes that can supply an i18n message key.
 */
package com.calvatro.odts.exception;

public interface I18nCodeKeyInterface {
    /**
     * 返回国际化标签
     */
    public String getKey();
}
