// Stand-in for the product centre SOA service CategoryReadService: the methods the program calls.
package ody.soa.product;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.product.request.CategoryByIdListRequest;
import ody.soa.product.response.CategoryGetCategoryByIdResponse;

import java.util.List;

/**
 * 类目查询服务.
 */
public interface CategoryReadService {

    /**
     * 按id查询类目.
     */
    OutputDTO<List<CategoryGetCategoryByIdResponse>> getCategoryByIdList(InputDTO<CategoryByIdListRequest> inputDTO);
}
