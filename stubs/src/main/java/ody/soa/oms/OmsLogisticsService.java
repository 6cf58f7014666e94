// Stand-in for the order centre (OMS) SOA service OmsLogisticsService: the methods the program calls.
package ody.soa.oms;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.oms.request.DeliveryTrackLogRequest;
import ody.soa.oms.response.DeliveryTrackLogResponse;

import java.util.List;

/**
 * 物流服务.
 */
public interface OmsLogisticsService {

    /**
     * 查询配送轨迹.
     */
    OutputDTO<List<DeliveryTrackLogResponse>> getDeliveryTrackLog(InputDTO<DeliveryTrackLogRequest> inputDTO);
}
