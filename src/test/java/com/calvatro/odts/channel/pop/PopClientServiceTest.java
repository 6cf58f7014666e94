/*
 * Invokes PopClientService requests through SoaSdk.invoke and reads back, via PopGateway, the
 * signed forms HttpStandIn recorded under /pop/ for each command. setUp replaces the
 * channel_mapping rows of 990101 and 210010 with known platform and source values. Every request
 * carries a per-instance mark that the form lookups filter on, so forms from other tests are
 * ignored. The tests cover order, PDD, shop and category commands, the fallback to the order's
 * store when no merchant shop is given, a command switched off for the channel, and refused or
 * failing calls. All rows written roll back with the test transaction.
 */
package com.calvatro.odts.channel.pop;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.common.constants.SoConstant;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import java.util.Map;

import ody.soa.SoaSdk;
import ody.soa.odts.PopClientService;
import ody.soa.odts.request.BenSiEquityGetRequest;
import ody.soa.odts.request.BenSiPreOccupiedEquityRequest;
import ody.soa.odts.request.OdtsSelfOrderCheckoutRequest;
import ody.soa.odts.request.OrderCancelRequest;
import ody.soa.odts.request.OrderDeliveryRequest;
import ody.soa.odts.request.OrderEpidemicDrugUseInfoRequest;
import ody.soa.odts.request.OrderInvoiceRequest;
import ody.soa.odts.request.OrderPickingCompletedRequest;
import ody.soa.odts.request.OrderPrescriptionRequest;
import ody.soa.odts.request.OrderReceiveRequest;
import ody.soa.odts.request.OrderRefundAgreeRequest;
import ody.soa.odts.request.OrderRefundRejectRequest;
import ody.soa.odts.request.OrderStatusChangeRequest;
import ody.soa.odts.request.PddAddrListRequest;
import ody.soa.odts.request.PddAddrUpdRequest;
import ody.soa.odts.request.PddInvoicePushRequest;
import ody.soa.odts.request.PddWaybillGetRequest;
import ody.soa.odts.request.PddWaybillSearchRequest;
import ody.soa.odts.request.PopClientBaseRequest;
import ody.soa.odts.request.ProductCategoryAddRequest;
import ody.soa.odts.request.ProductCategoryBatchDeleteRequest;
import ody.soa.odts.request.ProductCategoryDeleteRequest;
import ody.soa.odts.request.ProductCategoryListRequest;
import ody.soa.odts.request.ProductCategoryUpdateRequest;
import ody.soa.odts.request.RefundAddressQueryRequest;
import ody.soa.odts.response.PopResponse;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * PopClientService, as the other platform services call it (SoaSdk.invoke): each command reaches
 * the POP gateway stand-in as the cmd and the signed form the code builds, with the platform of the
 * channel mapping and either the channel's source or the merchant shop.
 */
@SpringBootTest
@Transactional
class PopClientServiceTest {

    /**
     * Test channel, mapped in setUp to platform TESTP and source TESTS.
     */
    private static final String CHANNEL = "990101";

    @Autowired
    private HttpStandIn standIn;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private PopClientService popClientService;

    /**
     * Every request's order code and platform order id carry this mark, and form lookups keep only
     * forms whose body contains it.
     */
    private final String mark = "PC" + System.nanoTime();

    @BeforeEach
    void setUp() {
        // Deleting before inserting leaves exactly these two mappings, whatever the database held.
        // 210010 maps to platform PDD with source PDDS.
        jdbc.update("delete from channel_mapping where channel_code in (?, '210010')", CHANNEL);
        jdbc.update("insert into channel_mapping (channel_code, platform, source) values (?, 'TESTP', 'TESTS'), ('210010', 'PDD', 'PDDS')", CHANNEL);
    }

