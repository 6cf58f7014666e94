/*
 * Publishes order and return status-change messages through Async and waits until ks_log shows
 * successful POP calls for them. The class has no test transaction, so its inserts are committed
 * rather than rolled back, and tearDown deletes them by code. Success is judged only from ks_log
 * rows with res_code 0, matched by business code and a path pattern.
 */
package com.calvatro.odts.third.kuaishou.mq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.Async;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.third.kuaishou.constants.KsAftermarketOrderStatusEnum;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import java.math.BigDecimal;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The status messages of Kuaishou orders: a new order is pushed to the POP gateway
 * (KSOrderPushServiceImpl) and its status too (KsOrderStatusMessageHandler); a return's status as
 * a refund (KsAftermarketOrderStatusMessageHandler); each call logged.
 */
@SpringBootTest
class KuaishouStatusMessageHandlersTest {

    private final String orderCode = "KSMQ" + System.nanoTime();

    @Autowired
    private JdbcTemplate jdbc;

    @AfterEach
    void tearDown() {
        // Removes the order, its return and the ks_log rows of both the order code and the return
        // code (the order code plus "R").
        jdbc.update("delete from so where order_code = ?", orderCode);
        jdbc.update("delete from so_return where order_code = ?", orderCode);
        jdbc.update("delete from ks_log where business_code in (?, ?)", orderCode, orderCode + "R");
    }

    @Test
    void aNewOrderAndItsStatusArePushedToPop() throws Exception {
        jdbc.update("insert into so (company_id, order_code, out_order_code, sys_source, order_status, store_id, order_amount, product_amount)"
                + " values (1, ?, ?, '210018', 1010, 501, 50, 50)", orderCode, "OUT" + orderCode);
        OrderStatusChangeNotifyInputDTO notify = new OrderStatusChangeNotifyInputDTO();
        notify.setOrderCode(orderCode);
        notify.setSysSource("210018");
        notify.setOperate(10);
        notify.setOrderStatus(1010);
        notify.setCompanyId(1L);

        Async.publish(MqProduceTopicEnum.ORDER_STATUS_CHANGE, notify);

        // The assertions after the wait fail if either push was not logged with res_code 0.
        Async.await(() -> pushed("%/order/push-order") && pushed("%/order/push-status"), true);
        assertTrue(pushed("%/order/push-order"));
        assertTrue(pushed("%/order/push-status"));
    }

    @Test
    void aReturnStatusIsPushedToPop() throws Exception {
        String returnCode = orderCode + "R";
        // Return status 4099 with operate 40 is expected to go out as a successful refund of the
        // actual return amount 12.5.
        jdbc.update("insert into so_return (company_id, return_code, order_code, sys_source, store_id, return_status, create_time)"
                + " values (1, ?, ?, '210018', 501, 4099, now())", returnCode, orderCode);
        OrderReturnStatusChangeNotifyInputDTO notify = new OrderReturnStatusChangeNotifyInputDTO();
        notify.setReturnCode(returnCode);
        notify.setOrderCode(orderCode);
        notify.setOperate(40);
        notify.setReturnStatus(4099);
        notify.setActualReturnAmount(new BigDecimal("12.5"));
        notify.setSoItemReturnNum(Collections.singletonMap(9001L, BigDecimal.ONE));
        notify.setCompanyId(1L);

        Async.publish(MqProduceTopicEnum.RETURN_STATUS_CHANGE, notify);

        Async.await(() -> pushed(returnCode, "%/order/push-refund"), true);
        assertTrue(pushed(returnCode, "%/order/push-refund"));
        String request = jdbc.queryForObject("select req_msg from ks_log where business_code = ? limit 1", String.class, returnCode);
        // req_msg is JSON whose parameters.body is itself JSON text, so it is parsed twice to
        // reach refundStatus and refundAmount.
        JSONObject body = JSON.parseObject(JSON.parseObject(request).getJSONObject("parameters").getString("body"));
        assertEquals(KsAftermarketOrderStatusEnum.ORDER_REFUND_SUCCESS.getStatus(), body.getInteger("refundStatus"));
        assertEquals(0, new BigDecimal("12.5").compareTo(body.getBigDecimal("refundAmount")));
    }

    private boolean pushed(String path) {
        return pushed(orderCode, path);
    }

    private boolean pushed(String businessCode, String path) {
        // The leading % in the path patterns lets any host or prefix match; only rows with
        // res_code 0 count as pushed.
        return jdbc.queryForObject("select count(*) from ks_log where business_code = ? and server_path like ? and res_code = 0",
                Integer.class, businessCode, path) > 0;
    }
}
