// Stand-in for the order centre (OMS) SOA type OrderPackageDTO: the members the program uses.
package ody.soa.oms.response;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One item shipped in a package.
 */
@Data
public class OrderPackageDTO implements Serializable {

    /** 药房商品编码 */
    private String pharmacyOuterSku;

    /** 商品名称 */
    private String itemName;

    /** 规格 */
    private String itemSpec;

    /** 单位 */
    private String itemUnit;

    /** 生产厂家 */
    private String manufacturer;

    /** 数量 */
    private Integer itemQuantity;

    /** 售价 */
    private BigDecimal salePrice;

    /** 总价 */
    private BigDecimal totalPrice;
}