    /**
     * Fills the fields every command needs: order code SO+mark, platform order id mark, the test
     * channel, merchant shop 501 and an action type that may be null. It returns the same object
     * so tests can set more fields on it.
     */
    private <T extends PopClientBaseRequest> T order(T request, Integer actionType) {
        request.setOrderCode("SO" + mark);
        request.setPlatformOrderId(mark);
        request.setChannelCode(CHANNEL);
        request.setMerchantShopId("501");
        request.setActionType(actionType);
        return request;
    }

    /**
     * Asserts that exactly one form for the command carries the mark and returns it; PopGateway
     * also checks each form's sign against the shared secret.
     */
    private Map<String, String> sent(String cmd) {
        return PopGateway.form(standIn, cmd, mark);
    }

    @Test
    void orderCommandsReachTheGatewaySignedForTheMerchantShop() {
        SoaSdk.invoke(order(new OrderReceiveRequest(), SoConstant.POP_ACTION_TYPE_RECEIVE));
        Map<String, String> form = sent("orders/confirm");
        assertEquals("orders/confirm", form.get("cmd"));
        assertEquals("TESTP", form.get("platform"));
        // The test sets neither merchantCode HYS nor operator odts, so both come from the code
        // that builds the form.
        assertEquals("HYS", form.get("merchantCode"));
        assertEquals("501", form.get("merchantShopId"));
        assertEquals("odts", form.get("operator"));
        assertEquals(mark, JSON.parseObject(form.get("body")).getString("platformOrderId"));

        OrderPrescriptionRequest prescription = order(new OrderPrescriptionRequest(), SoConstant.POP_ACTION_TYPE_PRESCRIPTION_FAILED);
        SoaSdk.invoke(prescription);
        // The prescription-failed action type must reach the body as isAgreed false.
        assertFalse(JSON.parseObject(sent("orders/cfy-audit").get("body")).getBoolean("isAgreed"));

        // Where the result of sent is unused, the test only checks that exactly one signed form
        // went out for that command.
        SoaSdk.invoke(order(new OrderStatusChangeRequest(), SoConstant.POP_ACTION_TYPE_ORDER_STATUS_DELIVER));
        sent("orders/status-change");
        SoaSdk.invoke(order(new OrderRefundAgreeRequest(), SoConstant.POP_ACTION_TYPE_REFUND_SUCCESS));
        sent("orders/refund-agree");
        OrderRefundRejectRequest reject = order(new OrderRefundRejectRequest(), SoConstant.POP_ACTION_TYPE_REFUND_FAILED);
        reject.setRemark("no");
        SoaSdk.invoke(reject);
        assertEquals("no", JSON.parseObject(sent("orders/refund-reject").get("body")).getString("remark"));
        SoaSdk.invoke(order(new OrderInvoiceRequest(), SoConstant.POP_ACTION_TYPE_INVOICE));
        sent("orders/e-invoice");
        OrderCancelRequest cancel = order(new OrderCancelRequest(), SoConstant.POP_ACTION_TYPE_CANCEL_ORDER);
        cancel.setReason("out of stock");
        SoaSdk.invoke(cancel);
        assertEquals("out of stock", JSON.parseObject(sent("orders/merchant-cancel").get("body")).getString("reason"));

        OrderDeliveryRequest delivery = order(new OrderDeliveryRequest(), SoConstant.POP_ACTION_TYPE_ORDER_DELIVER);
        // The delivery param is a JSON string, and its logistics list must reach the body with the
        // courier code intact.
        delivery.setParam("{\"platformOrderId\":\"" + mark + "\",\"isSplitOrder\":false,\"logisticsList\":[{\"logisticsCode\":\"YT1\",\"logisticsProviderCode\":\"YTO\"}]}");
        SoaSdk.invoke(delivery);
        assertEquals("YT1", JSON.parseObject(sent("orders/logistics/sync").get("body")).getJSONArray("logisticsList").getJSONObject(0).getString("logisticsCode"));

        // The two equity requests are sent without an action type.
        SoaSdk.invoke(order(new BenSiEquityGetRequest(), null));
        sent("orders/privilege-query");
        SoaSdk.invoke(order(new BenSiPreOccupiedEquityRequest(), null));
        sent("orders/lock-equities");
    }

