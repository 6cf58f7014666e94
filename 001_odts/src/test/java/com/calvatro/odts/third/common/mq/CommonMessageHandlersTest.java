package com.calvatro.odts.third.common.mq;

import com.calvatro.odts.common.enums.MqProduceTopicEnum;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.calvatro.odts.common.model.dto.PriceInformChannelDTO;
import com.calvatro.odts.common.model.dto.StockInformChannelDTO;
import com.calvatro.odts.third.taobao.TopFixture;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static com.calvatro.odts.third.taobao.TopFixture.await;
import static com.calvatro.odts.third.taobao.TopFixture.publish;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The shared handlers of the channels, reached through their topics: price and stock informs
 * reset the push status of the channel items of the store product.
 */
@SpringBootTest
class CommonMessageHandlersTest {

    private static final String TAOBAO = OdtsChannelEnums.TAO_BAO.getChannelCode();

    private static final String TMALL = OdtsChannelEnums.JU_SHI_TA_TMALL.getChannelCode();

    @Autowired
    private JdbcTemplate jdbc;

    @AfterEach
    void switchesOff() {
        System.clearProperty("odts.switch." + TAOBAO + ".syncPrice");
        System.clearProperty("odts.switch." + TMALL + ".syncStock");
    }

    @Test
    void priceAndStockInformsMakeTheItemsOfTheStoreProductWaitForAPush() throws Exception {
        System.setProperty("odts.switch." + TAOBAO + ".syncPrice", "true");
        System.setProperty("odts.switch." + TMALL + ".syncStock", "true");
        TopFixture taobao = new TopFixture(jdbc, TAOBAO);
        TopFixture tmall = new TopFixture(jdbc, TMALL);
        try {
            long item = pushed(taobao, "1001", 501L);
            long skuItem = pushed(taobao, "1002", 502L);
            taobao.channelSku(skuItem, "1002", "2002", 501L, "P-A1");
            long other = pushed(taobao, "1003", 503L);
            long tmallItem = pushed(tmall, "1001", 501L);

            PriceInformChannelDTO price = new PriceInformChannelDTO();
            price.setChannelCode(TAOBAO);
            price.setCompanyId(TopFixture.COMPANY_ID);
            price.setStoreId(taobao.storeId);
            price.setItemId(501L);
            publish(MqProduceTopicEnum.PRICE_SYNC_ODTS_PRO_MQ, price);
            StockInformChannelDTO stock = new StockInformChannelDTO();
            stock.setChannelCode(TMALL);
            stock.setCompanyId(TopFixture.COMPANY_ID);
            stock.setStoreId(tmall.storeId);
            stock.setItemId(501L);
            publish(MqProduceTopicEnum.STOCK_INFORM_CHANNEL_PRO_MQ, stock);

            List<Object> waiting = Arrays.asList(0, null, 1, "old");
            assertEquals(waiting, await(() -> status(item), waiting));
            assertEquals(waiting, await(() -> status(skuItem), waiting));
            assertEquals(Arrays.asList(1, "old", 1, "old"), status(other));
            assertEquals(Arrays.asList(1, "old", 0, null), await(() -> status(tmallItem), Arrays.asList(1, "old", 0, null)));
        } finally {
            taobao.delete();
            tmall.delete();
        }
    }

    // A channel item whose price and stock were pushed.
    private long pushed(TopFixture shop, String itemId, Long storeMpId) {
        long id = shop.channelItem(itemId, storeMpId, "P" + storeMpId, null);
        jdbc.update("UPDATE channel_item SET price_auto_push_status = 1, stock_auto_push_status = 1, price_push_error_remark = 'old', "
                + "stock_push_error_remark = 'old' WHERE id = ?", id);
        return id;
    }

    private List<Object> status(long id) {
        return jdbc.queryForObject("SELECT price_auto_push_status, price_push_error_remark, stock_auto_push_status, stock_push_error_remark "
                + "FROM channel_item WHERE id = ?", (rs, n) -> Arrays.asList(rs.getObject(1), rs.getObject(2), rs.getObject(3), rs.getObject(4)), id);
    }
}
