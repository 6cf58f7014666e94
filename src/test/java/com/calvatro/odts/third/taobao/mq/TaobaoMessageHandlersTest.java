/*
 * Publishes order and return status messages with Async.publish and waits with Async.await until
 * the Taobao/Tmall handlers have acted. The class has no test transaction, so every row the tests
 * insert is committed through TopFixture.insert and removed by shop.delete in a finally block,
 * even when an assertion fails. The switches are set as system properties before each fixture is
 * built and cleared after each test.
 */
package com.calvatro.odts.third.taobao.mq;

import com.calvatro.odts.Async;
import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.third.taobao.TopFixture;
import com.taobao.api.domain.Refund;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The Taobao/Tmall handlers of the order and return status messages, reached through their topics.
 */
@SpringBootTest
class TaobaoMessageHandlersTest {

    private static final String TAOBAO = OdtsChannelEnums.TAO_BAO.getChannelCode();

    private static final String TMALL = OdtsChannelEnums.JU_SHI_TA_TMALL.getChannelCode();

    @Autowired
    private JdbcTemplate jdbc;

    @AfterEach
    void switchesOff() {
        System.clearProperty("odts.switch." + TAOBAO);
        System.clearProperty("odts.switch." + TMALL + ".operateRefund");
    }

    @Test
    void orderConfirmedMarksThePreOrderDelivered() throws Exception {
        System.setProperty("odts.switch." + TAOBAO, "true");
        TopFixture shop = new TopFixture(jdbc, TAOBAO);
        String orderCode = "SO" + System.nanoTime();
        try {
            // so and pre_so share the order code and the out code "T" + orderCode, so the handler
            // can move from the message's order code to the pre-order.
            shop.insert("INSERT INTO so (order_code, out_order_code, store_id, sys_source) VALUES (?, ?, ?, ?)", orderCode, "T" + orderCode, shop.storeId, TAOBAO);
            shop.insert("INSERT INTO pre_so (order_code, out_order_code, order_status, sys_source) VALUES (?, ?, ?, ?)",
                    orderCode, "T" + orderCode, OrderStatus.PAIED.code, TAOBAO);
            OrderStatusChangeNotifyInputDTO notify = new OrderStatusChangeNotifyInputDTO();
            notify.setOrderCode(orderCode);
            notify.setOperate(30);
            notify.setCompanyId(TopFixture.COMPANY_ID);

            Async.publish(MqProduceTopicEnum.ORDER_STATUS_CHANGE, notify);

            // Async.await keeps reading the pre_so status until it equals the delivered code,
            // which it then returns for the assertion.
            assertEquals(OrderStatus.DELIVERED.code, Async.await(() -> jdbc.queryForObject("SELECT order_status FROM pre_so WHERE order_code = ?",
                    Integer.class, orderCode), OrderStatus.DELIVERED.code));
        } finally {
            // Besides the order rows, this removes the application and auth rows that the
            // fixture's constructor committed.
            shop.delete();
        }
    }

    @Test
    void refundAuditPassedIsReviewedAndAgreedOnTmall() throws Exception {
        System.setProperty("odts.switch." + TAOBAO, "true");
        System.setProperty("odts.switch." + TMALL + ".operateRefund", "true");
        TopFixture shop = new TopFixture(jdbc, TMALL);
        long refundId = System.nanoTime();
        String orderCode = "SO" + refundId;
        try {
            shop.insert("INSERT INTO so (order_code, out_order_code, order_status, store_id, sys_source) VALUES (?, ?, ?, ?, ?)",
                    orderCode, "T" + refundId, OrderStatus.PAIED.code, shop.storeId, TMALL);
            shop.insert("INSERT INTO pre_so (order_code, out_order_code, sys_source) VALUES (?, ?, ?)", orderCode, "T" + refundId, TMALL);
            // The return's out_return_code equals the platform refund id, which ties return code
            // "RT" + refundId to the refund put into the shop below.
            shop.insert("INSERT INTO so_return (return_code, order_code, sys_source, store_id, out_return_code, type, apply_time, actual_return_amount) "
                    + "VALUES (?, ?, ?, ?, ?, 1, NOW(), 9.90)", "RT" + refundId, orderCode, TMALL, shop.storeId, String.valueOf(refundId));
            Refund refund = new Refund();
            refund.setRefundId(String.valueOf(refundId));
            refund.setStatus("WAIT_SELLER_AGREE");
            // The assertion polls this same object through refund::getStatus, so it passes only
            // once the shop's refund object itself has moved to SUCCESS.
            shop.shop().refunds.put(refund.getRefundId(), refund);
            OrderReturnStatusChangeNotifyInputDTO notify = new OrderReturnStatusChangeNotifyInputDTO();
            notify.setReturnCode("RT" + refundId);
            notify.setOrderCode(orderCode);
            notify.setReturnStatus(ReturnConstant.RETURN_STATUS_AUDIT_PASS);
            notify.setCompanyId(TopFixture.COMPANY_ID);

            Async.publish(MqProduceTopicEnum.RETURN_STATUS_CHANGE, notify);

            assertEquals("SUCCESS", Async.await(refund::getStatus, "SUCCESS"));
        } finally {
            shop.delete();
        }
    }
}
