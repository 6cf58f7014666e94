/*
 * Checks that messages published on order-management topics through Async.publish reach handler
 * beans, and that OmsOdtsService writes reach the OmsMessageStandIn bean as OdtsMessages. The
 * nested Handlers configuration registers test handlers. Each one ignores payloads without MARK
 * and adds a list of what it saw to the static SEEN queue, which next() polls. Since SEEN is
 * shared by all tests, each test must take exactly the entries it causes, in order, or a leftover
 * would be read by the next test. Writes to the OMS are read back with omsMessage, which looks
 * them up by message type and a text the data contains.
 */
package com.calvatro.odts.order.oms.mq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.db.mybatis.WhereParam;
import com.calvatro.mq.common.message.Message;
import com.calvatro.mq.consumer.NeedResendException;
import com.calvatro.odts.Async;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.model.dto.PatchGrouponInstanceMessageInputDTO;
import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;
import com.calvatro.odts.common.model.dto.StockInformChannelDTO;
import com.calvatro.odts.order.oms.api.OmsOdtsService;
import com.calvatro.odts.order.oms.mapper.SoMapper;
import com.calvatro.odts.order.oms.model.dto.OdtsMessageType;
import com.calvatro.odts.order.oms.model.dto.OrderPickingCompletedNotifyInputDTO;
import com.calvatro.odts.order.oms.model.dto.OrderStatusChangeNotifyInputDTO;
import com.calvatro.odts.order.oms.model.dto.SoDTO;
import com.calvatro.odts.order.oms.model.dto.SoReturnDTO;
import com.calvatro.odts.order.oms.model.msg.RefundStatusUpdateMsg;
import com.calvatro.odts.order.oms.model.po.SoPO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.test.util.ReflectionTestUtils;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.OmsMessageStandIn;

import static com.calvatro.odts.Async.publish;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The order-management consumers get what is published on their topics and hand it to their handlers
 * (handlers of the test's own, which take only the test's messages, marked MARK); the OMS writes
 * reach the OMS stand-in as OdtsMessages.
 */
@SpringBootTest
class MessageConsumersTest {

    /**
     * The order-status handler accepts an order code that starts with MARK, and the other handlers
     * need a channel code equal to MARK, so messages from other code on the same topics are
     * skipped.
     */
    private static final String MARK = "MQTEST";

    /**
     * Static because the handler beans are built in a static nested configuration with no test
     * instance. The queue is unbounded, so add always returns true and a handler returns true
     * exactly when its MARK check passes.
     */
    private static final BlockingQueue<List<Object>> SEEN = new LinkedBlockingQueue<>();

    @Autowired
    private OmsOdtsService omsOdtsService;

    @Autowired
    private OmsMessageStandIn omsStandIn;

    @Autowired
    private SoMapper soMapper;

    /**
     * JUnit makes a new instance for each test, so each test gets its own order code, and it
     * starts with MARK so the order-status handler accepts it.
     */
    private final String code = MARK + System.nanoTime();

    @TestConfiguration
    static class Handlers {

        @Bean
        OrderStatusMessageHandler testOrderStatusHandler() {
            // Records the status, the out order code of the order the consumer passes in, and the
            // company id and "mqConsumerFlag" read from SystemContext. The first test expects 7
            // and "1", so the consumer must fill SystemContext before calling the handler.
            return (msg, notify, so) -> notify.getOrderCode().startsWith(MARK)
                    && SEEN.add(Arrays.asList(notify.getOrderStatus(), so.getOutOrderCode(), SystemContext.getCompanyId(), SystemContext.get("mqConsumerFlag")));
        }

        @Bean
        OrderPickingCompletedMessageHandler testPickingCompletedHandler() {
            return notify -> MARK.equals(notify.getChannelCode()) && SEEN.add(Arrays.asList(notify.getOrderCode(), notify.getChannelCode()));
        }

        @Bean
        StoreProductPriceMessageHandler testPriceHandler() {
            // The leading "price" or "stock" tag lets the price-and-stock test tell the two
            // handlers apart in SEEN.
            return (msg, price) -> MARK.equals(price.getChannelCode()) && SEEN.add(Arrays.asList("price", price.getItemId(), SystemContext.getCompanyId()));
        }

        @Bean
        StoreProductStockMessageHandler testStockHandler() {
            return (msg, stock) -> MARK.equals(stock.getChannelCode()) && SEEN.add(Arrays.asList("stock", stock.getItemId(), SystemContext.getCompanyId()));
        }
    }

    @Test
    void orderStatusReachesTheHandlersWithTheOrder() throws Exception {
        // The order row is inserted first because the handler reads so.getOutOrderCode(), and the
        // expected "OUT" + code shows that the consumer loads this row by order code.
        SoPO so = new SoPO();
        so.setOrderCode(code);
        so.setOutOrderCode("OUT" + code);
        soMapper.add(new InsertParam<>(so));
        OrderStatusChangeNotifyInputDTO notify = new OrderStatusChangeNotifyInputDTO();
        notify.setOrderCode(code);
        notify.setOrderStatus(1060);
        notify.setCompanyId(7L);
        try {
            publish(MqProduceTopicEnum.ORDER_STATUS_CHANGE, notify);
            assertEquals(Arrays.asList(1060, "OUT" + code, 7L, "1"), next());
        } finally {
            // Runs in finally so the order row is removed even when the assertion or the wait
            // fails.
            soMapper.delete(new WhereParam().eq("orderCode", code));
        }
    }

