/*
 * Every call builds fresh response objects. The order's place, payment and update times all share
 * one current local time, formatted as yyyy-MM-dd HH:mm:ss.
 */
package com.calvatro.odts.channel.pop.convertor;

import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import ody.soa.common.response.PageResponse;
import ody.soa.oms.response.GetOrderListResponse;
import ody.soa.oms.response.OrderItemDTO;

/**
 * Builds the order page that the paged order query answers with when {@code dev.mock=true}, in
 * place of the OMS call: one paid test order with one item, page 1 of 1.
 */
public final class TestGetOrderListResponseBuilder {

    /**
     * Only the static build method is used, so no instances are made.
     */
    private TestGetOrderListResponseBuilder() {
    }

    public static OutputDTO<GetOrderListResponse> build() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        // A quantity of 1 and amounts of 1 keep the item in line with the order's item total
        // quantity and amounts set below.
        OrderItemDTO item = new OrderItemDTO();
        item.setStoreSkuId("1");
        item.setItemName("test item");
        item.setItemQuantity(1);
        item.setUnitPrice(BigDecimal.ONE);
        item.setTotalPrice(BigDecimal.ONE);

        GetOrderListResponse.OrderBean order = new GetOrderListResponse.OrderBean();
        // The order number and the platform order number share one value.
        order.setOrderNumber("TEST0001");
        order.setPlatformOrderNumber("TEST0001");
        order.setStoreId(1L);
        order.setChannelCode("210010");
        order.setOrderStatus(1020);
        order.setPayStatus(3);
        order.setPlaceOrderTime(now);
        order.setPaymentTime(now);
        order.setUpdateTime(now);
        order.setItemTotalQuantity(1);
        order.setItemTotalAmount(BigDecimal.ONE);
        order.setOrderTotalAmount(BigDecimal.ONE);
        order.setUserPayAmount(BigDecimal.ONE);
        order.setOrderItemList(Collections.singletonList(item));

        // Page index, size, total count and total pages are all 1, so a caller that pages by them
        // stops after this page.
        PageResponse page = new PageResponse();
        page.setPageIndex(1);
        page.setPageSize(1);
        page.setTotalCount(1);
        page.setTotalPage(1);

        GetOrderListResponse response = new GetOrderListResponse();
        response.setData(Collections.singletonList(order));
        response.setPagination(page);
        // Wrapped as a successful OutputDTO, so callers take the normal success path.
        return SoaUtil.resultSucess(response);
    }
}
