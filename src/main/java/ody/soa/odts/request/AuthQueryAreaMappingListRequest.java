/*
 * Carries a channel code and a channel area name to AuthService's queryAreaMappingList and expects
 * a list of area mapping responses back.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.AuthService;
import ody.soa.odts.response.AuthQueryAreaMappingListResponse;

import java.util.List;

/**
 * 查询渠道区域映射; both fields are required.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AuthQueryAreaMappingListRequest extends SoaSdkRequest<AuthService, List<AuthQueryAreaMappingListResponse>> {

    /** 渠道编码 */
    private String channelCode;

    /** 渠道区域名称 */
    private String channelAreaName;

    public AuthQueryAreaMappingListRequest() {
        // The constructor fixes the target, so callers only fill in the two fields before sending.
        super(AuthService.class, "queryAreaMappingList");
    }
}
