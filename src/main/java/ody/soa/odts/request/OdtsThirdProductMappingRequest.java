package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.OdtsThirdProductMappingService;

import java.io.Serializable;
import java.util.List;

/**
 * 保存店铺商品与三方商品的映射.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OdtsThirdProductMappingRequest extends SoaSdkRequest<OdtsThirdProductMappingService, Boolean> {

    /** 渠道编码 */
    private String channel;

    /** 三方店铺id */
    private String platformShopId;

    /** 中台店铺id */
    private String merchantShopId;

    /** 商品 */
    private List<ProductItem> productItems;

    public OdtsThirdProductMappingRequest() {
        super(OdtsThirdProductMappingService.class, "saveProductMapping");
    }

    /**
     * One store product and the platform SKU it is mapped to.
     */
    @Data
    public static class ProductItem implements Serializable {

        /** 店铺id */
        private Long storeId;

        /** 店铺商品id */
        private Long storeMpId;

        /** 三方平台sku id */
        private String platformSkuId;

        /** 商家sku编码 */
        private String merchantSkuId;
    }
}
