/*
 * Runs two Taobao order jobs through Jobs.run, with their switches set as system properties,
 * against a TopFixture auth config and the TopPlatform shop of its token. The class is
 * @Transactional, so each inserted row is rolled back after the test; switchesOff clears the
 * properties so that later tests see the jobs switched off. The refund test checks which platform
 * refunds become pre_so_return rows; the package test checks which delivered orders get an offline
 * send on the platform and how the local flags end.
 */
package com.calvatro.odts.third.taobao;

import com.calvatro.odts.Jobs;
import com.calvatro.odts.common.constants.ReturnConstant;
import com.calvatro.odts.common.enums.OdtsChannelEnums;
import com.taobao.api.domain.Refund;
import com.taobao.api.domain.Trade;
import com.taobao.api.request.LogisticsOfflineSendRequest;

import java.util.Arrays;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The Taobao refund pull and the package push (Taobao and Tmall shops) on auth configs in the
 * database and the TOP stand-in.
 */
@SpringBootTest
@Transactional
class TopOrderJobsTest {

    private static final String TAOBAO = OdtsChannelEnums.TAO_BAO.getChannelCode();

    private static final String TMALL = OdtsChannelEnums.JU_SHI_TA_TMALL.getChannelCode();

    @Autowired
    private JdbcTemplate jdbc;

    @AfterEach
    void switchesOff() {
        System.clearProperty("odts.switch." + TAOBAO + ".syncRefunds");
        System.clearProperty("odts.switch." + TAOBAO + ".delivery");
    }

    @Test
    void taoBaoSyncRefundsKeepsTheRefundsOfLocalOrders() throws Exception {
        System.setProperty("odts.switch." + TAOBAO + ".syncRefunds", "true");
        TopFixture shop = new TopFixture(jdbc, TAOBAO);
        long oid = System.nanoTime();
        // The local out order code oid - 7 equals the tid that refund() sets for oid, so the first
        // refund belongs to this order; the second, with oid + 1, gets tid oid - 6, which has no
        // local order.
        shop.insert("INSERT INTO pre_so (out_order_code, order_code, sys_source) VALUES (?, ?, ?)", String.valueOf(oid - 7), "SO" + oid, TAOBAO);
        shop.insert("INSERT INTO so (out_order_code, order_code, sys_source) VALUES (?, ?, ?)", String.valueOf(oid - 7), "SO" + oid, TAOBAO);
        refund(shop, "R" + oid, oid);
        refund(shop, "R" + oid + "X", oid + 1);

        Jobs.run("taoBaoSyncRefundsJob", null);

        // The pattern "R" + oid + "%" matches both refund ids, and queryForObject fails unless
        // exactly one row is found, so this also proves the second refund was not stored.
        assertEquals(Arrays.asList(String.valueOf(oid), ReturnConstant.RETURN_STATUS_TO_AUDIT, TAOBAO), jdbc.queryForObject(
                "SELECT out_oid, return_status, sys_source FROM pre_so_return WHERE out_refund_id LIKE ?",
                (rs, n) -> Arrays.asList(rs.getString(1), rs.getInt(2), rs.getString(3)), "R" + oid + "%"));
        // The item row takes num 2 and the unit price 6.25 of the refund, read back as a string
        // with four decimals.
        assertEquals(Arrays.asList(String.valueOf(oid), 2, "6.2500"), jdbc.queryForObject("SELECT oid, num, price FROM pre_so_return_item WHERE out_refund_id LIKE ?",
                (rs, n) -> Arrays.asList(rs.getString(1), rs.getInt(2), rs.getString(3)), "R" + oid + "%"));
    }

    @Test
    void syncPackageShipsTheDeliveredOrdersStillWaitingOnThePlatform() throws Exception {
        System.setProperty("odts.switch." + TAOBAO + ".delivery", "true");
        TopFixture shop = new TopFixture(jdbc, TMALL);
        long tid = System.nanoTime();
        // Maps the package's delivery company 'yto' to the code 'YTO', which the shipment must
        // carry.
        shop.insert("INSERT INTO delivery_mapping (channel_code, delivery_company_no, target_delivery_company_no) VALUES (?, 'yto', 'YTO')", TMALL);
        // Both orders have the same local status and an unset push flag; they differ only in their
        // platform status.
        delivered(shop, tid, "WAIT_SELLER_SEND_GOODS");
        delivered(shop, tid + 1, "TRADE_FINISHED");

        Jobs.run("syncPackageJob", null);

        // Only the trade still waiting for the seller is shipped; the finished trade gets no send
        // request.
        assertEquals(1, shop.shop().shipments.size());
        LogisticsOfflineSendRequest sent = (LogisticsOfflineSendRequest) shop.shop().shipments.get(0);
        assertEquals(Arrays.asList(tid, "YT" + tid, "YTO"), Arrays.asList(sent.getTid(), sent.getOutSid(), sent.getCompanyCode()));
        // The send moves the platform trade to waiting for buyer confirmation.
        assertEquals("WAIT_BUYER_CONFIRM_GOODS", shop.shop().trades.get(tid).getStatus());
        // Both pre_so rows end flagged as pushed, including the finished trade that was not
        // shipped.
        assertEquals(Arrays.asList(1, 1), jdbc.queryForList("SELECT is_delivery_push FROM pre_so WHERE out_order_code IN (?, ?) ORDER BY out_order_code",
                Integer.class, String.valueOf(tid), String.valueOf(tid + 1)));
    }

    private static void refund(TopFixture shop, String refundId, long oid) {
        Refund refund = new Refund();
        refund.setRefundId(refundId);
        refund.setTid(oid - 7);
        refund.setOid(oid);
        refund.setStatus("WAIT_SELLER_AGREE");
        refund.setTotalFee("12.50");
        refund.setRefundFee("12.50");
        refund.setPrice("6.25");
        refund.setNum(2L);
        refund.setHasGoodReturn(true);
        // Created two hours ago and modified one hour ago, so both times lie in the past.
        refund.setCreated(DateUtils.addHours(new Date(), -2));
        refund.setModified(DateUtils.addHours(new Date(), -1));
        shop.shop().refunds.put(refundId, refund);
    }

    private static void delivered(TopFixture shop, long tid, String platformStatus) {
        shop.insert("INSERT INTO pre_so (out_order_code, order_code, store_id, order_status, is_delivery_push, sys_source) VALUES (?, ?, ?, 1060, 0, ?)",
                String.valueOf(tid), "SO" + tid, String.valueOf(shop.storeId), shop.channelCode);
        shop.insert("INSERT INTO so_package (order_code, out_order_code, delivery_company_id, delivery_express_nbr) VALUES (?, ?, 'yto', ?)",
                "SO" + tid, String.valueOf(tid), "YT" + tid);
        Trade trade = new Trade();
        trade.setTid(tid);
        trade.setStatus(platformStatus);
        shop.shop().trades.put(tid, trade);
    }
}
