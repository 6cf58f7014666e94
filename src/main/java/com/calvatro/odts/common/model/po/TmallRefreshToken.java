package com.calvatro.odts.common.model.po;

import lombok.Data;

import java.io.Serializable;

/**
 * Tokens returned by a Tmall/Taobao refresh_token grant.
 */
@Data
public class TmallRefreshToken implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accessToken;
    private String refreshToken;
}
