/*
 * Publishes price, stock and return-status messages on the MQ topics the PDD channel listens to,
 * then polls the database or the PddPlatform shop until the handlers have reacted. The price and
 * stock test seeds one channel_item row for the shop's store and waits for each push status column
 * to leave 1. The return test puts a refund on the shop and an so_return row in the database, then
 * checks the warehouse update the shop received. The class has no @Transactional, so its rows are
 * committed and each test deletes them in finally.
 */
package com.calvatro.odts.channel.pdd;

import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;
import com.calvatro.odts.common.model.dto.StockInformChannelDTO;
import com.calvatro.odts.order.oms.model.dto.OrderReturnStatusChangeNotifyInputDTO;
import com.pdd.pop.sdk.http.api.pop.request.PddNextoneLogisticsWarehouseUpdateRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

import stubs.PddPlatform;

import static com.calvatro.odts.Async.publish;
import static com.calvatro.odts.Async.until;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The messages the PDD channel takes: price and stock informs of store products
 * (priceSyncOdtsProMq, stockInfChannelProMq) and return status changes (return_status_change).
 */
@SpringBootTest
class PddMessagesTest extends PddTestShop {

    /** What get answers once it is not empty, waiting up to ten seconds. */
    private static <T> List<T> await(Supplier<List<T>> get) throws Exception {
        // Copies the list while holding the monitor of the PddPlatform instance, so the checks
        // that follow work on a snapshot that later additions cannot change.
        return until(() -> {
            synchronized (PddPlatform.get()) {
                return new ArrayList<>(get.get());
            }
        }, found -> !found.isEmpty());
    }

    /** The push status of the channel item once it is not the old one, waiting up to ten seconds. */
    private Integer awaitStatus(String column, long itemId, int old) throws Exception {
        // The wait ends when the column differs from old, and also when it is null.
        return until(() -> jdbc.queryForObject("select " + column + " from channel_item where id = ?", Integer.class, itemId),
                status -> status == null || status != old);
    }

    @Test
    void priceAndStockInformsMarkTheStoreProductsItemsToBePushedAgain() throws Exception {
        // Derived from the random store so repeated runs don't share rows; for example, store
        // 7712345 gives storeMpId 7712355. Both messages carry it as their itemId.
        long storeMpId = store + 10;
        // Both push statuses start at 1, so the test can see that each message flips only its own
        // column.
        jdbc.update("insert into channel_item (company_id, merchant_id, store_id, channel_code, item_id, store_mp_id, price_auto_push_status,"
                + " stock_auto_push_status, price_push_error_remark) values (1, ?, ?, ?, '1001', ?, 1, 1, 'old')", store, store, PDD, storeMpId);
        // Relies on this being the only channel_item row of the random store.
        long itemId = jdbc.queryForObject("select id from channel_item where store_id = ?", Long.class, store);
        try {
            PriceInformChannelDTO price = new PriceInformChannelDTO();
            price.setChannelCode(PDD);
            price.setCompanyId(1L);
            price.setStoreId(store);
            price.setItemId(storeMpId);
            publish(MqProduceTopicEnum.PRICE_SYNC_ODTS_PRO_MQ, price);
            // The price message must set price_auto_push_status to 0 and leave
            // stock_auto_push_status at 1, which shows the two topics touch separate columns.
            assertEquals(0, (int) awaitStatus("price_auto_push_status", itemId, 1));
            assertEquals(1, (int) jdbc.queryForObject("select stock_auto_push_status from channel_item where id = ?", Integer.class, itemId));

            StockInformChannelDTO stock = new StockInformChannelDTO();
            stock.setChannelCode(PDD);
            stock.setCompanyId(1L);
            stock.setStoreId(store);
            stock.setItemId(storeMpId);
            publish(MqProduceTopicEnum.STOCK_INFORM_CHANNEL_PRO_MQ, stock);
            assertEquals(0, (int) awaitStatus("stock_auto_push_status", itemId, 1));
        } finally {
            jdbc.update("delete from channel_item where store_id = ?", store);
        }
    }

    @Test
    void aCheckedReturnIsReportedToThePlatform() throws Exception {
        // One nanoTime value gives every key of this return; for example, 123 gives refund id 123,
        // order sn SN123, return code R123 and out_return_code "123".
        long refundId = System.nanoTime();
        String sn = "SN" + refundId;
        String returnCode = "R" + refundId;
        // The after-sale is registered on the shop under the same id the so_return row uses as
        // out_return_code.
        shop.putRefund(refund(refundId, sn, 3));
        // The row carries status 4040, courier number YT77 and carrier code YTO, which openShop
        // registered as logistics company 85. The expected request below is built from these
        // values.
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
            // The report must carry the platform's carrier id 85 for YTO rather than the code,
            // along with the courier number and warehouse status 1.
            assertEquals(Arrays.asList(sn, refundId, 85, "YT77", 1), Arrays.asList(sent.get(0).getOrderSn(), sent.get(0).getAfterSalesId(),
                    sent.get(0).getReverseLogisticsId(), sent.get(0).getReverseTrackingNumber(), sent.get(0).getWarehouseStatus()));

            // After moving the return to 4000 and publishing again, no second update may follow.
            // With nothing to wait for, the test sleeps one second and then checks that the count
            // is still 1.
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
