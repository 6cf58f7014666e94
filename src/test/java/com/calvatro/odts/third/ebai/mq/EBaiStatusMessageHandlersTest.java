/*
 * Publishes order and return status notifications with Async.publish and checks that the Ebai
 * handlers call the Ebai API, whose requests HttpStandIn records and answers with errno 0. setUp
 * registers that answer and an auth_config row for a clock-derived store. Each test seeds pre_so,
 * so or so_return rows for that store, then reads pre_so back and filters the recorded requests by
 * the test's key. The class is not transactional, so the rows are committed and tearDown deletes
 * them by key prefix.
 */
package com.calvatro.odts.third.ebai.mq;

import com.calvatro.odts.Async;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.List;
import java.util.stream.Collectors;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The order and return status messages of Ebai orders are sent on to the Ebai API (the HTTP
 * stand-in) with the store's authorisation, when the Ebai switch is on.
 */
@SpringBootTest
class EBaiStatusMessageHandlersTest {

    /**
     * Prefixes every order and return code, so tearDown clears this test's rows with one LIKE per
     * table and calls() finds this test's requests.
     */
    private final String key = "ebmq" + System.nanoTime();

    /**
     * A store id taken from the clock; the so and so_return rows carry it, which ties them to this
     * test's auth_config.
     */
    private final long store = System.nanoTime() % 1000000000L;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private HttpStandIn standIn;

    @BeforeEach
    void setUp() {
        // Every /ebai request gets a success answer.
        standIn.answer("/ebai", "{\"body\":{\"errno\":0,\"error\":\"success\"}}");
        jdbc.update("insert into auth_config (company_id, channel_code, app_key, app_secret, store_id) values (1, '210005', ?, 'secret', ?)", key, store);
    }

    @AfterEach
    void tearDown() {
        jdbc.update("delete from auth_config where app_key = ?", key);
        jdbc.update("delete from pre_so where order_code like ?", key + "%");
        jdbc.update("delete from so where order_code like ?", key + "%");
        jdbc.update("delete from so_return where return_code like ?", key + "%");
    }

    @Test
    void aConfirmedOrderIsConfirmedOnEbaiAndItsPreOrderMarked() throws Exception {
        String orderCode = key + "A";
        // Two pre-orders at 1030. A has a matching so row at 1031 and is the one notified; B has
        // no so row and must stay at 1030.
        jdbc.update("insert into pre_so (company_id, order_code, out_order_code, sys_source, order_status) values (1, ?, 'OUT-A', '210005', 1030)", orderCode);
        jdbc.update("insert into pre_so (company_id, order_code, out_order_code, sys_source, order_status) values (1, ?, 'OUT-B', '210005', 1030)", key + "B");
        jdbc.update("insert into so (company_id, order_code, out_order_code, sys_source, store_id, order_status) values (1, ?, 'OUT-A', '210005', ?, 1031)", orderCode, store);
        OrderStatusChangeNotifyInputDTO notify = new OrderStatusChangeNotifyInputDTO();
        notify.setOrderCode(orderCode);
        // Operate 25 on order A is the change expected to confirm it on Ebai.
        notify.setOperate(25);
        notify.setCompanyId(1L);

        Async.publish(MqProduceTopicEnum.ORDER_STATUS_CHANGE, notify);

        // The result of the wait is not asserted; the next assertions decide, so a timeout shows
        // up as 1030 instead of 1031.
        Async.await(() -> preSoStatus(orderCode), 1031);
        assertEquals(1031, preSoStatus(orderCode));
        assertEquals(1030, preSoStatus(key + "B"));
        // The confirm call is found by its command and by A's out order code in the form body.
        assertTrue(calls().stream().anyMatch(r -> r.getBody().contains("cmd=order.confirm") && r.getBody().contains("OUT-A")));
    }

    @Test
    void anAuditedReturnIsAgreedOnEbai() throws Exception {
        String returnCode = key + "R";
        // The return row is at status 4010 and carries the store, and the agree call is expected
        // with this test's key as source.
        jdbc.update("insert into so_return (company_id, return_code, order_code, out_order_code, sys_source, store_id, return_status)"
                + " values (1, ?, ?, 'OUT-R', '210005', ?, 4010)", returnCode, key + "R", store);
        OrderReturnStatusChangeNotifyInputDTO notify = new OrderReturnStatusChangeNotifyInputDTO();
        notify.setReturnCode(returnCode);
        notify.setReturnStatus(4010);
        notify.setCompanyId(1L);

        Async.publish(MqProduceTopicEnum.RETURN_STATUS_CHANGE, notify);

        // Waits until at least one request with this test's key is recorded before checking its
        // content.
        Async.until(this::calls, calls -> !calls.isEmpty());
        assertTrue(calls().stream().anyMatch(r -> r.getBody().contains("cmd=order.agreerefund") && r.getBody().contains("OUT-R")));
    }

    private int preSoStatus(String orderCode) {
        return jdbc.queryForObject("select order_status from pre_so where order_code = ?", Integer.class, orderCode);
    }

    private List<HttpStandIn.Request> calls() {
        return standIn.getRequests().stream().filter(r -> r.getPath().startsWith("/ebai") && r.getBody().contains("source=" + key))
                .collect(Collectors.toList());
    }
}
