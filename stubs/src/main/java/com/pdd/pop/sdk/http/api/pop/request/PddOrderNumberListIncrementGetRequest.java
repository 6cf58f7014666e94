// Stand-in for the PDD SDK's pdd.order.number.list.increment.get call (com.pdd.pop.sdk.http.api.pop.request): lists a page of the shop's orders updated in a time window, sensitive fields encrypted.
package com.pdd.pop.sdk.http.api.pop.request;

import com.pdd.pop.sdk.http.PopBaseHttpRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderNumberListIncrementGetResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddOrderNumberListIncrementGetResponse.OrderSnIncrementGetResponseOrderSnListItem;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import ody.soa.util.DeepCopier;
import stubs.PddPlatform;

/**
 * Unlike the PDD SDK request, this stub answers itself: it needs a valid update window, filters
 * the shop's orders by status, refund status and window, ignores isLuckyFlag, and encrypts six
 * fields of the page.
 */
@Getter
@Setter
public class PddOrderNumberListIncrementGetRequest extends PopBaseHttpRequest<PddOrderNumberListIncrementGetResponse> {

    /** 1 lucky-draw orders, 0 normal ones; the stand-in keeps normal orders only. */
    private Integer isLuckyFlag;

    private Integer orderStatus;

    private Integer refundStatus;

    /** Update window, seconds since the epoch. */
    private Long startUpdatedAt;

    private Long endUpdatedAt;

    private Integer page;

    private Integer pageSize;

    private Boolean useHasNext;

    public PddOrderNumberListIncrementGetRequest() {
        super("pdd.order.number.list.increment.get", PddOrderNumberListIncrementGetResponse.class);
    }

    @Override
    public PddOrderNumberListIncrementGetResponse answer(PddPlatform platform, PddPlatform.Shop shop) {
        if (startUpdatedAt == null || endUpdatedAt == null || startUpdatedAt > endUpdatedAt) {
            throw new PddPlatform.PlatformException(10000, "更新时间范围无效");
        }
        List<OrderSnIncrementGetResponseOrderSnListItem> orders = PddPlatform.authorized(shop).getOrders().stream()
                .filter(o -> orderStatus == null || orderStatus.equals(o.getOrderStatus()))
                .filter(o -> refundStatus == null || refundStatus.equals(o.getRefundStatus()))
                .filter(o -> PddPlatform.seconds(o.getUpdatedAt()) >= startUpdatedAt && PddPlatform.seconds(o.getUpdatedAt()) <= endUpdatedAt)
                .collect(Collectors.toList());
        List<OrderSnIncrementGetResponseOrderSnListItem> rows = DeepCopier.copy(PddPlatform.page(orders, page, pageSize),
                OrderSnIncrementGetResponseOrderSnListItem.class);
        for (OrderSnIncrementGetResponseOrderSnListItem o : rows) {
            o.setPayNo(platform.encrypt(4, o.getPayNo()));
            o.setReceiverName(platform.encrypt(5, o.getReceiverName()));
            o.setReceiverPhone(platform.encrypt(6, o.getReceiverPhone()));
            o.setAddress(platform.encrypt(7, o.getAddress()));
            o.setReceiverAddress(platform.encrypt(8, o.getReceiverAddress()));
            o.setTrackingNumber(platform.encrypt(9, o.getTrackingNumber()));
        }
        PddOrderNumberListIncrementGetResponse.OrderSnIncrementGetResponse body = new PddOrderNumberListIncrementGetResponse.OrderSnIncrementGetResponse();
        body.setOrderSnList(rows);
        body.setTotalCount(orders.size());
        if (Boolean.TRUE.equals(useHasNext)) {
            int size = pageSize == null ? 100 : pageSize;
            body.setHasNext((page == null ? 1 : page) * size < orders.size());
        }
        PddOrderNumberListIncrementGetResponse response = new PddOrderNumberListIncrementGetResponse();
        response.setOrderSnIncrementGetResponse(body);
        return response;
    }

}
