package com.calvatro.odts.channel.pdd;

import com.calvatro.mq.common.ProtocolType;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.producer.Producer;
import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.pdd.pop.sdk.http.api.pop.request.PddNextoneLogisticsWarehouseUpdateRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

import stubs.PddPlatform;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The messages the PDD channel takes: return status changes (return_status_change).
 */
@SpringBootTest
class PddMessagesTest extends PddTestShop {

    private static void publish(MqProduceTopicEnum topic, Object message) throws Exception {
        new Producer(Destination.topic(topic.getCode())).sendMessage(message, ProtocolType.JSON);
    }

    /** What get answers once it is not empty, waiting up to five seconds. */
    private static <T> List<T> await(Supplier<List<T>> get) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            synchronized (PddPlatform.get()) {
                if (!get.get().isEmpty()) {
                    return new ArrayList<>(get.get());
                }
            }
            Thread.sleep(100);
        }
        return new ArrayList<>();
    }

    @Test
    void aCheckedReturnIsReportedToThePlatform() throws Exception {
        long refundId = System.nanoTime();
        String sn = "SN" + refundId;
        String returnCode = "R" + refundId;
        shop.putRefund(refund(refundId, sn, 3));
        jdbc.update("insert into so_return (company_id, return_code, order_code, out_order_code, out_return_code, return_status, store_id, sys_source,"
                + " courier_number, logistics_company_id) values (1, ?, ?, ?, ?, 4040, ?, ?, 'YT77', 'YTO')", returnCode, "SO" + sn, sn, String.valueOf(refundId), store, PDD);
        try {
            OrderReturnStatusChangeNotifyInputDTO notify = new OrderReturnStatusChangeNotifyInputDTO();
            notify.setReturnCode(returnCode);
            notify.setReturnStatus(4040);
            notify.setCompanyId(1L);
            publish(MqProduceTopicEnum.RETURN_STATUS_CHANGE, notify);

            List<PddNextoneLogisticsWarehouseUpdateRequest.Request> sent = await(shop::getWarehouseUpdates);
            assertEquals(1, sent.size());
            assertEquals(Arrays.asList(sn, refundId, 85, "YT77", 1), Arrays.asList(sent.get(0).getOrderSn(), sent.get(0).getAfterSalesId(),
                    sent.get(0).getReverseLogisticsId(), sent.get(0).getReverseTrackingNumber(), sent.get(0).getWarehouseStatus()));

            jdbc.update("update so_return set return_status = 4000 where return_code = ?", returnCode);
            notify.setReturnStatus(4000);
            publish(MqProduceTopicEnum.RETURN_STATUS_CHANGE, notify);
            Thread.sleep(1000);
            assertEquals(1, shop.getWarehouseUpdates().size());
        } finally {
            jdbc.update("delete from so_return where return_code = ?", returnCode);
        }
    }
}
