// Stand-in for the order centre (OMS) SOA type UpdateOrderAddressRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.oms.UpdateOrderService;
import ody.soa.oms.response.UpdateOrderAddressResponse;

/**
 * 修改订单收货地址.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UpdateOrderAddressRequest extends SoaSdkRequest<UpdateOrderService, UpdateOrderAddressResponse> {

    /** 中台订单号 */
    private String orderCode;

    /** 三方订单号 */
    private String platformOrderId;

    /** 收货信息密文id */
    private String oaid;

    /** 省 */
    private String province;

    /** 市 */
    private String city;

    /** 区 */
    private String area;

    /** 街道 */
    private String street;

    /** 详细地址 */
    private String addressDetail;

    /** 收货人 */
    private String shipName;

    /** 收货人手机 */
    private String shipMobile;

    public UpdateOrderAddressRequest() {
        super(UpdateOrderService.class, "updateOrderAddress");
    }
}
