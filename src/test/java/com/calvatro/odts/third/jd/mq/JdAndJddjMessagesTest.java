package com.calvatro.odts.third.jd.mq;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.odts.Async;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;
import com.calvatro.odts.common.model.dto.StockInformChannelDTO;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.third.jddj.JddjStore;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import stubs.HttpStandIn;
import stubs.JdPlatform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The JD and JD Daojia handlers of the messages: a delivered JD order is shipped on the JD platform,
 * JD Daojia orders and returns are passed on to the JD Daojia API (the HTTP stand-in), price and
 * stock informs mark the items of the store product to be pushed again. The rows are committed (the
 * consumers run on their own threads) and removed after each test.
 */
@SpringBootTest
class JdAndJddjMessagesTest {

    /**
     * Turns on both channels and the delivery, price and stock handlers; system properties are
     * shared by the whole JVM, which is why clean() clears them again.
     */
    private static final List<String> SWITCHES = Arrays.asList("odts.switch.210008", "odts.switch.210004", "odts.switch.210008.delivery",
            "odts.switch.210008.syncPrice", "odts.switch.210004.syncStock");

    /**
     * One value per test instance, normally 4400000 to 4499999, used as application id and store
     * id and inside every order, return and auth code.
     */
    private final long id = 4400000 + System.nanoTime() % 100000;

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private HttpStandIn standIn;

    @Value("${stubs.http.port}")
    private int port;

    @BeforeEach
    void stores() {
        standIn.clear();
        JdPlatform.clear();
        SWITCHES.forEach(key -> System.setProperty(key, "true"));
        jdbc.update("insert into application_info (id, company_id, channel_code, app_key, app_secret, api_url) values (?, 1, '210004', ?, 's', ?)",
                id, "k" + id, "http://127.0.0.1:" + port);
        for (String channel : Arrays.asList("210008", "210004")) {
            jdbc.update("insert into auth_config (company_id, channel_code, auth_code, app_key, app_secret, application_info_id, store_id, access_token)"
                    + " values (1, ?, ?, ?, 's', ?, ?, 'token')", channel, "A" + id, "k" + id, id, id);
        }
    }

    @AfterEach
    void clean() {
        SWITCHES.forEach(System::clearProperty);
        jdbc.update("delete from auth_config where application_info_id = ?", id);
        jdbc.update("delete from application_info where id = ?", id);
        jdbc.update("delete from so where store_id = ?", id);
        // Codes are built from the id: id 4412345 gives SO4412345, so the pattern SO4412345%
        // reaches the pre_so rows this test made.
        jdbc.update("delete from pre_so where order_code like ?", "SO" + id + "%");
        jdbc.update("delete from so_return where store_id = ?", id);
        jdbc.update("delete from channel_item where store_id = ?", id);
    }

    @Test
    void aDeliveredJdOrderIsShippedOnJd() throws Exception {
        // The JD order's out order code is the id itself, and the notification carries the same
        // status 1060 the order row already has.
        order("SO" + id, String.valueOf(id), "210008", 1060);

        orderStatus("SO" + id, 1060);

        assertEquals("1274", waitFor(() -> JdPlatform.shipment(id)));
    }

    @Test
    void aConfirmedJddjOrderIsAcceptedOnJddj() throws Exception {
        order("SO" + id, "D" + id, "210004", 1031);
        // The pre_so row sits at 1030 while the notification says 1031; the handler must move it
        // to 1031, send the accept, and make no JD shipment for this id.
        jdbc.update("insert into pre_so (order_code, out_order_code, sys_source, order_status, company_id) values (?, ?, '210004', 1030, 1)", "SO" + id, "D" + id);

        orderStatus("SO" + id, 1031);

        JSONObject accept = jdParam("/djapi/ocs/orderAcceptOperate");
        assertEquals(Arrays.asList("D" + id, true), Arrays.asList(accept.getString("orderId"), accept.getBoolean("isAgreed")));
        assertEquals(1031, jdbc.queryForObject("select order_status from pre_so where order_code = ?", Integer.class, "SO" + id));
        assertNull(JdPlatform.shipment(id));
    }

