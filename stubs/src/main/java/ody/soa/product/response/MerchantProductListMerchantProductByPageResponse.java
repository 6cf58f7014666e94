// Stand-in for the product centre SOA type MerchantProductListMerchantProductByPageResponse: the members the program uses.
package ody.soa.product.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One merchant product.
 */
@Data
public class MerchantProductListMerchantProductByPageResponse implements Serializable {

    /** id */
    private Long id;

    /** 商品id */
    private Long mpId;

    /** 商品编码 */
    private String code;

    /** 商品名称 */
    private String chineseName;
}
