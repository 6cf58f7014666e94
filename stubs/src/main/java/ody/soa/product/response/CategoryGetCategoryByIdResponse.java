// Stand-in for the product centre SOA type CategoryGetCategoryByIdResponse: the members the program uses.
package ody.soa.product.response;

import lombok.Data;

import java.io.Serializable;

/**
 * One category.
 */
@Data
public class CategoryGetCategoryByIdResponse implements Serializable {

    /** 类目id */
    private Long id;

    /** 类目名称 */
    private String name;

    /** 类目编码 */
    private String categoryCode;
}
