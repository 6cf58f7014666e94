/*
 * Serializable view of one channel authorisation. It holds the company and channel, the app key
 * and secret, the merchant and store, the access and refresh tokens with their lifetime, any extra
 * parameters, and the ApplicationInfo row it belongs to; Lombok @Data generates its accessors,
 * equals and hashCode.
 */
package com.calvatro.odts.common.model.vo;

import com.calvatro.odts.common.model.po.ApplicationInfo;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 渠道授权配置VO, with the application it belongs to.
 */
@Data
public class AuthConfigVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private Long companyId;
    private String channelCode;
    private String authCode;
    private String appKey;
    private String appSecret;
    private Long applicationInfoId;
    private Long merchantId;
    private String merchantName;
    private Long storeId;
    private String storeName;
    private String accessToken;
    private String refreshToken;
    private Long expiresIn;
    private Date expireTime;
    private String extParams;
    private ApplicationInfo applicationInfo;
}
