// Stand-in for the product centre SOA type MerchantProductListMerchantProductByPageRequest: the members the program uses.
package ody.soa.product.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.MerchantProductListMerchantProductByPageResponse;
import ody.soa.util.PageResponse;

import java.util.List;

/**
 * 按商品编码分页查询商家商品.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MerchantProductListMerchantProductByPageRequest extends SoaSdkRequest<ProductCentreStandIn, PageResponse<MerchantProductListMerchantProductByPageResponse>> {

    /** 商家id */
    private List<Long> merchantIds;

    /** 店铺id */
    private List<Long> storeIds;

    /** 商品编码 */
    private List<String> codes;

    /** 数据类型 */
    private Integer dataType;

    /** 页码, from 1 */
    private Integer currentPage;

    /** 每页条数 */
    private Integer itemsPerPage;

    public MerchantProductListMerchantProductByPageRequest() {
        super(ProductCentreStandIn.class, "listMerchantProductByPage");
    }
}
