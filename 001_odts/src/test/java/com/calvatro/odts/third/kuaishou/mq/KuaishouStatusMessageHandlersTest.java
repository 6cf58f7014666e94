package com.calvatro.odts.third.kuaishou.mq;

import com.calvatro.mq.common.ProtocolType;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.producer.Producer;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The order status messages of Kuaishou orders: a new order is pushed to the POP gateway
 * (KSOrderPushServiceImpl) and its status too (KsOrderStatusMessageHandler), each call logged.
 */
@SpringBootTest
class KuaishouStatusMessageHandlersTest {

    private final String orderCode = "KSMQ" + System.nanoTime();

    @Autowired
    private JdbcTemplate jdbc;

    @AfterEach
    void tearDown() {
        jdbc.update("delete from so where order_code = ?", orderCode);
        jdbc.update("delete from ks_log where business_code = ?", orderCode);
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

        new Producer(Destination.topic(MqProduceTopicEnum.ORDER_STATUS_CHANGE.getCode())).sendMessage(notify, ProtocolType.JSON);

        for (int i = 0; i < 100 && !(pushed("%/order/push-order") && pushed("%/order/push-status")); i++) {
            Thread.sleep(100);
        }
        assertTrue(pushed("%/order/push-order"));
        assertTrue(pushed("%/order/push-status"));
    }

    private boolean pushed(String path) {
        return jdbc.queryForObject("select count(*) from ks_log where business_code = ? and server_path like ? and res_code = 0",
                Integer.class, orderCode, path) > 0;
    }
}
