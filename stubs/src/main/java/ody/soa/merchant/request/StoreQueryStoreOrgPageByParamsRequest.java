// Stand-in for the merchant centre SOA type StoreQueryStoreOrgPageByParamsRequest: the members the program uses.
package ody.soa.merchant.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.merchant.MerchantCentreStandIn;
import ody.soa.merchant.response.StoreQueryStoreOrgPageByParamsResponse;
import ody.soa.util.PageResponse;

/**
 * 按三方店铺编码查询店铺.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StoreQueryStoreOrgPageByParamsRequest extends SoaSdkRequest<MerchantCentreStandIn, PageResponse<StoreQueryStoreOrgPageByParamsResponse>> {

    /** 三方店铺编码 */
    private String thirdStoreCode;

    /** 公司id */
    private Long companyId;

    public StoreQueryStoreOrgPageByParamsRequest() {
        super(MerchantCentreStandIn.class, "queryStoreOrgPageByParams");
    }
}
