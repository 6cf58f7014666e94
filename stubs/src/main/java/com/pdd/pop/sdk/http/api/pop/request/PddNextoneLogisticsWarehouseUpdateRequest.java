// Stand-in for the PDD SDK's pdd.nextone.logistics.warehouse.update call (com.pdd.pop.sdk.http.api.pop.request): tells the platform whether a returned parcel of an after-sale was taken into the warehouse.
package com.pdd.pop.sdk.http.api.pop.request;

import com.pdd.pop.sdk.http.PopBaseHttpRequest;
import com.pdd.pop.sdk.http.api.pop.response.PddNextoneLogisticsWarehouseUpdateResponse;
import com.pdd.pop.sdk.http.api.pop.response.PddRefundListIncrementGetResponse.RefundIncrementGetResponseRefundListItem;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import stubs.PddPlatform;

/**
 * Unlike the PDD SDK request, this stub answers itself: the after-sale must belong to orderSn and
 * warehouseStatus must be 1 or 2; the request is then kept on the shop and the after-sale's update
 * time set.
 */
@Getter
@Setter
public class PddNextoneLogisticsWarehouseUpdateRequest extends PopBaseHttpRequest<PddNextoneLogisticsWarehouseUpdateResponse> {

    private Request request;

    public PddNextoneLogisticsWarehouseUpdateRequest() {
        super("pdd.nextone.logistics.warehouse.update", PddNextoneLogisticsWarehouseUpdateResponse.class);
    }

    @Override
    public PddNextoneLogisticsWarehouseUpdateResponse answer(PddPlatform platform, PddPlatform.Shop shop) {
        RefundIncrementGetResponseRefundListItem refund = PddPlatform.authorized(shop).refund(request.getAfterSalesId());
        if (!Objects.equals(refund.getOrderSn(), request.getOrderSn())) {
            throw new PddPlatform.PlatformException(10000, "售后单" + refund.getId() + "不属于订单" + request.getOrderSn());
        }
        if (request.getWarehouseStatus() == null || request.getWarehouseStatus() < 1 || request.getWarehouseStatus() > 2) {
            throw new PddPlatform.PlatformException(10000, "入仓状态无效: " + request.getWarehouseStatus());
        }
        shop.getWarehouseUpdates().add(request);
        refund.setUpdatedTime(PddPlatform.now());
        PddNextoneLogisticsWarehouseUpdateResponse.Response body = new PddNextoneLogisticsWarehouseUpdateResponse.Response();
        body.setResult(true);
        PddNextoneLogisticsWarehouseUpdateResponse response = new PddNextoneLogisticsWarehouseUpdateResponse();
        response.setResponse(body);
        return response;
    }

    @Getter
    @Setter
    public static class Request {

        private String orderSn;

        private Long afterSalesId;

        /** Seconds since the epoch. */
        private Long operateTime;

        private Integer reverseLogisticsId;

        private String reverseTrackingNumber;

        /** 1 taken into the warehouse, 2 refused. */
        private Integer warehouseStatus;

    }

}
