// Stand-in for the PDD SDK's answer to pdd.order.number.list.increment.get (com.pdd.pop.sdk.http.api.pop.response): a page of the orders updated in a time window.
package com.pdd.pop.sdk.http.api.pop.response;

import com.pdd.pop.sdk.http.PopBaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PddOrderNumberListIncrementGetResponse extends PopBaseHttpResponse {

    private OrderSnIncrementGetResponse orderSnIncrementGetResponse;

    @Data
    public static class OrderSnIncrementGetResponse {

        private Boolean hasNext;

        private Integer totalCount;

        private List<OrderSnIncrementGetResponseOrderSnListItem> orderSnList;

    }

    /**
     * An order. The platform hands out payNo, receiverName, receiverPhone, address, receiverAddress and
     * trackingNumber encrypted.
     */
    @Data
    public static class OrderSnIncrementGetResponseOrderSnListItem {

        private String orderSn;

        /** 1 waiting for delivery, 2 shipped, 3 signed. */
        private Integer orderStatus;

        /** 1 no after-sale (or cancelled), higher values an after-sale in progress. */
        private Integer refundStatus;

        /** 0 to confirm, 1 confirmed, 2 failed. */
        private Integer confirmStatus;

        /** 0 normal, 1 presell. */
        private Integer tradeType;

        private String province;

        private String city;

        private String town;

        private String address;

        private String receiverAddress;

        private String receiverName;

        private String receiverPhone;

        private Double goodsAmount;

        private Double payAmount;

        private Double postage;

        private String payNo;

        /** yyyy-MM-dd HH:mm:ss, as createdTime and updatedAt. */
        private String payTime;

        private String createdTime;

        private String updatedAt;

        private Long logisticsId;

        private String trackingNumber;

        private List<OrderSnIncrementGetResponseOrderSnListItemItemListItem> itemList = new ArrayList<>();

    }

    @Data
    public static class OrderSnIncrementGetResponseOrderSnListItemItemListItem {

        private Long skuId;

        private String outerId;

        private String goodsName;

        private Double goodsPrice;

        private Integer goodsCount;

    }

}
