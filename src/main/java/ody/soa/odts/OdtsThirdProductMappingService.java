package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.OdtsThirdProductMappingRequest;

/**
 * 三方商品映射维护服务.
 */
public interface OdtsThirdProductMappingService {

    /**
     * 保存店铺商品与三方商品的映射.
     */
    OutputDTO<Boolean> saveProductMapping(InputDTO<OdtsThirdProductMappingRequest> inputDTO);
}
