// Stand-in for the product centre SOA type MdtQueryStoreProductRequest: the members the program uses.
package ody.soa.product.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.product.ProductCentreStandIn;
import ody.soa.product.response.MdtQueryStoreProductListResponse;

import java.util.List;

/**
 * 查询店铺商品库存与价格.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MdtQueryStoreProductRequest extends SoaSdkRequest<ProductCentreStandIn, List<MdtQueryStoreProductListResponse>> {

    /** 店铺id */
    private List<Long> storeIds;

    /** 商家id */
    private List<Long> merchantIds;

    /** 商品id */
    private List<Long> mpIds;

    /** 页码, from 1 */
    private Integer currentPage;

    /** 每页条数 */
    private Integer itemsPerPage;

    public MdtQueryStoreProductRequest() {
        super(ProductCentreStandIn.class, "queryStoreProduct");
    }
}
