package ody.soa.odts;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.PddAddrDbListRequest;
import ody.soa.odts.response.PddAddrDbListResponse;

import java.util.List;

/**
 * 三方区域查询服务.
 */
public interface OdtsThirdRegionService {

    /**
     * 查询本地拼多多标准地址库.
     */
    OutputDTO<List<PddAddrDbListResponse>> getPddAddrDbList(InputDTO<PddAddrDbListRequest> args);
}
