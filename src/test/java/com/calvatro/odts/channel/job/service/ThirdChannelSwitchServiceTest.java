/*
 * Calls ThirdChannelSwitchService.doHandle with a callback that records the channel and store of
 * each auth config it reaches, using the PDD shop that PddTestShop provides. The tests check how
 * the run parameter and the master switch choose channels. They also check that configs without a
 * token reach only the token-refresh handler and that one failing callback does not stop the rest.
 * Finally, they check that testMod puts each record into exactly one shard.
 */
package com.calvatro.odts.channel.job.service;

import com.calvatro.odts.channel.handler.ThirdPullOrderHandler;
import com.calvatro.odts.channel.handler.ThirdRefreshTokenHandler;
import com.calvatro.odts.channel.pdd.PddTestShop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The dispatch rules every generic channel job rests on: which handlers and auth configs a run
 * reaches, and which shard takes which record.
 */
@SpringBootTest
@Transactional
class ThirdChannelSwitchServiceTest extends PddTestShop {

    @Autowired
    private ThirdChannelSwitchService service;

    /**
     * JUnit creates a new instance for each test, so the list starts empty every time.
     */
    private final List<String> reached = new ArrayList<>();

    private void pullOrders(String param) {
        service.doHandle(ThirdPullOrderHandler.class, param, (auth, handler) -> reached.add(handler.getChannelCode() + "/" + auth.getStoreId()), "test");
    }

    @Test
    void theParamPicksTheChannelAndTheMasterSwitchMustBeOn() {
        // An unmatched channel code reaches nothing, an empty parameter reaches the PDD shop, and
        // naming PDD reaches it again, giving two entries because the list is not cleared.
        pullOrders("210008");
        assertEquals(Collections.emptyList(), reached);
        pullOrders("");
        assertEquals(Collections.singletonList(PDD + "/" + store), reached);
        pullOrders(PDD);
        assertEquals(2, reached.size());

        reached.clear();
        // Once switchOff turns the master switch off, even an explicitly named channel reaches
        // nothing.
        switchOff("");
        pullOrders(PDD);
        assertEquals(Collections.emptyList(), reached);
    }

    @Test
    void configsWithoutTokenReachOnlyTheTokenRefreshAndAFailingConfigStopsNoOther() {
        // A second config on the same channel, this one without a token.
        long noToken = store + 1;
        jdbc.update("insert into auth_config (company_id, channel_code, merchant_id, store_id) values (1, ?, ?, ?)", PDD, noToken, noToken);

        pullOrders(PDD);
        assertEquals(Collections.singletonList(PDD + "/" + store), reached);

        reached.clear();
        // Every call throws, yet both stores are reached, and sorting keeps the check independent
        // of the order in which configs are visited.
        service.doHandle(ThirdRefreshTokenHandler.class, PDD, (auth, handler) -> {
            reached.add(String.valueOf(auth.getStoreId()));
            throw new IllegalStateException("refused");
        }, "test");
        assertEquals(Arrays.asList(String.valueOf(store), String.valueOf(noToken)), reached.stream().sorted().collect(Collectors.toList()));
    }

    @Test
    void eachRecordFallsIntoExactlyOneShard() {
        List<Object> records = Arrays.asList(7L, -7L, 8, -9, "SN1001", "SN1002", "-", "refund-42");
        for (Object record : records) {
            List<Integer> shards = IntStream.range(0, 3).filter(i -> ThirdChannelSwitchService.testMod(record, 3, i)).boxed()
                    .collect(Collectors.toList());
            assertEquals(1, shards.size(), String.valueOf(record));
        }
        // -7 lands in shard 1, since 7 mod 3 is 1, not the 2 that Math.floorMod would give.
        assertTrue(ThirdChannelSwitchService.testMod(-7L, 3, 1));
        // With a total of one or zero shards every record matches, even index 5 with zero shards.
        assertTrue(ThirdChannelSwitchService.testMod("SN1001", 1, 0));
        assertTrue(ThirdChannelSwitchService.testMod("SN1001", 0, 5));
        // 5 mod 2 is 1, so shard 0 does not take it.
        assertFalse(ThirdChannelSwitchService.testMod(5, 2, 0));
    }
}
