// Stand-in for the product centre SOA type MerchantProductListResponse: the members the program uses.
package ody.soa.product.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One merchant product and its code.
 */
@Data
public class MerchantProductListResponse implements Serializable {

    /** 商品id */
    private Long mpId;

    /** 商品编码 */
    private String mpCode;
}
