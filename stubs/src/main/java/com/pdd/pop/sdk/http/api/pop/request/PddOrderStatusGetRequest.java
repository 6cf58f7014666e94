// Stand-in for the PDD SDK's pdd.order.status.get call (com.pdd.pop.sdk.http.api.pop.request): the status of the shop's orders named in a comma list.
package com.pdd.pop.sdk.http.api.pop.request;

import com.pdd.pop.sdk.http.PopBaseHttpRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderStatusGetResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderStatusGetResponse.OrderStatusGetResponseOrderStatusListItem;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import stubs.PddPlatform;

/**
 * Unlike the PDD SDK request, this stub answers itself: more than 100 comma-split numbers are
 * refused, and only the shop's orders whose number matches exactly come back, with order and
 * refund status.
 */
@Getter
@Setter
public class PddOrderStatusGetRequest extends PopBaseHttpRequest<PddOrderStatusGetResponse> {

    /** Order numbers, comma separated, at most 100. */
    private String orderSns;

    public PddOrderStatusGetRequest() {
        super("pdd.order.status.get", PddOrderStatusGetResponse.class);
    }

    @Override
    public PddOrderStatusGetResponse answer(PddPlatform platform, PddPlatform.Shop shop) {
        List<String> sns = Arrays.asList(orderSns == null ? new String[0] : orderSns.split(","));
        if (sns.size() > 100) {
            throw new PddPlatform.PlatformException(10000, "单次最多查询100个订单");
        }
        List<OrderStatusGetResponseOrderStatusListItem> statuses = PddPlatform.authorized(shop).getOrders().stream()
                .filter(o -> sns.contains(o.getOrderSn())).map(o -> {
                    OrderStatusGetResponseOrderStatusListItem item = new OrderStatusGetResponseOrderStatusListItem();
                    item.setOrderSn(o.getOrderSn());
                    item.setOrderStatus(o.getOrderStatus());
                    item.setRefundStatus(o.getRefundStatus());
                    return item;
                }).collect(Collectors.toList());
        PddOrderStatusGetResponse.OrderStatusGetResponse body = new PddOrderStatusGetResponse.OrderStatusGetResponse();
        body.setOrderStatusList(statuses);
        PddOrderStatusGetResponse response = new PddOrderStatusGetResponse();
        response.setOrderStatusGetResponse(body);
        return response;
    }

}
