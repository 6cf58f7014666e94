// Stand-in for the Qimen SDK's DeliveryorderConfirmRequest (taobao.qimen.deliveryorder.confirm): a warehouse
// confirms the packages it shipped for a delivery order.
package com.qimen.api.request;

import java.util.List;

import lombok.Data;

@Data
public class DeliveryorderConfirmRequest {

    private String version;

    private DeliveryOrder deliveryOrder;

    @Data
    public static class DeliveryOrder {
        private String deliveryOrderCode;
        private String deliveryOrderId;
        private String warehouseCode;
        private String orderType;
        private List<Package> packages;
    }

    @Data
    public static class Package {
        private String expressCode;
        private String logisticsCode;
        private String logisticsName;
        private List<Item> items;
    }

    @Data
    public static class Item {
        private String itemCode;
        private String itemId;
        private Long quantity;
    }
}
