// Stand-in for the JD open platform SDK (com.jd.open.api.sdk): ships an order with a carrier.
package com.jd.open.api.sdk.request.order;

import com.jd.open.api.sdk.request.JdRequest;
import com.jd.open.api.sdk.response.order.PopOrderShipmentResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PopOrderShipmentRequest implements JdRequest<PopOrderShipmentResponse> {

    private Long orderId;

    private String logiCoprId;

    @Override
    public String getApiMethod() {
        return "jingdong.pop.order.shipment";
    }
}
