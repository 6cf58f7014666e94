package com.calvatro.odts.third.taobao.mq;

import com.calvatro.odts.common.constants.OrderStatus;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.third.taobao.TopFixture;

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

    @Autowired
    private JdbcTemplate jdbc;

    @AfterEach
    void switchesOff() {
        System.clearProperty("odts.switch." + TAOBAO);
    }

    @Test
    void orderConfirmedMarksThePreOrderDelivered() throws Exception {
        System.setProperty("odts.switch." + TAOBAO, "true");
        TopFixture shop = new TopFixture(jdbc, TAOBAO);
        String orderCode = "SO" + System.nanoTime();
        try {
            shop.insert("INSERT INTO so (order_code, out_order_code, store_id, sys_source) VALUES (?, ?, ?, ?)", orderCode, "T" + orderCode, shop.storeId, TAOBAO);
            shop.insert("INSERT INTO pre_so (order_code, out_order_code, order_status, sys_source) VALUES (?, ?, ?, ?)",
                    orderCode, "T" + orderCode, OrderStatus.PAIED.code, TAOBAO);
            OrderStatusChangeNotifyInputDTO notify = new OrderStatusChangeNotifyInputDTO();
            notify.setOrderCode(orderCode);
            notify.setOperate(30);
            notify.setCompanyId(TopFixture.COMPANY_ID);

            TopFixture.publish(MqProduceTopicEnum.ORDER_STATUS_CHANGE, notify);

            assertEquals(OrderStatus.DELIVERED.code, TopFixture.await(() -> jdbc.queryForObject("SELECT order_status FROM pre_so WHERE order_code = ?",
                    Integer.class, orderCode), OrderStatus.DELIVERED.code));
        } finally {
            shop.delete();
        }
    }
}
