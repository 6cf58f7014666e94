/*
 * Identifies one order by its order codes, shop ids and channel, adds the pickup code to verify,
 * and asks PopClientService's selfOrderCheckout for a Boolean outcome.
 */
package ody.soa.odts.request;

import lombok.Data;
import lombok.EqualsAndHashCode;
import ody.soa.SoaSdkRequest;
import ody.soa.odts.PopClientService;

/**
 * 自营订单核销 (orders/order-checkout).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OdtsSelfOrderCheckoutRequest extends SoaSdkRequest<PopClientService, Boolean> {

    /** 中台订单号 */
    private String orderCode;

    /** 三方订单号 */
    private String platformOrderId;

    /** 核销码 */
    private String pickUpCode;

    /** 三方店铺id */
    private String platformShopId;

    /** 渠道编码 */
    private String channelCode;

    /** 中台店铺id */
    private String merchantShopId;

    public OdtsSelfOrderCheckoutRequest() {
        // Extends SoaSdkRequest directly rather than PopClientBaseRequest, so it inherits none of
        // that class's fields and expects no PopResponse.
        super(PopClientService.class, "selfOrderCheckout");
    }
}
