/*
 * Filter object for looking up authorization configurations by merchant, store, channel, auth
 * code, app key or app secret. It is sent to AuthService's queryAuthConfigList and answered with a
 * list.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.AuthService;
import ody.soa.odts.response.AuthQueryAuthConfigListResponse;

import java.util.List;

/**
 * 查询授权配置; each field that is set filters the list.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AuthQueryAuthConfigListRequest extends SoaSdkRequest<AuthService, List<AuthQueryAuthConfigListResponse>> {

    /** 中台商家id */
    private Long merchantId;

    /** 中台店铺id */
    private Long storeId;

    /** 渠道编码 */
    private String channelCode;

    /** 授权编码 */
    private String authCode;

    /** 应用key */
    private String appKey;

    /** 应用secret */
    private String appSecret;

    public AuthQueryAuthConfigListRequest() {
        // Every filter field starts null until a caller sets it.
        super(AuthService.class, "queryAuthConfigList");
    }
}
