// Stand-in for the PDD SDK's answer to pdd.order.status.get (com.pdd.pop.sdk.http.api.pop.response): the status of each order asked for.
package com.pdd.pop.sdk.http.api.pop.response;

import com.pdd.pop.sdk.http.PopBaseHttpResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PddOrderStatusGetResponse extends PopBaseHttpResponse {

    private OrderStatusGetResponse orderStatusGetResponse;

    @Data
    public static class OrderStatusGetResponse {

        private List<OrderStatusGetResponseOrderStatusListItem> orderStatusList;

    }

    @Data
    public static class OrderStatusGetResponseOrderStatusListItem {

        private String orderSn;

        private Integer orderStatus;

        private Integer refundStatus;

    }

}
