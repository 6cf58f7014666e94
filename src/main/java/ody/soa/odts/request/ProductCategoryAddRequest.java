/*
 * Creates a store product category through PopClientService's addCategory, sending the parent id,
 * id, name, level and sort order with the inherited shop fields.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 新增店铺商品目录 (categories/create).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProductCategoryAddRequest extends PopClientBaseRequest {

    /** 父目录id */
    private String pId;

    /** 目录id */
    private String categoryId;

    /** 目录名称 */
    private String categoryName;

    /** 目录层级 */
    private Integer categoryLevel;

    /** 排序 */
    private Integer categorySort;

    public ProductCategoryAddRequest() {
        super("addCategory");
    }

    /**
     * Written by hand with a lowercase p, so bean introspection reads the property as pId; a
     * getPId name would map to PId instead.
     */
    public String getpId() {
        return pId;
    }

    /**
     * Matches getpId, so reading and writing use the same pId property name.
     */
    public void setpId(String pId) {
        this.pId = pId;
    }
}