    @Test
    void pddCommandsGoToThePddChannel() {
        // A task row of action type 16 for this order on channel 210010 holds serBizNo B1 in
        // filter_record; the PDD invoice command must put that value in its body.
        jdbc.update("insert into so_ants_task_schedule (order_code, task_action_type, filter_record, channel_code) values (?, 16, ?, '210010')",
                "SO" + mark, "{\"serBizNo\":\"B1\"}");
        PddAddrListRequest addresses = order(new PddAddrListRequest(), null);
        // With the platform order id cleared, the body has no mark, so forms are matched on "{}"
        // instead. Forms without a timestamp are dropped, and the last remaining one is used.
        addresses.setPlatformOrderId(null);
        SoaSdk.invoke(addresses);
        Map<String, String> form = PopGateway.forms(standIn, "orders/address-query", "{}").stream()
                .filter(f -> f.get("timestamp") != null).reduce((a, b) -> b).get();
        // The request still names the test channel, but the form must be signed for platform PDD
        // and merchant shop 2109140000007161 instead of 501.
        assertEquals("PDD", form.get("platform"));
        assertEquals("2109140000007161", form.get("merchantShopId"));

        SoaSdk.invoke(order(new PddAddrUpdRequest(), null));
        // The address-change body must include an orderCode field.
        assertTrue(sent("orders/address-change").get("body").contains("\"orderCode\""));
        SoaSdk.invoke(order(new PddWaybillSearchRequest(), null));
        sent("orders/waybill-query");
        SoaSdk.invoke(order(new PddWaybillGetRequest(), null));
        sent("orders/waybill-print");
        SoaSdk.invoke(order(new PddInvoicePushRequest(), SoConstant.POP_ACTION_TYPE_PDD_INVOICE));
        assertEquals("B1", JSON.parseObject(sent("orders/e-invoice").get("body")).getString("serBizNo"));
    }

    @Test
    void shopCommandsReachTheGateway() throws Exception {
        OrderPickingCompletedRequest picked = order(new OrderPickingCompletedRequest(), null);
        SoaSdk.invoke(picked);
        assertEquals(mark, JSON.parseObject(sent("orders/picking-completed").get("body")).getString("platformOrderId"));

        // Built by hand without order code or action type; invoke returns a Boolean, which must be
        // true.
        OdtsSelfOrderCheckoutRequest checkout = new OdtsSelfOrderCheckoutRequest();
        checkout.setPlatformOrderId(mark);
        checkout.setPickUpCode("1234");
        checkout.setChannelCode(CHANNEL);
        checkout.setMerchantShopId("501");
        assertTrue(SoaSdk.invoke(checkout));
        assertEquals("1234", JSON.parseObject(sent("orders/order-checkout").get("body")).getString("pickUpCode"));

        RefundAddressQueryRequest addresses = order(new RefundAddressQueryRequest(), null);
        addresses.setAddressType(2);
        addresses.setPlatformShopId(mark);
        SoaSdk.invoke(addresses);
        // Matched on addressType 2 in the body rather than on the mark, and only checked for at
        // least one form, not exactly one.
        assertFalse(PopGateway.forms(standIn, "orders/refund-address-query", "{\"addressType\":2}").isEmpty());

        SoaSdk.invoke(order(new OrderEpidemicDrugUseInfoRequest(), null));
        // A leading slash on the cmd still matches: "/pop/" plus "/orders/cfy-audit" gives
        // "/pop//orders/cfy-audit", and forms collapses the repeated slashes on both sides.
        sent("/orders/cfy-audit");

        // Category commands also carry the mark as their platform shop id.
        ProductCategoryAddRequest add = order(new ProductCategoryAddRequest(), null);
        add.setPlatformShopId(mark);
        add.setCategoryName("cold");
        SoaSdk.invoke(add);
        assertEquals("cold", JSON.parseObject(sent("categories/create").get("body")).getString("categoryName"));
        ProductCategoryUpdateRequest update = order(new ProductCategoryUpdateRequest(), null);
        update.setPlatformShopId(mark);
        SoaSdk.invoke(update);
        sent("categories/update");
        ProductCategoryDeleteRequest delete = order(new ProductCategoryDeleteRequest(), null);
        delete.setPlatformShopId(mark);
        SoaSdk.invoke(delete);
        sent("categories/delete");
        ProductCategoryBatchDeleteRequest batchDelete = order(new ProductCategoryBatchDeleteRequest(), null);
        batchDelete.setPlatformShopId(mark);
        SoaSdk.invoke(batchDelete);
        sent("categories/batch-delete");
        ProductCategoryListRequest list = order(new ProductCategoryListRequest(), null);
        list.setPlatformShopId(mark);
        SoaSdk.invoke(list);
        sent("categories/query");
    }

