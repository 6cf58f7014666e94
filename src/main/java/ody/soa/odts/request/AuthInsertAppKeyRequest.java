package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.AuthInsertAppKeyService;
import ody.soa.odts.response.AuthInsertAppKeyResponse;

import java.util.List;
import java.util.Map;

/**
 * 新增与修改授权配置. Each map holds authConfigId, storeId, storeName, merchantId, merchantName, channelCode,
 * pickUpCode (stored as authCode), appKey, appSecret and applicationInfoId.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AuthInsertAppKeyRequest extends SoaSdkRequest<AuthInsertAppKeyService, AuthInsertAppKeyResponse> {

    /** 新增的授权配置 */
    private List<Map<String, Object>> insertList;

    /** 修改的授权配置, matched on authConfigId */
    private List<Map<String, Object>> updateList;

    public AuthInsertAppKeyRequest() {
        super(AuthInsertAppKeyService.class, "authInsertAppKey");
    }
}
