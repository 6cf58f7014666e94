/*
 * Models the deliveryorder.create message in three parts: the order header with its invoices and
 * receiver, the order lines, and free extension properties. Lombok @Data gives every class here
 * getters, setters, equals and hashCode. The nested arrays take the repeated elements of the
 * message. Money values are kept as text as received, and planQty is the only numeric line field.
 */
package com.calvatro.odts.third.qimen.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import lombok.Data;

/**
 * 奇门发货单创建（deliveryorder.create）的请求报文，XML 与 JSON 两种格式共用。
 */
@Data
public class DeliveryOrderCreateRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private DeliveryOrder deliveryOrder;

    private OrderLines orderLines;

    /**
     * Open key/value properties outside the fixed fields; each value keeps whatever type the
     * parser produced.
     */
    private Map<String, Object> extendProps;

    @Data
    public static class DeliveryOrder implements Serializable {

        private static final long serialVersionUID = 1L;

        private String deliveryOrderCode;
        private String orderType;
        private String warehouseCode;
        /**
         * Times arrive as text and are not parsed here.
         */
        private String createTime;
        private String payTime;
        /**
         * Money fields are strings, so binding checks neither number nor scale; parse them to
         * BigDecimal before computing.
         */
        private String totalAmount;
        private String freight;
        private String buyerMessage;
        private String businessMemo;
        private String remark;
        /**
         * Y: 需要发票
         */
        private String invoiceFlag;
        private Invoices invoices;
        private ReceiverInfo receiverInfo;

        @Data
        public static class Invoices implements Serializable {

            private static final long serialVersionUID = 1L;

            /**
             * An array because <invoice> may repeat; a lone element binds as a one-item array only
             * if the mapper accepts single values as arrays.
             */
            private Invoice[] invoice;

            @Data
            public static class Invoice implements Serializable {

                private static final long serialVersionUID = 1L;

                private String type;
                private String header;
                private String invoiceHead;
                private String taxNumber;
                private String content;
            }
        }

        @Data
        public static class ReceiverInfo implements Serializable {

            private static final long serialVersionUID = 1L;

            private String name;
            private String tel;
            private String mobile;
            private String province;
            private String city;
            private String area;
            private String detailAddress;
        }
    }

    @Data
    public static class OrderLines implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Same rule as invoice: one entry per <orderLine>, and a single line needs
         * single-value-as-array binding.
         */
        private OrderLine[] orderLine;

        @Data
        public static class OrderLine implements Serializable {

            private static final long serialVersionUID = 1L;

            private String itemId;
            private String itemCode;
            private String itemName;
            /**
             * A BigDecimal, so fractional quantities bind, while the prices beside it stay
             * strings.
             */
            private BigDecimal planQty;
            private String retailPrice;
            private String actualPrice;
            private String purchasePrice;
            private String discount;
            private String discountAmount;
            /**
             * JSON, e.g. {"tradeId":"..."}
             */
            private String extCode;
        }
    }
}
