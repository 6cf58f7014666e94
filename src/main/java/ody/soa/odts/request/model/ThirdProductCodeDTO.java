package ody.soa.odts.request.model;

import lombok.Data;

import java.io.Serializable;

/**
 * A third product code and/or SKU to look a mapping up by.
 */
@Data
public class ThirdProductCodeDTO implements Serializable {

    /** 三方商品编码 */
    private String thirdProductCode;

    /** sku id */
    private String skuId;
}
