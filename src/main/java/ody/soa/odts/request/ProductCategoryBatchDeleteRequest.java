/*
 * Adds no fields; the inherited shop fields go to PopClientService's batchDeleteCategory, answered
 * with a PopResponse.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 批量删除店铺商品目录 (categories/batch-delete).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProductCategoryBatchDeleteRequest extends PopClientBaseRequest {


    public ProductCategoryBatchDeleteRequest() {
        super("batchDeleteCategory");
    }
}
