/*
 * Deletes one store product category, named by categoryId, through PopClientService's
 * deleteCategory, along with the inherited shop fields.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 删除店铺商品目录 (categories/delete).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProductCategoryDeleteRequest extends PopClientBaseRequest {

    /** 目录id */
    private String categoryId;

    public ProductCategoryDeleteRequest() {
        super("deleteCategory");
    }
}
