// Stand-in for the order centre (OMS) SOA service OrderReturnService: the methods the program calls.
package ody.soa.oms;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.oms.request.GetAftersaleOrderDetailRequest;
import ody.soa.oms.request.OrderReturnCancelRequest;
import ody.soa.oms.response.GetAftersaleOrderDetailResponse;

/**
 * 售后单服务.
 */
public interface OrderReturnService {

    /**
     * 查询售后单详情.
     */
    OutputDTO<GetAftersaleOrderDetailResponse> getAftersaleOrderDetail(InputDTO<GetAftersaleOrderDetailRequest> inputDTO);

    /**
     * 撤销售后单.
     */
    OutputDTO<Boolean> cancelReturn(InputDTO<OrderReturnCancelRequest> inputDTO);
}
