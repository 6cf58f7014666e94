package com.calvatro.odts.common.model.po;

import com.calvatro.db.annotation.Transient;
import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * 渠道授权配置: one store's authorisation on a sales channel, with the application it belongs to
 * and the channel's access token.
 */
@Getter
@Setter
public class AuthConfigPO extends BasePO {
    private static final long serialVersionUID = 1L;

    private String channelCode;
    /** 渠道授权编码 */
    private String authCode;
    private String appKey;
    private String appSecret;
    /** 关联应用 (application_info.id) */
    private Long applicationInfoId;
    private Long merchantId;
    private String merchantName;
    private Long storeId;
    private String storeName;
    private String accessToken;
    private String refreshToken;
    /** token 有效秒数 */
    private Long expiresIn;
    private Date expireTime;
    /** 渠道返回的其他授权参数 (JSON) */
    private String extParams;

    /** The application row of applicationInfoId, filled by the services; not a column. */
    @Transient
    private ApplicationInfo applicationInfo;
}
