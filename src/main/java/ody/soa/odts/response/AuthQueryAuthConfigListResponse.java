package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One auth config with the application it uses.
 */
@Data
public class AuthQueryAuthConfigListResponse implements Serializable {

    /** 授权配置id */
    private Long id;

    /** 中台商家id */
    private Long merchantId;

    /** 商家名称 */
    private String merchantName;

    /** 中台店铺id */
    private Long storeId;

    /** 店铺名称 */
    private String storeName;

    /** 渠道编码 */
    private String channelCode;

    /** 授权编码 */
    private String authCode;

    /** 应用key */
    private String appKey;

    /** 应用secret */
    private String appSecret;

    /** 授权token */
    private String accessToken;

    /** 应用id */
    private Long applicationInfoId;

    /** 应用信息 */
    private AuthQueryApplicationInfoResponse applicationInfo;
}
