/*
 * Immutable reply to a JDDJ push: both values are fixed in the constructor and exposed only
 * through getters.
 */
package com.calvatro.odts.third.jddj.model;

import java.io.Serializable;

/**
 * 本系统对京东到家推送的应答，code 为 "0" 表示成功
 */
public class JddjResponseDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;

    private String msg;

    public JddjResponseDTO(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
