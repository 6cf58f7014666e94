// Stand-in for the order centre (OMS) SOA service OrderRxService: the methods the program calls.
package ody.soa.oms;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.oms.request.OrderRxSaveRequest;
import ody.soa.oms.response.OrderRxSaveResponse;

import java.util.List;

/**
 * 订单处方服务.
 */
public interface OrderRxService {

    /**
     * 保存订单处方.
     */
    OutputDTO<List<OrderRxSaveResponse>> orderRxSave(InputDTO<List<OrderRxSaveRequest>> inputDTO);
}
