// Stand-in for the product centre SOA type StockListMulStoreAvailableStockNumByParamDTO: the members the program uses.
package ody.soa.product.request.model;

import lombok.Data;

import java.io.Serializable;

/**
 * One stock query condition.
 */
@Data
public class StockListMulStoreAvailableStockNumByParamDTO implements Serializable {

    /** 店铺商品id */
    private Long itemId;

    /** 区域编码 */
    private String areaCode;

    /** 计量单位编码 */
    private String calculationUnitCode;
}
