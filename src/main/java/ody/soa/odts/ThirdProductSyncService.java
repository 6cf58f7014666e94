package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.response.OdtsThirdProductSyncResponse;
import ody.soa.product.request.model.ThirdMpSyncBatchUpsertDTO;

/**
 * 主动推送商品至POP.
 */
public interface ThirdProductSyncService {

    /**
     * Pushes the products of the request; opType 4 deletes them on POP.
     */
    OutputDTO<OdtsThirdProductSyncResponse> pushThirdProductSync(InputDTO<ThirdMpSyncBatchUpsertDTO> inputDTO);
}