    @Test
    void pickingCompletedReachesTheHandlers() throws Exception {
        OrderPickingCompletedNotifyInputDTO notify = new OrderPickingCompletedNotifyInputDTO();
        notify.setOrderCode(code);
        notify.setChannelCode(MARK);

        publish(MqProduceTopicEnum.ORDER_PICKING_COMPLETED, notify);

        assertEquals(Arrays.asList(code, MARK), next());
    }

    @Test
    void priceAndStockInformsReachTheHandlersUnderTheirCompany() throws Exception {
        PriceInformChannelDTO price = new PriceInformChannelDTO();
        price.setChannelCode(MARK);
        price.setCompanyId(7L);
        price.setItemId(11L);
        StockInformChannelDTO stock = new StockInformChannelDTO();
        stock.setChannelCode(MARK);
        stock.setCompanyId(8L);
        stock.setItemId(12L);

        // The test waits for the price entry before publishing the stock inform, so the two
        // entries cannot arrive in the wrong order.
        publish(MqProduceTopicEnum.PRICE_SYNC_ODTS_PRO_MQ, price);
        assertEquals(Arrays.asList("price", 11L, 7L), next());
        publish(MqProduceTopicEnum.STOCK_INFORM_CHANNEL_PRO_MQ, stock);
        assertEquals(Arrays.asList("stock", 12L, 8L), next());
    }

    @Test
    void grouponResultsAndOrderWritesReachTheOms() throws Exception {
        PatchGrouponInstanceMessageInputDTO groupon = new PatchGrouponInstanceMessageInputDTO();
        groupon.setCompanyId(7L);
        // The source code is unique per run and is the text omsMessage searches for in the
        // SYNC_GROUP_RESULT message.
        groupon.setSourceCode(System.nanoTime());
        groupon.setStatus(2);
        publish(MqProduceTopicEnum.PATCH_GROUPON_INSTANCE, groupon);
        JSONObject group = omsMessage(OdtsMessageType.SYNC_GROUP_RESULT, String.valueOf(groupon.getSourceCode()));
        // The consumer fills data.userName with a fixed value of its own, because the test never
        // sets a user.
        assertEquals("系统", JSON.parseObject(group.getString("data")).getString("userName"));

        SoDTO so = new SoDTO();
        so.setOrderCode(code);
        omsOdtsService.cancelOrder(so, true, false);
        // The two boolean flags passed to cancelOrder are sent as the "updates" field, so true,
        // false arrives as "[true,false]".
        assertEquals("[true,false]", omsMessage(OdtsMessageType.SO_CANCEL, code).getString("updates"));
        SoPO fields = new SoPO();
        fields.setOrderCode(code);
        omsOdtsService.updateSoFields(fields, new String[] {"orderStatus"}, new String[] {"orderCode"}, true);
        JSONObject update = JSON.parseObject(omsMessage(OdtsMessageType.SO_UPDATE, code).getString("updates"));
        // Only the eq-field names ("orderCode") are checked; the update fields ("orderStatus") are
        // not.
        assertEquals(Collections.singletonList("orderCode"), update.getJSONArray("eqFields").toJavaList(String.class));
        SoReturnDTO soReturn = new SoReturnDTO();
        soReturn.setOrderCode(code);
        omsOdtsService.batchAddSoReturn(Collections.singletonList(soReturn));
        assertNotNull(omsMessage(OdtsMessageType.SO_RETURN_ADD, code));
    }

    @Test
    void aGrouponResultThatFailsToSyncIsSentAgain() {
        // Built with new instead of taken from Spring, so the only collaborator is the proxy
        // injected below.
        GrouponOrderMessageCousumer consumer = new GrouponOrderMessageCousumer();
        // Any call to the proxied OmsOdtsService throws. The test expects onMessage to turn that
        // failure into NeedResendException, so the message is delivered again.
        ReflectionTestUtils.setField(consumer, "omsOdtsService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OmsOdtsService.class}, (proxy, method, args) -> {
                    throw new IllegalStateException("database down");
                }));
        PatchGrouponInstanceMessageInputDTO groupon = new PatchGrouponInstanceMessageInputDTO();
        groupon.setSourceCode(System.nanoTime());
        groupon.setStatus(2);

        assertThrows(NeedResendException.class, () -> consumer.onMessage(new Message(JSON.toJSONString(groupon))));
    }

    @Test
    void refundStatusUpdatesCarryTheirTime() throws Exception {
        // Taken before the call, so an updateDatetime stamped during sendRefundStatusMsg must be
        // at least this value in milliseconds.
        long before = System.currentTimeMillis();
        omsOdtsService.sendRefundStatusMsg(RefundStatusUpdateMsg.builder().data(RefundStatusUpdateMsg.Data.builder().refundId(code).build())
                .update(RefundStatusUpdateMsg.Update.builder().refundStatus("4").build()).build());

        JSONObject update = JSON.parseObject(omsMessage(OdtsMessageType.REFUND_STATUS, code).getString("updates"));
        assertTrue(update.getLongValue("updateDatetime") >= before);
    }


    private List<Object> next() throws InterruptedException {
        // Waits up to 10 seconds. A null result means no handler accepted a message in time, and
        // the test fails with the message below.
        List<Object> got = SEEN.poll(10, TimeUnit.SECONDS);
        assertNotNull(got, "nothing reached the handler");
        return got;
    }

    // The OdtsMessage of this type whose data mentions the text, waiting for the OMS stand-in.
    private JSONObject omsMessage(OdtsMessageType type, String text) throws Exception {
        // Only the first matching message is used. The type is passed by its enum name.
        return Async.omsMessages(omsStandIn, type.name(), text).get(0);
    }
}
