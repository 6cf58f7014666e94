// Stand-in for the PDD SDK's answer to pdd.refund.list.increment.get (com.pdd.pop.sdk.http.api.pop.response): a page of the after-sales updated in a time window.
package com.pdd.pop.sdk.http.api.pop.response;

import com.pdd.pop.sdk.http.PopBaseHttpResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PddRefundListIncrementGetResponse extends PopBaseHttpResponse {

    private RefundIncrementGetResponse refundIncrementGetResponse;

    @Data
    public static class RefundIncrementGetResponse {

        private List<RefundIncrementGetResponseRefundListItem> refundList;

        /** After-sales matching the query on all pages. */
        private Integer totalCount;

    }

    /**
     * An after-sale of one order. Amounts are in yuan, times are yyyy-MM-dd HH:mm:ss.
     */
    @Data
    public static class RefundIncrementGetResponseRefundListItem {

        private Long id;

        private String orderSn;

        /** 2 refund asked, 3 goods return asked, 10 refunded, ... */
        private Integer afterSalesStatus;

        /** 2 refund only, 3 return goods and refund. */
        private Integer afterSalesType;

        private String afterSaleReason;

        private String orderAmount;

        private String refundAmount;

        private String skuId;

        private String goodsName;

        private String goodsNumber;

        private String goodsPrice;

        private String trackingNumber;

        private String createdTime;

        private String updatedTime;

    }

}
