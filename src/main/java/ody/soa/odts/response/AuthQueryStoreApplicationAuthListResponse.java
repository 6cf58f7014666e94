package ody.soa.odts.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One store application auth, as StoreApplicationAuthOutDTO.
 */
@Data
public class AuthQueryStoreApplicationAuthListResponse implements Serializable {

    /** 授权id */
    private Long applicationAuthId;

    /** 渠道编码 */
    private String channelCode;

    /** 应用key */
    private String appKey;

    /** 应用secret */
    private String appSecret;

    /** 授权token */
    private String accessToken;

    /** 接口地址 */
    private String apiUrl;

    /** 环境编码 */
    private String isvEnvcode;

    /** 公司id */
    private Long isvCompanyId;

    /** 中台商家id */
    private Long isvMerchantId;

    /** 中台店铺id */
    private Long isvStoreId;

    /** 三方商家id */
    private String thirdMerchantId;

    /** 三方商家编码 */
    private String thirdMerchantCode;

    /** 三方商家名称 */
    private String thirdMerchantName;

    /** 三方店铺id */
    private String thirdStoreId;

    /** 三方店铺编码 */
    private String thirdStoreCode;

    /** 三方店铺名称 */
    private String thirdStoreName;
}
