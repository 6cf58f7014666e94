// Stand-in for the order centre (OMS) SOA type CreateSoThirdLogRequest: the members the program uses.
package ody.soa.oms.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.oms.OrderCentreStandIn;

/**
 * 记录订单推送三方失败日志.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CreateSoThirdLogRequest extends SoaSdkRequest<OrderCentreStandIn, Boolean> {

    /** 渠道编码 */
    private Integer channelCode;

    /** 店铺id */
    private Long storeId;

    /** 店铺名称 */
    private String storeName;

    /** 三方订单号 */
    private String outOrderCode;

    /** 订单状态 */
    private Integer soStatus;

    /** 错误信息 */
    private String soError;

    public CreateSoThirdLogRequest() {
        super(OrderCentreStandIn.class, "createSoThirdLog");
    }
}
