// Stand-in for the order centre (OMS) SOA service OrderQueryService: the methods the program calls.
package ody.soa.oms;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.odts.request.GetNoPushOrderRequest;
import ody.soa.odts.request.UpdateEpidemicRequest;
import ody.soa.oms.request.GetOrderDetailRequest;
import ody.soa.oms.request.GetOrderListRequest;
import ody.soa.oms.request.UpdatePackageSyncFlagRequest;
import ody.soa.oms.response.GetNoPushOrderResponse;
import ody.soa.oms.response.GetOrderDetailResponse;
import ody.soa.oms.response.GetOrderListResponse;
import ody.soa.oms.response.UpdatePackageSyncFlagResponse;

import java.util.List;

/**
 * 订单查询服务.
 */
public interface OrderQueryService {

    /**
     * 分页查询订单.
     */
    OutputDTO<GetOrderListResponse> getOrderList(InputDTO<GetOrderListRequest> inputDTO);

    /**
     * 查询订单详情.
     */
    OutputDTO<GetOrderDetailResponse> getOrderDetail(InputDTO<GetOrderDetailRequest> inputDTO);

    /**
     * 查询未推送药监局的疫情药品订单.
     */
    OutputDTO<List<GetNoPushOrderResponse>> getNoPushOrder(InputDTO<GetNoPushOrderRequest> inputDTO);

    /**
     * 标记疫情药品订单已推送药监局.
     */
    OutputDTO<Boolean> updateEpidemicIsPush(InputDTO<UpdateEpidemicRequest> inputDTO);

    /**
     * 标记订单包裹已同步到三方平台.
     */
    OutputDTO<List<UpdatePackageSyncFlagResponse>> updatePackageSyncFlag(InputDTO<List<UpdatePackageSyncFlagRequest>> inputDTO);
}
