/*
 * Adds no fields; the inherited shop fields go to PopClientService's listCategory, answered with a
 * PopResponse.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 查询店铺商品目录 (categories/query).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProductCategoryListRequest extends PopClientBaseRequest {


    public ProductCategoryListRequest() {
        super("listCategory");
    }
}