    @Test
    void anAuditedJddjReturnIsApprovedOnJddj() throws Exception {
        // A return of type 3 at status 4010 whose out codes are "D" + id and "AFS" + id; the
        // approve request must name the AFS code with approveType 2.
        jdbc.update("insert into so_return (return_code, order_code, out_order_code, out_return_code, sys_source, store_id, type, return_status, company_id)"
                + " values (?, ?, ?, ?, '210004', ?, 3, 4010, 1)", "R" + id, "SO" + id, "D" + id, "AFS" + id, id);
        OrderReturnStatusChangeNotifyInputDTO notify = new OrderReturnStatusChangeNotifyInputDTO();
        notify.setReturnCode("R" + id);
        notify.setReturnStatus(4010);
        notify.setCompanyId(1L);

        Async.publish(MqProduceTopicEnum.RETURN_STATUS_CHANGE, notify);

        JSONObject approve = jdParam("/djapi/afs/afsOpenApprove");
        assertEquals(Arrays.asList("AFS" + id, 2), Arrays.asList(approve.getString("serviceOrder"), approve.getInteger("approveType")));
    }

    @Test
    void priceAndStockInformsMarkTheItemsToBePushedAgain() throws Exception {
        for (String channel : Arrays.asList("210008", "210004")) {
            // One item per channel, each with item_id equal to its channel code, store_mp_id id +
            // 1, both statuses already 1 and an old remark.
            jdbc.update("insert into channel_item (company_id, store_id, channel_code, auth_code, item_id, store_mp_id, price_auto_push_status,"
                    + " stock_auto_push_status, price_push_error_remark) values (1, ?, ?, ?, ?, ?, 1, 1, 'old')", id, channel, "A" + id, channel, id + 1);
        }
        PriceInformChannelDTO price = new PriceInformChannelDTO();
        price.setChannelCode("210008");
        price.setCompanyId(1L);
        price.setStoreId(id);
        // Both informs target the store product id + 1, the store_mp_id given to both items above.
        price.setItemId(id + 1);
        Async.publish(MqProduceTopicEnum.PRICE_SYNC_ODTS_PRO_MQ, price);
        StockInformChannelDTO stock = new StockInformChannelDTO();
        stock.setChannelCode("210004");
        stock.setCompanyId(1L);
        stock.setStoreId(id);
        stock.setItemId(id + 1);
        Async.publish(MqProduceTopicEnum.STOCK_INFORM_CHANNEL_PRO_MQ, stock);

        // Each wait ends once the targeted column reads 0: the price status of the 210008 item and
        // the stock status of the 210004 item.
        assertEquals(0, (int) waitFor(() -> pending("210008", "price_auto_push_status")));
        assertEquals(0, (int) waitFor(() -> pending("210004", "stock_auto_push_status")));
        // Ordered by channel code, the first value is the 210004 row's price status and the second
        // the 210008 row's stock status, the columns neither inform touched, which must still be
        // 1.
        assertEquals(Arrays.asList(1, 1), jdbc.queryForList("select case channel_code when '210008' then stock_auto_push_status else price_auto_push_status end"
                + " from channel_item where store_id = ? order by channel_code", Integer.class, id));
        // The price inform also clears the old error remark.
        assertNull(jdbc.queryForObject("select price_push_error_remark from channel_item where store_id = ? and channel_code = '210008'", String.class, id));
    }

    /** The push status of the channel's item once it is pending (0), else null. */
    private Integer pending(String channel, String column) {
        // Returns null until the row shows 0, so waitFor keeps polling; the column name goes into
        // the SQL text because placeholders take only values.
        List<Integer> found = jdbc.queryForList("select " + column + " from channel_item where store_id = ? and channel_code = ? and " + column + " = 0",
                Integer.class, id, channel);
        return found.isEmpty() ? null : found.get(0);
    }

    private void order(String orderCode, String outOrderCode, String sysSource, int status) {
        jdbc.update("insert into so (order_code, out_order_code, sys_source, order_status, store_id, company_id) values (?, ?, ?, ?, ?, 1)",
                orderCode, outOrderCode, sysSource, status, id);
    }

    private void orderStatus(String orderCode, int status) throws Exception {
        OrderStatusChangeNotifyInputDTO notify = new OrderStatusChangeNotifyInputDTO();
        notify.setOrderCode(orderCode);
        notify.setOrderStatus(status);
        notify.setCompanyId(1L);
        Async.publish(MqProduceTopicEnum.ORDER_STATUS_CHANGE, notify);
    }

    /** The jd_param_json of the first request to the JD Daojia path, waited for. */
    private JSONObject jdParam(String path) throws Exception {
        // Returns null until a request to the path has been captured; its body is a form from
        // which JddjStore.jdParam reads jd_param_json.
        return JddjStore.jdParam(waitFor(() -> standIn.getRequests().stream().filter(r -> r.getPath().equals(path))
                .map(HttpStandIn.Request::getBody).findFirst().orElse(null)));
    }

    /**
     * Async.until is handed the non-null test; a null result fails the test with "nothing came".
     */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        T found = Async.until(value, Objects::nonNull);
        assertNotNull(found, "nothing came");
        return found;
    }
}
