package com.calvatro.odts.common.model.po;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 应用信息: an application registered on a sales channel (or the platform's own, channel "ody")
 * with its key, secret and the addresses of its API.
 */
@Getter
@Setter
public class ApplicationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long companyId;
    private Long isvId;
    private String channelCode;
    private String appKey;
    private String appSecret;
    /** 接口地址 */
    public String apiUrl;
    /** 授权回调地址 */
    private String authCallBackUrl;
    /** 刷新 token 地址 */
    private String refreshTokenUrl;
}