    @Test
    void withoutMerchantShopTheStoreOfTheOrderSignsTheCommand() {
        // The order row for SO+mark names store 777. With the merchant shop id cleared, the form
        // must be signed for that store.
        jdbc.update("insert into so (order_code, out_order_code, store_id, company_id) values (?, ?, 777, 1)", "SO" + mark, mark);
        OrderReceiveRequest receive = order(new OrderReceiveRequest(), SoConstant.POP_ACTION_TYPE_RECEIVE);
        receive.setMerchantShopId(null);
        SoaSdk.invoke(receive);
        assertEquals("777", sent("orders/confirm").get("merchantShopId"));
    }

    @Test
    void aCommandSwitchedOffForTheChannelAnswersSuccessWithoutCallingPop() {
        // is_available 0 for orders/confirm on the test channel. invoke must still answer code 0,
        // while no confirm form carrying the mark is posted.
        jdbc.update("insert into third_channel_cmd_service_config (channel_code, cmd, is_available) values (?, 'orders/confirm', 0)", CHANNEL);
        PopResponse response = SoaSdk.invoke(order(new OrderReceiveRequest(), SoConstant.POP_ACTION_TYPE_RECEIVE));
        assertEquals("0", response.getCode());
        assertTrue(PopGateway.forms(standIn, "orders/confirm", mark).isEmpty());
    }

    @Test
    void badRequestsAreRefused() throws Exception {
        OrderPickingCompletedRequest picked = order(new OrderPickingCompletedRequest(), null);
        // Without a platform order id, SoaSdk.invoke refuses the request with
        // IllegalArgumentException.
        picked.setPlatformOrderId(null);
        assertThrows(IllegalArgumentException.class, () -> SoaSdk.invoke(picked));

        // The gateway answers confirm with status 0, code 4002 and msg "sign error". Called
        // directly, the service must return a failed OutputDTO whose error message is that msg.
        standIn.answer("/pop/orders/confirm", "{\"status\":0,\"code\":\"4002\",\"msg\":\"sign error\"}");
        try {
            InputDTO<OrderReceiveRequest> input = new InputDTO<>();
            input.setData(order(new OrderReceiveRequest(), SoConstant.POP_ACTION_TYPE_RECEIVE));
            OutputDTO<PopResponse> output = popClientService.orderReceive(input);
            assertFalse(output.isServiceSucceed());
            assertEquals("sign error", output.getErrorMessage());

            standIn.answer("/pop/orders/picking-completed", "{\"status\":0,\"code\":\"4002\",\"msg\":\"sign error\"}");
            InputDTO<OrderPickingCompletedRequest> picking = new InputDTO<>();
            picking.setData(order(new OrderPickingCompletedRequest(), null));
            OutputDTO<PopResponse> refused = popClientService.pickingCompleted(picking);
            // For picking completed, the gateway's code is also passed through as the output code.
            assertEquals("4002", refused.getCode());
            assertEquals("sign error", refused.getErrorMessage());
        } finally {
            // Cleared in finally so the canned answers don't reach later tests.
            standIn.clear();
        }
        // A null input yields a failed output rather than an exception.
        assertFalse(popClientService.orderReceive(null).isServiceSucceed());
    }
}
