// Stand-in for the order centre (OMS) SOA service UpdateOrderService: the methods the program calls.
package ody.soa.oms;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import ody.soa.oms.request.UpdateOrderAddressRequest;
import ody.soa.oms.response.UpdateOrderAddressResponse;

/**
 * 订单修改服务.
 */
public interface UpdateOrderService {

    /**
     * 修改订单收货地址.
     */
    OutputDTO<UpdateOrderAddressResponse> updateOrderAddress(InputDTO<UpdateOrderAddressRequest> inputDTO);
}
