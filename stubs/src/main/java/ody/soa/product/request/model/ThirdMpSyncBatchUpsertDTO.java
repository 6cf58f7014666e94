// Stand-in for the product centre SOA type ThirdMpSyncBatchUpsertDTO: the members the program uses.
package ody.soa.product.request.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.ThirdProductSyncService;
import ody.soa.odts.response.OdtsThirdProductSyncResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 批量同步商品至POP.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ThirdMpSyncBatchUpsertDTO extends SoaSdkRequest<ThirdProductSyncService, OdtsThirdProductSyncResponse> {

    /** 操作类型, 4 删除 */
    private Integer opType;

    /** 商品 */
    private List<ProductInfoDTO> productInfoList;

    /** 商品id */
    private List<Long> ids;

    public ThirdMpSyncBatchUpsertDTO() {
        super(ThirdProductSyncService.class, "pushThirdProductSync");
    }

    /**
     * One product to sync.
     */
    @Data
    public static class ProductInfoDTO implements Serializable {

        /** 商品id */
        private Long productId;
    }
}
