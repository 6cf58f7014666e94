package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.AuthService;
import ody.soa.odts.response.AuthQueryStoreApplicationAuthListResponse;
import ody.soa.util.PageResponse;

import java.util.List;

/**
 * 分页查询店铺应用授权, copied into StoreApplicationAuthInDTO.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AuthQueryStoreApplicationAuthListRequest extends SoaSdkRequest<AuthService, PageResponse<AuthQueryStoreApplicationAuthListResponse>> {

    /** 渠道编码 */
    private String channelCode;

    /** 应用key */
    private String appKey;

    /** 中台商家id */
    private List<Long> isvMerchantIds;

    /** 中台店铺id */
    private List<Long> isvStoreIds;

    /** 三方店铺id */
    private List<String> thirdStoreIds;

    /** 三方店铺编码 */
    private List<String> thirdStoreCodes;

    /** 授权id */
    private List<Long> applicationAuthIds;

    /** 公司id, used when the context carries none */
    private Long isvCompanyId;

    /** 页码 */
    private int currentPage;

    /** 每页条数 (0 means 10, at most 500) */
    private int itemsPerPage;

    public AuthQueryStoreApplicationAuthListRequest() {
        super(AuthService.class, "queryStoreApplicationAuthList");
    }
}
