package com.calvatro.odts.channel.pop.mq;

import com.alibaba.fastjson.JSON;
import com.calvatro.odts.Async;
import com.calvatro.odts.channel.pop.PopGateway;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.order.oms.model.dto.OrderPickingCompletedNotifyInputDTO;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import stubs.HttpStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * A picking-completed message published on its topic reaches the POP handler, which tells the POP
 * gateway (signed with the channel's source) that the platform order is picked.
 */
@SpringBootTest
class OrderPickingCompletedPushPopMessageHandlerTest {

    private static final String CHANNEL = "990401";

    @Autowired
    private HttpStandIn standIn;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void pickedOrdersAreSentToPop() throws Exception {
        // Unique per run, so the form lookup matches only this test's call.
        String out = "PK" + System.nanoTime();
        jdbc.update("insert into channel_mapping (channel_code, platform, source) values (?, 'TESTP', 'TESTS')", CHANNEL);
        try {
            OrderPickingCompletedNotifyInputDTO notify = new OrderPickingCompletedNotifyInputDTO();
            notify.setOrderCode("SO" + out);
            notify.setOutOrderCode(out);
            notify.setChannelCode(CHANNEL);
            Async.publish(MqProduceTopicEnum.ORDER_PICKING_COMPLETED, notify);

            // The forms are read through Async.until with the condition that the list is not
            // empty; exactly one form is then expected.
            List<Map<String, String>> forms = Async.until(() -> PopGateway.forms(standIn, "orders/picking-completed", out), found -> !found.isEmpty());
            assertEquals(1, forms.size());
            assertEquals(out, JSON.parseObject(forms.get(0).get("body")).getString("platformOrderId"));
            // TESTS is the source column of the mapping row inserted above, not its platform
            // column.
            assertEquals("TESTS", forms.get(0).get("source"));
        } finally {
            jdbc.update("delete from channel_mapping where channel_code = ?", CHANNEL);
        }
    }
}
