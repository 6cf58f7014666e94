// Stand-in for the product centre SOA type CategoryByIdListRequest: the members the program uses.
package ody.soa.product.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.product.CategoryReadService;
import ody.soa.product.response.CategoryGetCategoryByIdResponse;

import java.util.List;

/**
 * 按id查询类目.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CategoryByIdListRequest extends SoaSdkRequest<CategoryReadService, List<CategoryGetCategoryByIdResponse>> {

    /** 类目id */
    private List<Long> categoryIds;

    public CategoryByIdListRequest() {
        super(CategoryReadService.class, "getCategoryByIdList");
    }
}
