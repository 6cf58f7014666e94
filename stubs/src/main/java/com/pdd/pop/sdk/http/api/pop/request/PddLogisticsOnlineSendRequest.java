// Stand-in for the PDD SDK's pdd.logistics.online.send call (com.pdd.pop.sdk.http.api.pop.request): ships an order that waits for delivery with a carrier and tracking number.
package com.pdd.pop.sdk.http.api.pop.request;

import com.pdd.pop.sdk.http.PopBaseHttpRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddLogisticsOnlineSendResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderNumberListIncrementGetResponse.OrderSnIncrementGetResponseOrderSnListItem;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import stubs.PddPlatform;

/**
 * Unlike the PDD SDK request, this stub ships the order itself: a known carrier, a non-empty
 * tracking number and status 1 are required, then it sets status 2, carrier, tracking number and
 * update time.
 */
@Getter
@Setter
public class PddLogisticsOnlineSendRequest extends PopBaseHttpRequest<PddLogisticsOnlineSendResponse> {

    private String orderSn;

    private Long logisticsId;

    private String trackingNumber;

    public PddLogisticsOnlineSendRequest() {
        super("pdd.logistics.online.send", PddLogisticsOnlineSendResponse.class);
    }

    @Override
    public PddLogisticsOnlineSendResponse answer(PddPlatform platform, PddPlatform.Shop shop) {
        OrderSnIncrementGetResponseOrderSnListItem order = PddPlatform.authorized(shop).order(orderSn);
        if (platform.getLogisticsCompanies().stream().noneMatch(c -> Objects.equals(c.getId(), logisticsId))) {
            throw new PddPlatform.PlatformException(10000, "快递公司不存在: " + logisticsId);
        }
        if (trackingNumber == null || trackingNumber.isEmpty()) {
            throw new PddPlatform.PlatformException(10000, "运单号不能为空");
        }
        if (!Integer.valueOf(1).equals(order.getOrderStatus())) {
            throw new PddPlatform.PlatformException(10000, "订单" + orderSn + "不是待发货状态");
        }
        order.setOrderStatus(2);
        order.setLogisticsId(logisticsId);
        order.setTrackingNumber(trackingNumber);
        order.setUpdatedAt(PddPlatform.now());
        PddLogisticsOnlineSendResponse.LogisticsOnlineSendResponse body = new PddLogisticsOnlineSendResponse.LogisticsOnlineSendResponse();
        body.setIsSuccess(true);
        PddLogisticsOnlineSendResponse response = new PddLogisticsOnlineSendResponse();
        response.setLogisticsOnlineSendResponse(body);
        return response;
    }

}
